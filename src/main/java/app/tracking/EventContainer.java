/*
 * Holds the groups that attachTo fills, plus the policy records. addGroup creates the group list
 * lazily and appends in insertion order, so getGroups returns null before the first add or after
 * setItems(null).
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * The report container: the event groups (its items) and the policy records.
 */
public class EventContainer {

    /** May be null: setItems(null) clears it. */
    private List<EventGroup> items;
    /**
     * addGroup never touches this list; only setPolicyRecords changes it, and it stays null until
     * that is called.
     */
    private List<PolicyRecord> policyRecords;

    /** @return the number of groups, 0 when there are none */
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    public List<EventGroup> getGroups() { return items; }

    public void addGroup(EventGroup group) {
        if (items == null) {
            items = new ArrayList<EventGroup>();
        }
        items.add(group);
    }

    public void setItems(List<EventGroup> items) { this.items = items; }

    public List<PolicyRecord> getPolicyRecords() { return policyRecords; }
    public void setPolicyRecords(List<PolicyRecord> records) { this.policyRecords = records; }
}
