/*
 * Robolectric checks of how the stored mode maps to an interval and delay, how onConfigChanged and
 * setMode change it, and what applyPolicy does to a container in each mode. Both singletons are
 * reset before and after every test.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportPolicyTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Each test starts as a new process would: with neither singleton made. */
    @Before
    @After
    public void newProcess() throws Exception {
        // Nulls each class's static field named instance; renaming that field in either class
        // breaks these tests.
        for (Class<?> c : new Class<?>[] {ReportPolicy.class, ConfigManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private void store(int mode) {
        // commit writes synchronously, so the value is already in the prefs when the next
        // getConfig reads them.
        ctx.getSharedPreferences(ConfigManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(ConfigManager.KEY_REPORT_POLICY, mode).commit();
    }

    @Test
    public void policyIsReadFromConfig() {
        store(1);
        ReportPolicy policy = ReportPolicy.getInstance(ctx);
        // Mode 1 gives a four-hour interval, 14,400,000 ms, and a 300,000 ms (five-minute) delay.
        assertEquals(4 * 60 * 60 * 1000L, policy.getInterval());
        assertEquals(300000, policy.getDelay());
        assertTrue(policy.isEnabled());
    }

    @Test
    public void missingOrOutOfRangeModeInConfigIsNone() throws Exception {
        // With no mode stored, reporting is disabled.
        assertFalse(ReportPolicy.getInstance(ctx).isEnabled());
        newProcess();
        // Mode 4 is out of range and is treated like no mode: interval 0, delay 0, and disabled.
        store(4);
        ReportPolicy policy = ReportPolicy.getInstance(ctx);
        assertEquals(0, policy.getInterval());
        assertEquals(0, policy.getDelay());
        assertFalse(policy.isEnabled());
    }

    @Test
    public void followsConfigChangesIgnoringOutOfRangeValues() {
        ReportPolicy policy = ReportPolicy.getInstance(ctx);
        store(3);
        policy.onConfigChanged(ConfigManager.getInstance(ctx).getConfig());
        // Mode 3 gives 24 hours, 86,400,000 ms.
        assertEquals(24 * 60 * 60 * 1000L, policy.getInterval());
        store(-1);
        // A stored -1 is ignored, so the 24-hour interval stays.
        policy.onConfigChanged(ConfigManager.getInstance(ctx).getConfig());
        assertEquals(24 * 60 * 60 * 1000L, policy.getInterval());
        // setMode changes the mode without going through the config; mode 2 gives eight hours.
        policy.setMode(2);
        assertEquals(8 * 60 * 60 * 1000L, policy.getInterval());
        assertEquals(300000, policy.getDelay());
    }

    private static EventContainer container() {
        EventContainer container = new EventContainer();
        new ErrorReport("e").attachTo(container, "k");
        List<PolicyRecord> records = new ArrayList<PolicyRecord>();
        records.add(new PolicyRecord());
        records.add(new PolicyRecord());
        container.setPolicyRecords(records);
        return container;
    }

    @Test
    public void applyPolicyPerMode() {
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        ReportPolicy policy = ReportPolicy.getInstance(ctx);
        // A null container comes back as null.
        assertNull(policy.applyPolicy(ctx, null));

        // With no mode set, the groups and records are left as they are.
        EventContainer none = policy.applyPolicy(ctx, container());
        assertEquals(1, none.getGroupCount());
        assertEquals(2, none.getPolicyRecords().size());

        policy.setMode(1);
        EventContainer cleared = container();
        // The same container comes back, changed in place: mode 1 drops the groups but keeps the
        // records.
        assertSame(cleared, policy.applyPolicy(ctx, cleared));
        assertNull(cleared.getGroups());
        assertEquals(2, cleared.getPolicyRecords().size());

        policy.setMode(2);
        EventContainer recorded = policy.applyPolicy(ctx, container());
        assertNull(recorded.getGroups());
        // Mode 2 drops the groups and replaces the records with a single new record for this
        // device.
        assertEquals(1, recorded.getPolicyRecords().size());
        PolicyRecord record = recorded.getPolicyRecords().get(0);
        assertEquals("dev-1", record.getIdentifier());
        assertEquals(60000, record.getDuration());
        // The record spans one minute starting about now: duration is 60,000 ms and end equals
        // start plus 60,000.
        assertEquals(record.getStartTime() + 60000, record.getEndTime());
        assertTrue(Math.abs(System.currentTimeMillis() - record.getStartTime()) < 10000);

        policy.setMode(3);
        EventContainer both = policy.applyPolicy(ctx, container());
        assertNull(both.getGroups());
        // Mode 3 drops both the groups and the records.
        assertNull(both.getPolicyRecords());
    }
}
