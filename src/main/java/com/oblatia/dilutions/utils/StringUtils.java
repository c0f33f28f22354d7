package com.oblatia.dilutions.utils;

/**
 * String helpers of the router.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Value as it goes into the route's JSON parameters: null stays null, CharSequences become
     * Strings, everything else is kept.
     */
    public static Object formatValue(Object value) {
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value;
    }
}
