/*
 * Mutable holder of one counted event's fields, filled and read through plain setters and getters.
 * Nothing is checked, so each field keeps whatever was last set, including a null name or null
 * properties.
 */
package app.tracking;

import java.util.Map;

/**
 * Base of the counted events: name, timestamp, properties, count and value.
 */
public class AnalyticsEvent {

    private String name;
    private long timestamp;
    private Map<String, PropertyValue> properties;
    /**
     * Protected, unlike the other fields, so subclasses and classes in this package can write the
     * count directly without the setter.
     */
    protected long count;
    private long value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public Map<String, PropertyValue> getProperties() { return properties; }
    public void setProperties(Map<String, PropertyValue> properties) { this.properties = properties; }

    public long getCount() { return count; }
    public void setCount(long count) { this.count = count; }

    public long getValue() { return value; }
    public void setValue(long value) { this.value = value; }
}
