/*
 * Static helpers for building request strings and checking text. buildCommonQuery reads values
 * from DeviceUtils2, PackageUtil and ChannelUtil and returns them as a query-string suffix.
 * signShortCode joins a fixed key with the code through concatObjects, hashes the result with
 * md5Hex and keeps six characters. The other methods stand alone: null-tolerant emptiness and
 * equality checks, byte-to-hex conversion, width-based truncation built on isEmptyString, and
 * conversions from a map or list to JSON. No state is kept between calls.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 字符串相关处理
 */
public class ParamStringUtils {

    /**
     * 生成公共参数字符串
     *
     * @param context
     * @param urlPath
     * @param token
     * @param currentMode
     * @return
     */
    public static String buildCommonQuery(Context context, String urlPath, String token, int currentMode) {
        // The result is only the parameter suffix, not the joined URL, so the caller appends it to
        // urlPath. "/list" gets a suffix starting with ?device_id=, while "/list?page=2" gets one
        // starting with &device_id=. Only the token is URL-encoded; the other values are appended
        // as returned.
        try {
            String deviceToken = DeviceUtils2.getImeiFromMap(context);
            String versionName = PackageUtil.getVersionName(context);
            String pid = ChannelUtil.getChannel(context);
            if (TextUtils.isEmpty(token)) {
                token = "";
            }
            String auth = URLEncoder.encode(token, "utf-8");
            // 拼接公共参数得到结果
            return (urlPath.contains("?")) ?
                    ("&device_id=" + deviceToken + "&platform=android" + "&v=" + versionName + "&imei=" + DeviceUtils2.getImei(context) +
                            "&bundleid=" + pid + "&mode=" + currentMode + "&client=" + 1 + "&auth=" + auth + "&app_id=" + "07") :
                    ("?device_id=" + deviceToken + "&platform=android" + "&v=" + versionName + "&imei=" + DeviceUtils2.getImei(context) +
                            "&bundleid=" + pid + "&mode=" + currentMode + "&client=" + 1 + "&auth=" + auth + "&app_id=" + "07");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, including one from a null urlPath, so callers get an
        // empty suffix rather than null.
        return "";
    }

    /**
     * Each argument goes through String.valueOf, so a null field is appended as the text "null".
     * Calling with no arguments gives an empty string.
     */
    public static String concatObjects(Object... fields) {
        //String类型拼接效率差，使用StringBuilder替代
        StringBuilder sb = new StringBuilder();
        int fieldLength = fields.length;

        for (int i = 0; i < fieldLength; i++) {
            sb.append(String.valueOf(fields[i]));
        }

        return sb.toString();
    }

    /**
     * An MD5 digest is 16 bytes, so a successful md5Hex result is 32 characters and the first
     * branch keeps its first six in upper case.
     */
    public static String signShortCode(String code) {
        String str;
        String APPLICATION_EXTEND_SECRET_KEY = "YOUR_SECRET_KEY";
        // 拼接所有参数
        str = md5Hex(concatObjects(APPLICATION_EXTEND_SECRET_KEY, code));

        if (!StringUtils2.isEmpty(str) && str.length() >= 6)
            return str.substring(0, 6).toUpperCase();
        else
            return str.toUpperCase();
    }

    /**
     * Digests the bytes of source, taken in the platform default charset, with MD5. Each digest
     * byte maps to two characters from the 16-entry table, high nibble first. Any exception is
     * swallowed and null is returned.
     */
    private static final String md5Hex(String source) {
        char[] hexDigits = new char[16];
        hexDigits[0] = 48;
        hexDigits[1] = 49;
        hexDigits[2] = 50;
        hexDigits[3] = 51;
        hexDigits[4] = 52;
        hexDigits[5] = 53;
        hexDigits[6] = 54;
        hexDigits[7] = 55;
        hexDigits[8] = 56;
        hexDigits[9] = 57;
        hexDigits[10] = 97;
        hexDigits[11] = 98;
        hexDigits[12] = 99;
        hexDigits[13] = 100;
        hexDigits[14] = 101;
        hexDigits[15] = 102;
        char[] hexChars;

        String md5Hex = null;
        try {
            byte[] bytes = source.getBytes();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            bytes = digest.digest();
            int j = bytes.length;
            int i = 0;
            hexChars = new char[j * 2];
            j = 0;
            for (; ; ) {
                if (i >= bytes.length)
                    break;
                int k = bytes[i];
                // The byte is sign-extended to int, so the mask after the shift keeps the index
                // within 0..15. For example, byte 0xAB is -85 and becomes 0xFFFFFFAB; shifting
                // gives 0x0FFFFFFA, which masks to 10, while k & 0xF gives 11.
                hexChars[(j++)] = hexDigits[(k >>> 4 & 0xF)];
                hexChars[(j++)] = hexDigits[(k & 0xF)];
                i++;
            }
            md5Hex = new String(hexChars);
        } catch (Exception e) {
        }
        return md5Hex;
    }

    /**
     * Copies each entry into a new JSONObject. An entry whose put throws JSONException is logged
     * and left out, and the remaining entries are still copied.
     */
    public static JSONObject toJsonObject(TreeMap<String, String> map) {
        JSONObject object = new JSONObject();
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * Treats these as empty: null, "", "null", "[]", whitespace-only text, and "null" wrapped in
     * whitespace. "[]" is compared untrimmed, so " [] " counts as non-empty. The catch path also
     * answers true.
     */
    public static boolean isEmptyString(String url) {
        if (null == url)
            return true;
        try {
            return (url == null || url.equals("") || url.equals("null")
                    || url.equals("[]") || url.trim().equals("") || url.trim().equals("null")) ? true
                    : false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Null is compared as an empty string, so (null, "") and (null, null) are equal while (null,
     * "a") is not.
     */
    public static boolean isSameString(String originStr, String otherStr) {
        try {
            originStr = originStr == null ? "" : originStr;
            otherStr = otherStr == null ? "" : otherStr;
            if (originStr.equals(otherStr)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 给TextView设置四周的图片，图片大小取其最小宽高
     *
     * @param text            目标 TextView
     * @param left_drawable   左侧图片
     * @param top_drawable    顶部图片
     * @param right_drawable  右侧图片
     * @param bottom_drawable 底部图片
     */
    public static void setCompoundDrawablesWithBounds(TextView text,
                                                      Drawable left_drawable, Drawable top_drawable,
                                                      Drawable right_drawable, Drawable bottom_drawable) {
        // setCompoundDrawables draws each drawable with the bounds it already has, so each
        // non-null one is first sized to its minimum width and height. A null side is passed
        // through and leaves that side empty. A null TextView ends in the logged catch.
        try {
            if (left_drawable != null)
                left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(),
                        left_drawable.getMinimumHeight());
            if (top_drawable != null)
                top_drawable.setBounds(0, 0, top_drawable.getMinimumWidth(),
                        top_drawable.getMinimumHeight());
            if (right_drawable != null)
                right_drawable.setBounds(0, 0,
                        right_drawable.getMinimumWidth(),
                        right_drawable.getMinimumHeight());
            if (bottom_drawable != null)
                bottom_drawable.setBounds(0, 0,
                        bottom_drawable.getMinimumWidth(),
                        bottom_drawable.getMinimumHeight());
            text.setCompoundDrawables(left_drawable, top_drawable,
                    right_drawable, bottom_drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把byte数组转换为十六进制字符串，数组为空时返回null
     *
     * @param inb 字节数组
     * @return 十六进制字符串
     */
    public static String bytesToHex(byte[] inb) {
        int i = 0;
        StringBuilder buf = new StringBuilder(5000);
        if (inb != null && inb.length > 0) {
            for (i = 0; i < inb.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff" rather
                // than "ffffffff". Single-digit results, such as "f" for 0x0F, get a leading 0, so
                // every byte yields two characters.
                String stmp = Integer.toHexString(inb[i] & 0xFF);
                if (stmp.length() < 2) {
                    buf.append(0);
                }
                buf.append(stmp);
            }
            return buf.toString();
        } else {
            return null;
        }
    }

    /**
     * Counts code points 0..255 as width 1 and all others as width 2, and returns the longest
     * prefix that fits. For "ab" followed by one CJK character with width 3, the running widths
     * are 1, 2 and 4; at 4 > 3 the last character is dropped and "ab" is returned. Width 4 returns
     * all three characters. Text that isEmptyString rejects gives "".
     */
    public static String truncateToWidth(String fullStr, int width) {
        if (isEmptyString(fullStr)) {
            return "";
        }
        int nowWidth = 0;
        int enNum = 0, zhNum = 0;
        for (int i = 0; i < fullStr.length(); i++) {
            int codePoint = fullStr.codePointAt(i);
            if (codePoint >= 0 && codePoint <= 255) {
                // 英文字符
                nowWidth++;
                enNum++;
            } else {
                // 中文字符
                nowWidth += 2;
                zhNum++;
            }
            if (nowWidth > width) {
                // enNum + zhNum is the number of characters taken so far, so subtracting one
                // removes the character that overflowed.
                return fullStr.substring(0, enNum + zhNum - 1);
            }
            if (nowWidth == width) {
                return fullStr.substring(0, enNum + zhNum);
            }
        }
        return fullStr;
    }

    /**
     * 将数组转换成jsonArray
     *
     * @param datas
     * @return
     */
    public static JSONArray toJsonArray(List<String> datas) throws Exception {
        // A null or empty list gives null rather than an empty array. Entries rejected by
        // StringUtil.isEmptyString are skipped, and the rest are stored as StringUtil.getFileName
        // of the value, so the array can still end up empty.
        if (datas == null || datas.size() == 0) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < datas.size(); i++) {
            String value = datas.get(i);
            if (!StringUtil.isEmptyString(value)) {
                array.put(StringUtil.getFileName(value));
            }
        }
        return array;
    }
}
