package com.oblatia.sdk.core;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * Display facts of the device.
 */
public class DisplayUtils {

    /**
     * Whether the device shows a software navigation bar: the framework's config_showNavigationBar,
     * overridden by the qemu.hw.mainkeys system property ("1" hardware keys, "0" bar).
     */
    public static boolean hasNavigationBar(Context context) {
        if (context == null) {
            return false;
        }
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String navBarOverride = (String) get.invoke(systemProperties, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // keep the framework value
        }
        return hasNavigationBar;
    }
}
