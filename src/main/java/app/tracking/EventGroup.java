/*
 * One key's bucket of report items. The three lists are created once and never replaced, and the
 * getters return them live, so adding through a returned list also changes the group.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * The count events, custom events and errors attached under one key.
 */
public class EventGroup {

    /**
     * Null until setKey is called; nothing here ties the key to the group's contents.
     */
    private String key;
    private final List<CountEvent> countEvents = new ArrayList<CountEvent>();
    private final List<CustomEvent> customEvents = new ArrayList<CustomEvent>();
    private final List<ErrorReport> errors = new ArrayList<ErrorReport>();

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    public List<CountEvent> getCountEvents() { return countEvents; }
    public List<CustomEvent> getCustomEvents() { return customEvents; }
    public List<ErrorReport> getErrors() { return errors; }

    public void addCountEvent(CountEvent event) { countEvents.add(event); }
    public void addCustomEvent(CustomEvent event) { customEvents.add(event); }
    public void addError(ErrorReport error) { errors.add(error); }
}
