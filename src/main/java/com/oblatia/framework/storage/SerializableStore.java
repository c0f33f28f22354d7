/*
 * Stores strings and JSON-serialized objects in MMKV, one MMKV instance per name: each call
 * prefixes spName with "serializable-" to pick the instance and uses spName itself as the key
 * inside it. getMmkv opens that instance once, imports the SharedPreferences of the same name on
 * first use, and caches it for later calls. Objects are written with fastjson's toJSONString and
 * read back with parseObject or parseArray.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.core.StringUtils2;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 基于MMKV的存储方式
 *
 * 主要提供了Serializable对象的存储方式（以JSON形式保存）
 *
 * 也可自行对照文档 {@link MMKV} 使用
 *
 */
@Deprecated
public class SerializableStore {
    private static String PREFIX = "serializable-";

    /**
     * Keyed by the prefixed path; lookups and inserts happen inside the synchronized getMmkv.
     */
    private static Map<String, MMKV> mmkvCache = new ConcurrentHashMap<>();

    private synchronized static MMKV getMmkv(Context context, String spPath) {

        if (mmkvCache.containsKey(spPath)) {
            return mmkvCache.get(spPath);
        }

        MMKV mmkv = MmkvManager.getInstance().getMmkv(spPath);

        // The import runs while the isDataMoved flag is false; the flag is then put into the same
        // instance so that later openings skip the import.
        if (!mmkv.getBoolean("isDataMoved", false)) {
            mmkv.importFromSharedPreferences(context.getSharedPreferences(spPath, Context.MODE_PRIVATE));

            mmkv.edit().putBoolean("isDataMoved", true);
        }
        mmkvCache.put(spPath, mmkv);
        return mmkv;
    }

    /**
     * 存储serializable对象
     *
     * @return 可能由于存储失败 导致返回false
     */
    public static boolean putObject(@NonNull Context context, @NonNull Serializable serializable, @NonNull String spName) {
        return SerializableStore.putString(context, JSON.toJSONString(serializable), spName);
    }

    /**
     * 存储字符串
     *
     * @return true为存储成功，false为失败
     */
    public static boolean putString(@NonNull Context context, @NonNull String value, @NonNull String spName) {
        boolean result = true;
        try {
            if (!StringUtils2.isNullOrEmpty(spName)) {
                // Example: spName "user" writes the key "user" into the MMKV instance
                // "serializable-user".
                getMmkv(context, PREFIX + spName).putString(spName, value);
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 读取字符串
     *
     * @return 字符串，可能为null or ""
     */
    public static String getString(@NonNull Context context, @NonNull String spName) {
        // Returns null for an empty name and "" when nothing is stored under it.
        return !StringUtils2.isNullOrEmpty(spName) ? getMmkv(context, PREFIX + spName).getString(spName, "") : null;
    }

    /**
     * 获取Object
     *
     * @return Object or null
     */
    @Nullable
    public static <T> T getObject(@NonNull Context context, @NonNull String spName, @NonNull Class<T> clazz) {
        String serialized = getString(context, spName);
        // An empty or missing value yields null instead of a parse.
        return !StringUtils2.isNullOrEmpty(serialized) ? JSON.parseObject(serialized, clazz) : null;
    }

    @Nullable
    public static <T> List<T> getList(@NonNull Context context, @NonNull String spName, @NonNull Class<T> clazz) {
        if (!StringUtils2.isNullOrEmpty(spName)) {
            // Reads directly rather than through getString, with the same null result for an empty
            // name or an empty value.
            String serialized = getMmkv(context, PREFIX + spName).getString(spName, "");
            return !StringUtils2.isNullOrEmpty(serialized) ? JSON.parseArray(serialized, clazz) : null;
        } else {
            return null;
        }
    }

    /** Stores a string under spName (same as putString). */
    public static boolean save(@NonNull Context context, @NonNull String value, @NonNull String spName) {
        return putString(context, value, spName);
    }
}
