/*
 * Converts text to and from backslash-u escapes. escape rewrites every char above 255 as the
 * prefix plus four lowercase hex digits and leaves chars up to 255 as they are. unescape scans for
 * the prefix and turns each complete six-char escape back into one char through
 * parseUnicodeEscape. Both work per UTF-16 char, so a character outside the Basic Multilingual
 * Plane becomes two escapes, one per surrogate, and unescape rejoins them.
 */
package com.oblatia.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UnicodeUtil {

    /**
     * 中文转化为unicode
     */
    public static String escape(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, quickRedirect, true, 18151, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A null str throws NullPointerException; an empty string gives an empty result.
            char[] chars = str.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < chars.length; i++) {
                sb.append(escapeChar(chars[i]));
            }
            return sb.toString();
        }
    }

    public static String unescape(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, quickRedirect, true, 18152, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            int pos = str.indexOf(unicodePrefix);
            while (pos != -1 && pos + 6 <= str.length()) {
                sb.append(str.substring(i, pos));
                // Any prefix followed by four chars is decoded, including text that escape did not
                // produce; non-hex chars there throw NumberFormatException.
                sb.append(parseUnicodeEscape(str.substring(pos, pos + 6)));
                // Scanning resumes after the escape, so a decoded char is never examined again.
                i = pos + 6;
                pos = str.indexOf(unicodePrefix, i);
            }
            sb.append(str.substring(i));
            return sb.toString();
        }
    }

    /**
     * 对单个字符进行转换
     * 如果不超过0xff 不处理
     */
    private static String escapeChar(char c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Character(c)}, null, quickRedirect, true, 18153, new Class[]{Character.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (c > 255) {
                StringBuilder sb = new StringBuilder();
                sb.append(unicodePrefix);
                // The high and low bytes are written separately, each padded to two digits: 0x4E2D
                // gives "4e" then "2d", and 0x0100 gives "01" then "00".
                int code = (c >> 8);
                String tmp = Integer.toHexString(code);
                if (tmp.length() == 1) {
                    sb.append("0");
                }
                sb.append(tmp);
                code = (c & 0xFF);
                tmp = Integer.toHexString(code);
                if (tmp.length() == 1) {
                    sb.append("0");
                }
                sb.append(tmp);
                return sb.toString();
            } else {
                return Character.toString(c);
            }
        }
    }

    /**
     * 转化unicode为中文
     */
    private static char parseUnicodeEscape(String unicodeEscape) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{unicodeEscape}, null, quickRedirect, true, 18154, new Class[]{String.class}, Character.TYPE);
        if (result.isSupported) {
            return ((Character) result.result).charValue();
        } else {
            // These checks guard direct calls; unescape always passes six chars that start with
            // the prefix.
            if (unicodeEscape.length() != 6)
                throw new IllegalArgumentException("the input string must be 6 character.");
            String prefix = unicodeEscape.substring(0, 2);
            if (!unicodePrefix.equals(prefix))
                throw new IllegalArgumentException("the input string  must start with \"\\u\".");
            // The first two hex digits are shifted into the high byte and the last two are added:
            // "4e2d" gives 0x4E00 + 0x2D = 0x4E2D, and since lo is below 256 the sum never carries
            // into hi.
            char hi = (char) (Integer.parseInt(unicodeEscape.substring(2, 4), 16) << 8);
            char lo = (char) Integer.parseInt(unicodeEscape.substring(4, 6), 16);
            return (char) (hi + lo);
        }
    }

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The two-char text made of a backslash and u, shared by escape and unescape.
     */
    private static String unicodePrefix = "\\u";
}
