package app.tracking;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class for pure count.
 */
public class CountEvent extends AnalyticsEvent implements Attachable {

    public CountEvent(String eventName, Map<String, Object> properties) {

        setName(eventName);
        setTimestamp(System.currentTimeMillis());

        // properties must not be null; an empty map leaves properties unset.
        if (properties.size() > 0) {
            setProperties(toPropertyMap(properties));
        }

        // Any count below 1 is stored as 1.
        setCount(count > 0 ? count : 1);
    }

    /**
     * Transform a map of key-value pair to a map of key to PropertyValue.
     * At most 10 entries with a usable value are kept.
     * @param properties Properties (map of key-value pair
     * @return Map of key to PropertyValue
     */
    private HashMap<String, PropertyValue> toPropertyMap(Map<String, Object> properties) {

        Iterator<Map.Entry<String, Object>> entries =  properties.entrySet().iterator();
        HashMap<String, PropertyValue> ret = new HashMap<String, PropertyValue>();
        Map.Entry<String, Object> current;
        int i = 0;

        // Keeps at most 10 entries; which 10 depends on the map's iteration order.
        while (i < 10 && entries.hasNext()) {

            current = entries.next();

            PropertyValue propValue = new PropertyValue();
            Object val = current.getValue();
            if (val instanceof String) {
                propValue.setStringValue((String) val);
            } else {
                if (val instanceof Long) {
                    propValue.setLongValue(((Long) val).longValue());
                } else if (val instanceof Integer) {
                    propValue.setLongValue(((Integer) val).longValue());
                } else if (val instanceof Float) {
                    // Float and Double are truncated toward zero, e.g. 7.8 becomes 7.
                    propValue.setLongValue(((Float) val).longValue());
                } else if (val instanceof Double) {
                    propValue.setLongValue(((Double) val).longValue());
                }
            }

            // Values of other types, and null, set nothing and are skipped.
            if (propValue.isSet()) {
                ret.put(current.getKey(), propValue);
                // Only stored entries count toward the limit of 10.
                i++;
            }
        }

        return ret;
    }

    /**
     * Add this event to a container.
     * @param container Event container
     * @param key Key to find the event group.
     */
    @Override
    public void attachTo(EventContainer container, String key) {
        // Uses the first group whose key equals key, otherwise creates and adds one; key must not
        // be null.
        EventGroup group = null;
        if (container.getGroupCount() > 0) {

            Iterator<EventGroup> iter = container.getGroups().iterator();
            while (iter.hasNext()) {
                EventGroup current = iter.next();
                if (key.equals(current.getKey())) {
                    group = current;
                    break;
                }
            }
        }

        if (group == null) {
            group = new EventGroup();
            group.setKey(key);
            container.addGroup(group);
        }

        group.addCountEvent(this);
    }
}
