/*
 * Computes the lowercase hexadecimal MD5 digest of a string, and returns null when hashing throws.
 * Before that, it offers the call to the patch proxy through redirectTarget.
 */
package com.oblatia.app.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

@Deprecated
public class Md5Utils {
    public static ChangeQuickRedirect redirectTarget;

    public static final String md5Hex(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, redirectTarget, true, 6867,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8. A null input
            // throws here, and the empty catch then leaves the result null.
            byte[] inputBuffer = input.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(inputBuffer);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // On a sign-extended byte, >>> 4 leaves high bits set, and & 0xf keeps only the
                // upper nibble. The byte 0xAB becomes "ab", and 16 digest bytes give 32
                // characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str);
        } catch (Exception ex) {
        }
        return result;
    }
}
