/*
 * Lazily created, process-wide singleton that rereads the private SharedPreferences on every
 * getConfig call and freezes the result into an immutable ConfigSnapshot. Nothing is cached, so a
 * value written to the prefs shows up on the next call. A missing key is kept as null so that each
 * caller can supply its own default.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracking config, kept in the app's SharedPreferences file "tracking_config".
 */
public class ConfigManager {

    public static final String PREFS_NAME = "tracking_config";

    /** Int key of the report policy mode. */
    public static final String KEY_REPORT_POLICY = "report_policy";

    /**
     * Made by the first getInstance call. ReportPolicyTest clears this field by reflection under
     * the name instance, so renaming it breaks those tests.
     */
    private static ConfigManager instance = null;

    private final Context ctx;

    private ConfigManager(Context ctx) {
        // Holds the application context rather than the caller's Activity, because the singleton
        // lives as long as the process.
        this.ctx = ctx.getApplicationContext();
    }

    synchronized public static ConfigManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new ConfigManager(ctx);
        }
        return instance;
    }

    /** @return the config as stored now */
    public ConfigSnapshot getConfig() {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // contains is checked first because getInt cannot tell a stored 0 from the default 0. For
        // example, nothing stored gives null, and a stored 0 gives 0.
        return new ConfigSnapshot(prefs.contains(KEY_REPORT_POLICY) ? prefs.getInt(KEY_REPORT_POLICY, 0) : null);
    }

    /**
     * The config's values at the time it was read.
     */
    public static class ConfigSnapshot {

        private final Integer reportPolicy;

        ConfigSnapshot(Integer reportPolicy) {
            this.reportPolicy = reportPolicy;
        }

        /** @return the stored report policy, or def when none is stored */
        public int getReportPolicy(int def) {
            return reportPolicy != null ? reportPolicy : def;
        }
    }
}
