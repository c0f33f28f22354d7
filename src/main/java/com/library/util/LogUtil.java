package com.library.util;

/**
 * 调试日志，交给 Logger 输出（Logger.init 打开后才输出）
 */
public class LogUtil {

    public static void debug(String message) {
        Logger.debug(message);
    }

    public static void debug(String tag, String message) {
        Logger.debug(tag, message);
    }
}
