package com.oblatia.sdk.core;

/**
 * 旧日志入口，转给 Logger
 */
public class LogUtils {

    public static void log(Object msg) { Logger.log(msg); }
    public static void log(String tag, Object msg) { Logger.log(tag, msg); }
    public static void d(Object msg) { Logger.d(msg); }
    public static void d(String tag, Object msg) { Logger.d(tag, msg); }
    public static void debug(Object msg) { Logger.debug(msg); }
    public static void debug(String tag, Object msg) { Logger.debug(tag, msg); }
    public static void info(Object msg) { Logger.info(msg); }
    public static void info(String tag, Object msg) { Logger.info(tag, msg); }
    public static void print(Object msg) { Logger.print(msg); }
    public static void print(String tag, Object msg) { Logger.print(tag, msg); }
    public static void verbose(Object msg) { Logger.trace(msg); }
    public static void verbose(String tag, Object msg) { Logger.trace(tag, msg); }
}
