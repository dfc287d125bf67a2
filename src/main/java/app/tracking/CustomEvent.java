package app.tracking;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class to report a custom event for counting and result.
 */
public class CustomEvent extends AnalyticsEvent implements Attachable {

    /**
     * properties must not be null because size() is called on it. A counter below 1 is stored as
     * 1, and a value is only set when it is positive.
     */
    public CustomEvent(String eventId, Map<String, Object> properties, long value, int counter) {

        setName(eventId);
        setTimestamp(System.currentTimeMillis());

        // An empty map leaves properties unset rather than setting an empty map.
        if (properties.size() > 0) {
            setProperties(toPropertyMap(properties));
        }

        setCount(counter > 0 ? counter : 1);
        if (value > 0) {
            setValue(value);
        }
    }

    /**
     * Transform a map of key-value pair to a map of key to PropertyValue.
     * At most 10 entries with a usable value are kept.
     * @param properties Properties (key-value pair)
     * @return Map of key to PropertyValue
     *
     */
    private HashMap<String, PropertyValue> toPropertyMap(Map<String, Object> properties) {

        Iterator<Map.Entry<String, Object>> entries =  properties.entrySet().iterator();
        HashMap<String, PropertyValue> ret = new HashMap<String, PropertyValue>();
        Map.Entry<String, Object> current;
        int i = 0;

        // Keeps at most 10 entries; which 10 depends on the iteration order of the map passed in.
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
                    // Float and Double are truncated toward zero, e.g. 2.9 becomes 2 and -2.9
                    // becomes -2.
                    propValue.setLongValue(((Float) val).longValue());
                } else if (val instanceof Double) {
                    propValue.setLongValue(((Double) val).longValue());
                }
            }

            // Values of any other type, and null, call no setter and are skipped here.
            if (propValue.isSet()) {
                ret.put(current.getKey(), propValue);
                // i counts only stored entries, so skipped values do not use up the 10 slots.
                i++;
            }
        }

        return ret;
    }

    /**
     * Create an EventPayload for the CustomEvent.
     * @param eventId
     * @param label
     * @param props
     * @return
     */
    public static EventPayload createPayload(String eventId, String label, Map<String, Object> props) {

        EventPayload ret = new EventPayload();

        ret.eventId = eventId;
        ret.label = label;
        // The caller's map is stored by reference, so later changes to it show through.
        ret.properties = props;

        return ret;
    }

    /**
     * Join eventId and label into a string; props is not used.
     * @param eventId eventId
     * @param label label
     * @param props properties
     * @return the joined string
     */
    public static String joinNames(String eventId, String label, Map<String, Object> props) {
        // No separator is used, so "ab"+"c" and "a"+"bc" both give "abc"; a null label appends
        // "null".
        return eventId + label;
    }

    /**
     * Add a event to a container.
     * @param container Event container
     * @param key Key to find the event group.
     */
    @Override
    public void attachTo(EventContainer container, String key) {
        // Uses the first group whose key equals key, otherwise creates and adds one. key must not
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

        group.addCustomEvent(this);
    }
}
