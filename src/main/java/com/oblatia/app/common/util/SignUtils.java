/*
 * Builds short request tokens and uppercase MD5-based signatures, all through the private md5Hex
 * helper and the shared secretKey. computeSign and computeShortSign hash the key followed by their
 * input and keep six characters, while computeSuffixSign hashes the input followed by the key and
 * keeps all 32 characters. signParams flattens a sorted map into key-value text and passes it to
 * computeSuffixSign. Every public method first offers the call to the patch proxy through
 * redirectTarget. All of them except signParams catch exceptions and return what they have
 * computed so far.
 */
package com.oblatia.app.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.sdk.core.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeMap;

@Deprecated
public class SignUtils {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * computeSign and computeShortSign put this key before the input, and computeSuffixSign puts
     * it after, so the same text yields different signatures depending on the method used.
     */
    private static String secretKey = "YOUR_SIGN_SECRET";

    /**
     * 生成token
     */
    public static String generateToken(Context t, String userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{t, userId}, null, redirectTarget, true, 6791,
                new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String token = "";
        try {
            // Concatenating the two user ids with the current time in milliseconds makes
            // successive calls give different tokens.
            String value = userId + FrameworkDocker.getInstance().getUserId() + System.currentTimeMillis();
            String result = md5Hex(value);
            token = result;
            // md5Hex yields 32 hex characters, so the token is normally the middle 16 characters,
            // at indices 8 through 23 of the digest.
            if (!StringUtils2.isEmpty(result) && result.length() == 16) {
                token = result.substring(0, 16);  // 只取前16位
            } else if (!StringUtils2.isEmpty(result) && result.length() == 32) {
                token = result.substring(8, 24);  // 只取中间16位
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return token;
    }

    /**
     * 计算sign
     */
    @SuppressLint("DefaultLocale")
    public static String computeSign(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, redirectTarget, true, 6792,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String sign = "";
        try {
            // Java string concatenation turns a null input into the text "null", so a null input
            // still produces a signature.
            String result = md5Hex(secretKey + input);
            // Keeps the first six hex characters in uppercase, so a digest beginning "3fa9c0"
            // gives the sign "3FA9C0".
            if (!StringUtils2.isEmpty(result) && result.length() >= 6)
                sign = result.substring(0, 6).toUpperCase();
            else
                sign = result.toUpperCase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sign;
    }

    /**
     * 计算短sign
     */
    @SuppressLint("DefaultLocale")
    public static String computeShortSign(String urlPath, String queryStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlPath, queryStr}, null, redirectTarget, true,
                6793, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String sign = "";
        try {
            // Only one argument is hashed: a non-empty urlPath wins over queryStr, and when both
            // are empty only the key is hashed.
            if (!StringUtils2.isEmpty(urlPath)) {
                sign = md5Hex(secretKey+urlPath);
            } else if (!StringUtils2.isEmpty(queryStr)) {
                sign = md5Hex(secretKey+queryStr);
            } else {
                sign = md5Hex(secretKey);
            }
            // Truncates to six uppercase characters as computeSign does, and a null result from
            // md5Hex is returned as null.
            if(sign != null && sign.length() > 5)
                sign = sign.substring(0, 6).toUpperCase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sign;
    }

    /**
     * 计算sign
     */
    @SuppressLint("DefaultLocale")
    public static String computeSuffixSign(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, redirectTarget, true, 6794,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String sign = "";
        try {
            String result = "";
            // Empty input returns an empty sign without hashing. Otherwise the full 32-character
            // digest is uppercased, unlike the six-character signs above.
            if (!StringUtils2.isEmpty(input)) {
                result = md5Hex(input + secretKey);
                if(result != null)
                    result = result.toUpperCase();
            }
            sign = result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sign;
    }


    /**
     * 多个参数按照 key+value来拼接后计算sign
     */
    public static String signParams(TreeMap<String, String> input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, redirectTarget, true, 6795,
                new Class[]{TreeMap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String sign = "";
        // A null map returns an empty sign. A map whose values are all empty produces empty text,
        // which computeSuffixSign also turns into an empty sign.
        if (input != null) {
            // TreeMap iterates keys in ascending order, so insertion order does not matter.
            // Entries with empty values are skipped, so {b=2, a=1, c=} gives "a1b2" before
            // hashing.
            Iterator<String> keyIterator = input.keySet().iterator();
            StringBuffer buffer = new StringBuffer();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                String value = input.get(key);
                if (!TextUtils.isEmpty(value)) {
                    buffer.append(key);
                    buffer.append(value);
                }
            }
            sign = computeSuffixSign(buffer.toString());
        }
        return sign;

    }

    /**
     * Computes the MD5 hex string of a given one.
     *
     * @param input the input
     * @return the MD5 hex string with lower-case
     */
    private static String md5Hex(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, redirectTarget, true, 6796,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            // Uses the same conversion as Md5Utils.md5Hex: default-charset bytes, an MD5 digest,
            // two lowercase hex characters per byte, and null if anything throws.
            byte[] inputBuffer = input.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(inputBuffer);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str);
        } catch (Exception ex) {
        }
        return result;
    }
}
