/*
 * Turns a key into a 32-character lowercase hex MD5 digest of its default-charset bytes, and falls
 * back to the decimal String hashCode if MD5 is unavailable.
 */
package com.oblatia.sdk.common.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5KeyHasher md5的key加密器
 */
public class Md5KeyHasher implements KeyHasher {

@Override
public String hash(String key) {
    try {
        MessageDigest algorithm = MessageDigest.getInstance("MD5");
        algorithm.update(key.getBytes());
        byte[] bytes = algorithm.digest();
        return toHex(bytes);
    } catch (NoSuchAlgorithmException e) {
        return String.valueOf(key.hashCode());
    }
}

private String toHex(byte[] bytes) {
    StringBuilder hexString = new StringBuilder();
    for (byte b : bytes) {
        String hexOfByte = Integer.toHexString(b & 0xFF);
        // Pads single-digit values so that each byte gives two characters, so 0x0A becomes "0a"
        // rather than "a".
        if (hexOfByte.length() == 1) {
            hexString.append('0');
        }
        hexString.append(hexOfByte);
    }
    return hexString.toString();
}
}
