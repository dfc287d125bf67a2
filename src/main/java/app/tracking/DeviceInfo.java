/*
 * Reads the platform's ANDROID_ID secure setting through the content resolver; this is null when
 * the setting is absent.
 */
package app.tracking;

import android.content.Context;
import android.provider.Settings;

/**
 * Information about the device.
 */
public class DeviceInfo {

    /** @return the device's ANDROID_ID */
    public static String getIdentifier(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
