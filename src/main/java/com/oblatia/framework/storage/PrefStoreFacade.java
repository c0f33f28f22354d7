/*
 * A static, deprecated front over the shared FileStore singleton, which keeps every value as a
 * string under a key inside a named store. The typed save methods turn numbers and booleans into
 * text by string concatenation. The typed getters read that text back and parse it, and return the
 * caller's default when it is empty or fails to parse. Each method targets one of three stores: a
 * name passed by the caller, null (resolved by FileStore), or DEFAULT_STORE_NAME, which saveInt2,
 * saveLong2, saveBoolean2, saveString, getString(key), remove2, the read methods and the user id
 * helpers use. A value must be read from the same target it was written to: saveInt pairs with
 * getInt(key, default), and saveInt2 pairs with readInt.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.StringUtils2;

import java.util.Map;

@Deprecated
public class PrefStoreFacade {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once when the class loads; every method here forwards to this single FileStore, so
     * init and every write through any method affect all the others.
     */
    static final FileStore store = FileStore.getInstance();
    /**
     * Private, so the class is reached only through its static methods.
     */
    private PrefStoreFacade() {
    }

    private static final String DEFAULT_STORE_NAME = "G_FileStoreProxy";

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12934, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands the context to the shared FileStore; this class keeps no context of its own.
        store.init(context);
    }

    public static int getInt(String key, String preferenceName, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, preferenceName, new Integer(defaultValue)}, null, changeQuickRedirect, true, 12935, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            // Reads the raw text. A stored "42" parses to 42, while "abc" or a value beyond the
            // int range such as "3000000000" throws NumberFormatException, which is caught so that
            // defaultValue is returned.
            String v = store.getString(key, preferenceName);
            // Empty stored text skips parsing and falls through to defaultValue.
            if (!StringUtils2.isEmpty(v)) {
                return Integer.parseInt(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static int getInt(String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 12936, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null name targets the store that saveInt(key, value) writes to. Values written by
        // saveInt2 live in DEFAULT_STORE_NAME and are read with readInt instead.
        return getInt(key, null, defaultValue);
    }

    public static long getLong(String key, String preferenceName, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, preferenceName, new Long(defaultValue)}, null, changeQuickRedirect, true, 12937, new Class[]{String.class, String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        try {
            // Same flow as getInt but with Long.parseLong, so "3000000000", which getInt rejects,
            // comes back here as 3000000000.
            String v = store.getString(key, preferenceName);
            if (!StringUtils2.isEmpty(v)) {
                return Long.parseLong(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static long getLong(String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, null, changeQuickRedirect, true, 12938, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Reads the null-named store, matching saveLong(key, value).
        return getLong(key, null, defaultValue);
    }

    public static boolean getBoolean(String key, String preferenceName, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, preferenceName, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12939, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            String v = store.getString(key, preferenceName);
            if (!StringUtils2.isEmpty(v)) {
                // Boolean.parseBoolean never throws: "true" in any letter case gives true, and any
                // other non-empty text, such as "1" or "yes", gives false rather than
                // defaultValue.
                return Boolean.parseBoolean(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12940, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Pairs with saveBoolean(key, value), which writes the same null-named store.
        return getBoolean(key, null, defaultValue);
    }

    public static boolean saveInt(String key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(value)}, null, changeQuickRedirect, true, 12941, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // value + "" stores the decimal text, so 7 becomes "7". The boolean returned is whatever
        // FileStore.putString reports.
        return store.putString(key, value + "", (String) null);
    }

    public static boolean saveLong(String key, long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 12942, new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return store.putString(key, value + "", (String) null);
    }

    public static boolean saveBoolean(String key, boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12943, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Stored as "true" or "false", which are exactly the texts getBoolean maps back to true
        // and false.
        return store.putString(key, value + "", (String) null);
    }

    public static boolean saveInt(String key, int value, String preferenceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(value), preferenceName}, null, changeQuickRedirect, true, 12944, new Class[]{String.class, Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Variant with an explicit store name; read it back with getInt(key, preferenceName,
        // default) using the same name.
        return store.putString(key, value + "", preferenceName);
    }

    public static boolean saveLong(String key, long value, String preferenceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(value), preferenceName}, null, changeQuickRedirect, true, 12945, new Class[]{String.class, Long.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return store.putString(key, value + "", preferenceName);
    }

    public static boolean saveBoolean(String key, boolean value, String preferenceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0), preferenceName}, null, changeQuickRedirect, true, 12946, new Class[]{String.class, Boolean.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return store.putString(key, value + "", preferenceName);
    }

    public static boolean saveBoolean2(String key, boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12947, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Writes to DEFAULT_STORE_NAME, so readBoolean finds the value and getBoolean(key,
        // default) does not.
        return store.putString(key, value + "", DEFAULT_STORE_NAME);
    }

    public static boolean saveInt2(String key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(value)}, null, changeQuickRedirect, true, 12948, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Goes to DEFAULT_STORE_NAME; readInt reads it back, for example saveInt2("n", 5) followed
        // by readInt("n", 0) gives 5.
        return store.putString(key, value + "", DEFAULT_STORE_NAME);
    }

    public static boolean saveString(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 12949, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Unlike putString(key, value), this writes to DEFAULT_STORE_NAME, and getString(key)
        // reads it back.
        return store.putString(key, value + "", DEFAULT_STORE_NAME);
    }

    public static boolean saveLong2(String key, long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 12950, new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return store.putString(key, value + "", DEFAULT_STORE_NAME);
    }

    public static String getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12951, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return store.getString(key, DEFAULT_STORE_NAME);
    }

    public static int readInt(String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 12952, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Parses through getInt with the default store name, so it sees values from saveInt2, or
        // from saveInt when DEFAULT_STORE_NAME's value is passed as the name.
        return getInt(key, DEFAULT_STORE_NAME, defaultValue);
    }

    public static long readLong(String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, null, changeQuickRedirect, true, 12953, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Same store as saveLong2, with the same parsing and fallback as getLong.
        return getLong(key, DEFAULT_STORE_NAME, defaultValue);
    }

    public static boolean readBoolean(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12954, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getBoolean(key, DEFAULT_STORE_NAME, defaultValue);
    }


    public static void remove(String key, String preferenceName) {
        if (PatchProxy.proxy(new Object[]{key, preferenceName}, null, changeQuickRedirect, true, 12955, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the key only from the named store; the same key in other stores is left alone.
        store.remove(key, preferenceName);
    }

    public static void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12956, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes from the null-named store only, so a key saved with saveInt2 stays until remove2
        // is called.
        store.remove(key, null);
    }

    public static void remove2(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12957, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        store.remove(key, DEFAULT_STORE_NAME);
    }

    public static String getString(String key, String storeName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, storeName}, null, changeQuickRedirect, true, 12958, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return store.getString(key, storeName);
    }

    public static String getString2(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12959, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the null-named store, where putString(key, value) and the save methods without a
        // name write, whereas getString(key) reads DEFAULT_STORE_NAME.
        return store.getString(key, null);
    }

    public static boolean putString(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 12960, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Stores value exactly as given, with no string conversion, in the null-named store.
        return store.putString(key, value, null);
    }

    public static boolean putString(String key, String value, String storeName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value, storeName}, null, changeQuickRedirect, true, 12961, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return store.putString(key, value, storeName);
    }

    public static String getStringFrom(String key, String defValue, String storeName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue, storeName}, null, changeQuickRedirect, true, 12962, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Forwards unchanged to FileStore.getStringFrom; getStringIn below forwards the same three
        // arguments to a separate FileStore method.
        return store.getStringFrom(key, defValue, storeName);
    }

    public static String getStringIn(String key, String defValue, String storeName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue, storeName}, null, changeQuickRedirect, true, 12963, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return store.getStringIn(key, defValue, storeName);
    }

    public static void put(String key, String value, String module, String type) {
        if (PatchProxy.proxy(new Object[]{key, value, module, type}, null, changeQuickRedirect, true, 12964, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes all four strings to FileStore.put without checking any of them.
        store.put(key, value, module, type);
    }


    public static void clearStore(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12965, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes its argument to FileStore.clearStore unchanged.
        store.clearStore(key);
    }

    public static SharedPreferences getPreferences(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12966, new Class[]{String.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return store.getPreferences(key);
    }


    public static void clearAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        store.clearAll();
    }

    public static void deleteStore(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12968, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        store.deleteStore(key);
    }

    public static void putAll(Map<String, String> map, String storeName) {
        if (PatchProxy.proxy(new Object[]{map, storeName}, null, changeQuickRedirect, true, 12969, new Class[]{Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the whole map into storeName with a single FileStore call.
        store.putAll(map, storeName);
    }

    /**
     * Kept in DEFAULT_STORE_NAME, so getString("user_id") reads the same entry, except that it can
     * return null where getUserId returns "".
     */
    private static final String KEY_USER_ID = "user_id";

    /** Stores the signed-in user's id in the default facade store ("" clears it). */
    public static boolean setUserId(String userId) {
        // Mapping null to "" means a cleared id and an id that was never set both read back as ""
        // from getUserId.
        return store.putString(KEY_USER_ID, userId == null ? "" : userId, DEFAULT_STORE_NAME);
    }

    /** The id stored by setUserId, "" when none. */
    public static String getUserId() {
        String v = store.getString(KEY_USER_ID, DEFAULT_STORE_NAME);
        return v == null ? "" : v;
    }
}
