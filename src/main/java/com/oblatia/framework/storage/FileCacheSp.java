/*
 * Wraps MMKV key-value stores behind a singleton. Each store name is opened once, kept in a
 * concurrent map and, on first open, filled from the SharedPreferences file of the same name. init
 * must supply a Context before any store is first opened or any file deleted, because both the
 * import and the file path use it. Reads, writes and clears all go through openCache, which maps
 * an empty name to the default cacheName and returns null on failure, so each caller checks for
 * null before use.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于 MMKV 的缓存
 */
public class FileCacheSp {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once by init and never replaced; null until then.
     */
    private Context context;


    private FileCacheSp() {
    }

    /**
     * The name used for empty names and by the default-store methods. setCacheName changes it for
     * later opens, while stores already cached stay under their old names.
     */
    private String cacheName = "default";// default的缓存
    /**
     * Caches each opened MMKV by name, so the import check runs only on the first open.
     */
    private Map<String, MMKV> mmkvCache = new ConcurrentHashMap<>();

    public static FileCacheSp getInstance() {
        return Holder.instance;
    }

    /**
     * The nested holder creates the instance when getInstance first touches it, and class loading
     * makes that creation happen once.
     */
    public static class Holder {
        static FileCacheSp instance = new FileCacheSp();
    }

    public void init(Context context) {
        // Later calls keep the first context.
        if (this.context == null) {
            this.context = context;
        }
    }

    final boolean putAll(Map<String, String> value, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value, name}, this, patchRedirect, false, 13040, new Class[]{Map.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        MMKV mmkv = openCache(name);
        boolean rs = false;
        // A null map or an unopened store returns false with nothing written; otherwise each entry
        // is written with putString and the result is true.
        if (mmkv != null && value != null) {
            for (Map.Entry<String, String> entry : value.entrySet()) {
                String key = entry.getKey();
                String va = entry.getValue();
                mmkv.putString(key, va);
            }
            rs = true;
        }
        return rs;
    }

    final boolean putString(String key, String value, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value, name}, this, patchRedirect, false, 13041, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        MMKV mmkv = openCache(name);
        boolean rs = false;
        if (mmkv != null) {
            // apply() is called on the editor that MMKV returns; the result reports only that the
            // store opened.
            mmkv.putString(key, value).apply();
            rs = true;
        }
        return rs;
    }

    final void remove(String key, String name) {
        if (PatchProxy.proxy(new Object[]{key, name}, this, patchRedirect, false, 13042, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MMKV mmkv = openCache(name);
        if (mmkv != null) {
            // A store that cannot be opened is ignored silently.
            mmkv.edit().remove(key).apply();
        }
    }

    final String getString(String key, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, name}, this, patchRedirect, false, 13043, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        MMKV mmkv = openCache(name);
        String rs = null;
        if (mmkv != null) {
            // null stands for both a missing key and a store that failed to open.
            rs = mmkv.getString(key, null);
        }
        return rs;
    }

    final String getString(String key, String defValue, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defValue, name}, this, patchRedirect, false, 13044, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        MMKV mmkv = openCache(name);
        String rs = null;
        if (mmkv != null) {
            // When the store fails to open, null is returned rather than defValue.
            rs = mmkv.getString(key, defValue);
        }
        return rs;
    }

    final void setCacheName(String name) {
        this.cacheName = name;
    }

    final MMKV getDefaultCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13045, new Class[0], MMKV.class);
        if (proxyResult.isSupported) {
            return (MMKV) proxyResult.result;
        }
        return openCache(this.cacheName);
    }

    /**
     * @param name 缓存名
     * @return MMKV
     */
    final synchronized MMKV openCache(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, 13046, new Class[]{String.class}, MMKV.class);
        if (proxyResult.isSupported) {
            return (MMKV) proxyResult.result;
        }
        // An empty name and one equal to cacheName both resolve to cacheName, so "" and "default"
        // open the same store while "user" opens its own.
        final String nameFinal = StringUtils2.isEmpty(name) || name.equals(cacheName) ? null : name;
        MMKV mmkv = null;
        String resolvedName = nameFinal == null ? cacheName : nameFinal;
        try {
            int androidOSVersion = Build.VERSION.SDK_INT;
            mmkv = openMmkv(context, resolvedName);
        } catch (Exception e) {
            Logger.d("FileCacheSP", e.getMessage());
        }
        return mmkv;
    }

    /**
     * 采用MMKV的方式
     *
     * @param name 缓存名
     */
    private synchronized MMKV openMmkv(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, this, patchRedirect, false, 13047, new Class[]{Context.class, String.class}, MMKV.class);
        if (proxyResult.isSupported) {
            return (MMKV) proxyResult.result;
        }
        MMKV mmkv;
        // A cached store is returned without the import check.
        if (mmkvCache.containsKey(name)) {
            mmkv = mmkvCache.get(name);
        } else {
            mmkv = MmkvManager.getInstance().getMmkv(name);
            // 将SharedPreferences 和 MMKV整合
            if (!mmkv.getBoolean("isDataMoved", false)) {
                // Reads the SharedPreferences file of the same name in private mode and copies its
                // entries into the MMKV store.
                final SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                mmkv.importFromSharedPreferences(sp);
                mmkv.edit().putBoolean("isDataMoved", true);
            }

            // The store is cached only after the import step, so an exception before this line
            // leaves the name uncached and the next open retries.
            mmkvCache.put(name, mmkv);
        }

        return mmkv;
    }

    /**
     * Removes every key from the default store, then writes isDataMoved back so the legacy data is
     * not imported again; the store stays open and cached.
     */
    final void clearDefault() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MMKV mmkv = getDefaultCache();
        if (mmkv != null) {
            mmkv.edit().clear().putBoolean("isDataMoved", true).apply();
        }
    }

    final void clearCache(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, 13049, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the named store, or the default store for an empty name, and writes isDataMoved
        // back so its old SharedPreferences data is not imported again.
        MMKV mmkv = openCache(name);
        if (mmkv != null) {
            mmkv.edit().clear().putBoolean("isDataMoved", true).apply();
        }
    }

    /**
     * 删除默认的sp缓存文件
     */
    final void deleteDefaultCacheFile() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Deletes the XML file for the current cacheName; the open MMKV store and its cached entry
        // are left untouched.
        deleteCacheFile(cacheName);
    }

    /**
     * 删除缓存文件
     *
     * @param name 缓存名
     */
    final void deleteCacheFile(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, 13051, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example "default" becomes "default.xml", looked up under the app's shared_prefs
        // directory.
        String path = new StringBuilder().append(name).append(".xml").toString();
        // Needs init to have run, since context supplies dataDir; a missing file is skipped.
        File file = new File(context.getApplicationInfo().dataDir, "shared_prefs/" + path);
        if (file.exists()) {
            file.delete();
        }
    }
}
