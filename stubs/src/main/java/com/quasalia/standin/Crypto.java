// Stand-in for the app's servers: reads the wrapped (AES) request fields the app sends to its servers.
package com.quasalia.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app wraps some request fields (goodinfo, sign, nt, cinfo, registerInfoSec) with
 * AesCipher.encryptWrapped(text, key, iv). The server opens them with the key named in the data file
 * ("aesKey"): it accepts the iv in front of the Base64 cipher text (with or without ':'), AES/CBC
 * with the key and iv taken as 16 UTF-8 bytes (zero padded) or as their MD5, and also plain or
 * Base64 plain text. Returns null when nothing readable comes out.
 */
final class Crypto {
    private Crypto() {
    }

    static String open(String wrapped, String key) {
        if (wrapped == null || wrapped.isEmpty()) {
            return null;
        }
        String w = wrapped.trim().replace(' ', '+');
        if (readable(w) && (w.contains("||") || w.contains("="))) {
            if (w.contains("||") || w.contains("&")) {
                return w;
            }
        }
        String plain = b64(w);
        if (plain != null && readable(plain) && (plain.contains("||") || plain.contains("&") || plain.contains("="))) {
            return plain;
        }
        if (key == null) {
            return null;
        }
        int colon = w.indexOf(':');
        String[][] splits = colon > 0
                ? new String[][]{{w.substring(0, colon), w.substring(colon + 1)}}
                : new String[][]{{w.substring(0, Math.min(6, w.length())), w.substring(Math.min(6, w.length()))},
                {w.substring(0, Math.min(16, w.length())), w.substring(Math.min(16, w.length()))}};
        for (String[] s : splits) {
            byte[] body;
            try {
                body = Base64.getDecoder().decode(s[1]);
            } catch (IllegalArgumentException e) {
                continue;
            }
            for (byte[] k : new byte[][]{pad(key), md5(key)}) {
                for (byte[] iv : new byte[][]{pad(s[0]), md5(s[0])}) {
                    try {
                        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
                        String text = new String(c.doFinal(body), StandardCharsets.UTF_8);
                        if (readable(text)) {
                            return text;
                        }
                    } catch (Exception ignored) {
                        // try the next form
                    }
                }
            }
        }
        return null;
    }

    private static String b64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean readable(String s) {
        if (s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\uFFFD' || c < 0x20 && c != '\t') {
                return false;
            }
        }
        return true;
    }

    private static byte[] pad(String s) {
        byte[] out = new byte[16];
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 16; i++) {
            out[i] = i < in.length ? in[i] : (byte) '0';
        }
        return out;
    }

    private static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
