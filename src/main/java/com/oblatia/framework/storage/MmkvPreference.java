/*
 * Wraps one MMKV store at a time behind typed get and put calls keyed by strings. The constructor
 * keeps the context and selects the default name "pref_base". setPrefName swaps the active store,
 * and every later read and write goes to that store. Stores come from getCachedMmkv, which opens
 * them through MmkvManager, moves any SharedPreferences data of the same name into MMKV on first
 * use, and remembers them in a per-instance map so switching back to a name reuses the open store.
 * MMKV writes take effect at once, so the put methods have no separate commit step.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;
import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MmkvPreference {
    private static final String TAG = "PrefBase";
    public static ChangeQuickRedirect changeQuickRedirect;
    public String prefName = "pref_base";
    public Context context;
    /**
     * The store chosen by the last setPrefName call; only setPrefName assigns it, so each getter,
     * setter, contains, clear and getAllKeys acts on that one store.
     */
    private MMKV mmkv;
    /**
     * Keyed by store name and owned by this instance, so two MmkvPreference objects each fill
     * their own map and each runs its own migration check.
     */
    private Map<String, MMKV> cache = new ConcurrentHashMap<>();

    public MmkvPreference(@NonNull Context context) {
        // The context must be assigned before setPrefName runs, because getCachedMmkv reads it to
        // open the SharedPreferences file it migrates from.
        this.context = context;
        setPrefName(prefName);
    }

    public void setPrefName(@NonNull String prefName) {
        if (PatchProxy.proxy(new Object[]{prefName}, this, changeQuickRedirect, false, 12972, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.prefName = prefName;
        mmkv = getCachedMmkv(context, prefName);
        Logger.log(TAG, "setPrefName:" + prefName);
    }

    private synchronized MMKV getCachedMmkv(Context context, String prefName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefName}, this, changeQuickRedirect, false, 12973, new Class[]{Context.class, String.class}, MMKV.class);
        if (result.isSupported) {
            return (MMKV) result.result;
        } else if (cache.containsKey(prefName)) {
            Logger.log(TAG, "----getCached");
            return cache.get(prefName);
        } else {
            MMKV mmkv = MmkvManager.getInstance().getMmkv(prefName);
            // 首次使用时把同名 SharedPreferences 的数据迁移到 MMKV
            if (!mmkv.getBoolean("isDataMoved", false)) {
                SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                mmkv.importFromSharedPreferences(preferences);
                // commit empties the old file synchronously before the flag is set. If the process
                // stops between the two steps, the next import reads an empty file rather than
                // copying the old values a second time.
                preferences.edit().clear().commit();
                mmkv.edit().putBoolean("isDataMoved", true);
            }
            // An entry is cached only after migration has been checked, so a later hit in this map
            // never needs the check.
            cache.put(prefName, mmkv);
            Logger.log(TAG, "----add and getCached");
            return mmkv;
        }
    }

    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 12974, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mmkv.putString(key, value);
    }

    public String getString(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 12975, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mmkv.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 12976, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mmkv.putInt(key, value);
    }

    public int getInt(String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 12977, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mmkv.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, this, changeQuickRedirect, false, 12978, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return mmkv.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 12979, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mmkv.putLong(key, value);
    }

    public float getFloat(String key, float defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Float(defaultValue)}, this, changeQuickRedirect, false, 12980, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return mmkv.getFloat(key, defaultValue);
    }

    public void putFloat(String key, Float value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 12981, new Class[]{String.class, Float.class}, Void.TYPE).isSupported) {
            return;
        }
        mmkv.putFloat(key, value);
    }

    public void putBoolean(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12982, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mmkv.putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12983, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return mmkv.getBoolean(key, defaultValue);
    }

    public boolean contains(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 12984, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return mmkv.contains(key);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties only the active store; other names held in the cache keep their data.
        mmkv.clear();
    }

    public void remove(String key) {
        // A null key returns early and is never passed to MMKV.
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 12986, new Class[]{String.class}, Void.TYPE).isSupported || key == null) {
            return;
        }
        mmkv.remove(key);
    }

    public void putStringSet(String key, Set<String> value) {
        // A null key or a null set makes this call do nothing.
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 12987, new Class[]{String.class, Set.class}, Void.TYPE).isSupported || value == null || key == null) {
            return;
        }
        mmkv.putStringSet(key, value);
    }

    public String[] getAllKeys() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12988, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Keys of the active store only, including the isDataMoved flag once migration has run for
        // this name.
        return mmkv.allKeys();
    }
}
