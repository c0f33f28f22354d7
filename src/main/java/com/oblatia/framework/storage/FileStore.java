package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Named key/value stores kept in MMKV files (imported once from the SharedPreferences of the same
 * name). The store behind PrefStoreFacade; a null or empty store name means the default store.
 * All work is done by {@link FileCacheSp}.
 */
public class FileStore {
    private static final FileStore INSTANCE = new FileStore();

    private final FileCacheSp cache = FileCacheSp.getInstance();

    private FileStore() {
    }

    public static FileStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        cache.init(context);
    }

    /** null when the key is missing or the store cannot be opened. */
    public String getString(String key, String storeName) {
        return cache.getString(key, storeName);
    }

    public boolean putString(String key, String value, String storeName) {
        return cache.putString(key, value, storeName);
    }

    public void remove(String key, String storeName) {
        cache.remove(key, storeName);
    }

    /** The value, defValue when missing. */
    public String getStringFrom(String key, String defValue, String storeName) {
        String v = cache.getString(key, defValue, storeName);
        return v == null ? defValue : v;
    }

    /** Same as getStringFrom, but an empty stored value also gives defValue. */
    public String getStringIn(String key, String defValue, String storeName) {
        String v = cache.getString(key, storeName);
        return v == null || v.length() == 0 ? defValue : v;
    }

    /**
     * Writes into the store of a module: "module" or, with a type, "module_type"
     * (both empty = the default store).
     */
    public void put(String key, String value, String module, String type) {
        cache.putString(key, value, moduleStore(module, type));
    }

    static String moduleStore(String module, String type) {
        boolean hasModule = module != null && module.length() > 0;
        boolean hasType = type != null && type.length() > 0;
        if (hasModule && hasType) {
            return module + "_" + type;
        }
        return hasModule ? module : (hasType ? type : null);
    }

    public void putAll(Map<String, String> map, String storeName) {
        cache.putAll(map, storeName);
    }

    /** Removes every key of the named store. */
    public void clearStore(String storeName) {
        cache.clearCache(storeName);
    }

    /** Removes every key of the default store. */
    public void clearAll() {
        cache.clearDefault();
    }

    /** Deletes the SharedPreferences file of the named store. */
    public void deleteStore(String storeName) {
        cache.deleteCacheFile(storeName);
    }

    /** The named store as SharedPreferences (MMKV implements it); null when it cannot be opened. */
    public SharedPreferences getPreferences(String storeName) {
        return cache.openCache(storeName);
    }
}
