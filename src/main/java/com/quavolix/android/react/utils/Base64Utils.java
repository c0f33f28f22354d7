package com.quavolix.android.react.utils;

import android.util.Base64;

/**
 * Base64 编码（UTF-8，无换行）
 */
public class Base64Utils {
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
