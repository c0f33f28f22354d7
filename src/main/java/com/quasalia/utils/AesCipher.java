package com.quasalia.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding over UTF-8 text. Key and IV strings are taken as UTF-8 bytes, padded with
 * '0' characters (or cut) to an AES length: the key to 16, 24 or 32 bytes, the IV to 16 bytes.
 */
public class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    static byte[] keyBytes(String key) {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        int len = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
        return padded(raw, len);
    }

    static byte[] ivBytes(String iv) {
        return padded(iv.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static byte[] padded(byte[] raw, int len) {
        byte[] out = Arrays.copyOf(raw, len);
        Arrays.fill(out, Math.min(raw.length, len), len, (byte) '0');
        return out;
    }

    static byte[] crypt(int mode, byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(keyBytes(key), "AES"), new IvParameterSpec(ivBytes(iv)));
        return cipher.doFinal(data);
    }

    /**
     * Encrypts text and wraps the result with its IV: the IV string followed by the Base64 cipher
     * text, so the receiver reads the IV back from the front. Returns "" when text, key or iv is
     * null or encryption fails.
     */
    public static String encryptWrapped(String text, String key, String iv) {
        if (text == null || key == null || iv == null) {
            return "";
        }
        try {
            byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key, iv);
            return iv + Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Like encryptWrapped with the random seed as IV, behind a fixed header that names the sender:
     * header + seed + Base64 cipher text. Returns "" as encryptWrapped does on failure.
     */
    public static String encryptWrappedWithSeed(String text, String key, String seed, String header) {
        String wrapped = encryptWrapped(text, key, seed);
        if (wrapped.isEmpty()) {
            return "";
        }
        return (header == null ? "" : header) + wrapped;
    }
}
