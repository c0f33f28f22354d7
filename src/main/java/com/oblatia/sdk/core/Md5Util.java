/*
 * Computes MD5 digests of strings, files and byte arrays, plus an HMAC-SHA256 signature, and
 * renders them as hex or Base64 text. Every method first passes its arguments, patchRedirect and
 * its own numeric id to PatchProxy.proxy, and returns that result unchanged when isSupported is
 * set; otherwise its own body runs. Entry points use different hex encoders, so case differs: md5
 * and md5Hash give lowercase, while md5File and md5Bytes give uppercase through toUpperHex.
 * Failures are caught, and callers get "", null or the input string back instead of an exception.
 */
package com.oblatia.sdk.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Md5Util {
    /**
     * Shared by every method here: it goes to PatchProxy.proxy with each call, along with that
     * method's id.
     */
    public static ChangeQuickRedirect patchRedirect;

    // 目前取MD5的方法很多，这里只是一种方法
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

	/** 读取文件时缓冲区的大小 */
	private static final int BUFFER_SIZE = 2048;
    /**
     * Gives 32 lowercase hex characters, or "" when anything in the try block throws, including a
     * null s. getBytes uses the platform default charset, so non-ASCII input can hash differently
     * across platforms.
     */
    public final static String md5(String s) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{s}, null, patchRedirect, true, 19854, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
		String str = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(s.getBytes());
			byte[] md = messageDigest.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < md.length; i++) {
				// Java bytes are signed, so for example 0xAB reads as -85 and adding 256 restores
				// 171, printed as "ab".
				int number = md[i];
				if (number < 0)
					number += 256;
				// Pads single-digit values so each byte takes two characters; 0x05 becomes "05",
				// not "5".
				if (number < 16)
					sb.append("0");
				sb.append(Integer.toHexString(number));
			}
			str = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

    /**
     * MD5 File
     */
    public static String md5File(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, patchRedirect, true, 19855, new Class[]{File.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        // Directories and missing paths skip the digest and fall through to null.
        if (file.isFile()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[BUFFER_SIZE];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                // Feeds only the len bytes the read actually returned, since a read may fill only
                // part of the 2048-byte buffer.
                while ((len = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    digest.update(buffer, 0, len);
                }

                // Returns from inside try; the finally block still closes the stream first.
                return toUpperHex(digest.digest());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing runs on success and failure alike, and any error from close is
                    // ignored.
                    if (null != in) in.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * MD5 byte
     */
    public static String md5Bytes(byte[] b) {
        // Same uppercase hex as md5File, so md5Bytes(b) matches md5File for a file holding b; null
        // comes back on failure.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{b}, null, patchRedirect, true, 19856, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(b);
            return toUpperHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	
	/** 转换字节数组为16进制字串 */
	private static String bytesToHex(byte[] b) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{b}, null, patchRedirect, true, 19857, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			strBuf.append(byteToHex(b[i]));
		}
		return strBuf.toString();
	}
	
    /** 转换字节为16进制字串 */
	private static String byteToHex(byte b) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{b}, null, patchRedirect, true, 19858, new Class[]{byte.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
		// Maps the signed byte into 0..255 before splitting it into two nibbles.
		int n = b;
		if (n < 0)
			n = 256 + n;
		// For n = 171: d1 = 10 and d2 = 11, which index "a" and "b" in HEX_DIGITS, giving "ab".
		int d1 = n / 16;
		int d2 = n % 16;
		return HEX_DIGITS[d1] + HEX_DIGITS[d2];
	}
	
	/** 返回MD5散列字串 */
	public static String md5Hash(String pwd) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pwd}, null, patchRedirect, true, 19859, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
		byte[] defaultBytes = null;
		try {
			// A null pwd throws here, and the method returns pwd, which is null.
			defaultBytes = pwd.getBytes();
		} catch (Exception ex) {
			return pwd;
		}
		// 计算失败时返回原字符串
		String hashstr = pwd;
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(defaultBytes);
			byte[] messageDigest = algorithm.digest();
			// Only replaces hashstr when the digest succeeds, leaving the original string as the
			// fallback.
			hashstr = bytesToHex(messageDigest);
		} catch (Exception ex) {
		}
		return hashstr;
	}
	
	/** 取md5散列的两次方 */
	public static String doubleMd5(String pwd) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pwd}, null, patchRedirect, true, 19860, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
		// The second hash runs over the 32-character lowercase hex text of the first hash, not
		// over its raw 16 bytes.
		return md5Hash(md5Hash(pwd));
	}
	
	/** 取md5散列的16位两次方 */
	public static String shortMd5(String pwd) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pwd}, null, patchRedirect, true, 19861, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
		// Keeps characters 8 to 23, the middle 16 of the 32-character double hash.
		return md5Hash(md5Hash(pwd)).substring(8, 24);
	}



    public static String toUpperHex(byte[] bytes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, patchRedirect, true, 19862, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        StringBuffer hexStringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF gives 0..255, so -1 becomes "ff", which is then uppercased to
            // "FF".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            hexStringBuffer.append(hex.toUpperCase());
        }
        return hexStringBuffer.toString();
    }

    /**
     * byte[]转HexString
     */
    public static String toLowerHex(byte[] data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, 19863, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        StringBuilder sb = new StringBuilder();
        // A null array ends the loop at once and yields "", not an exception.
        for (int i = 0; data != null && i < data.length; i++) {
            String s = Integer.toHexString(0xff & data[i]);
            if (s.length() == 1) {
                sb.append('0');
            }
            sb.append(s);
        }
        return sb.toString().toLowerCase();
    }

    /**
     * 用ak和sk对原字符串进行hmac-sha256加密
     */
    public static String hmacSha256(final String str, final String ak) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str, ak}, null, patchRedirect, true, 19864, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        String hmac = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // The key is the bytes of ak and the message is the bytes of str, both in the platform
            // default charset.
            SecretKeySpec secret_key = new SecretKeySpec(ak.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] bytes = sha256_HMAC.doFinal(str.getBytes());
            // NO_WRAP keeps the Base64 output on one line; on any exception the method returns the
            // initial "".
            hmac = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return hmac;
    }

}
