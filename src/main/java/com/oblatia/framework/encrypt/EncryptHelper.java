package com.oblatia.framework.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts secrets (passwords) before they are sent to the account center.
 * Output form: {@code iv + Base64(AES/CBC/PKCS5Padding(text))}, the iv being 6 random
 * alphanumeric characters, key and iv used as 16 UTF-8 bytes right-padded with '0'
 * (the same wrapped form the app's other encrypted parameters use, and the form the
 * stand-in server opens).
 */
public class EncryptHelper {
    private static final String DEFAULT_KEY = "YOUR_AES_KEY";
    private static final String ALPHABET = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static volatile EncryptHelper instance;

    private final SecureRandom random = new SecureRandom();
    private String key = DEFAULT_KEY;

    public static EncryptHelper getInstance() {
        if (instance == null) {
            synchronized (EncryptHelper.class) {
                if (instance == null) {
                    instance = new EncryptHelper();
                }
            }
        }
        return instance;
    }

    /** Replaces the key (for example from remote config); null or empty keeps the current one. */
    public void setKey(String key) {
        if (key != null && key.length() > 0) {
            this.key = key;
        }
    }

    public String getKey() {
        return key;
    }

    /** Encrypts with a fresh iv; null/empty text gives "". */
    public String encrypt(String text) throws Exception {
        if (text == null || text.length() == 0) {
            return "";
        }
        return encrypt(text, key, newIv());
    }

    /** Encrypts with the given key and iv; the iv is put in front of the Base64 cipher text. */
    public String encrypt(String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad16(key), "AES"), new IvParameterSpec(pad16(iv)));
        byte[] enc = cipher.doFinal(text.getBytes(UTF8));
        return iv + Base64.encodeToString(enc, Base64.NO_WRAP);
    }

    /** Opens a value made by {@link #encrypt(String)} (the first 6 characters are the iv). */
    public String decrypt(String wrapped) throws Exception {
        return decrypt(wrapped, key, 6);
    }

    public String decrypt(String wrapped, String key, int ivLength) throws Exception {
        if (wrapped == null || wrapped.length() <= ivLength) {
            return "";
        }
        String iv = wrapped.substring(0, ivLength);
        byte[] data = Base64.decode(wrapped.substring(ivLength), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pad16(key), "AES"), new IvParameterSpec(pad16(iv)));
        return new String(cipher.doFinal(data), UTF8);
    }

    private String newIv() {
        StringBuilder sb = new StringBuilder(6);
        for (int i = 0; i < 6; i++) {
            sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }

    /** 16 bytes: the UTF-8 bytes of s, cut or right-padded with '0'. */
    private static byte[] pad16(String s) {
        byte[] out = new byte[16];
        byte[] src = s == null ? new byte[0] : s.getBytes(UTF8);
        for (int i = 0; i < 16; i++) {
            out[i] = i < src.length ? src[i] : (byte) '0';
        }
        return out;
    }
}
