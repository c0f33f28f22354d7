/*
 * Reads and decodes parameters from URLs. It splits a query into an ordered map, decodes the
 * "params" value as URL-encoded or Base64 text, reads search fields from that value's JSON, and
 * builds a query string from a React Native map. decodeBase64Params reuses parseQueryParams, and
 * parseSearchParams builds on decodeBase64Params. Missing or undecodable input mostly yields an
 * empty string or map rather than an exception, though getDecodedParams yields null instead.
 */
package com.oblatia.ecobase.utils;

import android.net.Uri;
import android.util.Base64;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.sdk.core.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlParamUtils {
    /*
     * 取出url中的params参数并进行URL解码
     * */
    public static String getDecodedParams(String url) {
        Map<String, String> map = WebViewUrlUitl.getParamMap(Uri.parse(url));
        String query = null;
        if (map != null) {
            String params = map.get("params");
            try {
                // A missing "params" entry makes decode throw, which is caught, so the result is
                // null.
                query = URLDecoder.decode(params, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return query;
    }

    /**
     * Keeps insertion order, and for a duplicate key the last value wins. A pair without '=' is
     * kept as a key with an empty value.
     */
    public static Map<String, String> parseQueryParams(Uri uri) {
        Map<String, String> ret = new LinkedHashMap<>();

        try {
            // getQuery returns the query already decoded, so values are not decoded again here.
            String query = uri.getQuery();

            if (StringUtils.isEmpty(query)) {
                return ret;
            }
            String[] splits = query.split("&");
            for (String s : splits) {
                int i = s.indexOf("=");
                if (i < 0) {
                    ret.put(s, "");
                    continue;
                }
                // Splits at the first '=' only, so "a=b=c" gives key "a" and value "b=c".
                String key = s.substring(0, i);
                String value = s.substring(i + 1);
                ret.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Map<String, String> parseSearchParams(String url) {
        String params = decodeBase64Params(url);
        Map<String, String> map = new LinkedHashMap<>();
        try {
            // Invalid JSON, including the empty string returned when decoding fails, throws and
            // leaves the map empty; otherwise all three keys are present, with "" for a missing
            // field.
            JSONObject jsonObject = new JSONObject(params);
            String cateId = jsonObject.optString("category_id");
            String title = jsonObject.optString("title");
            String keyword = jsonObject.optString("keyword");
            map.put("title", title);
            map.put("category_id", cateId);
            map.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String decodeBase64Params(String url) {
        String result = "";
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Map<String, String> map = parseQueryParams(uri);
            String query = map.get("params");
            if (map != null && !StringUtils.isEmpty(query)) {
                try {
                    // First tries the standard Base64 alphabet, decoded with the platform default
                    // charset; if that throws, it retries the URL-safe alphabet with UTF-8, and if
                    // both fail the result stays empty.
                    result = new String(Base64.decode(query, Base64.DEFAULT));
                } catch (Exception e) {
                    try {
                        result = new String(Base64.decode(query, Base64.URL_SAFE), "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }
        return result;
    }

    /**
     * 使用base64解码URL
     */
    public static String decodeBase64UrlParams(String url) {
        String result = "";
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Map<String, String> map = parseQueryParams(uri);
            String query = map.get("params");
            if (map != null && !StringUtils.isEmpty(query)) {
                try {
                    // Decoding is delegated; any failure leaves the empty string.
                    result = WebViewUrlUitl.base64UrlDecode(query);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return result;
    }


    /**
     * 提取URL中的scheme
     */
    public static String getUrlScheme(String url) {
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Uri.getScheme returns null when the URL has no scheme, e.g. a relative path; only an
            // empty input gives "".
            return uri.getScheme();
        }
        return "";
    }

    /**
     * 提取URL中的path
     */
    public static String getUrlPath(String url) {
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            return uri.getPath();
        }
        return "";
    }

    public static String toQueryString(ReadableMap params) {
        String query = "";
        // The cast requires a ReadableNativeMap; keys and values are joined in their toString form
        // without encoding, each pair ending in '&', in HashMap iteration order.
        HashMap<String, Object> hashMap = ((ReadableNativeMap) params).toHashMap();
        for (Map.Entry<String, Object> kvp : hashMap.entrySet()) {
            query += kvp.getKey() + "=" + kvp.getValue() + "&";
        }
        return query;
    }

}
