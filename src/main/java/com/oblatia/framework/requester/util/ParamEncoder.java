package com.oblatia.framework.requester.util;

import java.util.Date;

/**
 * Turns a requester argument into the value a request carries: enums by name, dates as epoch
 * milliseconds, characters as strings; everything else (strings, numbers, beans for the body) as it
 * is.
 */
public class ParamEncoder {

    public static Object encode(Object value) {
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return String.valueOf(value);
        }
        return value;
    }
}
