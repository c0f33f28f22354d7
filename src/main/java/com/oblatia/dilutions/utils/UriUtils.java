package com.oblatia.dilutions.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * Builds router urls: scheme:///path?params=Base64(json).
 */
public class UriUtils {

    public static String build(String action, String key, String json) {
        String path = key == null ? "" : key.trim();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        StringBuilder url = new StringBuilder();
        url.append(action).append(":///").append(path);
        if (!StringUtils.isEmpty(json)) {
            url.append("?params=").append(android.net.Uri.encode(DilutionsUtil.encode(json)));
        }
        return url.toString();
    }

    public static String build(String action, String key, JSONObject jObject) {
        return build(action, key, jObject == null ? null : jObject.toJSONString());
    }
}
