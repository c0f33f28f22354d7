package com.oblatia.ecobase.utils;

import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * Conversions between maps, JSON, React Native maps and the query / "params" forms of the sale
 * links.
 */
public class MapUtils {

    public static JSONObject toJsonObject(Map map) {
        return toJsonObject(map, true);
    }

    /**
     * With keepNull false, entries with a null value are left out; else they are written as "".
     */
    public static JSONObject toJsonObject(Map map, boolean keepNull) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                continue;
            }
            try {
                if (entry.getValue() != null) {
                    json.put(String.valueOf(entry.getKey()), entry.getValue());
                } else if (keepNull) {
                    json.put(String.valueOf(entry.getKey()), "");
                }
            } catch (Exception e) {
                // a value JSON cannot hold is skipped
            }
        }
        return json;
    }

    public static WritableMap createMap(String key, String value) {
        WritableMap map = Arguments.createMap();
        map.putString(key, value);
        return map;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The "params" value of a sale link: the JSON {key: value} in Base64.
     */
    public static String buildParams(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (Exception e) {
            // key is never null here
        }
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The map as a query string "k1=v1&k2=v2", values URL-encoded when encode is set.
     */
    public static String format(Map map, boolean encode) {
        StringBuilder builder = new StringBuilder();
        if (map == null) {
            return "";
        }
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (builder.length() > 0) {
                builder.append('&');
            }
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (Exception e) {
                    // UTF-8 is always there
                }
            }
            builder.append(entry.getKey()).append('=').append(value);
        }
        return builder.toString();
    }
}
