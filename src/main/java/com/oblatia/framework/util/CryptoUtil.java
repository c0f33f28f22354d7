/*
 * Wraps DES in CBC mode with PKCS5 padding for strings. createDesCipher builds an initialized
 * Cipher from a text key. The encrypt overloads turn UTF-8 text into Base64 ciphertext, and the
 * decrypt overloads turn Base64 back into a String. The key-based overloads build a new cipher on
 * each call, while the Cipher-based ones reuse one from createDesCipher that the caller created in
 * the matching mode. hexToBytes and bytesToHex convert between bytes and two-digit hex text, and
 * every method except the key-based encrypt and decrypt first asks PatchProxy whether a patch in
 * quickRedirect supplies the result.
 */
package com.oblatia.framework.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtil {

    @Deprecated
    public static String encrypt(String data, String key) throws Exception {
        byte[] bt;
        String strs;

        // A cipher is built on every call here, including key parsing and init; the Cipher
        // overload avoids that cost by reusing one instance.
        Cipher cipher = createDesCipher(key, Cipher.ENCRYPT_MODE);
        // PKCS5 padding always adds 1 to 8 bytes, so 5 UTF-8 bytes of input give 8 bytes of
        // ciphertext and 8 bytes give 16.
        bt = cipher.doFinal(data.getBytes("UTF-8"));
        strs = encodeBase64(bt);
        return strs;
    }

    public static String encrypt(String data, Cipher cipher) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, cipher}, null, quickRedirect, true, 18143, new Class[]{String.class, Cipher.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            byte[] bt;
            String strs;
            // A null cipher makes this a pass-through that returns the plaintext unchanged, not
            // Base64-encoded.
            if (cipher == null) {
                return data;
            }
            // doFinal returns the cipher to its just-initialized state, so the same instance can
            // encrypt the next string with the same key and IV.
            bt = cipher.doFinal(data.getBytes("UTF-8"));
            strs = encodeBase64(bt);
            data = strs;
            return data;
        }
    }

    @Deprecated
    public static String decrypt(String data, String key) throws Exception {
        byte[] buf;
        byte[] bt;
        String strs;
        // The input must be Base64 text such as encodeBase64 produces; malformed Base64 makes
        // Android's Base64.decode throw IllegalArgumentException.
        buf = decodeBase64(data);
        Cipher cipher = createDesCipher(key, Cipher.DECRYPT_MODE);
        // A wrong key or altered ciphertext usually fails here with BadPaddingException.
        bt = cipher.doFinal(buf);
        strs = new String(bt);
        return strs;
    }

    public static String decrypt(String data, Cipher cipher) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, cipher}, null, quickRedirect, true, 18144, new Class[]{String.class, Cipher.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            byte[] buf;
            byte[] bt;
            String strs;
            // As in encrypt, a null cipher returns the input as given, so the caller gets the
            // Base64 text back undecoded.
            if (cipher == null) {
                return data;
            }
            buf = decodeBase64(data);
            bt = cipher.doFinal(buf);
            strs = new String(bt);
            data = strs;
            return data;
        }
    }


    @NonNull
    public static Cipher createDesCipher(String key, int mode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, UnsupportedEncodingException, InvalidKeySpecException, InvalidAlgorithmParameterException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(mode)}, null, quickRedirect, true, 18145, new Class[]{String.class, Integer.TYPE}, Cipher.class);
        if (result.isSupported) {
            return (Cipher) result.result;
        } else {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DESKeySpec uses the first 8 bytes of the UTF-8 key and throws InvalidKeyException
            // when fewer than 8 are present.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            // The same key bytes become the IV, and DES in CBC mode needs an 8-byte IV, so init
            // only succeeds for a key of exactly 8 UTF-8 bytes such as "abcdefgh"; a 9-byte key
            // passes DESKeySpec but fails in init.
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(mode, secretKey, paramSpec);
            return cipher;
        }
    }

    public static byte[] hexToBytes(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, quickRedirect, true, 18146, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else {
            // Two hex digits make one byte, and the length rounds down, so an odd-length string
            // drops its last digit.
            byte[] bytes = new byte[str.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                // For "0aff", the pairs "0a" and "ff" parse to 10 and 255, and the cast wraps 255
                // to -1; a non-hex pair throws NumberFormatException.
                bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, quickRedirect, true, 18147, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuffer md5str = new StringBuffer();
            int digital;
            for (int i = 0; i < bytes.length; i++) {
                // The 0xFF mask turns a negative byte such as -1 into 255, so toHexString gives
                // "ff" rather than "ffffffff".
                digital = bytes[i] & 0xFF;
                String hexstr = Integer.toHexString(digital);
                // Values below 16 give a single digit, so a leading 0 keeps every byte at two
                // digits; 10 becomes "0a".
                if (hexstr.length() < 2) {
                    md5str.append(0);
                }
                md5str.append(hexstr);
            }
            return md5str.toString();
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String encodeBase64(byte[] buf) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf}, null, quickRedirect, true, 18148, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Without NO_WRAP, DEFAULT breaks lines every 76 characters and ends the output with a
            // newline; decodeBase64 with DEFAULT accepts those breaks.
            return Base64.encodeToString(buf, Base64.DEFAULT);
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static byte[] decodeBase64(String base64) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{base64}, null, quickRedirect, true, 18149, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else {
            return Base64.decode(base64, Base64.DEFAULT);
        }
    }

    /**
     * While no patch is set here, PatchProxy.proxy reports isSupported as false and each method
     * runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
}
