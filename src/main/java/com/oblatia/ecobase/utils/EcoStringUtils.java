package com.oblatia.ecobase.utils;

/**
 * Null-safe string checks.
 */
public class EcoStringUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }
}
