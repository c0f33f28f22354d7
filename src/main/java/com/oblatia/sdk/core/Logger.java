package com.oblatia.sdk.core;

import android.util.Log;

/**
 * 简单日志：debug 关闭时只输出 warn 以上级别
 */
public class Logger {

    public static final String DEFAULT_TAG = "Logger";

    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    private static String text(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }

    private static void print(int level, String tag, Object msg, Throwable tr) {
        if (!debug && level < Log.WARN) {
            return;
        }
        String t = tag == null ? DEFAULT_TAG : tag;
        String m = text(msg);
        if (tr != null) {
            m = m + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(level, t, m);
    }

    // ---- verbose / debug ----
    public static void log(Object msg) { print(Log.DEBUG, DEFAULT_TAG, msg, null); }
    public static void log(String tag, Object msg) { print(Log.DEBUG, tag, msg, null); }
    /** Several parts logged as one line, joined in order (e.g. a label followed by a map). */
    public static void log(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(text(part));
            }
        }
        print(Log.DEBUG, tag, sb.toString(), null);
    }
    public static void logWithTag(String tag, Object msg) { print(Log.DEBUG, tag, msg, null); }
    public static void logMessage(Object msg) { print(Log.DEBUG, DEFAULT_TAG, msg, null); }
    public static void print(Object msg) { print(Log.DEBUG, DEFAULT_TAG, msg, null); }
    public static void print(String tag, Object msg) { print(Log.DEBUG, tag, msg, null); }
    public static void a(Object msg) { print(Log.DEBUG, DEFAULT_TAG, msg, null); }
    public static void a(String tag, Object msg) { print(Log.DEBUG, tag, msg, null); }
    public static void d(Object msg) { print(Log.DEBUG, DEFAULT_TAG, msg, null); }
    public static void d(String tag, Object msg) { print(Log.DEBUG, tag, msg, null); }
    public static void d(String tag, String format, Object... args) { print(Log.DEBUG, tag, String.format(format, args), null); }
    public static void debug(Object msg) { print(Log.DEBUG, DEFAULT_TAG, msg, null); }
    public static void debug(String tag, Object msg) { print(Log.DEBUG, tag, msg, null); }
    public static void debugMessage(Object msg) { print(Log.DEBUG, DEFAULT_TAG, msg, null); }
    public static void trace(Object msg) { print(Log.VERBOSE, DEFAULT_TAG, msg, null); }
    public static void trace(String tag, Object msg) { print(Log.VERBOSE, tag, msg, null); }

    // ---- info ----
    public static void info(Object msg) { print(Log.INFO, DEFAULT_TAG, msg, null); }
    public static void info(String tag, Object msg) { print(Log.INFO, tag, msg, null); }

    // ---- warn ----
    public static void warn(Object msg) { print(Log.WARN, DEFAULT_TAG, msg, null); }
    public static void warn(String tag, Object msg) { print(Log.WARN, tag, msg, null); }

    // ---- error ----
    public static void e(Object msg) { print(Log.ERROR, DEFAULT_TAG, msg, null); }
    public static void e(String tag, Object msg) { print(Log.ERROR, tag, msg, null); }
    public static void e(String tag, Object msg, Throwable tr) { print(Log.ERROR, tag, msg, tr); }
    public static void error(Object msg) { print(Log.ERROR, DEFAULT_TAG, msg, null); }
    public static void error(String tag, Object msg) { print(Log.ERROR, tag, msg, null); }
    public static void error(String tag, Object msg, Throwable tr) { print(Log.ERROR, tag, msg, tr); }
    public static void logError(Object msg) { print(Log.ERROR, DEFAULT_TAG, msg, null); }
    public static void exception(Throwable tr) { print(Log.ERROR, DEFAULT_TAG, "", tr); }
    public static void exception(String tag, Throwable tr) { print(Log.ERROR, tag, "", tr); }
    public static void fatal(Object msg) { print(Log.ASSERT, DEFAULT_TAG, msg, null); }
    public static void fatal(String tag, Object msg) { print(Log.ASSERT, tag, msg, null); }
}
