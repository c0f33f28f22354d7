/*
 * Formatting and check helpers for prices and for strings, bytes and collections, plus helpers
 * that set mixed font sizes and colours on TextViews. Most helpers call isValidString first, so
 * null, blank and the literal "null" are all handled as absent input. setPriceText and
 * setPriceTextWithSizes add default pixel sizes and a format string from app resources, then hand
 * off to setPriceTextWithFormat, which applies the size spans. The number formatters use
 * DecimalFormat or BigDecimal, and the string checks return false rather than throwing.
 */
package com.quasalia.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.library.util.Logger;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceUtil {
    /**
     * Trims before comparing, so "  null " is invalid too.
     */
    public static boolean isValidString(String str){
        boolean valid = true;
        if (str== null || "".equals(str.trim()) || "null".equals(str.trim())){
            valid = false;
        }
        return valid;
    }

    public static boolean hasBytes(byte[] bytes){
        return bytes != null && bytes.length > 0;
    }

    public static void logBytes(String tag, byte[] bytes){
        if (bytes != null && bytes.length > 0){
            // Bytes are decoded with the platform default charset.
            String html = new String(bytes);
            if (isValidString(html)) Logger.debug(tag + ":" + html);
        }
    }

    public static boolean isCollectionNotEmpty(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    /**
     * 根据给定的模式对 value 进行格式化。
     *
     * @param value 要格式化的数值。
     * @param pattern 格式化的模式。
     * @return 返回格式化之后的字符串。
     */
    public static String formatByPattern(String value, String pattern) {
        // Symbols come from the default locale, so separators depend on the device, and rounding
        // is DecimalFormat's default HALF_EVEN; a non-numeric value makes Double.valueOf throw
        // NumberFormatException.
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(Double.valueOf(value));
    }

    /**
     * 格式化价格。
     */
    public static String formatPrice(double price) {
        // Example: 1234.5 gives "1234.50"; 0.125 gives "0.12" under HALF_EVEN.
        return formatByPattern(String.valueOf(price), "####0.00");
    }

    /**
     * 以“千位分隔符”来格式化价格。
     */
    public static String formatPriceWithComma(double price) {
        // Example: 1234567.5 gives "1,234,567.50" in a locale that uses comma grouping.
        return formatByPattern(String.valueOf(price), "###,##0.00");
    }

    /**
     * 提取价格的整数部分，小数第一位不为0时保留一位小数。
     */
    public static String formatIntegerPart(double price) {
        // Works on String.valueOf(price), which has no dot for NaN or Infinity; the result is then
        // empty.
        String str = "";
        String[] priceArray = String.valueOf(price).split("\\.");
        if (priceArray != null && priceArray.length > 1) {
            if (priceArray[1] != null && priceArray[1].length() > 0) {
                // Example: 12.05 splits to "12" and "05" and gives "12"; 12.5 gives "12.5"; 12.0
                // gives "12".
                if (priceArray[1].startsWith("0"))
                    str = priceArray[0];
                else
                    str = priceArray[0] + "." + priceArray[1].substring(0, 1);
            } else {
                str = priceArray[0];
            }
        }
        return str;
    }

    public static String formatOneDecimal(double doubleValue) {
        BigDecimal bd = new BigDecimal(doubleValue + "");
        // ROUND_DOWN truncates toward zero: 3.79 gives "3.7" and -3.79 gives "-3.7".
        return bd.setScale(1, BigDecimal.ROUND_DOWN).toString();
    }

    public static String formatOneDecimalText(double value) {
        // Same truncation as formatOneDecimal; String.valueOf and string concatenation produce the
        // same text.
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        return bd.setScale(1, BigDecimal.ROUND_DOWN).toString();
    }

    public static boolean isNonZeroPrice(double price) {
        boolean result = true;
        // Built from the exact binary value of the double, not its decimal text.
        BigDecimal bDecimal = new BigDecimal(price);
        String result2 = bDecimal.setScale(1, BigDecimal.ROUND_DOWN).toString();
        double mydou = Double.valueOf(result2).doubleValue();
        double result3 = mydou / 1;
        // The price counts as zero when it truncates to 0.0 at one decimal, so 0.05 gives false
        // and 0.25 gives true.
        if (result3 == 0) {
            result = false;
        }
        return result;
    }

    /**
     * Optional sign, then zero or more digits, so "", "+" and "-" also match; decimals such as
     * "1.5" do not.
     */
    static Pattern integerPattern = Pattern
            .compile("^[-\\+]?[\\d]*$");

    public static boolean isNumeric(String str) {
        boolean result = false;
        try {
            // A null str throws NullPointerException here, which is caught, so the result is
            // false.
            result = integerPattern.matcher(str).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 显示价格：¥、小数点、整数部分分别使用不同字号。
     */
    public static void setPriceText(TextView priceTextView, String price) {
        // getDimension returns pixels for the current density; the casts truncate them.
        setPriceTextWithSizes(priceTextView, price, (int) QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_24),
                (int) QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_28),
                (int) QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_36),
                (int) QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_24));
    }

    /*
    // ¥ 大小  小但字体大小  整数字体大小  默认字体大小
     */
    public static void setPriceTextWithSizes(TextView TV, String price,
                                             int textSize1, int textSize2, int textSize3, int textSize4) {
        setPriceTextWithFormat(TV,
                price,
                textSize1,
                textSize2,
                textSize3,
                textSize4,
                QuasaliaApplication.getInstance().getApp().getResources().getString(R.string.last_price));
    }

    /*
  //添加格式化
   // ¥ 大小  小但字体大小  整数字体大小  默认字体大小
    */
    public static void setPriceTextWithFormat(TextView TV, String price,
                                              int textSize1, int textSize2, int textSize3, int textSize4, String format) {
        // textSize4 is the base size, and it stays on any text not covered by a span, such as the
        // digits after the dot.
        TV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize4);
        if (isValidString(price)) {
            TV.setVisibility(View.VISIBLE);
            // Formatting happens before the ¥ and dot checks, so those checks see the formatted
            // text.
            if (isValidString(format)) {
                price = String.format(format, price);
            }
            SpannableString ss = new SpannableString(price
                    );
            int onedp = 0;
            // offset of the integer span moves past a leading ¥, which gets its own size.
            if (price.startsWith("¥")) {
                ss.setSpan(new AbsoluteSizeSpan(textSize1),
                        0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                onedp += 1;
            }
            // Example "¥12.50": "¥" takes textSize1, "12" textSize3, "." textSize2, and "50" keeps
            // textSize4.
            if (price.contains(".")) {
                int xiaoshu = price.indexOf(".");
                // Only the first dot is used; AbsoluteSizeSpan(int) sizes are in pixels, matching
                // setTextSize's COMPLEX_UNIT_PX.
                ss.setSpan(new AbsoluteSizeSpan(textSize3),
                        onedp, xiaoshu,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(textSize2),
                        xiaoshu, xiaoshu + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TV.setText(ss);
            } else {
                // With no dot, everything after the optional ¥ takes the integer size.
                ss.setSpan(new AbsoluteSizeSpan(textSize3),
                        onedp, price.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TV.setText(ss);
            }
        } else {
            // INVISIBLE keeps the view's layout space.
            TV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回0则是错误的的传递
     */
    public static float parseFloatOrZero(String str) {
        // Zero is returned for invalid or unparsable input, so callers cannot tell it apart from a
        // real "0".
        float price = 0;
        if (PriceUtil.isValidString(str)) {
            try {
                price = Float.parseFloat(str);
            }catch (NumberFormatException e){
                e.printStackTrace();
                QuasaliaApplication application = QuasaliaApplication.getInstance();
                // Parse failures are reported through AnalyticsUtil as well as printed.
                AnalyticsUtil.reportTryCatchException(application.getApp(), e);
            } catch (Exception e) {
                e.printStackTrace();
                QuasaliaApplication application = QuasaliaApplication.getInstance();
                AnalyticsUtil.reportTryCatchException(application.getApp(), e);
            }
        }
        return price;
    }


    /**
     * @param dividend 被除数
     * @param divider 除数
     * @param pattern 格式化模式。
     * @return 返回除法结果，并格式化输出，如果除数为 0 或模式无效，则返回 0。
     */
    public static double divideAndFormat(double dividend, int divider, String pattern) {
        double result = 0;

        if (PriceUtil.isValidString(pattern) && divider != 0) {
            try {
                // Locale.US fixes '.' as the decimal separator, so format and parse agree on any
                // device.
                DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
                // The result is rounded by the pattern and then reparsed with the same format, so
                // grouping separators are read back. 10 / 3 with "0.00" gives 3.33.
                String str = decimalFormat.format(dividend / divider);
                result = decimalFormat.parse(str).doubleValue();
            } catch (Exception e) {
                // An invalid pattern throws here and leaves the result at 0.
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 给字符串中的某个部分加上前景色。
     *
     * @param str 要处理的字符串。
     * @param regex 正则表达式。
     * @param color 要设置的颜色。
     * @return 返回指定颜色的字符串。
     */
    public static SpannableStringBuilder highlightMatches(String str, String regex, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // Each non-overlapping match gets its own ForegroundColorSpan; an invalid regex throws
        // PatternSyntaxException to the caller.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        while(matcher.find()) {
            ssb.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static boolean isHttpUrl(String url) {
        boolean isHttpUrl = false;
        // The prefix check is case-sensitive and also accepts "https".
        if (PriceUtil.isValidString(url) && url.startsWith("http")) {
            isHttpUrl = true;
        }
        return isHttpUrl;
    }

    public static boolean isZeroValue(String value) {
        boolean zeroValue = false;

        if (PriceUtil.isValidString(value)) {
            // All dots are removed, then every remaining char must be '0': "0.00" becomes "000"
            // and gives true, "-0" gives false, and "." leaves an empty string, which also gives
            // true.
            value = value.replace(".", "");

            for (int i = 0; i < value.length(); i++) {
                if (value.charAt(i) != '0') {
                    return zeroValue;
                }
            }
            zeroValue = true;
        }

        return zeroValue;
    }

    public static boolean isNonZeroString(String value) {
        boolean nonZero = false;
        if (PriceUtil.isValidString(value)) {
            // Any valid string that is not all zeros and dots counts, including non-numeric text
            // such as "abc".
            if (!isZeroValue(value)) {
                nonZero = true;
            }
        }
        return nonZero;
    }

    /**
     * 数字和小数点使用 numberSize，其余文字使用 textSize。
     */
    public static void setNumericSizeSpans(TextView tv, String content, int textSize, int numberSize) {
        // The base size applies to every char that gets no span; for invalid content only the size
        // changes and the old text stays.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (isValidString(content)) {
            SpannableString ss = new SpannableString(content);
            for (int i = 0; i < content.length(); i++) {
                char c = content.charAt(i);
                // Example "共12.5件": "1", "2", "." and "5" each get a one-char numberSize span.
                if (c >= '0' && c <= '9' || c == '.') {
                    ss.setSpan(new AbsoluteSizeSpan(numberSize), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tv.setText(ss);
        }
    }
}
