package com.oblatia.ecobase.utils;

import android.util.Log;

/**
 * Sends collected capability logs to the system log, split into chunks the log can hold.
 */
public class LogMonitor {
    private static final int MAX_CHUNK = 3000;

    public static void log(String tag, String message) {
        if (message == null) {
            return;
        }
        for (int start = 0; start < message.length(); start += MAX_CHUNK) {
            Log.i(tag, message.substring(start, Math.min(message.length(), start + MAX_CHUNK)));
        }
    }
}
