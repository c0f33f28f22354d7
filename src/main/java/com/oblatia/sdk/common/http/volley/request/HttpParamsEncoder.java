package com.oblatia.sdk.common.http.volley.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Appends params to the query of a url.
 */
public class HttpParamsEncoder {
    public static final String NOT_ENCODE_PARAMS_KEY = "not-encode-params";

    /**
     * Adds every param (URL-encoded with the given charset, UTF-8 when empty) to the query of url.
     * A param already named in the query is left out. With a "not-encode-params" value of "true"
     * the values go out raw and that flag itself is left out.
     */
    public static String encodeUrl(String url, Map<String, String> params, String encoding) throws UnsupportedEncodingException {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        if (encoding == null || encoding.length() == 0) {
            encoding = "UTF-8";
        }
        boolean raw = "true".equals(params.get(NOT_ENCODE_PARAMS_KEY));
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : "";
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = q >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (key == null || NOT_ENCODE_PARAMS_KEY.equals(key) || hasParam(query, key)) {
                continue;
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(raw ? key : URLEncoder.encode(key, encoding)).append('=')
                    .append(raw ? value : URLEncoder.encode(value, encoding));
        }
        return sb.append(fragment).toString();
    }

    private static boolean hasParam(String query, String key) {
        if (query.length() == 0) {
            return false;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
