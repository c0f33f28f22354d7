/*
 * Static helpers used across the app: string checks and parsing, lenient JSONObject readers,
 * number formatting, byte, hex and gzip conversion, hash-based sign codes, and builders for styled
 * Android text with colors, sizes, links and emoji images. Most methods begin by calling
 * PatchProxy.proxy with the shared patchRedirect field and their own integer id, and return the
 * proxy's result instead of running their body when that result is supported. Many helpers catch
 * exceptions, print them and return a fallback such as 0, -1, "", false or null, so callers test
 * for those values instead of catching. Emoji text goes from buildEmojiText through getEmojiSpan,
 * getDrawableResId and createImageSpan. Link text goes from replaceUrlSpans into MyURLSpan, which
 * opens the URL when clicked.
 */
package com.oblatia.app.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.R;
import com.oblatia.app.common.manager.AccountManager2;
import com.oblatia.app.common.protocol.ICommonSummerProtocol;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URI;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtil {
    /**
     * Shared by the static methods below: each passes it, with its own integer id, to
     * PatchProxy.proxy, and when the returned PatchProxyResult is supported, its result replaces
     * the method body. Each nested and anonymous class declares its own field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 获取平台名称
     */
    public static String getPlatformName() {
        // Maps the platform app id from AccountManager2 to a circle display name. "0" and "1"
        // share the default name, while "2", "4" and "5" each get their own. Any other id, such as
        // "3", falls back to the default.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6898, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String platFormAppId = AccountManager2.getInstance().getPlatFormAppId();
        if (platFormAppId.equals("0") || platFormAppId.equals("1")) {
            return "她她圈";
        }
        if (platFormAppId.equals("2")) {
            return "孕妈圈";
        }
        if (platFormAppId.equals("4")) {
            return "瘦身圈";
        }
        return platFormAppId.equals("5") ? "宝妈圈" : "她她圈";
    }

    private static final int BUFFER_SIZE = 10240;

    /**
     * 将版本号解析为int 数组
     */
    public static int[] parseVersionParts(String version) {
        // Splits on "_" and needs at least three parts. The second-to-last part is the major
        // number, and the last part, cut at its first ".", is the minor. For "app_7_12.3" the
        // result is {7, 12}. A null version, fewer than three parts, or a part that is not an
        // integer all give null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{version}, null, patchRedirect, true, 6899, new Class[]{String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        if (version == null) {
            return null;
        }
        try {
            String[] versionParts = version.split("_");
            if (versionParts == null || versionParts.length < 3) {
                return null;
            }
            int maxVer = Integer.parseInt(versionParts[versionParts.length - 2]);
            String mindVersion = versionParts[versionParts.length - 1];
            int pointIndex = mindVersion.indexOf(".");
            // The index must be above 0, so a last part such as ".5" is not cut; parseInt then
            // fails and the method returns null.
            if (pointIndex > 0) {
                mindVersion = mindVersion.substring(0, pointIndex);
            }
            int minVer = Integer.parseInt(mindVersion);
            return new int[]{maxVer, minVer};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 格式化result
     *
     * @return
     */
    public static String formatNumber(String result) {
        // Uses isEmptyString, so "null", "[]" and blank text also print "0". Text that
        // Double.valueOf rejects comes back unchanged after the trace is printed.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, patchRedirect, true, 6900, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (isEmptyString(result)) {
            return "0";
        }
        try {
            Double d = Double.valueOf(result);
            // Whole values lose the fraction: "3.0" gives "3". Others get exactly two decimals
            // with DecimalFormat's default half-even rounding, so "3.456" gives "3.46" and "2.5"
            // gives "2.50". The decimal separator is always a dot.
            if (d % 1 == 0) {
                return "" + d.longValue();
            }
            DecimalFormat f = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            return String.valueOf(f.format(d.doubleValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getTextHeight(float fontsize) {
        // Measures with a fresh Paint of the given size: the distance from the font's top to its
        // descent, rounded up, plus 2 px. Top is negative, so the subtraction adds the two
        // extents.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(fontsize)}, null, patchRedirect, true, 6901, new Class[]{float.class}, int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Paint p = new Paint();
        p.setTextSize(fontsize);
        Paint.FontMetrics fm = p.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * 是否是QQ号码
     *
     * @param qqNumber
     * @return
     */
    public static boolean isQqNumber(String qqNumber) {
        // The pattern needs a first digit from 1 to 9 followed by 4 to 19 more digits, and
        // matches() checks the whole string, so numbers have 5 to 20 digits. "10001" passes, while
        // "01234" and "1234" fail.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qqNumber}, null, patchRedirect, true, 6902, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            if (qqNumber == null || qqNumber.equals("")) {
                return false;
            }
            Pattern p = Pattern.compile("[1-9]{1}+[0-9]{4,19}");
            return p.matcher(qqNumber).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断某个应用程序是否安装
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        // Asks PackageManager for the package. NameNotFoundException leaves info null, which gives
        // false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, packageName}, null, patchRedirect, true, 6903, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            PackageInfo info = null;
            try {
                info = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return info != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 两个uid按数值拼接
     * e.g. xxxx_xxxx,总是 小的_大的
     *
     * @param uid
     * @param peerUid
     * @return java.lang.String
     */
    public static String sortedPairKey(String uid, String peerUid) {
        // Orders by the numeric value of each id, not by its text, so "4" and "30" give "4_30".
        // When an id contains "my_", its first three characters are dropped before parsing. Ids
        // that do not parse count as 0, and equal values keep uid first. The key is built from the
        // strings as passed, prefixes included.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid, peerUid}, null, patchRedirect, true, 6904, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int uid_int = uid != null && uid.contains("my_") ? StringUtil.parseIntSafe(uid.subSequence(3, uid.length()).toString()) : StringUtil.parseIntSafe(uid);
        int peerUid_int = peerUid != null && peerUid.contains("my_") ? StringUtil.parseIntSafe(peerUid.subSequence(3, peerUid.length()).toString()) : StringUtil.parseIntSafe(peerUid);
        return uid_int > peerUid_int ? peerUid + "_" + uid : uid + "_" + peerUid;
    }

    /**
     * 格式化数字,>5位后面+w
     */
    public static String formatCount(int count) {
        // countDigits decides the cut. Six or more digits (100000 and up) show whole ten-thousands
        // plus "w", truncated, so 123456 gives "12w", while 99999 stays "99999". Negative counts
        // get a countDigits of 1 and print unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(count)}, null, patchRedirect, true, 6905, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (countDigits(count) > 5) {
            int result = count / 10000;
            return result + "w";
        } else {
            return count + "";
        }
    }

    /**
     * 获取当前时区名称
     *
     * @return
     */
    public static String getTimeZoneName() {
        // Returns the standard-time (non-daylight) short display name of the default zone in the
        // default locale, or "" if that call throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6906, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 验证邮箱格式
     *
     * @return
     */
    public static boolean isEmail(String strEmail) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strEmail}, null, patchRedirect, true, 6907, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            if (strEmail == null || strEmail.equals("")) {
                return false;
            }
            Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            return p.matcher(strEmail).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * API 14/15 上打开webview.db失败时删除并重建
     */
    public static boolean repairWebViewDatabase(Context context) {
        // Acts only on API 14 and 15. It opens webview.db in the app's database directory, and if
        // that throws, it deletes and recreates the file. On other versions it does nothing. Every
        // path returns true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6908, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                try {
                    context.openOrCreateDatabase("webview.db", 0, null).close();
                } catch (Exception e) {
                    context.deleteDatabase("webview.db");
                    context.openOrCreateDatabase("webview.db", 0, null).close();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断是否是手机号或者座机
     */
    public static boolean isPhoneNumber(String text) {
        // Either of two checks is enough. The first is a '1' followed by nine digits found
        // anywhere, counted only when the whole text is 11 characters long. The second is a
        // landline form found anywhere: '0', two or three digits, '-', then seven or eight digits,
        // as in "010-12345678".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, patchRedirect, true, 6909, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean fixedlineOrMobile = false;
        try {
            // 验证手机号码
            fixedlineOrMobile = Pattern.compile("[1]{1}[0-9]{1}[0-9]{8}").matcher(text).find();
            if (fixedlineOrMobile && text.length() != 11) {
                fixedlineOrMobile = false;
            }

            // 验证座机号码
            boolean fixedline = Pattern.compile("0\\d{2,3}-\\d{7,8}").matcher(text).find();
            if (!fixedlineOrMobile && !fixedline) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 全角转半角
     *
     * @param input
     * @return
     */
    public static String toHalfWidth(String input) {
        // Converts full-width forms to ASCII. The ideographic space U+3000 becomes ' ', and U+FF01
        // to U+FF5E shift down by 65248 (0xFEE0) onto '!' to '~', so 'Ａ' (U+FF21) becomes 'A'.
        // Other characters are kept. A null input throws NullPointerException.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, patchRedirect, true, 6910, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '　') {
                c[i] = ' ';
            } else if (c[i] > '＀' && c[i] < '｟') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 加载图片资源
     */
    public static void setCompoundDrawablesWithBounds(TextView textView, Drawable left,
                                                      Drawable top, Drawable right, Drawable bottom) {
        // setCompoundDrawables draws each drawable inside its own bounds, so every non-null one
        // first gets bounds of its intrinsic size. Padding is reset to 0 and the old drawables are
        // cleared before the new ones are set. If anything throws, for example a null textView,
        // the exception is printed and the call returns.
        if (PatchProxy.proxy(new Object[]{textView, left, top, right, bottom}, null, patchRedirect, true, 6911, new Class[]{TextView.class, Drawable.class, Drawable.class, Drawable.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            textView.setCompoundDrawablePadding(0);
            textView.setCompoundDrawables(null, null, null, null);
            if (left != null) {
                left.setBounds(0, 0,
                        left.getIntrinsicWidth(), left.getIntrinsicHeight());
            }
            if (top != null) {
                top.setBounds(0, 0,
                        top.getIntrinsicWidth(), top.getIntrinsicHeight());
            }
            if (right != null) {
                right.setBounds(0, 0,
                        right.getIntrinsicWidth(), right.getIntrinsicHeight());
            }
            if (bottom != null) {
                bottom.setBounds(0, 0,
                        bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
            }

            textView.setCompoundDrawables(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断两个String是否相同,两String同为null,//true 两String为null,“”,//true 一个String为null一个String不为null,//false
     *
     * @param str1
     * @param str2
     * @return
     */
    public static boolean isSameString(String str1, String str2) {
        // Null is treated as "", so null and "" count as equal. The comparison is case-sensitive.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str1, str2}, null, patchRedirect, true, 6912, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            if (null == str1) {
                str1 = "";
            }
            if (null == str2) {
                str2 = "";
            }

            if (str1.equals(str2)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取InputStream为String
     *
     * @param inputstream
     * @return
     */
    public static String readStreamToString(InputStream inputstream) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputstream}, null, patchRedirect, true, 6913, new Class[]{InputStream.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Collects the stream in 4096-byte chunks in memory until read returns -1.
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = inputstream.read(b)) != -1; ) {
                // All bytes are decoded at once with the platform default charset. The stream is not
                // closed here, so the caller keeps ownership. A read error returns "" and drops
                // what was read so far.
                sb.write(b, 0, n);
            }
            return new String(sb.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否含有非ASCII字节或值在66~121之间的字节
     *
     * @param str
     * @return true 含有
     */
    public static boolean containsSpecialByte(String str) {
        // Encodes with the platform default charset and returns true at the first byte that is
        // negative (0x80 and above, as in multi-byte UTF-8) or lies from 66 to 121, which is 'B'
        // through 'y'. So "abc" and "你" give true, while "123", "A" and "z" give false. Each byte
        // is logged until a match. A null str throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 6914, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        byte[] byteArray = str.getBytes();
        if (byteArray != null) {
            for (int i = 0, length = byteArray.length; i < length; i++)
            {
                Logger.log("info", "byte>>>>>>" + byteArray[i]);
                if (byteArray[i] < 0 || (byteArray[i] > 65 && byteArray[i] < 122)) {
                    return true;
                }
            }
        }

        return false;
    }

    /*
     * @param normal1 string without red color
     *
     * @param color string needed red color
     *
     * @param normal2 string without red color
     */
    public static SpannableString buildColoredSpan(String normal1, String color, String normal2) {
        // Joins the three parts and colors only the middle one red. For ("a", "bc", "d") the span
        // covers indices 1 to 3 of "abcd". EXCLUSIVE_EXCLUSIVE means text inserted at either edge
        // is not colored.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{normal1, color, normal2}, null, patchRedirect, true, 6915, new Class[]{String.class, String.class, String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        String temp = normal1 + color + normal2;
        int start = normal1.length();
        int end = start + color.length();
        SpannableString sp = new SpannableString(temp);
        sp.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 字符串为空的判断 null、""、"[]"、"null"
     *
     * @param str
     * @return
     */
    public static boolean isEmptyString(String str) {
        // True for null, "", "null", "[]", blank text, and "null" with surrounding spaces. " [] "
        // is not empty, because "[]" is compared without trimming. The checks are case-sensitive,
        // so "NULL" is not empty.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 6916, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            if ((str == null)) {
                return true;
            } else if (str != null && str.equals("")) {
                return true;
            } else return (str != null && str.equals("null"))
                    || (str != null && str.equals("[]"))
                    || (str != null && str.trim().equals(""))
                    || (str != null && str.trim().equals("null"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String reencodeUtf8(String unicodeStr) {
        // Encodes to UTF-8 and decodes back, returning a new equal string for well-formed text.
        // Null input gives null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unicodeStr}, null, patchRedirect, true, 6917, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (unicodeStr != null) {
            byte[] temp = null;
            try {
                temp = unicodeStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            try {
                return new String(temp, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Message newMessage(int what, Object obj) {
        // Builds a new Message with only what and obj set.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(what), obj}, null, patchRedirect, true, 6918, new Class[]{Integer.TYPE, Object.class}, Message.class);
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    /**
     * 获取文本长度 汉字按照两个计算
     *
     * @param et
     * @return
     */
    public static int getTextLength(EditText et) {
        // Counts each character in U+4E00 to U+9FA5 twice and every other character once, so
        // "你好ab" gives 4 - 2 + 4 = 6. The result equals getWeightedLength on the field's text.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{et}, null, patchRedirect, true, 6919, new Class[]{EditText.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        String string = et.getText().toString();
        int len = 0;
        int hanziLenth = countChineseChars(string);
        len = string.length() - hanziLenth + hanziLenth * 2;
        return len;
    }

    /**
     * 文本长度 汉字按照两个计算 <=> getTextLength(EditText et)
     *
     * @param text
     * @return
     */
    public static int getWeightedLength(String text) {
        // Same weighting as getTextLength, for a plain string. A null text throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, patchRedirect, true, 6920, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int len = 0;
        int hanziLenth = countChineseChars(text);
        len = text.length() - hanziLenth + hanziLenth * 2;
        return len;
    }

    /**
     * 限制EditText长度
     *
     * @param et
     * @param maxLength
     * @return
     */
    public static void limitEditTextLength(EditText et, int maxLength) {
        // Rewrites the field only when isBeyondLimit reports an overflow. setText resets the
        // selection, so the caret is moved to the end afterwards. Called from a TextWatcher, the
        // rewrite fires the watcher again, and that second pass finds the text within the limit
        // and stops.
        if (PatchProxy.proxy(new Object[]{et, new Integer(maxLength)}, null, patchRedirect, true, 6921, new Class[]{EditText.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String string = et.getText().toString();
        if (isBeyondLimit(string, maxLength)) {
            string = trimToLimit(string, maxLength);
            et.setText(string);
            moveCursorToEnd(et);
        }
    }

    /**
     * 光标移到最后
     *
     * @param et
     */
    public static void moveCursorToEnd(EditText et) {
        // Selecting at the text length puts the caret after the last character.
        if (PatchProxy.proxy(new Object[]{et}, null, patchRedirect, true, 6922, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        et.setSelection(et.length());
    }

    public static String trimToLimit(String in, int maxLength) {
        // Drops the last character and calls itself again until isBeyondLimit is false, so the
        // result is the longest prefix that fits, with one call level per removed character. With
        // maxLength 2, "你好啊" loses "啊" and becomes "你好" (weight 4 ≤ 4). A maxLength of 0 or less
        // returns the input unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in, new Integer(maxLength)}, null, patchRedirect, true, 6923, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (isBeyondLimit(in, maxLength)) {
            in = in.substring(0, in.length() - 1);
            return trimToLimit(in, maxLength);
        }
        return in;
    }

    /**
     * 是否超过限制长度
     *
     * @param in
     * @param maxLength
     * @return
     */
    public static boolean isBeyondLimit(String in, int maxLength) {
        // maxLength is counted in Chinese-character units. Each character in U+4E00 to U+9FA5
        // weighs 2, every other character weighs 1, and the text fits when the total is at most 2
        // × maxLength. With maxLength 5, "你好abc" weighs 7 ≤ 10 and fits, while eleven ASCII
        // letters weigh 11 and do not. A maxLength of 0 or less means no limit.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in, new Integer(maxLength)}, null, patchRedirect, true, 6924, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (maxLength > 0) {
            int hanziLenth = countChineseChars(in);
            int yinwenLenth = in.length() - hanziLenth;

            int len = hanziLenth * 2 + yinwenLenth;
            Logger.logMessage("isBeyondLimite------------hanZi---->>" + hanziLenth);
            Logger.logMessage("isBeyondLimite------------yinwen---->>" + yinwenLenth);
            Logger.logMessage("isBeyondLimite------------total---->>" + len);
            if (hanziLenth <= maxLength && len <= maxLength * 2) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 计算汉字個數
     *
     * @param sonStr
     * @return
     */
    private static int countChineseChars(String sonStr) {
        // Counts UTF-16 chars in U+4E00 to U+9FA5 by repeated regex find. Chinese punctuation such
        // as '，' falls outside the range and is not counted.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sonStr}, null, patchRedirect, true, 6925, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int count = 0;
        Matcher m = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(sonStr);
        while (m.find()) {
            count++;
        }

        return count;
    }

    public static int getLengthCountingChinese(String text) {
        // Returns the length plus one extra for each char in U+4E00 to U+9FBB, a slightly wider
        // upper bound than countChineseChars uses, so "中a" gives 3.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, patchRedirect, true, 6926, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int len = text.length();
        int chNums = 0;
        for (int i = 0; i < len; i++) {
            if ('\u4E00' <= text.charAt(i) && '\u9FBB' >= text.charAt(i))
            {
                chNums++;
            }
        }
        return chNums + text.length();
    }

    // 统计中英文长度
    // 中文-全角两个长度、英文-半角一个长度

    /**
     * 获取输入文字长度【只计算全角、半角】
     */
    public static int getByteLength(String text) {
        // Steps through the text one char index at a time. Code points 0 to 255 weigh 1 and all
        // others weigh 2, so "aé中" gives 4. At a high surrogate, codePointAt reads the whole pair,
        // and at the following low surrogate it reads the low half alone, so a supplementary
        // character such as an emoji weighs 4.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, patchRedirect, true, 6927, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            int codePoint = Character.codePointAt(text, i);
            if (codePoint >= 0 && codePoint <= (1 << 8) - 1) {
                len++;
            } else {
                len += 2;
            }
        }
        return len;
    }

    public static Message newMessageWithArgs(int what, Object[] obj) {
        // Same as newMessage. obj holds the array itself, so a receiver casts msg.obj back to
        // Object[].
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(what), obj}, null, patchRedirect, true, 6928, new Class[]{Integer.TYPE, Object[].class}, Message.class);
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    /**
     * JSONObject 数据解析
     */
    public static boolean optBoolean(JSONObject json, String name) {
        // Returns false when json or name is null, when the key is missing, or when getBoolean
        // throws because the value cannot be read as a boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, name}, null, patchRedirect, true, 6929, new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        try {
            if (json != null && name != null) {
                if (json.has(name))
                    result = json.getBoolean(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean optBooleanTrue(JSONObject json, String name) {
        // Same lookup as optBoolean, but every fallback is true, so only a stored false yields
        // false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, name}, null, patchRedirect, true, 6930, new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = true;
        try {
            if (json != null && name != null) {
                if (json.has(name))
                    result = json.getBoolean(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int optIntFromString(JSONObject json, String name) {
        // Accepts a String holding an int, parsed by Integer.valueOf, or a value that is an
        // Integer. Anything else, such as the text "12.5", a Long or a Double, throws inside and
        // leaves 0. Null arguments and a missing key also give 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, name}, null, patchRedirect, true, 6931, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result = 0;
        if (json == null || name == null) {
            return result;
        }
        try {
            if (json.has(name)) {
                Object obj = json.get(name);
                if (obj instanceof String) {
                    String tempString = (String) obj;
                    result = Integer.valueOf(tempString);
                } else {
                    result = Integer.valueOf((Integer) obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static double optDouble(JSONObject json, String name) {
        // Returns 0 for null arguments, a missing key or an unreadable value, so a stored 0 cannot
        // be told apart from an absent one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, name}, null, patchRedirect, true, 6932, new Class[]{JSONObject.class, String.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        double result = 0;
        try {
            if (json != null && name != null) {
                if (json.has(name))
                    result = json.getDouble(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int optInt(JSONObject json, String name) {
        // The fallback here is -1, unlike the 0 of optIntFromString, so callers comparing with -1
        // depend on this default.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, name}, null, patchRedirect, true, 6933, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result = -1;
        try {
            if (json != null && name != null) {
                if (json.has(name))
                    result = json.getInt(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int optIntWithDefault(JSONObject json, String name, int defaultReturn) {
        // Keeps defaultReturn for null arguments, a missing key, or a value that getInt cannot
        // read.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, name, new Integer(defaultReturn)}, null, patchRedirect, true, 6934, new Class[]{JSONObject.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result = defaultReturn;
        try {
            if (json != null && name != null) {
                if (json.has(name))
                    result = json.getInt(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long optLong(JSONObject json, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, name}, null, patchRedirect, true, 6935, new Class[]{JSONObject.class, String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // -1 marks a missing key, null arguments, or a value that getLong cannot read.
        long result = -1;
        try {
            if (json != null && name != null) {
                if (json.has(name))
                    result = json.getLong(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * *************** 辅助数据解析 **********************
     */

    /**
     * 将String转化Int
     */

    public static int parseIntSafe(String str) {
        // null, "" and "null" return 0 without parsing. Other text that Integer.valueOf rejects,
        // such as " 12", "1.5" or a value beyond Integer.MAX_VALUE, also gives 0 after the trace
        // is printed.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 6936, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int i = 0;
        try {
            if (str != null && !str.equals("") && !str.equals("null")) {
                return Integer.valueOf(str);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * 将String转化long
     */
    public static long parseLongSafe(String str) {
        // Any failure of Long.valueOf, including a null str, leaves 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 6937, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        long i = 0;
        try {
            i = Long.valueOf(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * 将String转化Boolean
     */
    public static Boolean parseBooleanSafe(String str) {
        // Boolean.valueOf is true only for "true" in any letter case. Null and every other text
        // give false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 6938, new Class[]{String.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Boolean result = false;
        try {
            result = Boolean.valueOf(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 将String转化为float
     */
    public static float parseFloatSafe(String str) {
        // Float.valueOf trims surrounding whitespace and accepts forms such as "1e3". Any failure,
        // including a null str, leaves 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 6939, new Class[]{String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        float result = 0;
        try {
            result = Float.valueOf(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 将int转化为String
     */
    public static String intToString(int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, null, patchRedirect, true, 6940, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String str = "";
        try {
            str = String.valueOf(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * 将float转化为String
     */
    public static String floatToString(float value) {
        // String.valueOf(float) gives text such as "1.0" for 1f and "1.0E10" for large values.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value)}, null, patchRedirect, true, 6941, new Class[]{Float.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String str = "";
        try {
            str = String.valueOf(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * 取文件名字
     *
     * @param fullPath
     * @return
     */
    public static String getFileName(String fullPath) {
        // Returns the text after the last "/". "dir/a.png" gives "a.png", and a name without
        // slashes comes back whole. "dir/" gives "dir", because split drops trailing empty parts.
        // A lone "/" splits into an empty array, the index fails in the catch, and the result is
        // "". Null or "" gives "".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fullPath}, null, patchRedirect, true, 6942, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (TextUtils.isEmpty(fullPath)) return "";
            String[] str = fullPath.split("/");
            if (str != null) {
                String fileName = str[str.length - 1];
                Logger.logMessage("获取文件名为：" + fileName);
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String optString(JSONObject json, String name) {
        // Any value type is turned into text with toString, so numbers and nested objects come
        // back as text. JSON null prints as "null" and is turned into "" by the check below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, name}, null, patchRedirect, true, 6943, new Class[]{JSONObject.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            if (json != null && name != null) {
                if (json.has(name))
                    result = json.get(name).toString();
                // "null" 字符串按空串处理
                if ("null".equals(result))
                    result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 获取 Json
    public static JSONObject optJSONObject(JSONObject json, String name) {
        // Returns null when an argument is null, the key is missing, or the value is not an
        // object. Exceptions are dropped without logging.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, name}, null, patchRedirect, true, 6944, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject result = null;
        try {
            if (json != null && name != null) {
                if (json.has(name))
                    result = json.getJSONObject(name);
            }
        } catch (Exception e) {
        }
        return result;
    }

    // 获取 Json
    public static JSONArray optJSONArray(JSONObject json, String name) {
        // The fallbacks differ. A null json or name gives null, and a missing key gives a new
        // empty array. A value that is not an array also leaves the empty array, because the
        // exception skips the assignment.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, name}, null, patchRedirect, true, 6945, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray result = new JSONArray();
        try {
            if (json != null && name != null) {
                if (json.has(name))
                    result = json.getJSONArray(name);
            } else {
                return null;
            }
        } catch (Exception e) {
        }
        return result;
    }

    // 可能为null或非数字，解析失败时返回0
    public static int parseIntOrZero(String str) {
        // Works like parseIntSafe without its early checks. Null and "null" both fail inside
        // Integer.valueOf and still give 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 6946, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int i = 0;
        try {
            return Integer.valueOf(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * 返回是否成功
     */
    public static boolean isResponseOk(Activity activity, JSONObject json) {
        // Only the presence of the "error_code" key matters, whatever its value, so
        // {"error_code":0} counts as a failure. A null json is also a failure.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, json}, null, patchRedirect, true, 6947, new Class[]{Activity.class, JSONObject.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isOk = true;
        if (json == null) return false;
        try {
            if (json.has("error_code"))
                isOk = false;

        } catch (Exception e) {
            e.printStackTrace();
            isOk = false;
        }
        return isOk;

    }

    /**
     * 日期排序 order:0:升序;1:降序
     */
    public static List<Calendar> sortCalendars(List<Calendar> list, int order) {
        // Sorts the given list in place by each Calendar's time and returns the same list. Order 0
        // sorts ascending, 1 sorts descending, and any other value leaves the list untouched. A
        // null list with order 0 or 1 throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, new Integer(order)}, null, patchRedirect, true, 6948, new Class[]{List.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (order == 0)
            Collections.sort(list, new Comparator() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public int compare(Object lhs, Object rhs) {
                    PatchProxyResult compareResult = PatchProxy.proxy(new Object[]{lhs, rhs}, this, patchRedirect, false, 6988, new Class[]{Object.class, Object.class}, Integer.TYPE);
                    if (compareResult.isSupported) {
                        return ((Integer) compareResult.result).intValue();
                    }
                    // Compares the Date instants, so Calendars in different time zones order by
                    // the actual moment.
                    return ((Calendar) lhs).getTime().compareTo(((Calendar) rhs).getTime());
                }
            });
        else if (order == 1) {
            Collections.sort(list, new Comparator() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public int compare(Object lhs, Object rhs) {
                    PatchProxyResult compareResult = PatchProxy.proxy(new Object[]{lhs, rhs}, this, patchRedirect, false, 6989, new Class[]{Object.class, Object.class}, Integer.TYPE);
                    if (compareResult.isSupported) {
                        return ((Integer) compareResult.result).intValue();
                    }
                    // The operands are swapped compared with the ascending comparator, which
                    // reverses the order.
                    return ((Calendar) rhs).getTime().compareTo(((Calendar) lhs).getTime());
                }
            });
        }
        return list;
    }

    /**
     * 复制到剪贴板
     *
     * @param mContext
     * @param text
     */
    public static boolean copyToClipboard(Context mContext, String text) {
        // Uses the older android.text.ClipboardManager, whose setText replaces the clip with plain
        // text. Empty or null text returns false without touching the clipboard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, text}, null, patchRedirect, true, 6949, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isSucess = false;
        try {
            if (TextUtils.isEmpty(text)) isSucess = false;
            else {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                cmb.setText(text);
                isSucess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucess;
    }

    /**
     * Log tag used by buildEmojiText and getFileNameForLog.
     */
    private static String TAG = "StringUtil";

    /**
     * 构建带表情的CharSequence
     *
     * @param message,带有\[code=各种内容\]
     * @param activity
     */
    public static CharSequence buildEmojiText(String message, Activity activity) {
        // Scans the raw chars for a backslash whose fifth following char is ']', and takes the
        // three chars between the '[' and the ']' as the emoji name: in "hi\[abc]!" the name is
        // "abc". Names go into emojiList in scan order. The rebuilt message is then split on '|';
        // each marker token takes the next name's span, and other tokens are appended as text. The
        // result is a copy of a throwaway EditText's Editable.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, activity}, null, patchRedirect, true, 6950, new Class[]{String.class, Activity.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        EditText editText = new EditText(activity);
        Editable editor = editText.getEditableText();

        char[] charArray = message.toCharArray();
        List<String> emojiList = new ArrayList<String>();
        int charArraySize = charArray.length;
        for (int i = 0; i < charArraySize; i++) {
            if ('\\' == charArray[i]) {
                int index = i + 5;
                // Checking the index against the array size guards the look-ahead, so a backslash
                // close to the end stays plain text.
                if (index < charArraySize && ']' == charArray[index]) {
                    i = i + 2;
                    String emojiStr = new String(charArray, i, index - i);
                    Logger.log(TAG, "获取表情名称：" + emojiStr);
                    emojiList.add(emojiStr);
                    // The bracketed name becomes the marker "|+a=0|", so the split on '|' below
                    // isolates each emoji as its own token. The name is quoted for the regex, and
                    // replaceFirst replaces the first "[name]" anywhere in the message, not only
                    // the one found at i.
                    message = message.replaceFirst("\\[" + Pattern.quote(emojiStr) + "\\]", "|" + "+a=0" + "|");
                    // Jumps to the ']' so its chars are not scanned again; the loop's i++ then
                    // moves past it.
                    i = index;
                }
            }
        }
        // The split removes the '|' delimiters, and empty pieces, such as those around adjacent
        // markers, are skipped below. emojiIndex walks emojiList in the order the markers were
        // inserted.
        String[] texts = message.split("\\|");
        int emojiIndex = 0;
        for (String text : texts) {
            if (text == null || text.length() <= 0) {
                continue;
            }
            if ("+a=0".equals(text)) {
                editor.append(getEmojiSpan(emojiList.get(emojiIndex), activity.getResources()));
                emojiIndex++;
            } else {
                editor.append(text);
            }
        }
        // subSequence copies the text together with its spans, so the throwaway EditText is not
        // kept.
        return editor.subSequence(0, editor.length());
    }

    // 获取图片 span
    private static SpannableString getEmojiSpan(String name, Resources r) {
        // A missing drawable (id 0) falls back to the literal "[name]" text, so an unknown emoji
        // still shows its code.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, r}, null, patchRedirect, true, 6951, new Class[]{String.class, Resources.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        int resId = getDrawableResId(name);
        if (resId == 0) {
            return new SpannableString("[" + name + "]");
        }
        return createImageSpan(resId, name, r);
    }

    /**
     * Looks up a field named exactly name in this module's R.drawable by reflection. get(null)
     * works because resource fields are static. A name with no such field returns 0.
     */
    private static int getDrawableResId(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, patchRedirect, true, 6952, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            Class<R.drawable> drawable = R.drawable.class;
            Field field = drawable.getDeclaredField(name);
            Object object = null;
            return Integer.parseInt(field.get(object).toString());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Compresses the whole input in memory. finish() writes the gzip trailer before the bytes are
     * taken. Any failure, including null input, returns null.
     */
    public static byte[] gzipCompress(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, patchRedirect, true, 6953, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] newByte = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gout = new GZIPOutputStream(baos);
            gout.write(bytes);
            gout.finish();
            gout.close();
            newByte = baos.toByteArray();
            baos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return newByte;
    }

    /**
     * Inflates the input in 1 KB reads into memory. Input that is not gzip data makes
     * GZIPInputStream throw, and the method returns null.
     */
    public static byte[] gzipDecompress(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, patchRedirect, true, 6954, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] newByte = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            GZIPInputStream gin = new GZIPInputStream(bais);
            byte[] buf = new byte[1024];
            int num = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((num = gin.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, num);
            }
            newByte = baos.toByteArray();
            baos.flush();
            baos.close();

            gin.close();
            bais.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return newByte;
    }

    /**
     * ImageSpan draws inside the drawable's bounds, so they are set to its intrinsic size first.
     * The span covers all of "[name]", so the view shows the image aligned to the text baseline
     * while copied text still reads "[name]".
     */
    private static SpannableString createImageSpan(int resId, String name, Resources r) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId), name, r}, null, patchRedirect, true, 6955, new Class[]{Integer.TYPE, String.class, Resources.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        Drawable drawable = r.getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        String str = "[" + name + "]";
        SpannableString span = new SpannableString(str);
        span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    /**
     * 自动识别字符串里面的超链接，增加前缀 <br>
     * 没有 http 时自动添加 http://
     *
     * @param context
     * @param text
     * @return
     */
    public static SpannableString buildLinkSpan(Context context, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, text}, null, patchRedirect, true, 6956, new Class[]{Context.class, String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        try {
            int start = text.indexOf("www");
            int end = text.indexOf(".com");
            int start_http = text.indexOf("http");
            SpannableString spanText = new SpannableString(text);
            int linkStart = start_http != -1 ? start_http : start;
            if (linkStart == -1 || end < linkStart) {
                return spanText;
            }
            int convertStringAutoLinkColor = ProtocolInterpreter.getDefault().create(ICommonSummerProtocol.class).getConvertStringAutoLinkColor();
            if (start_http != -1) {
                String temp_url = text.substring(start_http, end + ".com".length());
                spanText.setSpan(new URLSpan(temp_url), start_http,
                        end + ".com".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(convertStringAutoLinkColor)),
                        start_http, end + ".com".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new UnderlineSpan(), start_http,
                        end + ".com".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                String temp_url = text.substring(start, end + ".com".length());
                spanText.setSpan(new URLSpan("http://" + temp_url), start,
                        end + ".com".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(convertStringAutoLinkColor)),
                        start, end + ".com".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new UnderlineSpan(), start,
                        end + ".com".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spanText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the text with every span removed, then puts a MyURLSpan over each old URLSpan
     * range, so clicks take MyURLSpan's behavior. Other styling spans, such as colors and
     * underlines, are dropped. Text that is not Spannable has no spans and is left as it is.
     */
    public static void replaceUrlSpans(TextView textView, Context context) {
        if (PatchProxy.proxy(new Object[]{textView, context}, null, patchRedirect, true, 6957, new Class[]{TextView.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        CharSequence text = textView.getText();
        if (!(text instanceof Spannable)) return;
        int end = text.length();
        Spannable sp = (Spannable) textView.getText();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();//should clear old spans
        for (URLSpan url : urls) {
            MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), context);
            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(style);
    }

    /**
     * A ClickableSpan that opens url with an ACTION_VIEW intent and keeps the clicked view's
     * background transparent. The context is held for resources and startActivity.
     */
    public static class MyURLSpan extends ClickableSpan {
        public static ChangeQuickRedirect patchRedirect;
        private String url;
        private Context context;

        MyURLSpan(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            // AnnaReceiver.onMethodEnter can take over the call; then onIntercept is reported and
            // the click does nothing else. The two later returns each report onMethodExit,
            // including the path where the PatchProxy result is supported.
            if (AnnaReceiver.onMethodEnter("com.oblatia.app.common.util.StringUtil$MyURLSpan", this, "onClick",
                    new Object[]{widget}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.app.common.util.StringUtil$MyURLSpan", this, "onClick",
                        new Object[]{widget}, "V");
                return;
            }
            if (PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 6990, new Class[]{View.class}, Void.TYPE).isSupported) {
                AnnaReceiver.onMethodExit("com.oblatia.app.common.util.StringUtil$MyURLSpan", this, "onClick",
                        new Object[]{widget}, "V");
                return;
            }
            // Sets the background transparent now and again 500 ms later, on a Handler bound to
            // the calling thread's Looper, which for a click is the main thread.
            widget.setBackgroundColor(Color.parseColor("#00000000"));
            final View view = widget;
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                @SuppressLint("ResourceAsColor")
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6991, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                    view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                }
            }, 500);

            // Failures such as no app to handle the URI (ActivityNotFoundException) are caught and
            // printed, so the click does nothing.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnnaReceiver.onMethodExit("com.oblatia.app.common.util.StringUtil$MyURLSpan", this, "onClick",
                    new Object[]{widget}, "V");
        }

    }

    // 从路径中取出文件名
    public static String getFileNameForLog(String strFileName) {
        // Splits like getFileName but has no empty check: "" comes back as "", and null fails
        // inside the try and also gives "". The result is logged under TAG.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strFileName}, null, patchRedirect, true, 6958, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            String[] str = strFileName.split("/");
            if (str != null) {
                String fileName = str[str.length - 1];
                Logger.log(TAG, "获取文件名为：" + fileName);
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null for a null list. Otherwise it copies the elements in list order, and null
     * elements stay null.
     */
    public static String[] toStringArray(List<String> list) {
        String[] strArray = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, patchRedirect, true, 6959, new Class[]{List.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        try {
            if (list != null) {
                String[] items = new String[list.size()];
                for (int i = 0; i < list.size(); i++)
                    items[i] = list.get(i);
                strArray = items;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strArray;
    }

    /**
     * int转byte[]
     *
     * @param res
     * @return
     */
    public static byte[] intToBytes(int res) {
        // Big-endian order, so 0x01020304 gives {1, 2, 3, 4}.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(res)}, null, patchRedirect, true, 6960, new Class[]{Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] targets = null;
        try {
            targets = new byte[]{(byte) (res >> 24), (byte) (res >> 16),
                    (byte) (res >> 8), (byte) (res)};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targets;
    }

    /**
     * byte[]转int
     *
     * @param bytes
     * @return
     */
    public static int bytesToInt(byte[] bytes) {
        // Reverses intToBytes. Each & 0xff stops sign extension, so {0, 0, 0, (byte) 0xFF} gives
        // 255, not -1. Fewer than four bytes or a null array gives 0, and bytes after the fourth
        // are ignored.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, patchRedirect, true, 6961, new Class[]{byte[].class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int targets = 0;
        try {
            targets = (bytes[0] & 0xff) << 24 | (bytes[1] & 0xff) << 16
                    | (bytes[2] & 0xff) << 8 | (bytes[3] & 0xff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targets;
    }

    /**
     * 十进制转小写16进制字符串2位
     *
     * @param bytes
     * @return
     */
    public static String bytesToHexLower(byte[] bytes) {
        // Writes two lowercase digits per byte, padded with '0', so {0x0A, (byte) 0xFF} gives
        // "0aff". Null or empty input gives null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, patchRedirect, true, 6962, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Reads two hex digits per byte, the high digit times 16 plus the low one, in either letter
     * case: "0aFF" gives {10, -1}. A trailing odd digit is ignored, "" returns null, and a non-hex
     * char throws NumberFormatException to the caller.
     */
    public static byte[] hexStringToBytes(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 6963, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        if (str.length() < 1)
            return null;
        byte[] bs = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++)
            bs[i] = (byte) (16 * Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16) + Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16));
        return bs;
    }

    /**
     * 字符串转md5Hex(大写)
     *
     * @param input
     * @return
     */
    public static String md5Hex(String input) {
        // Hashes the default-charset bytes with MD5 and writes 32 uppercase hex digits. byte0 >>>
        // 4 shifts the sign-extended int and & 0xf removes the extension, so 0xA5 becomes "A5".
        // Returns null if the digest step throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, patchRedirect, true, 6964, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = input.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 随机生成6位可见字符
     *
     * @return
     */
    public static String randomString() {
        // nextInt(126) yields 0 to 125, and values below 33 are drawn again, so each of the six
        // chars lies from '!' to '}' (33 to 125).
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6965, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Random rnd = new Random();
        byte strByte[] = new byte[6];
        int value;
        for (int i = 0; i < 6; ) {
            value = rnd.nextInt(126);
            if (value < 33) continue;
            strByte[i] = (byte) value;
            i++;
        }
        return new String(strByte);
    }

    /**
     * 十进制转大写16进制字符串2位
     *
     * @param bytes
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String bytesToHexUpper(byte[] bytes) {
        // Produces the same digits as bytesToHexLower in uppercase. An empty array gives "" rather
        // than null, and a null array throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, patchRedirect, true, 6966, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Same conversion as hexStringToBytes: "0aFF" gives {10, -1}, "" gives null, and an odd last
     * digit is ignored.
     */
    public static byte[] hexStringToByteArray(String hexString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hexString}, null, patchRedirect, true, 6967, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        if (hexString.length() < 1)
            return null;
        byte[] bs = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++)
            bs[i] = (byte) (16 * Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16) + Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16));
        return bs;
    }

    public static boolean isAllDigits(String str) {
        // True only for one or more ASCII digits across the whole string, so "" and "-1" give
        // false. A null str throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 6968, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return str.matches("[0-9]{1,}");
    }

    /**
     * Keeps up to three fraction digits with half-even rounding and drops trailing zeros, using
     * the default locale's separator: 3.14159 gives "3.142" and 2.0 gives "2".
     */
    public static String formatDecimal(double data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(data)}, null, patchRedirect, true, 6969, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new DecimalFormat("#.###").format(data);
    }

    /**
     * Double.valueOf trims surrounding whitespace. Any failure, including null, returns 0.0.
     */
    public static Double parseDouble(String dataStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataStr}, null, patchRedirect, true, 6970, new Class[]{String.class}, Double.class);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        try {
            return Double.valueOf(dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Entry k is the largest int with k+1 digits. Integer.MAX_VALUE ends the table, so the scan in
     * countDigits stops by the tenth entry.
     */
    static final int[] DIGIT_LIMITS = {
            9, 99, 999, 9999, 99999, 999999, 9999999,
            99999999, 999999999, Integer.MAX_VALUE
    };

    /**
     * Moves to the first limit not below i and returns its position plus one. 1000 passes 9, 99
     * and 999 and stops at 9999, giving 4. Zero and negative values stop at the first entry and
     * return 1.
     */
    public static int countDigits(final int i) {
        int k = 0;
        int n = i;
        while (n > DIGIT_LIMITS[k])
            k++;
        return k + 1;
    }

    /**
     * 由url、ts和当前时间生成16位key
     */
    public static String generateKey(Context context, String url, int ts) {
        // Hashes url, ts and the current millis joined as text through Md5Utils.md5Hex, so two
        // calls rarely give the same key. A 32-char hash is cut to its middle 16 chars (indices 8
        // to 23), a 16-char result is kept, and other lengths are returned as they are. If the
        // hash call throws, the result is "".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, new Integer(ts)}, null, patchRedirect, true, 6971, new Class[]{Context.class, String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String key = "";
        try {
            long curs = System.currentTimeMillis();
            key = Md5Utils.md5Hex(url + ts + curs);
            if (!isEmptyString(key) && key.length() == 16) {
                key = key.substring(0, 16);
            } else if (!isEmptyString(key) && key.length() == 32) {
                key = key.substring(8, 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 签名用的密钥
     */
    private static String SIGN_SECRET = "SIGN_SECRET_PLACEHOLDER";


    /**
     * 用于接口的授权码
     *
     * @param key
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getSignCode(String key) {
        // Prepends SIGN_SECRET to key, hashes with Md5Utils.md5Hex and keeps the first six chars
        // in uppercase. A shorter hash is only uppercased. A null key joins as the text "null".
        // Any exception gives "".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, patchRedirect, true, 6972, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String sigCode = "";
        try {
            String orizinalKey = SIGN_SECRET + key;
            sigCode = Md5Utils.md5Hex(orizinalKey);
            if (!isEmptyString(sigCode) && sigCode.length() >= 6) {
                sigCode = sigCode.substring(0, 6).toUpperCase();
            } else {
                sigCode = sigCode.toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            sigCode = "";
        }
        return sigCode;
    }

    /**
     * 用于接口的授权码
     * 优先使用id，其次dataId
     *
     * @param id
     * @param dataId
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getSignCodeByPair(String id, String dataId) {
        // Uses the first of id and dataId that isEmptyString accepts as non-empty, so "null" and
        // "[]" are passed over, and hashes the fixed prefix followed by it; when both are empty,
        // it hashes the prefix alone. Hashes longer than five chars are cut to six uppercase
        // chars, and shorter ones are returned unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, dataId}, null, patchRedirect, true, 6973, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String sigCode = "";
        try {
            if (!isEmptyString(id)) {
                String orizinalKey = "SIGN_SECRET_PLACEHOLDER" + id;
                sigCode = Md5Utils.md5Hex(orizinalKey);
            } else if (!isEmptyString(dataId)) {
                String orizinalKey = "SIGN_SECRET_PLACEHOLDER" + dataId;
                sigCode = Md5Utils.md5Hex(orizinalKey);
            } else {
                String orizinalKey = "SIGN_SECRET_PLACEHOLDER";
                sigCode = Md5Utils.md5Hex(orizinalKey);
            }
            if (sigCode != null && sigCode.length() > 5) {
                sigCode = sigCode.substring(0, 6).toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sigCode;
    }


    /**
     * Package name compared with the top activity's package in isAppForeground.
     */
    private static final String TAG_PkgName = "com.velmefen.seeyou";

    /**
     * 判断栈顶Activity是否属于本应用
     *
     * @param mActivity
     * @return
     */
    public static boolean isAppForeground(Activity mActivity) {
        // Reads only the top task through getRunningTasks(1) and compares its top activity's
        // package with TAG_PkgName. An empty task list gives false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity}, null, patchRedirect, true, 6974, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isForeground = true;
        ActivityManager activityManager = (ActivityManager) mActivity
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            String topPackageName = runningTaskInfos.get(0).topActivity.getPackageName();
            if (!TAG_PkgName.equals(topPackageName)) {
                isForeground = false;
            }
        } else {
            isForeground = false;
        }
        return isForeground;
    }

    /**
     * 格式化数字,>4位后面+k
     */
    public static String formatCountK(int count) {
        // From 10000 up, shows truncated thousands plus "k", so 12345 gives "12k". 9999 and
        // negative counts print as they are.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(count)}, null, patchRedirect, true, 6975, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (count >= 10000) {
            return count / 1000 + "k";
        } else {
            return intToString(count);
        }
    }

    /**
     * 设置字符串特定颜色
     *
     * @param context
     * @param origin
     * @param tobeColor
     * @param defaultColor
     * @return
     */
    public static SpannableStringBuilder colorSubstring(Context context,
                                                        String origin, String tobeColor, int defaultColor) {
        // Colors only the first occurrence of tobeColor, with the color SkinManager returns for
        // the id defaultColor, so the current skin decides the shade. Text without a match comes
        // back unstyled. SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after the span is
        // colored too.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, origin, tobeColor, new Integer(defaultColor)}, null, patchRedirect, true, 6976, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(origin);
        int start = origin.indexOf(tobeColor);
        if (start != -1) {
            Integer color = SkinManager.getInstance().getColor(defaultColor);
            // 设置特定区域文字颜色
            style.setSpan(new ForegroundColorSpan(color), start, start + tobeColor.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    /**
     * 设置字符串特定颜色和大小 dp20
     *
     * @param context
     * @param origin
     * @param tobeColor
     * @return
     */
    public static SpannableStringBuilder colorSubstringWithSize(Context context,
                                                                String origin, String tobeColor, int defaultColor) {
        // Does what colorSubstring does, plus a TextAppearanceSpan sized at 20 dp, converted to
        // pixels by DeviceUtils2.dipToPx. Its null color lists leave the color to the
        // ForegroundColorSpan.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, origin, tobeColor, new Integer(defaultColor)}, null, patchRedirect, true, 6977, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(origin);
        int start = origin.indexOf(tobeColor);
        if (start != -1) {
            Integer color = SkinManager.getInstance().getColor(defaultColor);
            // 设置特定区域文字颜色和大小
            style.setSpan(new ForegroundColorSpan(color), start, start + tobeColor.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new TextAppearanceSpan(null, 0, DeviceUtils2.dipToPx(context, 20), null, null), start,
                    start + tobeColor.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    /**
     * 设置字符串特定大小 dp20，指定字符串之后的字符
     *
     * @param context
     * @param origin
     * @param tobeColor
     * @return
     */
    public static SpannableStringBuilder sizeSubstring(Context context,
                                                       String origin, String tobeColor) {
        // Enlarges everything after the first occurrence of tobeColor to 20 dp, while the match
        // itself keeps its size. For "¥12.5" with "¥", "12.5" is enlarged. When the match ends the
        // text, the span is empty.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, origin, tobeColor}, null, patchRedirect, true, 6978, new Class[]{Context.class, String.class, String.class}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(origin);
        int start = origin.indexOf(tobeColor);
        if (start != -1) {
            // 设置指定字符串之后文字的大小
            style.setSpan(new TextAppearanceSpan(null, 0, DeviceUtils2.dipToPx(context, 20), null, null), start + tobeColor.length(),
                    origin.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    /**
     * 精确计算 dataDouble + integral - decimal
     *
     * @param dataDouble
     * @param integral
     * @param decimal
     * @return
     */
    public static double addThenSubtract(double dataDouble, double integral, double decimal) {
        // Each double goes through its decimal string (Double.toString and "" + give the same
        // text), so BigDecimal works on the printed digits. (0.1, 0.2, 0.3) gives 0.0, where plain
        // double arithmetic gives about 5.55E-17.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(dataDouble), new Double(integral), new Double(decimal)}, null, patchRedirect, true, 6979, new Class[]{Double.TYPE, Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        BigDecimal bigDecimal = new BigDecimal(Double.toString(dataDouble));
        BigDecimal bigDecimalIntegral = new BigDecimal("" + integral);
        BigDecimal bigDecimalDecimal = new BigDecimal("" + decimal);
        return bigDecimal.add(bigDecimalIntegral).subtract(bigDecimalDecimal).doubleValue();
    }

    /**
     * 浮点型的精确算术相加运算
     *
     * @param d1,d2
     * @return
     */
    public static double add(double d1, double d2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(d1), new Double(d2)}, null, patchRedirect, true, 6980, new Class[]{Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        // Same decimal-string route as addThenSubtract: add(0.1, 0.2) gives 0.3.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(d2 + "");
        return b1.add(b2).doubleValue();
    }

    /**
     * 浮点型的精确算术减法运算
     *
     * @param d1,d2
     * @return
     */
    public static double subtract(double d1, double d2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(d1), new Double(d2)}, null, patchRedirect, true, 6981, new Class[]{Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        // subtract(0.3, 0.1) gives 0.2 rather than 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(d2 + "");
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 获取url param的值
     */
    public static String getUrlParam(String url, String paramName) {
        // URI.create parses the whole url, and text it rejects, such as unencoded spaces, ends in
        // the catch and gives "". The first parameter whose name equals paramName exactly, with
        // case counted, wins, and its value comes back decoded as UTF-8. A missing name gives "".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, paramName}, null, patchRedirect, true, 6982, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            for (NameValuePair nameValuePair : URLEncodedUtils.parse(URI.create(url), "UTF-8")) {
                if (nameValuePair.getName().equals(paramName)) {
                    return nameValuePair.getValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 按照字节数进行字符串截取：中文为两个字节长度，英文为一个；Unicode才可以截取成功
     *
     * @param in_str 输入字符串
     * @param n      输出大于或等于 n 字节长度的字符串；小于 n+1 个字节的最短的字符串
     * @return n 个字节组成的字符串
     */
    public static String truncateByBytes(String in_str, int n) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in_str, new Integer(n)}, null, patchRedirect, true, 6983, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // n is counted in double-width units, so the byte budget is 2n: one per char below U+0100
        // and two per char above.
        int n2 = n * 2; //输入字符所占字节数
        //如果一个字节可以表示，存在字节数会小一半
        byte[] bytes;
        String out_str;
        try {
            // "Unicode" is an alias of UTF-16. Encoding writes a two-byte byte-order mark and then
            // two big-endian bytes per char, so 'a' is 00 61 and '你' is 4F 60.
            bytes = in_str.getBytes("Unicode");
            // Starts after the two-byte mark.
            int position = 2;
            int current_sum_bytes = 0;

            // A char's low byte always adds 1, and its high byte adds 1 only when it is nonzero,
            // so chars below U+0100 weigh 1 and others 2. The loop stops once the sum reaches 2n.
            while (position < bytes.length && current_sum_bytes < n2) {
                if (position % 2 == 1)
                    ++current_sum_bytes;
                else if (bytes[position] != 0)
                    ++current_sum_bytes;
                ++position;
            }
            // Stopping after a high byte would split a char, so the position moves past its low
            // byte; the mark at the front is consumed by the decoder. With n = 1, "a你" gives
            // weight 1 for 'a', the high byte of '你' brings the sum to 2, the position is pushed
            // to 6, and "a你" (weight 3) comes back. With n = 2, "你好abc" gives "你好". On an
            // exception, including a null in_str, in_str is returned.
            position = position % 2 == 1 ? position + 1 : position;
            out_str = new String(bytes, 0, position, "Unicode");
            return out_str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in_str;
    }

    // 按显示宽度截取字符串，非ASCII字符按两个宽度计算
    public static String truncateByWidth(String in_str, int maxWidth) {
        // maxWidth is counted in double-width units. Chars at U+0100 and above weigh 2, lower ones
        // weigh 1, and chars are kept while the total stays at most 2 × maxWidth. Text no longer
        // than maxWidth chars is returned whole, and null gives "". With maxWidth 3, "abcdefgh"
        // gives "abcdef" and "你好世界" gives "你好世".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in_str, new Integer(maxWidth)}, null, patchRedirect, true, 6984, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (in_str == null || in_str.length() <= maxWidth) {
            return in_str == null ? "" : in_str;
        }
        int currentWidth = 0;
        char character;
        StringBuilder buffer = new StringBuilder(maxWidth);
        for (int i = 0; i < in_str.length(); ++i) {
            character = in_str.charAt(i);
            if ((character & 0xff00) != 0)
                currentWidth += 2;
            else
                ++currentWidth;
            if (currentWidth > maxWidth * 2)
                break;
            buffer.append(character);
        }
        return buffer.toString();
    }

    /**
     * 判断view是否可见
     *
     * @param view
     * @param mActivity
     * @return
     */
    public static boolean isViewVisible(View view, Activity mActivity) {
        // Takes the top of the window's visible frame as the status bar height. It returns true
        // when the view's bottom edge on screen (top y plus measured height) lies below the status
        // bar plus a 44 dp band. Example: a 60 px status bar, 44 dp = 132 px at density 3, and a
        // view at y 100 with height 120 give 100 - 192 + 120 = 28 > 0, so true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, mActivity}, null, patchRedirect, true, 6985, new Class[]{View.class, Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            Rect rect = new Rect();
            //获取状态栏高度
            mActivity
                    .getWindow()
                    .getDecorView()
                    .getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            int[] pos = new int[2];
            view.getLocationOnScreen(pos);
            int location_y = pos[1];
            int headerheight = view.getMeasuredHeight();
            if (location_y
                    - (statusBarHeight + DeviceUtils2.dipToPx(mActivity
                    .getApplicationContext(), 44.0f))
                    + headerheight > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null or empty list gives null rather than an empty array. Empty paths are skipped, and the
     * others become their last "/" segment through getFileName, in list order.
     */
    public static JSONArray buildFileNameArray(List<String> paths) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paths}, null, patchRedirect, true, 6986, new Class[]{List.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        if (paths == null || paths.size() == 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            jsonArray.put(StringUtil.getFileName(path));
        }
        return jsonArray;
    }

    /**
     * 格式化数字,>4位后面+万,不包含四位数
     */
    public static String formatCountWan(int count) {
        // Above 9999, shows truncated ten-thousands plus "万", so 12345 gives "1万" and 99999 gives
        // "9万". 9999 and negative counts print as they are.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(count)}, null, patchRedirect, true, 6987, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (count > 9999) {
            return count / 10000 + "万";
        } else {
            return count + "";
        }
    }

    /**
     * Unlike isEmptyString, only null and "" count as empty, so " " and "null" do not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Whether text is a whole number (an optional minus sign and digits).
     */
    public static boolean isNumber(String text) {
        // "-12" passes, while "+3", "1.5" and "" fail. There is no range check, so a 30-digit
        // string also passes.
        return text != null && text.matches("-?\\d+");
    }

    /** An SMS verification code: 4 to 6 digits. */
    public static boolean isVerifyCode(String code) {
        // Trims before matching, so " 1234 " passes, while "123" and "1234567" fail.
        return code != null && code.trim().matches("\\d{4,6}");
    }

    /** Same as isVerifyCode. */
    public static boolean isValidCode(String code) {
        return isVerifyCode(code);
    }
}
