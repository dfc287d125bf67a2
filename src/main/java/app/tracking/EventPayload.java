/*
 * Bare data holder; the tests assert that createPayload stores the caller's own property map, not
 * a copy.
 */
package app.tracking;

import java.util.Map;

/**
 * What a custom event reports: its id, label and properties.
 */
public class EventPayload {

    public String eventId;
    public String label;
    public Map<String, Object> properties;
}
