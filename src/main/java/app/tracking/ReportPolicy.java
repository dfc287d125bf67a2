package app.tracking;

import android.content.Context;

import java.util.Arrays;

/**
 * This class sets the policy of report according to config.
 */
public class ReportPolicy implements ConfigListener {

    private static ReportPolicy instance = null;

    /**
     * The mode to control report policy.
     */
    private static final int MODE_NONE = 0;

    /** 4 hours mode. */
    private static final int MODE_4H = 1;

    /** 8 hours mode. */
    private static final int MODE_8H = 2;

    /** 24 hours mode. */
    private static final int MODE_24H = 3;

    /** 4 hours in milli-seconds. */
    private static final long INTERVAL_4H = 4 * 60 * 60 * 1000;

    /** 8 hours in milli-seconds. */
    private static final long INTERVAL_8H = 2 * INTERVAL_4H;

    /** 24 hours in milli-seconds. */
    private static final long INTERVAL_24H = 3 * INTERVAL_8H;

    /** Interval of a created PolicyRecord in milli-second. */
    private final long minInterval = 60 * 1000;

    /** Current mode of policy. */
    private int mode = MODE_NONE;

    /**
     * Singleton. Hide the constructor.
     */
    private ReportPolicy() {
    }

    /**
     * Get the singleton of ReportPolicy
     * @param ctx Context to retrieve config on constructor of the object
     * @return The singleton object
     */
    synchronized public static ReportPolicy getInstance(Context ctx) {
        if (instance == null) {
            instance = new ReportPolicy();
            // Config is read only when the singleton is first created; later modes arrive through
            // onConfigChanged.
            ConfigManager.ConfigSnapshot config = ConfigManager.getInstance(ctx).getConfig();
            // A missing policy falls back to MODE_NONE; an out-of-range value is ignored by
            // setMode, leaving mode 0.
            instance.setMode(config.getReportPolicy(MODE_NONE));
        }
        return instance;
    }

    /**
     * Get the interval of report according to policy mode.
     * @return Interval in milli-second, 0 for no report.
     */
    public long getInterval() {

        // 4h is 14,400,000 ms, 8h is 28,800,000 and 24h is 86,400,000 (3 × 8h). MODE_NONE gives 0.
        long ret = 0;
        switch (mode) {
            case MODE_4H:
                ret = INTERVAL_4H;
                break;
            case MODE_8H:
                ret = INTERVAL_8H;
                break;
            case MODE_24H:
                ret = INTERVAL_24H;
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Apply policy to the EventContainer, clearing or replacing its lists depending on the mode.
     * @param ctx Context to retrieve application infomation
     * @param evtSet The event-set to apply the policy
     * @return The event-set after apply the policy
     */
    public EventContainer applyPolicy(Context ctx, EventContainer evtSet) {

        // A null set is passed straight back.
        if (evtSet == null) {
            return null;
        }

        // NONE leaves the set unchanged. 4H clears items and keeps records, 8H replaces records
        // with one new record, and 24H clears both.
        switch (mode) {
            case MODE_NONE:
                break;

            case MODE_4H:
                evtSet.setItems(null);
                break;

            case MODE_8H:
                // Arrays.asList gives a fixed-size list, so adding to it later throws.
                evtSet.setPolicyRecords( Arrays.asList(createRecord(ctx)) );
                evtSet.setItems(null);
                break;

            case MODE_24H:
                evtSet.setPolicyRecords(null);
                evtSet.setItems(null);
                break;
        }

        return evtSet;
    }

    /**
     * Set the mode to control report policy: MODE_NONE(0), MODE_4H(1), MODE_8H(2) or MODE_24H(3).
     * Other values are ignored.
     * @param m Mode to control report policy
     */
    public void setMode(int m) {
        // An out-of-range value keeps the previous mode.
        if (m >= MODE_NONE && m <= MODE_24H) {
            this.mode = m;
        }
    }

    /**
     * Implement of ConfigListener.
     * @param config The latest config
     */
    @Override
    public void onConfigChanged(ConfigManager.ConfigSnapshot config) {
        setMode(config.getReportPolicy(MODE_NONE));
    }

    /**
     * Get the delay time depending on the policy:
     * 5 minutes unless the mode is MODE_NONE, otherwise 0.
     * @return 0 or 300000
     */
    public long getDelay() {
        // 5 × 60 × 1000 = 300,000 ms; MODE_NONE returns 0 instead.
        final long delayDef = 5 * 60 * 1000;
        final long delayNone = 0;

        return mode == MODE_NONE ? delayNone : delayDef;
    }

    /**
     * Create a PolicyRecord starting now and lasting one minute.
     * @param cxt Context to retrieve application infomation
     * @return A new created PolicyRecord.
     */
    public PolicyRecord createRecord(Context cxt) {

        // The record covers now to now + 60,000 ms.
        long current = System.currentTimeMillis();

        PolicyRecord ret = new PolicyRecord();
        ret.setIdentifier(DeviceInfo.getIdentifier(cxt));
        ret.setStartTime(current);
        ret.setEndTime(current + minInterval);
        ret.setDuration(minInterval);

        return ret;
    }

    public boolean isEnabled() {
        return mode != MODE_NONE;
    }
}
