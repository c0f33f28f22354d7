package com.oblatia.sdk.core;

/**
 * 字符串工具（旧版）
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNull(CharSequence str) {
        return StringUtils2.isNull(str);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return StringUtils2.equalsIgnoreCase(a, b);
    }

    public static int toInt(String str) {
        return StringUtils2.toInt(str);
    }

    /**
     * "true" 或 "1" 为真
     */
    public static boolean isTrue(String str) {
        return str != null && ("true".equalsIgnoreCase(str.trim()) || "1".equals(str.trim()));
    }

    public static boolean isUrl(String str) {
        if (str == null) {
            return false;
        }
        String s = str.trim().toLowerCase();
        return s.startsWith("http://") || s.startsWith("https://");
    }
}
