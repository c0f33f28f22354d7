package com.qiyukf.basesdk.log;

import android.util.Log;

/**
 * Log of the customer-service database code.
 */
public class SdkLogger {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
