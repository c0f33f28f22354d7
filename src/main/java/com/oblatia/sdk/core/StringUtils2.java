package com.oblatia.sdk.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null、空串或 "null" 都算空
     */
    public static boolean isNull(CharSequence str) {
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str.toString().trim());
    }

    public static boolean isNotNull(CharSequence str) {
        return !isNull(str);
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 空或只含空白字符
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 空、空白或 "null"
     */
    public static boolean isEmptyString(CharSequence str) {
        return isBlank(str) || "null".equalsIgnoreCase(str.toString().trim());
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static String buildString(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean contains(String str, String part) {
        return str != null && part != null && str.contains(part);
    }

    /**
     * 同 contains
     */
    public static boolean k(String str, String part) {
        return contains(str, part);
    }

    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean endsWith(String str, String suffix) {
        return str != null && suffix != null && str.endsWith(suffix);
    }

    public static boolean matches(String str, String regex) {
        if (str == null || regex == null) {
            return false;
        }
        try {
            return Pattern.compile(regex).matcher(str).find();
        } catch (Exception e) {
            return str.contains(regex);
        }
    }

    /**
     * 按字面分隔符切分（非正则），str 为空时返回空数组
     */
    public static String[] split(String str, String separator) {
        if (str == null) {
            return new String[0];
        }
        if (isEmpty(separator)) {
            return new String[]{str};
        }
        return str.split(Pattern.quote(separator));
    }

    public static String replace(String str, String target, String replacement) {
        if (str == null || isEmpty(target) || replacement == null) {
            return str;
        }
        return str.replace(target, replacement);
    }

    public static String safeString(String str) {
        return str == null ? "" : str;
    }

    public static int toInt(String str) {
        return parseInt(str);
    }

    public static int parseInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static float toFloat(String str) {
        if (isEmpty(str)) {
            return 0f;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String numberToString(Number value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 全角字符转半角
     */
    public static String normalize(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    public static boolean copyToClipboard(Context context, String text) {
        if (context == null || text == null) {
            return false;
        }
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return false;
            }
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 渠道 id 为纯数字
     */
    public static boolean isChannelId(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 只由字母和数字组成
     */
    public static boolean isLetterAndDigit(String str) {
        return str != null && str.matches("[A-Za-z0-9]+");
    }

    /**
     * 同时含有字母和数字
     */
    public static boolean hasLetterAndDigit(String str) {
        return str != null && str.matches(".*[A-Za-z].*") && str.matches(".*[0-9].*");
    }

    public static boolean containsWhitespace(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsBlank(String str) {
        return str != null && str.indexOf(' ') >= 0;
    }

    public static boolean containsSpaceOrNewline(String str) {
        return str != null && (str.indexOf(' ') >= 0 || str.indexOf('\n') >= 0 || str.indexOf('\r') >= 0);
    }
}
