package com.oblatia.framework.requester.util;

import com.oblatia.sdk.common.http.Protocol2;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keys of cached answers: MD5 (hex) of the url, the method, and the request's sorted parameters
 * and body.
 */
public class CacheKeyBuilder {

    public static String build(String url, int method, Protocol2 body) {
        return buildKey(url, method, body);
    }

    public static String buildKey(String key, int method) {
        return buildKey(key, method, null);
    }

    public static String buildKey(String key, int method, Protocol2 protocol) {
        StringBuilder sb = new StringBuilder();
        sb.append(key).append('#').append(method);
        if (protocol != null) {
            Map<String, String> params = protocol.getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                    sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
                }
            }
            String body = protocol.getBody();
            if (body != null) {
                sb.append('#').append(body);
            }
        }
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
