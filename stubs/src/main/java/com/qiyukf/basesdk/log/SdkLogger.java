// Stand-in for the Qiyu (NetEase unicorn) SDK's logger (not served by any registry): error/warn to logcat.
package com.qiyukf.basesdk.log;

import android.util.Log;

public class SdkLogger {
    private static final String PREFIX = "qiyu.";

    private SdkLogger() {
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }
}
