/*
 * Static helpers for an Android app, each independent of the others and sharing only the log tag.
 * downloadFile streams an HTTP resource into a file on external storage on the caller's thread,
 * calling its listener's onStart, then onProgress and shouldCancel per chunk, then onSuccess. The
 * other helpers format numbers, measure text with Paint, parse strings and JSON fields with
 * fallback defaults instead of throwing, copy to the clipboard, test URLs by host and path, and
 * turn a sorted map into a JSON object or a query string.
 */
package com.oblatia.app.common.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state; every member is static and reads only its arguments and the log tag.
 */
public class SdkUtils {

    /**
     * 日志标识
     */
    private static final String TAG = "SDK_Utils";

    /**
     * Converts a fixed 4 dp to pixels for the display of the given context; dp20ToPx below does
     * the same for 20 dp.
     */
    public static int dp4ToPx(Context context) {
        return DeviceUtils2.dipToPx(context, 4f);
    }

    public static int dp20ToPx(Context context) {
        return DeviceUtils2.dipToPx(context, 20f);
    }

    /**
     * 下载文件到本地
     * 文件名为保存到本地的文件名，包括扩展名
     *
     * @param fileUrl  文件的下载地址
     * @param context  上下文
     * @param filePath 本地文件路径
     * @param fileName 保存到本地的文件名
     * @param toast    失败时是否弹出提示
     * @param listener 下载回调，可为null
     * @return 下载文件成功则返回true,否则会返回false
     */
    public static boolean downloadFile(Context context, String fileUrl, String filePath, String fileName, boolean toast,
                                       DownloadListener2 listener) {
        // The local target is the plain concatenation filePath + fileName, so filePath must end
        // with a separator for the file to land inside that directory.
        Logger.log(TAG, "下载文件URL为：" + fileUrl);
        Logger.log(TAG, "本地路径为：" + filePath);
        Logger.log(TAG, "保存文件名为：" + fileName);
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection conn = null;
        try {
            // External storage is checked before any file is touched, so a missing card returns
            // false without deleting an existing file.
            if (!FileUtils.isSdCardAvailable()) {

                if (toast) {
                    FrameworkDocker.getInstance().showToastAction(context, "请先插入SD卡再进行升级");
                }
                return false;
            }
            // 判断文件是否存在
            if (FileUtils.exists(filePath + fileName)) {
                // Any earlier copy is deleted first so the new download never appends to or mixes
                // with old bytes.
                Logger.log(TAG, "该文件已存在，进行删除");
                FileUtils.deleteFile(filePath + fileName);
            }
            // A null directory or file from the FileUtils calls is treated as failure and returns
            // false, with an optional toast.
            File directory = FileUtils.createDirectory(filePath);
            if (directory == null) {
                if (toast) {
                    FrameworkDocker.getInstance().showToastAction(context, "创建目录失败了哦");
                }
                Logger.log(TAG, "创建目录失败" + filePath);
                return false;
            }
            Logger.log(TAG, "创建目录成功" + filePath);
            File file = FileUtils.createFile(filePath + fileName);
            if (file == null) {
                if (toast) {
                    FrameworkDocker.getInstance().showToastAction(context, "创建文件失败了哦");
                }
                Logger.log(TAG, "创建文件失败" + filePath + fileName);
                return false;
            }
            Logger.log(TAG, "创建文件成功" + filePath + fileName);
            // getInputStream makes the connection itself, so an unreachable host or an HTTP error
            // status throws here and is handled by the catch below.
            conn = (HttpURLConnection) new URL(fileUrl).openConnection();
            in = conn.getInputStream();
            // A response without a Content-Length header gives -1, so no progress is reported
            // during the loop.
            String lengthHeader = conn.getHeaderField("Content-Length");
            // A header that is present but not a number makes parseLong throw, which also lands in
            // the catch and returns false.
            long fileLength = lengthHeader != null ? Long.parseLong(lengthHeader) : -1;
            out = new FileOutputStream(file);
            // Copies in 4 KB chunks and flushes after each write, so the file on disk grows as
            // data arrives.
            byte buffer[] = new byte[1024 * 4];
            int readLength = 0;
            int len;
            if (listener != null) {
                listener.onStart();
            }
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                out.flush();
                if (fileLength > 0) {
                    readLength += len;
                    // The product is taken as long so readLength * 100 cannot overflow int; for
                    // example, 2048 bytes read of 8192 gives 204800 / 8192 = 25.
                    int progress = (int) (readLength * 100L / fileLength);
                    if (listener != null) {
                        listener.onProgress(progress);
                        if (listener.shouldCancel()) {//增加判断是否需要取消下载，如果需要取消的时候，closeStream
                            if (out != null) {
                                out.close();
                            }
                            if (in != null) {
                                in.close();
                            }
                        }
                    }
                }
            }
            // onProgress(100) and onSuccess are sent even when the length was unknown and no
            // earlier progress was reported.
            out.flush();
            if (listener != null) {
                listener.onProgress(100);
                listener.onSuccess(fileUrl, file);
            }
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            return true;
        } catch (Exception e) {
            // Any exception from connecting, reading or writing ends here: the streams are closed,
            // onSuccess is not called, and the method returns false.
            Logger.error(e.getLocalizedMessage());
            if (toast) {
                FrameworkDocker.getInstance().showToastAction(context, "下载文件出异常了哦");
            }
            e.printStackTrace();
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                Logger.error(e.getLocalizedMessage());
            }
        } finally {
            // Runs on success and on failure, so the connection is released in both cases.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    /**
     * Whole values lose their fraction, so "12.0" becomes "12"; others get exactly two decimals,
     * so "3.5" becomes "3.50"; empty input gives "0" and unparsable input is returned as given.
     */
    public static String formatDecimal(String orgPrice) {
        if (StringUtils2.isEmpty(orgPrice)) {
            return "0";
        }
        try {
            double dv = Double.valueOf(orgPrice);
            String price;
            if (dv % 1 == 0) {
                price = "" + (long) dv;
            } else {
                // Locale.US fixes the decimal separator to a dot whatever the device locale.
                price = String.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(dv));
            }
            return price;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orgPrice;
    }

    public static int getTextHeight(float txtSize) {
        Paint paint = new Paint();
        paint.setTextSize(txtSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Height is measured from the font's top to its descent, rounded up, plus 2 pixels of
        // padding.
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
    }

    /**
     * Values of 10000 or more are shown in thousands with integer division, so 12345 gives "12k";
     * smaller values go through intToString unchanged.
     */
    public static String formatCount(int count) {
        if (count >= 10000) {
            return count / 1000 + "k";
        }
        return StringUtils2.intToString(count);
    }

    /**
     * 从JSONObject中获取JSONObject
     */
    public static JSONObject getJSONObject(JSONObject res, String key) {
        try {
            if (res == null || key == null || !res.has(key)) {
                return null;
            }
            // getJSONObject throws when the value is not an object, so a non-object value yields
            // null through the catch.
            Object object = res.getJSONObject(key);
            if (object != null && object instanceof JSONObject) {
                return (JSONObject) object;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Truncates the given text so that its width, counting characters
     * above 0xFF as two, does not exceed twice the given width. Text
     * not longer than the given width is returned unchanged, null
     * becomes an empty string.
     *
     * @param text  string to truncate
     * @param width desired width of the final, truncated string
     * @return truncated string
     */
    public static String truncateToWidth(String text, int width) {
        // Each character at 0x100 or above adds 2 to the running width and others add 1, and
        // appending stops at the first character that would exceed twice the limit; with width 3,
        // six ASCII letters give a total of 6 and all are kept, while four CJK characters stop
        // after the third, at 6.
        if ((text != null) && (text.length() > width)) {
            int mwidth = 0;
            StringBuilder sb = new StringBuilder(width);
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if ((c & 0xff00) != 0) {
                    mwidth += 2;
                } else {
                    ++mwidth;
                }
                if (mwidth <= width * 2) {
                    sb.append(c);
                } else {
                    break;
                }
            }

            return sb.toString();
        } else {
            return (text == null) ? "" : text;
        }
    }

    /**
     * Null is treated as the empty string, so null and "" compare equal.
     */
    public static boolean isSameString(String str1, String str2) {
        boolean b = false;
        try {
            if (str1 == null) {
                str1 = "";
            }
            if (str2 == null) {
                str2 = "";
            }
            b = str1.equals(str2);
        } catch (Exception e) {
            b = false;
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Returns false for empty text or when the system service call throws, and true after the text
     * is set.
     */
    public static boolean copyToClipboard(Context ctx, String value) {
        boolean flag = true;
        try {
            if (TextUtils.isEmpty(value)) {
                flag = false;
            } else {
                ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }

    /**
     * Null or unparsable input gives 0, so 0 cannot tell failure from a real zero.
     */
    public static long parseLongSafe(String value) {
        long result = 0;

        try {
            result = Long.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }

        return result;
    }

    public static String joinSortedKeys(String key1, String key2) {
        // A key containing "my_" has its first three characters dropped before toInt, so the
        // numeric part decides the order.
        int intKey1 = StringUtils2.toInt(key1 != null && key1.contains("my_") ? key1.subSequence(3, key1.length()).toString() : key1);
        int intKey2 = StringUtils2.toInt(key2 != null && key2.contains("my_") ? key2.subSequence(3, key2.length()).toString() : key2);

        // The returned string keeps the original keys, smaller number first: "my_12" and "5" give
        // "5_my_12".
        if (intKey1 > intKey2) {
            return key2 + "_" + key1;
        } else {
            return key1 + "_" + key2;
        }
    }

    public static Boolean parseBooleanSafe(String value) {
        // Boolean.valueOf is true only for "true" in any letter case; everything else, null
        // included, gives false.
        Boolean result = false;

        try {
            result = Boolean.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public static int getWeightedLength(String str) {
        int enLen = 0;
        int zhLen = 0;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            // Counts characters in the CJK unified ideograph range; adding the full length then
            // weighs each of them as 2, so "ab中" gives 4.
            if (str.charAt(i) >= 0x4E00 && str.charAt(i) <= 0x9FBB) {
                zhLen++;
            }
        }
        enLen = str.length();
        return zhLen + enLen;
    }

    /**
     * Input must not be null, since toCharArray is called on it directly.
     */
    public static String toHalfWidth(String input) {

        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space becomes an ASCII space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // Full-width forms U+FF01 to U+FF5E sit 65248 above their ASCII counterparts, so
                // 'Ａ' (U+FF21) becomes 'A' (U+0041).
                c[i] = (char) (c[i] - 65248);

            }
        }
        String returnString = new String(c);

        return returnString;
    }

    public static boolean getBooleanSafe(JSONObject obj, String key) {
        Boolean result = null;

        try {
            // Defaults to true when the object or key is null, the key is missing, or the value
            // cannot be read as a boolean.
            if (obj == null || key == null) {
                result = true;
            } else if (obj.has(key)) {
                result = obj.getBoolean(key);
            } else {
                result = true;
            }
        } catch (Exception e) {
            result = true;
            e.printStackTrace();
        }

        return result;
    }

    public static int parseIntSafe(String value) {
        int result = 0;

        try {
            result = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }

        return result;
    }

    public static int getIntSafe(JSONObject obj, String key) {
        // Returns -1 for a null object or key, a missing key, or a value that cannot be read as an
        // int.
        int result = -1;

        try {
            if (obj != null && key != null) {
                if (obj.has(key)) {
                    result = obj.getInt(key);
                } else {
                    result = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int getTextWidth(String message, float fontSize) {
        if (StringUtils2.isEmpty(message)) {
            return 0;
        }

        Rect targetRect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        // getTextBounds measures the drawn ink, so the width can be narrower than the advance
        // width, for example for trailing spaces.
        paint.getTextBounds(message, 0, message.length(), targetRect);

        return targetRect.width();
    }

    public static boolean isTaobaoDetailUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".taobao.com")) {
            // A query mark is required at a position after 0, and only the part before it is
            // searched for a detail page marker, so parameters cannot cause a match.
            int quesMarkP = url.indexOf('?');

            if (quesMarkP > 0 && (url.substring(0, quesMarkP).contains("/detail.") || url.substring
                    (0, quesMarkP).contains("http://detail."))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same test as isTaobaoDetailUrl, applied to the other host suffix.
     */
    public static boolean isTmallDetailUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".tmall.com")) {
            int quesMarkP = url.indexOf('?');

            if (quesMarkP > 0 && (url.substring(0, quesMarkP).contains("/detail.") || url.substring
                    (0, quesMarkP).contains("http://detail."))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches on the host suffix alone, anywhere in the string, with no path check.
     */
    public static boolean isTaobaoOrTmallUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains(".tmall.com") || url.contains(".taobao.com"));
    }


    public static void setStyledText(Context context, String text, TextView txt_tip, int appearance) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        TextAppearanceSpan tp = new TextAppearanceSpan(context, appearance);
        // The appearance is applied only to the first character, so text must have at least one
        // character or setSpan rejects the range.
        ssb.setSpan(tp, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_tip.setText(ssb);
    }

    public static JSONObject toJSONObject(TreeMap<String, String> params) {
        JSONObject object = new JSONObject();

        // A key that put rejects is skipped after logging, and the remaining entries are still
        // added.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return object;
    }

    public static String toQueryString(TreeMap<String, String> params) {
        String url = "";

        boolean isFirst = true;

        // TreeMap iteration gives keys in ascending order, so {b=2, a=1} yields "a=1&b=2"; an
        // empty map yields "" and values are appended without encoding.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                url += "&";
            }

            url += entry.getKey() + "=" + entry.getValue();
        }

        return url;
    }

    /**
     * 自定义文件下载对外回调接口，调用者可以随时取消下载
     */
    public interface DownloadListener2 {

        /**
         * 文件开始下载是回调方法
         */
        public void onStart();


        /**
         * 根据下载进度回调
         *
         * @param progress 下载进度百分比
         */
        public void onProgress(int progress);

        /**
         * 下载完成后的回调方法
         *
         * @param url      文件的下载url
         * @param obj      文件
         */
        public void onSuccess(String url, File obj);


        /**
         * 判断是否该取消下载
         */
        public boolean shouldCancel();
    }
}
