package com.quavolix.anna.client.impl;

import android.util.Log;

/**
 * Settings of the Anna method hook: where exceptions thrown by receivers go.
 */
public class AnnaManager {

    private static final String TAG = "AnnaManager";

    private static volatile ExceptionCallback sExceptionCallback;

    public static void setExceptionCallback(ExceptionCallback callback) {
        sExceptionCallback = callback;
    }

    public static ExceptionCallback getExceptionCallback() {
        return sExceptionCallback;
    }

    /**
     * Reports an exception thrown inside a receiver; without a callback it is logged.
     */
    static void handleException(Throwable t) {
        ExceptionCallback callback = sExceptionCallback;
        if (callback != null) {
            try {
                callback.handleException(t);
            } catch (Throwable inner) {
                Log.e(TAG, "exception callback failed", inner);
            }
        } else {
            Log.e(TAG, "receiver failed", t);
        }
    }

    public interface ExceptionCallback {
        void handleException(Throwable t);
    }
}
