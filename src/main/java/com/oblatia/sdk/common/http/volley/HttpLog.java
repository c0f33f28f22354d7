package com.oblatia.sdk.common.http.volley;

import android.util.Log;

import java.util.Locale;

/**
 * Log output of the volley layer (format string plus arguments).
 */
public class HttpLog {
    public static String TAG = "Volley";
    public static boolean DEBUG = false;

    private static String buildMessage(String format, Object... args) {
        try {
            return (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
        } catch (Exception e) {
            return format;
        }
    }

    public static void v(String format, Object... args) {
        if (DEBUG) {
            Log.v(TAG, buildMessage(format, args));
        }
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, buildMessage(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, buildMessage(format, args));
    }

    public static void error(Throwable tr, String format, Object... args) {
        Log.e(TAG, buildMessage(format, args), tr);
    }
}
