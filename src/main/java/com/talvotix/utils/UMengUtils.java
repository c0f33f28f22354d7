package com.talvotix.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Umeng event and error reporting. */
public class UMengUtils {
    public static void onEvent(Context context, String eventId) {
        if (context == null || eventId == null) {
            return;
        }
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (Throwable ignored) {
        }
    }

    /** Reports an exception that was caught, so it still shows up in the crash statistics. */
    public static void reportTryCatchException(Context context, Throwable e) {
        if (e == null) {
            return;
        }
        e.printStackTrace();
        if (context == null) {
            return;
        }
        try {
            MobclickAgent.reportError(context, e);
        } catch (Throwable ignored) {
        }
    }
}
