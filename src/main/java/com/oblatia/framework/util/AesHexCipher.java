/*
 * Encrypts and decrypts with AES using a 128-bit key generated from a string, and converts between
 * ciphertext bytes and upper-case hex text. encryptHex runs encryptAes and then bytesToHex.
 * decryptHex runs hexToBytes and then decryptAes, and builds a String from the plain bytes. The
 * two AES methods derive the key the same way; they catch their checked crypto exceptions, print
 * the stack trace and return null. Each method first hands the call to PatchProxy and returns a
 * patch's result when it reports support.
 */
package com.oblatia.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密算法，并将结果转化为Hex字符串输出
 */
@Deprecated
public class AesHexCipher {
    // Robust hot-fix hook: when a patch is loaded it takes over the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加密操作.
     */
    public static byte[] encryptAes(String content, String strKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, strKey}, null, changeQuickRedirect, true, 18007,
                new Class[]{String.class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        try {
            // The key is not the string's bytes: a KeyGenerator seeded with them produces a
            // 128-bit key. decryptAes can reverse the result only if the same seeding yields the
            // same key again.
            KeyGenerator keygen = KeyGenerator.getInstance("AES");
            keygen.init(128, new SecureRandom(strKey.getBytes()));
            SecretKey secretKey = keygen.generateKey();
            byte[] enCodeFormat = secretKey.getEncoded();
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            // A bare "AES" transformation leaves mode and padding to the provider's default;
            // decryptAes asks for the same transformation so the two stay matched.
            Cipher cipher = Cipher.getInstance("AES");
            byte[] byteContent = content.getBytes("");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(byteContent);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        catch (BadPaddingException e) {
            e.printStackTrace();
        }
        // Reached only when one of the exceptions above was caught.
        return null;
    }

    /**
     * 解密操作
     */
    public static byte[] decryptAes(byte[] contentBytes, String strKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentBytes, strKey}, null, changeQuickRedirect, true, 18008,
                new Class[]{byte[].class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        try {
            // Key derivation repeats encryptAes step for step; changing one without the other
            // breaks decryption.
            KeyGenerator keygen = KeyGenerator.getInstance("AES");
            keygen.init(128, new SecureRandom(strKey.getBytes()));
            SecretKey secretKey = keygen.generateKey();
            byte[] enCodeFormat = secretKey.getEncoded();
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // With a wrong key, or input whose length is not a whole number of blocks, doFinal may
            // throw one of the exceptions caught below, and the method then returns null.
            return cipher.doFinal(contentBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptHex(String content, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, key}, null, changeQuickRedirect, true, 18009,
                new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final byte[] encryptResult = encryptAes(content, key);
        return bytesToHex(encryptResult);
    }

    public static String decryptHex(String content, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, key}, null, changeQuickRedirect, true, 18010,
                new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        final byte[] decryptResult = decryptAes(hexToBytes(content), key);
        // Plain bytes become text with the platform default charset, not a named one.
        return new String(decryptResult);
    }

    /**
     * 从十六进制字符串到字节数组转换.
     */
    public static byte[] hexToBytes(String hexstring) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hexstring}, null, changeQuickRedirect, true, 18011,
                new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Empty input yields null. Otherwise each pair of hex digits becomes one byte; with an odd
        // length the last digit is left out, because the count is length/2.
        if (hexstring.length() < 1)
            return null;
        byte[] result = new byte[hexstring.length() / 2];
        for (int i = 0; i < hexstring.length() / 2; i++) {
            int high = Integer.parseInt(
                    hexstring.substring(2 * i, 2 * i + 1), 16);
            int low = Integer.parseInt(hexstring
                    .substring(2 * i + 1, 2 * i + 2), 16);
            // For example, "7F" gives 7*16+15 = 127, and "FF" gives 255, which the byte cast
            // stores as -1. A non-hex digit makes parseInt throw NumberFormatException.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * 从字节数组到十六进制字符串转换.
     */
    public static String bytesToHex(byte[] objbuff) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objbuff}, null, changeQuickRedirect, true, 18012,
                new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuffer retwrd = new StringBuffer();
        for (int i = 0; i < objbuff.length; i++) {
            // Masking with 0xff turns a signed byte into 0 to 255 before formatting, so -1 becomes
            // "ff" rather than "ffffffff".
            String strget = Integer.toHexString(0x00ff & objbuff[i]);
            if (strget.length() == 1) {
                strget = "" + strget;
            }
            // Digits are upper-cased; hexToBytes reads them back, and it also accepts lower case
            // because parseInt with radix 16 does.
            retwrd.append(strget.toUpperCase());
        }
        return retwrd.toString();

    }


    /**
     * Encrypts sample text to hex with a sample key, decrypts it, and prints each stage.
     */
    public static void main(String[] args) {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 18013,
                new Class[]{String[].class}, void.class).isSupported) {
            return;
        }

        try {
            String key = "";
            String content = "";
            System.out.println("" + content);
            String enCodawAes = encryptHex(content, key);
            System.out.println("" + enCodawAes);
            String decodeResult = decryptHex(enCodawAes, key);
            System.out.println("" + decodeResult);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
