package com.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the query parameters of a url. Keys are lower-cased, values are url-decoded; a key without
 * "=" gets the empty value, and for a repeated key the first value wins.
 */
public class UrlParamUtil {

    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            key = Uri.decode(key).trim().toLowerCase(Locale.US);
            if (!key.isEmpty() && !params.containsKey(key)) {
                params.put(key, Uri.decode(value));
            }
        }
        return params;
    }

    public static Map<String, String> getUrlParams(String url) {
        return parseParams(url);
    }
}
