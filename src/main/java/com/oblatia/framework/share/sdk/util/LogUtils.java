package com.oblatia.framework.share.sdk.util;

import android.util.Log;

/**
 * Log of the share sdk (tag "share" unless one is given).
 */
public final class LogUtils {
    private static final String TAG = "share";

    private LogUtils() {
    }

    public static void log(String msg) {
        info(TAG, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
