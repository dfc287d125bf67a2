/*
 * Single method through which a report item files itself into a container's group for a key.
 */
package app.tracking;

/**
 * Something that can be added to an EventContainer under a group key.
 */
public interface Attachable {

    void attachTo(EventContainer container, String key);
}
