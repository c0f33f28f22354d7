package com.oblatia.common.apm.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The app's version name and the device's ids for the APM records.
 */
public class AppUtils2 {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The ANDROID_ID, or "" when the device reports none.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device's build identity: brand, model, device and fingerprint.
     */
    public static String getDeviceInfo() {
        return Build.BRAND + "/" + Build.MODEL + "/" + Build.DEVICE + "/" + Build.FINGERPRINT;
    }
}
