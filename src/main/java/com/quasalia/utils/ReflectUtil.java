package com.quasalia.utils;

import java.lang.reflect.Field;

/**
 * Reads fields by name through reflection, including private ones.
 */
public class ReflectUtil {

    /**
     * Returns the value of the named field declared on the object's class or one of its
     * superclasses, or null when the object is null, no such field exists, or it cannot be read.
     */
    public static Object getFieldValue(Object target, String fieldName) {
        if (target == null || fieldName == null) {
            return null;
        }
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
