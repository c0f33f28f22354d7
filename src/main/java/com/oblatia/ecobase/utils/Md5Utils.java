/*
 * Computes the MD5 digest of a byte array and returns it as lowercase hexadecimal, or null if
 * hashing fails, including for null input.
 */
package com.oblatia.ecobase.utils;

import java.security.MessageDigest;

public class Md5Utils {
    private Md5Utils() {
    }

    public static final String md5Hex(byte[] data) {
        String result = null;
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] raw = digest.digest();
            int l = raw.length;
            char[] out = new char[l << 1];
            for (int i = 0, j = 0; i < l; i++) {
                // Each byte yields two characters, high nibble first; byte 0xA7 gives "a7", so 16
                // digest bytes give 32 characters.
                out[j++] = hexChars[(0xF0 & raw[i]) >>> 4];
                out[j++] = hexChars[0x0F & raw[i]];
            }
            result = new String(out);
        } catch (Exception e) {
        }
        return result;
    }
}
