// Stand-in for Facebook's logging facade (com.facebook.common.logging.FLog, part of React Native's fbcore).
package com.facebook.common.logging;

import android.util.Log;

public class FLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
