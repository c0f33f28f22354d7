package com.quavolix.media.player.client.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Helpers of the player client.
 */
public class Utils {

    /**
     * URL- and file-name-safe Base64 of the text (no padding, no line breaks).
     */
    public static String base64(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
