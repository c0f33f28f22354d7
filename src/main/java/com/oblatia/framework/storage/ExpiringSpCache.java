/*
 * Stores and reads small values in named stores whose name is derived from a time-to-live, so each
 * ttl value gets its own store. Writes turn every value into a string and go through
 * FileCacheSp.putString. String reads use FileCacheSp.getString, while int, long and boolean reads
 * go through PrefStoreFacade with the same derived name. No timestamp is written or compared in
 * this class; the ttl only selects the store.
 */
package com.oblatia.framework.storage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExpiringSpCache {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns false when FileCacheSp cannot open the store for this ttl.
     */
    public static boolean putStringTimed(String key, String value, long ttl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value, new Long(ttl)}, null, patchRedirect, true, 13052, new Class[]{String.class, String.class, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return FileCacheSp.getInstance().putString(key, value, buildKeyPrefix(ttl));
    }

    public static boolean putBooleanTimed(String key, boolean value, long ttl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0), new Long(ttl)}, null, patchRedirect, true, 13055, new Class[]{String.class, Boolean.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // value + "" stores the text form, so false becomes "false". The Byte of 1 or 0 above
        // exists only for the patch proxy call.
        return FileCacheSp.getInstance().putString(key, value + "", buildKeyPrefix(ttl));
    }

    public static boolean putIntTimed(String key, int value, long ttl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(value), new Long(ttl)}, null, patchRedirect, true, 13053, new Class[]{String.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // An int such as 42 is stored as the string "42" in the store for this ttl.
        return FileCacheSp.getInstance().putString(key, value + "", buildKeyPrefix(ttl));
    }

    public static boolean putLongTimed(String key, long value, long ttl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Long(value), new Long(ttl)}, null, patchRedirect, true, 13054, new Class[]{String.class, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return FileCacheSp.getInstance().putString(key, value + "", buildKeyPrefix(ttl));
    }

    public static String getStringTimed(String key, String defaultValue, long ttl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultValue, new Long(ttl)}, null, patchRedirect, true, 13056, new Class[]{String.class, String.class, Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns defaultValue when the key is absent, but null when the store cannot be opened.
        return FileCacheSp.getInstance().getString(key, defaultValue, buildKeyPrefix(ttl));
    }

    /**
     * The argument order differs from the putters: ttl comes first, then the key and the default.
     */
    public static int getIntTimed(long ttl, String key, int defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(ttl), key, new Integer(defaultValue)}, null, patchRedirect, true, 13057, new Class[]{Long.TYPE, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Passes the same derived name that putIntTimed writes under, so both sides must use an
        // equal ttl.
        return PrefStoreFacade.getInt(key, buildKeyPrefix(ttl), defaultValue);
    }

    public static long getLongTimed(long ttl, String key, long defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(ttl), key, new Long(defaultValue)}, null, patchRedirect, true, 13058, new Class[]{Long.TYPE, String.class, Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        return PrefStoreFacade.getLong(key, buildKeyPrefix(ttl), defaultValue);
    }

    public static boolean getBooleanTimed(long ttl, String key, boolean defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(ttl), key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 13059, new Class[]{Long.TYPE, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return PrefStoreFacade.getBoolean(key, buildKeyPrefix(ttl), defaultValue);
    }

    /**
     * Package-private constructor; every member is static.
     */
    ExpiringSpCache() {
    }

    /**
     * Builds the store name "sp_<ttl>_". For example, ttl 60000 gives "sp_60000_" and ttl -1 gives
     * "sp_-1_", so two different ttls never share a store.
     */
    private static String buildKeyPrefix(long ttlMillis) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(ttlMillis)}, null, patchRedirect, true, 13060, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final StringBuilder prefixKeyBuilder = new StringBuilder();
        prefixKeyBuilder.append("sp_").append(ttlMillis).append("_");
        return prefixKeyBuilder.toString();
    }
}
