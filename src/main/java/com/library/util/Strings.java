package com.library.util;

import java.util.Collection;
import java.util.Map;

/**
 * 空值判断，与 StringHelper 相同
 */
public class Strings {

    public static boolean isNotEmpty(CharSequence str) {
        return StringHelper.isNotEmpty(str);
    }

    public static boolean isNotEmpty(byte[] bytes) {
        return StringHelper.isNotEmpty(bytes);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return StringHelper.isNotEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return StringHelper.isNotEmpty(map);
    }
}
