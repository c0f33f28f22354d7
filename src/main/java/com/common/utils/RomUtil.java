package com.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells which vendor system (MIUI, Flyme) the device runs.
 */
public class RomUtil {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private static Boolean sMiui;
    private static Boolean sFlyme;

    public static boolean isMiuiRom() {
        if (sMiui == null) {
            sMiui = !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME))
                    || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        }
        return sMiui;
    }

    public static boolean isFlymeRom() {
        if (sFlyme == null) {
            boolean flyme = false;
            try {
                String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase(Locale.US);
                flyme = (Build.FINGERPRINT != null && Build.FINGERPRINT.contains("Flyme"))
                        || display.contains("flyme");
                if (!flyme) {
                    flyme = Build.class.getMethod("hasSmartBar") != null;
                }
            } catch (Exception e) {
                // no hasSmartBar: not Flyme
            }
            sFlyme = flyme;
        }
        return sFlyme;
    }

    /**
     * Reads a system property; empty when it is not set or cannot be read.
     */
    static String getSystemProperty(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object value = clazz.getMethod("get", String.class, String.class).invoke(null, name, "");
            return value == null ? "" : value.toString().trim();
        } catch (Exception e) {
            return "";
        }
    }
}
