/*
 * Computes an HMAC over the content's bytes using the SHA-1 digest from Sha1 and returns the
 * 20-byte result. The key is fitted to a 64-byte block and XORed into inner and outer pads. The
 * content is hashed under the inner pad, and that digest is hashed again under the outer pad.
 */
package com.oblatia.framework.http.hash;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * HmacSHA1
 *
 */
public class HmacSha1 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 签名处理：使用HMac_SHA1加密算法，给出签名结果byte[]
     */
    public static byte[] hmacSha1(String content, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, key}, null, changeQuickRedirect, true, 12743, new Class[]{String.class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else {
            byte[] inner = new byte[64];
            byte[] outer = new byte[64];
            byte[] key_array = new byte[64];
            // getBytes uses the platform default charset for both key and content, so the bytes
            // for non-ASCII text depend on it. A key of exactly 64 bytes is copied as it is; only
            // longer keys are hashed down to 20 bytes.
            int key_length = key.getBytes().length;
            Sha1 sha1 = new Sha1();
            if (key_length > 64) {
                byte[] keyDigest = sha1.digest(key.getBytes());
                key_length = keyDigest.length;
                for (int i = 0; i < key_length; i++) {
                    key_array[i] = keyDigest[i];
                }
            } else {
                byte[] temp = key.getBytes();
                for (int i = 0; i < temp.length; i++) {
                    key_array[i] = temp[i];
                }
            }
            // Zero-fills the rest of the block, so a 3-byte key keeps bytes 0 to 2 and zeros 3 to
            // 63.
            for (int i = key_length; i < 64; i++) {
                key_array[i] = 0;
            }
            for (int i = 0; i < 64; i++) {
                inner[i] = (byte) (key_array[i] ^ 0x36);
                outer[i] = (byte) (key_array[i] ^ 0x5c);
            }
            // One Sha1 instance serves both digests because each digest call resets its state
            // before hashing.
            byte type2_array[] = concat(outer, sha1.digest(concat(inner, content.getBytes())));
            byte type3_array[] = sha1.digest(type2_array);
            return type3_array;
        }
    }

    /**
     * 合并byte数组
     */
    private static byte[] concat(byte[] x, byte[] y) {
        // Copies x first, then y after it; the result's length is the sum of both lengths.
        byte[] result = new byte[x.length + y.length];
        int i, j;
        for (i = 0; i < x.length; i++) {
            result[i] = x[i];
        }
        for (j = 0; j < y.length; j++) {
            result[x.length+j] = y[j];
        }
        return result;
    }
}
