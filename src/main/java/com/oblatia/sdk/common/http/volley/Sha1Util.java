/*
 * Hashes a string with SHA-1 over its UTF-8 bytes and renders the 20-byte digest as 40 uppercase
 * hex characters, with bytesToHex doing the encoding.
 */
package com.oblatia.sdk.common.http.volley;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    Sha1Util() {
    }

    private static String bytesToHex(byte[] bytes) {
        String hex;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 19083, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            hex = (String) proxy.result;
        } else {
            char[] chars = new char[(bytes.length * 2)];
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 255 undoes sign extension: byte -1 becomes 255 and gives "FF", and
                // 58 gives "3" from its high nibble and "A" from its low; unmasked, the shift of a
                // negative byte would index far outside hexDigits.
                int value = bytes[i] & 255;
                chars[i * 2] = hexDigits[value >>> 4];
                chars[(i * 2) + 1] = hexDigits[value & 15];
            }
            hex = new String(chars);
        }
        return hex;
    }

    public static String sha1(String input) {
        String hash = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 19084, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            hash = (String) proxy.result;
        } else {
            try {
                MessageDigest instance = MessageDigest.getInstance("SHA-1");
                byte[] bytes = input.getBytes("UTF-8");
                instance.update(bytes, 0, bytes.length);
                hash = bytesToHex(instance.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return hash;
    }
}
