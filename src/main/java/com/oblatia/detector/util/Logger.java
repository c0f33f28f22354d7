package com.oblatia.detector.util;

import android.util.Log;

/**
 * The detector's log, written to logcat.
 */
public class Logger {
    private static final String TAG = "detector";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(Throwable tr) {
        Log.e(TAG, String.valueOf(tr), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
