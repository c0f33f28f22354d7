package com.library.util;

import android.util.Log;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串、字节数组和集合的空值判断
 */
public class StringHelper {

    private static final String TAG = "StringHelper";

    /**
     * 订单号、快递单号、手机号一类只由数字（可带空格、横线）组成的文本
     */
    private static final Pattern EXCLUDED_FORMAT = Pattern.compile("^[0-9\\s\\-]+$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNotEmpty(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isNonEmpty(CharSequence str) {
        return isNotEmpty(str);
    }

    public static boolean isValid(CharSequence str) {
        return isNotEmpty(str);
    }

    public static boolean isValidString(CharSequence str) {
        return isNotEmpty(str);
    }

    public static boolean hasContent(CharSequence str) {
        return isNotEmpty(str);
    }

    public static boolean hasContent(byte[] bytes) {
        return isNotEmpty(bytes);
    }

    public static boolean isNotEmptyBytes(byte[] bytes) {
        return isNotEmpty(bytes);
    }

    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isNotEmptyList(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    /**
     * 纯数字（订单号、单号、电话）的文本不当作搜索关键词
     */
    public static boolean matchesExcludedFormat(String str) {
        return str != null && EXCLUDED_FORMAT.matcher(str.trim()).matches();
    }

    /**
     * 打印请求返回内容，内容为空时只打印标签
     */
    public static void log(String tag, byte[] responseBody) {
        Logger.debug(tag, isNotEmpty(responseBody) ? new String(responseBody) : "");
    }

    public static void logResponse(String tag, byte[] responseBody) {
        log(tag, responseBody);
    }
}
