package com.oblatia.sdk.common.database.table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

/**
 * Description: 列工具
 */
public class ColumnUtils {

    private ColumnUtils() {
    }

    /**
     * Transient fields and fields the compiler added (such as an inner class's outer reference)
     * are not columns.
     */
    public static boolean isIgnored(Field field) {
        return Modifier.isTransient(field.getModifiers()) || field.isSynthetic();
    }

    /**
     * The form a value takes in the database: booleans become 1/0, dates their milliseconds,
     * characters a one-letter string; anything else is kept.
     */
    public static Object convertToDbValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }
}
