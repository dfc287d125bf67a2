/*
 * Runnable walk-through that stores mode 2 and a device id, then attaches events and errors under
 * two session keys. It prints a payload and a joined name, then prints the container before and
 * after applyPolicy changes it in place. After the policy runs, the listing shows no groups and
 * one policy record.
 */
package app.tracking;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Attaches events and errors to a container, then applies the report policy stored in the config.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingExample {

    @Test
    public void run() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Robolectric lets the test write ANDROID_ID, which ends up as the policy record's
        // identifier.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        ctx.getSharedPreferences(ConfigManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(ConfigManager.KEY_REPORT_POLICY, 2).commit();

        Map<String, Object> props = new HashMap<String, Object>();
        props.put("screen", "home");
        props.put("items", 3);
        props.put("price", 7.8);
        // A boolean, so it is dropped from every event's properties.
        props.put("ignored", true);
        EventContainer container = new EventContainer();
        new CountEvent("app_open", props).attachTo(container, "session-1");
        new CustomEvent("purchase", props, 1999, 2).attachTo(container, "session-1");
        new ErrorReport("network unreachable").attachTo(container, "session-1");
        // An empty map gives null properties, which print as null.
        new CountEvent("app_open", new HashMap<String, Object>()).attachTo(container, "session-2");
        // Count 0 is reported as 1.
        new CustomEvent("search", props, 0, 0).attachTo(container, "session-2");
        new ErrorReport(new RuntimeException("save failed", new IllegalStateException("disk full")))
                .attachTo(container, "session-2");
        new ErrorReport("tampered client").setLegit(false).attachTo(container, "session-2");

        EventPayload payload = CustomEvent.createPayload("purchase", "checkout", props);
        // The payload holds the same map, so its properties still include the boolean and the
        // unconverted double.
        System.out.println("payload: eventId=" + payload.eventId + " label=" + payload.label + " properties=" + payload.properties);
        System.out.println("joined name: " + CustomEvent.joinNames("purchase", "checkout", props));

        // Creating the singleton here reads mode 2: an eight-hour interval and a five-minute
        // delay.
        ReportPolicy policy = ReportPolicy.getInstance(ctx);
        System.out.println("policy: interval=" + policy.getInterval() + " ms, delay=" + policy.getDelay()
                + " ms, enabled=" + policy.isEnabled());
        System.out.println("before:");
        print(container);
        // The return value is not used; print reads the same container object afterward.
        policy.applyPolicy(ctx, container);
        System.out.println("after:");
        print(container);
    }

    private static void print(EventContainer container) {
        // getGroupCount bounds the loop because getGroups is null once the policy has dropped the
        // groups.
        for (int i = 0; i < container.getGroupCount(); i++) {
            EventGroup group = container.getGroups().get(i);
            System.out.println("  group " + group.getKey());
            for (CountEvent e : group.getCountEvents()) {
                System.out.println("    count " + e.getName() + " count=" + e.getCount() + " properties=" + e.getProperties());
            }
            for (CustomEvent e : group.getCustomEvents()) {
                System.out.println("    custom " + e.getName() + " count=" + e.getCount() + " value=" + e.getValue()
                        + " properties=" + e.getProperties());
            }
            for (ErrorReport e : group.getErrors()) {
                // The regex deletes each newline-plus-tab line, such as stack frames, and the
                // remaining lines are joined with " | ".
                System.out.println("    error " + e.getFlag() + " " + e.getMessage().replaceAll("\n\t[^\n]*", "").trim().replace("\n", " | "));
            }
        }
        System.out.println("  groups: " + container.getGroupCount());
        // Records may be null, as after mode 3, so they are checked first.
        if (container.getPolicyRecords() != null) {
            for (PolicyRecord r : container.getPolicyRecords()) {
                System.out.println("  policy record " + r.getIdentifier() + " start=" + r.getStartTime()
                        + " end=" + r.getEndTime() + " duration=" + r.getDuration());
            }
        }
    }
}
