/*
 * Converts JSON strings into Android Bundles for page launches, and copies parsed API answers onto
 * existing objects by reflection.
 */
package com.oblatia.ecobase.utils;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description json数据转bundle
 */
public class JsonBundleUtils {

    /**
     * The bundle starts with "page" and "env" entries, and a JSON key of the same name overwrites
     * them. Only strings, booleans and numbers are copied; nested objects, arrays and JSON null
     * are skipped, and a Float is stored as a double. If the content fails to parse, the bundle
     * holds only the two starting entries.
     */
    public static Bundle jsonToBundle(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("page", "OrderConfirm");
        bundle.putString("env", EnvUtil.getEnv());
        try {
            JSONObject json = new JSONObject(content);
            Iterator it = json.keys();
            String key;
            Object object;
            while (it.hasNext()) {
                key = (String) it.next();
                object = json.get(key);
                if (object instanceof String) {
                    bundle.putString(key, (String) object);
                } else if (object instanceof Integer) {
                    bundle.putInt(key, (Integer) object);
                } else if (object instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) object);
                } else if (object instanceof Double) {
                    bundle.putDouble(key, (Double) object);
                } else if (object instanceof Float) {
                    bundle.putDouble(key, (Float) object);
                } else if (object instanceof Long) {
                    bundle.putLong(key, (Long) object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Copies the fields of an API answer into target: the answer's "data" object when it has one,
     * else the answer itself, read by field name as Gson reads it.
     */
    public static void fill(Object target, org.json.JSONObject json) {
        if (target == null || json == null) {
            return;
        }
        // optJSONObject returns null when "data" is missing or is not an object; in that case the
        // whole answer is parsed.
        org.json.JSONObject data = json.optJSONObject("data");
        // A malformed answer makes Gson throw JsonSyntaxException, which is not caught here.
        Object parsed = new com.google.gson.Gson().fromJson((data != null ? data : json).toString(), target.getClass());
        if (parsed == null) {
            return;
        }
        // Walks up the class chain so that inherited fields are copied too. Each non-static,
        // non-final field is overwritten, so a field missing from the JSON takes the value of the
        // freshly parsed instance rather than keeping the target's own.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, field.get(parsed));
                } catch (IllegalAccessException e) {
                    // field left as it is
                }
            }
        }
    }
}
