package com.quasalia.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * AES encryption of the locally saved login file: Base64 text of AES/CBC/PKCS5Padding output,
 * with the IV and key handled as in AesCipher.
 */
public class EncryptUtils {

    /**
     * Returns the Base64 cipher text, or "" when an argument is null or encryption fails.
     */
    public static String encrypt(String text, String iv, String key) {
        if (text == null || iv == null || key == null) {
            return "";
        }
        try {
            byte[] encrypted = AesCipher.crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key, iv);
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reverses encrypt. Returns "" when an argument is null, the text is not Base64, or the key
     * or IV does not match.
     */
    public static String decrypt(String data, String iv, String key) {
        if (data == null || iv == null || key == null) {
            return "";
        }
        try {
            byte[] decrypted = AesCipher.crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data.trim()), key, iv);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
