package com.oblatia.framework.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of text (its UTF-8 bytes), through Base64Codec.
 */
public class Base64Encoder {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64Codec.encode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.US_ASCII);
    }

    public static String decode(String base64) {
        if (base64 == null) {
            return null;
        }
        return new String(Base64Codec.decode(base64.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.UTF_8);
    }
}
