package com.oblatia.common.apm.device;

import android.util.Log;

import com.oblatia.common.apm.controller.Config;

/**
 * APM 日志，只在 Config.debug 时输出调试级别
 */
public class ApmLog {

    public static final String TAG = "APM";

    private static String join(Object... params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Object p : params) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public static void log(Object... params) {
        if (Config.debug) {
            Log.d(TAG, join(params));
        }
    }

    public static void d(Object msg) {
        if (Config.debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(Object msg) {
        if (Config.debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
