/*
 * Wraps one named MMKV store for per-instance reads and writes, carrying over what a
 * SharedPreferences file of the same name held. Both constructors record the name and context,
 * then call openStore, which fetches the store from MmkvManager and runs the one-time import
 * before any getter or setter can be reached. Each public method except getLegacyLong and getStore
 * first offers its arguments to PatchProxy. When the call is supported the patch result is used;
 * otherwise the call goes straight to the MMKV instance.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.StringUtils2;
import com.tencent.mmkv.MMKV;

import java.util.Set;

public class PreferenceStore {
    /**
     * Static, so one hook serves every instance; it is handed to each PatchProxy.proxy call with
     * this as the target and false as the static flag.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Assigned by openStore during construction and read by every getter and setter without a null
     * check.
     */
    private MMKV mmkv;
    /**
     * putString and getString consult this name: when StringUtils2.isEmpty reports it empty,
     * writes are dropped and reads return the default.
     */
    private String prefName = "";
    private boolean enabled = true;
    private Context context;

    /**
     * Leaves enabled at its default of true; the store is open and the legacy data imported by the
     * time this returns.
     */
    public PreferenceStore(Context context, String prefName) {
        this.prefName = prefName;
        this.context = context;
        openStore(context, prefName);
    }

    public PreferenceStore(Context context, String prefName, boolean enabled) {
        this.prefName = prefName;
        this.context = context;
        this.enabled = enabled;
        openStore(context, prefName);
    }

    /**
     * When not patched, this fetches the store by name under a lock on MMKV.class, the same lock
     * SharedPreferencesUtil takes. The inner null check stops a second fetch by a thread that
     * waited on the lock. The isDataMoved flag is read afterwards, so the import runs against the
     * store just fetched.
     */
    private MMKV openStore(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, this, patchRedirect, false, 13008, new Class[]{Context.class, String.class}, MMKV.class);
        if (result.isSupported) {
            return (MMKV) result.result;
        }
        if (mmkv == null) {
            synchronized (MMKV.class) {
                if (mmkv == null) {
                    mmkv = MmkvManager.getInstance().getMmkv(name);
                }
            }
        }
        // one-time import of the legacy SharedPreferences data into MMKV
        if (!mmkv.getBoolean("isDataMoved", false)) {
            // Imports the legacy file with the same name in private mode (0). Because isDataMoved
            // lives in this store, clear() writes it back so that the legacy file is not imported
            // again.
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(sharedPreferences);
            mmkv.edit().putBoolean("isDataMoved", true);
        }
        return mmkv;
    }

    /**
     * The write is skipped when a patch takes the call or prefName is empty, so a store built with
     * an empty name keeps no strings from here.
     */
    public void putString(String key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false, 13009, new Class[]{String.class, String.class}, Void.TYPE).isSupported && !StringUtils2.isEmpty(this.prefName)) {
            mmkv.putString(key, value);
        }
    }

    /**
     * Nested ternary: the patch result comes first, then the default when prefName is empty, else
     * MMKV; e.g. with an empty name getString("k", "x") returns "x" whatever is stored.
     */
    public String getString(String key, String defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue}, this, patchRedirect, false, 13010, new Class[]{String.class, String.class}, String.class);
        return result.isSupported ? (String) result.result : StringUtils2.isEmpty(this.prefName) ? defValue : mmkv.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        if (!PatchProxy.proxy(new Object[]{key, Integer.valueOf(value)}, this, patchRedirect, false, 13011, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            mmkv.putInt(key, value);
        }
    }

    /**
     * The patch result arrives boxed and is unboxed; without a patch MMKV returns defValue for an
     * absent key.
     */
    public int getInt(String key, int defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, Integer.valueOf(defValue)}, this, patchRedirect, false, 13012, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : mmkv.getInt(key, defValue);
    }

    /**
     * The context argument is never read; the value comes from MMKV directly, with no PatchProxy
     * step.
     */
    @Deprecated
    public long getLegacyLong(String key, Context context, long defValue) {
        return mmkv.getLong(key, defValue);
    }

    public long getLong(String key, long defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, Long.valueOf(defValue)}, this, patchRedirect, false, 13013, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : mmkv.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        if (!PatchProxy.proxy(new Object[]{key, Long.valueOf(value)}, this, patchRedirect, false, 13014, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            mmkv.putLong(key, value);
        }
    }

    /**
     * defValue is a long that Java widens to float for the MMKV call, e.g. a default of 5 comes
     * back as 5.0f when the key is absent.
     */
    public float getFloat(String key, long defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, Long.valueOf(defValue)}, this, patchRedirect, false, 13015, new Class[]{String.class, Long.TYPE}, Float.TYPE);
        return result.isSupported ? ((Float) result.result).floatValue() : mmkv.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        if (!PatchProxy.proxy(new Object[]{key, Float.valueOf(value)}, this, patchRedirect, false, 13016, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            mmkv.putFloat(key, value);
        }
    }

    /**
     * The boolean reaches PatchProxy as a Byte, 1 for true and 0 for false, while the declared
     * type stays Boolean.TYPE; getBoolean packs defValue the same way.
     */
    public void putBoolean(String key, boolean value) {
        if (!PatchProxy.proxy(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13017, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            mmkv.putBoolean(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, Byte.valueOf(defValue ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13018, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : mmkv.getBoolean(key, defValue);
    }


    /**
     * Only the key is tested; context goes to PatchProxy but the store check ignores it.
     */
    public boolean contains(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, this, patchRedirect, false, 13019, new Class[]{Context.class, String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : mmkv.contains(key);
    }

    /**
     * Hands out the same MMKV instance this wrapper uses, so writes made through it show up in
     * every getter here.
     */
    public
    @Deprecated
    MMKV getStore() {
        return mmkv;
    }


    /**
     * Once this finishes, the store holds the single key isDataMoved, so getAllKeys returns a
     * one-element array.
     */
    public void clear() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13020, new Class[0], Void.TYPE).isSupported) {
            mmkv.clear();
            mmkv.putBoolean("isDataMoved", true);
        }
    }

    /**
     * A null key is skipped rather than passed to MMKV.
     */
    public void remove(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, 13021, new Class[]{String.class}, Void.TYPE).isSupported && key != null) {
            mmkv.remove(key);
        }
    }

    /**
     * Nothing is written when either the key or the set is null, so a stored set stays as it was.
     */
    public void putStringSet(String key, Set<String> value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false, 13022, new Class[]{String.class, Set.class}, Void.TYPE).isSupported && value != null && key != null) {
            mmkv.putStringSet(key, value);
        }
    }

    /**
     * The array comes from MMKV's allKeys and includes isDataMoved once the import flag has been
     * written.
     */
    public String[] getAllKeys() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13023, new Class[0], String[].class);
        return result.isSupported ? (String[]) result.result : mmkv.allKeys();
    }
}
