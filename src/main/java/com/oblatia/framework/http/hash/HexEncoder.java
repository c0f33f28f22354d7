/*
 * Turns a byte array into a lowercase hexadecimal string with two characters per byte, and returns
 * null for a null or empty array.
 */
package com.oblatia.framework.http.hash;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HexEncoder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * byte数组--> hex string
     */
    public static String toHex(byte[] data) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 12742, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder sb = new StringBuilder(5000);
            if (data != null && data.length > 0) {
                for (int i = 0; i < data.length; i++) {
                    // Masking with 0xFF stops sign extension, and single digits get a leading
                    // zero: byte 10 gives a, written as 0a, and byte -1 gives ff.
                    String hex = Integer.toHexString(data[i] & 0xFF);
                    if (hex.length() < 2) {
                        sb.append(0);
                    }
                    sb.append(hex);
                }
                return sb.toString();
            } else {
                return null;
            }
        }
    }

}
