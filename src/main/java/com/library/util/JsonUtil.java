package com.library.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson 的 JSON 解析与生成。解析失败时返回 null。
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (StringHelper.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (StringHelper.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        if (object == null) {
            return "";
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否为 JSON 对象或 JSON 数组
     */
    public static boolean isJson(String json) {
        if (StringHelper.isEmpty(json)) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            return element != null && (element.isJsonObject() || element.isJsonArray());
        } catch (Exception e) {
            return false;
        }
    }

    public static Map<String, Object> toMap(String json) {
        return toHashMap(json);
    }

    /**
     * JSON 对象转为 HashMap，解析失败时返回空 Map
     */
    public static HashMap<String, Object> toHashMap(String json) {
        HashMap<String, Object> map = null;
        if (isJson(json)) {
            try {
                map = GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map == null ? new HashMap<String, Object>() : map;
    }
}
