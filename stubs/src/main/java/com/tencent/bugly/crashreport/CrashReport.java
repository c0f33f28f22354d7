// Stand-in for Tencent Bugly's crash reporter (an outside crash-collection service): it is set up and keeps the
// app id, user id and crash callbacks, and sends nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static String appId;
    private static String userId;
    private static UserStrategy strategy;

    private CrashReport() {
    }

    /** Keeps the app id and strategy; no report is ever uploaded. */
    public static void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
        Log.i("CrashReport", "crash reporting not available (stand-in), app id " + id);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getUserId() {
        return userId;
    }

    /** The reporter's settings: the callback asked for extra data when a crash is handled. */
    public static class UserStrategy {
        private CrashHandleCallback callback;

        public UserStrategy(Context context) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
        }

        public CrashHandleCallback getCrashHandleCallback() {
            return callback;
        }
    }

    /** Asked for extra fields and data when a crash is handled. */
    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                                                      String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
                                                       String errorStack) {
            return null;
        }
    }
}
