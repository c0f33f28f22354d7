/*
 * Static helpers for null-aware equality and ordering and for converting between primitive
 * long/int arrays and their boxed forms. Each method first calls PatchProxy.proxy with
 * changeQuickRedirect. If the proxy reports the call as supported, its result is returned and the
 * method's own body is skipped.
 */
package com.quasalia.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ArrayUtil {
    /**
     * The local body of every method here runs only when PatchProxy.proxy, given this hook,
     * reports the call as unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean objectsEqual(Object a, Object b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 5020, new Class[]{Object.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reference equality covers both-null and same-object cases first. Otherwise equals is
        // called only on a non-null a, so objectsEqual(null, "x") is false and throws no
        // NullPointerException.
        return a == b || (a != null && a.equals(b));
    }

    public static Long[] toLongObjectArray(long[] longs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{longs}, null, changeQuickRedirect, true, 5021, new Class[]{long[].class}, Long[].class);
        if (result.isSupported) {
            return (Long[]) result.result;
        }
        // A null input throws NullPointerException at longs.length. An empty array yields an empty
        // result.
        Long[] LongArr = new Long[longs.length];
        for (int i = 0; i < longs.length; i++) {
            LongArr[i] = Long.valueOf(longs[i]);
        }
        return LongArr;
    }

    public static long[] toLongPrimitiveArray(Long[] longs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{longs}, null, changeQuickRedirect, true, 5022, new Class[]{Long[].class}, long[].class);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        long[] longArr = new long[longs.length];
        for (int i = 0; i < longs.length; i++) {
            // Unboxing throws NullPointerException on any null element; for example {1L, null}
            // fails at index 1.
            longArr[i] = longs[i].longValue();
        }
        return longArr;
    }

    public static Integer[] toIntegerObjectArray(int[] ints) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ints}, null, changeQuickRedirect, true, 5023, new Class[]{int[].class}, Integer[].class);
        if (result.isSupported) {
            return (Integer[]) result.result;
        }
        Integer[] integers = new Integer[ints.length];
        for (int i = 0; i < ints.length; i++) {
            integers[i] = Integer.valueOf(ints[i]);
        }
        return integers;
    }

    public static int[] toIntPrimitiveArray(Integer[] ints) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ints}, null, changeQuickRedirect, true, 5024, new Class[]{Integer[].class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] intArr = new int[ints.length];
        for (int i = 0; i < ints.length; i++) {
            // As with longs, a null element throws NullPointerException while unboxing.
            intArr[i] = ints[i].intValue();
        }
        return intArr;
    }

    public static <V> int compareNullable(V numberA, V numberB) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numberA, numberB}, null, changeQuickRedirect, true, 5025, new Class[]{Object.class, Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (numberA == null) {
            return numberB == null ? 0 : -1;
        } else {
            if (numberB == null) {
                return 1;
            }
            // When both are non-null, numberA must implement Comparable or the cast throws
            // ClassCastException. The result is whatever its compareTo returns.
            return ((Comparable) numberA).compareTo(numberB);
        }
    }
}
