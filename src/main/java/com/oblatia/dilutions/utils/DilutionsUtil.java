package com.oblatia.dilutions.utils;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Codec of the "params" query parameter of router urls: Base64 of the (possibly url-encoded)
 * JSON text.
 */
public class DilutionsUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The JSON text of an encoded params value. A value that is no Base64 is taken as url-encoded
     * or plain JSON.
     */
    public static String decode(String params) {
        if (StringUtils.isEmpty(params)) {
            return "";
        }
        String text = params.trim();
        if (!text.startsWith("{") && !text.startsWith("[") && !text.startsWith("%")) {
            try {
                byte[] bytes = Base64.decode(text.replace(' ', '+'), Base64.DEFAULT | Base64.URL_SAFE);
                text = new String(bytes, UTF8);
            } catch (IllegalArgumentException e) {
                try {
                    text = new String(Base64.decode(text.replace(' ', '+'), Base64.DEFAULT), UTF8);
                } catch (IllegalArgumentException ignored) {
                    // not Base64
                }
            }
        }
        // some encoders pad with NUL characters
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\0') {
            end--;
        }
        text = text.substring(0, end).trim();
        if (text.startsWith("%")) {
            // the url-encoded text may carry encoded NUL padding too
            text = Uri.decode(text).trim();
        }
        return text;
    }

    /**
     * Base64 (no wrap) of the JSON text, as decode reads it.
     */
    public static String encode(String json) {
        if (json == null) {
            return "";
        }
        return Base64.encodeToString(json.getBytes(UTF8), Base64.NO_WRAP);
    }
}
