/*
 * Static helpers over one shared MMKV store named by PREF_NAME, which takes over a same-named
 * SharedPreferences file on first use. Every read and write goes through getStore, which calls
 * getMmkv to create the store lazily and to import the legacy file until isDataMoved is set. Each
 * public entry first offers the call to PatchProxy and uses its result when the call is supported.
 * The ByKeyRes variants look up a string resource and pass its text to the key-based method, and
 * the aliases at the end forward their arguments unchanged.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;

import java.util.Set;

public class SharedPreferencesUtil {
	/**
	 * Static patch hook given to each PatchProxy.proxy call; the static helpers pass null as the
	 * target and true as the static flag.
	 */
	public static ChangeQuickRedirect patchRedirect;
	private static String TAG = "SharedPreferencesUtil";
	/**
	 * Names both the MMKV store and the legacy SharedPreferences file that getMmkv imports; it is
	 * package-private, so other classes in this package can read it.
	 */
	static final String PREF_NAME = "seeyou_pref";

	/**
	 * Shared by every caller of this class; set on the first getMmkv and reused by all later
	 * calls.
	 */
	private static MMKV instance;

	/**
	 * Locks on MMKV.class, the same lock PreferenceStore takes, and checks instance again inside
	 * the lock so threads that passed the first check together do not fetch the store twice. The
	 * isDataMoved read runs on every call.
	 */
	private static MMKV getMmkv(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12989, new Class[]{Context.class}, MMKV.class);
		if (result.isSupported) {
			return (MMKV) result.result;
		} else {
			if (instance == null) {
				synchronized (MMKV.class) {
					if (instance == null) {
						instance = MmkvManager.getInstance().getMmkv(SharedPreferencesUtil.PREF_NAME);
					}
				}
			}
			// one-time import of the legacy SharedPreferences data into MMKV
			if (!instance.getBoolean("isDataMoved", false)) {
				// context is only dereferenced here, so once isDataMoved is set a null context
				// still reaches the store.
				SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
				instance.importFromSharedPreferences(sharedPreferences);
				// This flag, kept in the same store, is what stops the import from repeating.
				// clear() writes it back after removing every key, so the import does not repeat.
				instance.edit().putBoolean("isDataMoved", true);
			}
			return instance;
		}
	}

    /**
     * Marked deprecated, yet every helper in this class reaches the store through it, so a change
     * to getMmkv affects them all.
     */
    @Deprecated
	public static MMKV getStore(Context context) {
		return getMmkv(context);
	}
	
	/**
	 * Writes through getStore, so the first write in a process can also trigger the legacy import.
	 */
	public static void putString(String key, String value, Context context) {
        if (!PatchProxy.proxy(new Object[]{key, value, context}, null, patchRedirect, true, 12990, new Class[]{String.class, String.class, Context.class}, Void.TYPE).isSupported) {
            getStore(context).putString(key, value);
        }
    }

    /**
     * The key is the resource's text, not its id: a resource whose text is "theme" stores the
     * value under "theme", the same entry putString("theme", ...) writes.
     */
    public static void putStringByKeyRes(int keyRes, String value, Context context) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(keyRes), value, context}, null, patchRedirect, true, 12991, new Class[]{Integer.TYPE, String.class, Context.class}, Void.TYPE).isSupported) {
            putString(context.getResources().getString(keyRes), value, context);
        }
    }

    /**
     * Defaults to null when the key is absent, while getString defaults to an empty string.
     */
    public static String getStringByKeyRes(int keyRes, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyRes), context}, null, patchRedirect, true, 12992, new Class[]{Integer.TYPE, Context.class}, String.class);
        return result.isSupported ? (String) result.result : getStore(context).getString(context.getString(keyRes), null);
    }

	/**
	 * A null context returns an empty string before getStore is reached, so a missing key and a
	 * null context give the same result.
	 */
	public static String getString(String key, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, context}, null, patchRedirect, true, 12993, new Class[]{String.class, Context.class}, String.class);
        return result.isSupported ? (String) result.result : context == null ? "" : getStore(context).getString(key, "");
    }

    /**
     * Resolves the key through getResources().getString, then delegates to putInt, which makes its
     * own PatchProxy check.
     */
    public static void putIntByKeyRes(int keyRes, int value, Context context) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(keyRes), Integer.valueOf(value), context}, null, patchRedirect, true, 12994, new Class[]{Integer.TYPE, Integer.TYPE, Context.class}, Void.TYPE).isSupported) {
            putInt(context.getResources().getString(keyRes), value, context);
        }
    }

    public static void putInt(String key, int value, Context context) {
        if (!PatchProxy.proxy(new Object[]{key, Integer.valueOf(value), context}, null, patchRedirect, true, 12995, new Class[]{String.class, Integer.TYPE, Context.class}, Void.TYPE).isSupported) {
            getStore(context).putInt(key, value);
        }
    }

    public static int getInt(String key, Context context, int defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, context, Integer.valueOf(defValue)}, null, patchRedirect, true, 12996, new Class[]{String.class, Context.class, Integer.TYPE}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : getStore(context).getInt(key, defValue);
    }

    public static long getLong(String key, Context context, long defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, context, Long.valueOf(defValue)}, null, patchRedirect, true, 12997, new Class[]{String.class, Context.class, Long.TYPE}, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : getStore(context).getLong(key, defValue);
    }

    /**
     * The argument order here is key, context, value, unlike putInt's key, value, context; the
     * long alias methods keep this order.
     */
    public static void putLong(String key, Context context, long value) {
        if (!PatchProxy.proxy(new Object[]{key, context, Long.valueOf(value)}, null, patchRedirect, true, 12998, new Class[]{String.class, Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            getStore(context).putLong(key, value);
        }
    }

    /**
     * Context comes first here, the order shared by the boolean, contains, remove and putStringSet
     * helpers.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        if (!PatchProxy.proxy(new Object[]{context, key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12999, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            getStore(context).putBoolean(key, value);
        }
    }

    /**
     * Uses context.getString(keyRes) as the key, then goes through putBoolean, so a patch on
     * either method can take the call.
     */
    public static void putBooleanByKeyRes(Context context, int keyRes, boolean value) {
        if (!PatchProxy.proxy(new Object[]{context, Integer.valueOf(keyRes), Byte.valueOf(value ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 13000, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            putBoolean(context, context.getString(keyRes), value);
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, Byte.valueOf(defValue ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 13001, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : getStore(context).getBoolean(key, defValue);
    }

    /**
     * Delegates to getBoolean with the resolved resource text; e.g. defValue true with no stored
     * entry returns true.
     */
    public static boolean getBooleanByKeyRes(Context context, int keyRes, boolean defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(keyRes), Byte.valueOf(defValue ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 13002, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : getBoolean(context, context.getString(keyRes), defValue);
    }

    /**
     * Tests key presence only, so a key holding false or 0 still counts as present.
     */
    public static boolean contains(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, patchRedirect, true, 13003, new Class[]{Context.class, String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : getStore(context).contains(key);
    }




    /**
     * Exceptions from registration are caught and printed instead of reaching the caller.
     */
    @Deprecated
    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener){
        try {
            getStore(context).registerOnSharedPreferenceChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Deprecated
    public static void unregisterListener(Context context,SharedPreferences.OnSharedPreferenceChangeListener listener){
        try {
            getStore(context).unregisterOnSharedPreferenceChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every key, then writes isDataMoved back so the legacy data is not imported again.
     */
    public static void clear(Context context) {
        // getStore is called for each step; both calls return the same instance, so the flag lands
        // in the store just cleared.
        if (!PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 13004, new Class[]{Context.class}, Void.TYPE).isSupported) {
            getStore(context).clear();
            getStore(context).putBoolean("isDataMoved", true);
        }
    }

    public static void remove(Context context, String key) {
        if (!PatchProxy.proxy(new Object[]{context, key}, null, patchRedirect, true, 13005, new Class[]{Context.class, String.class}, Void.TYPE).isSupported && key != null) {
            getStore(context).remove(key);
        }
    }

    /**
     * Skipped when key or value is null, leaving any stored set in place.
     */
    public static void putStringSet(Context context, String key, Set<String> value) {
        if (!PatchProxy.proxy(new Object[]{context, key, value}, null, patchRedirect, true, 13006, new Class[]{Context.class, String.class, Set.class}, Void.TYPE).isSupported && value != null && key != null) {
            getStore(context).putStringSet(key, value);
        }
    }

    /**
     * Unlike the rest, this is an instance method: it passes this to PatchProxy with the static
     * flag false. The returned keys include isDataMoved once the import has run.
     */
    public String[] getAllKeys(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 13007, new Class[]{Context.class}, String[].class);
        return result.isSupported ? (String[]) result.result : getStore(context).allKeys();
    }

    // The same getters and setters under the names other callers use (argument orders as theirs).

    public static void putString3(String key, String value, Context context) {
        putString(key, value, context);
    }

    public static String getString6(String key, Context context) {
        // Keeps getString's null-context rule, returning an empty string.
        return getString(key, context);
    }

    public static void putInt2(String key, int value, Context context) {
        putInt(key, value, context);
    }

    public static void saveInt(String key, int value, Context context) {
        // saveInt and putInt2 both end in putInt, so a patch on putInt covers them as well.
        putInt(key, value, context);
    }

    public static int getInt2(String key, Context context, int defValue) {
        return getInt(key, context, defValue);
    }

    public static void putLong2(String key, Context context, long value) {
        putLong(key, context, value);
    }

    public static void saveLong(String key, Context context, long value) {
        // Both long aliases keep putLong's key, context, value order.
        putLong(key, context, value);
    }

    public static long getLong2(String key, Context context, long defValue) {
        return getLong(key, context, defValue);
    }

    public static void putBoolean3(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // saveBoolean and putBoolean3 keep putBoolean's context-first order.
        putBoolean(context, key, value);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }
}
