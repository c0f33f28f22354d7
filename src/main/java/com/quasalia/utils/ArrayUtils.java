package com.quasalia.utils;

/**
 * Looks up the neighbours of a value in an array. The value is found by equals (the first match);
 * with circular set, the element before the first is the last and the element after the last is
 * the first.
 */
public class ArrayUtils {

    private static int indexOf(Object[] array, Object value) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (ArrayUtil.objectsEqual(array[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The element before value, or null when the array is null, the value is absent, or value is
     * the first element and circular is false.
     */
    @SuppressWarnings("unchecked")
    public static <V> V findPrevious(Object[] array, V value, boolean circular) {
        int index = indexOf(array, value);
        if (index < 0) {
            return null;
        }
        if (index == 0) {
            return circular ? (V) array[array.length - 1] : null;
        }
        return (V) array[index - 1];
    }

    /**
     * The element after value, or null when the array is null, the value is absent, or value is
     * the last element and circular is false.
     */
    @SuppressWarnings("unchecked")
    public static <V> V findNext(Object[] array, V value, boolean circular) {
        int index = indexOf(array, value);
        if (index < 0) {
            return null;
        }
        if (index == array.length - 1) {
            return circular ? (V) array[0] : null;
        }
        return (V) array[index + 1];
    }
}
