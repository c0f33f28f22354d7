/*
 * Turns numeric text and counts into short display strings. Each method first asks PatchProxy
 * whether a patch handles the call. If it does, the method returns that result instead of running
 * its own body.
 */
package com.oblatia.sdk.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字格式化工具
 */
public class NumberFormatter {

    public static ChangeQuickRedirect redirect;

    /**
     * 检测字符串是否是一个数字，如果是,则处理如下： 如：String.valueOf(3.00) 输出: 3 String.valueOf(3.20) 输出:
     * 3.20 String.valueOf(3.05) 输出: 3.05 String.valueOf(3.08) 输出: 3.08
     * 空字符串返回 "0"，无法解析时原样返回。
     */
    public static String formatNumericString(String info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, redirect, true, 20123, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (StringUtils2.isEmpty(info)) {
            return "0";
        }

        try {
            double text = Double.valueOf(info);
            // Whole values drop the fraction, so "3.00" parses to 3.0 and returns "3". Other
            // values keep exactly two decimals, so "3.2" becomes "3.20".
            if (text % 1 == 0) {
                return "" + (long) text;
            } else {
                // Locale.US fixes the decimal separator as a dot, whatever the device locale is.
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                return String.valueOf(df.format(text));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return info;
        }
    }

    /**
     * 10000 及以上按照1k=1000的单位显示，如 12k，其余直接转为字符串
     */
    public static String formatCount(int count) {
        String text;
        int xNum = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, null, redirect, true, 20124, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (count >= 10000) {
            // Integer division truncates, so 12345 / 1000 gives 12, shown as "12k".
            xNum = count / 1000;
            text = xNum + "k";
        } else {
            text = StringUtils2.numberToString(count);
        }
        return text;
    }
}
