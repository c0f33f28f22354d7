/*
 * Casts obj to clazz, giving null instead of an exception when obj is null or of another type.
 */
package com.talvotix.utils;

public class TypeConvertUtil {
    public static <T> T safeTypeConvert(Object obj, Class<T> clazz) {
        T result = null;
        if (obj != null) {
            try {
                result = clazz.cast(obj);
            } catch (ClassCastException e) {
            }
        }
        return result;
    }
}
