/*
 * Pulls substrings out of input text, or strips one out, using java.util.regex patterns compiled
 * anew on each call (getUserNick uses plain splitting instead). Each method is independent and
 * static. Each method catches every exception and falls back to an empty string or the input
 * itself, so callers never see a throw. A failed match is therefore indistinguishable from an
 * empty result.
 */
package com.talvotix.utils;

import com.library.util.StringHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式快捷使用类
 */
public class RegexUtil {

    // 获取字符串中末尾的小写字母
    public static String getLastLowCase(String rawStr) {
        String lowCaseStr;
        try {
            if (StringHelper.isNotEmpty(rawStr)) {
                // The pattern can match an empty string at the end, so find() still succeeds on
                // input that does not end in lowercase. "ABCdef" yields "def", and "abcDEF" yields
                // "".
                String regEx = "[a-z]*$"; //以小写字母结尾
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(rawStr);
                if (matcher.find()) {
                    lowCaseStr = matcher.group();
                } else {
                    lowCaseStr = "";
                }
            } else {
                lowCaseStr = "";
            }
        } catch (Exception e) {
            lowCaseStr = "";
        }
        return lowCaseStr;
    }

    // 移除字符串中的网址
    public static String getExcludeUrl(String rawStr){
        String result;
        try {
            String regEx = "(http\\:\\/\\/|https\\:\\/\\/)((\\w|=|\\?|\\.|\\/|&|-)+)";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(rawStr);
            if (matcher.find()) {
                String url = matcher.group();
                result = rawStr.replace(url, "");
            } else {
                result = rawStr;
            }
        } catch (Exception e) {
            result = rawStr;
        }
        return result;
    }


    // 获取字符串开头的数字作为productId
    public static String getProductId(String rawStr){
        String proId = "";
        try {
            // The anchored pattern may match empty, so "12abc" gives "12" and "abc" gives "". Null
            // input is caught and returns "".
            String regEx = "^[0-9]*";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(rawStr);
            if (matcher.find()) {
                proId = matcher.group();
            }
        } catch (Exception e) {

        }
        return proId;
    }

    // 获取用户nick
    public static String getUserNick(String cNick,String pattern){
        String userNick  = "";
        try {
            String mCookieUNId = cNick;
            // The method takes the first ";" segment that contains pattern as a plain substring,
            // not as a regex. It returns the text between that segment's first and second "=". For
            // example, "a=1; nick=bob" with "nick" yields "bob". A matching segment without "=" is
            // skipped, and the search moves on to the next one.
            String [] cookies = mCookieUNId.split(";");
            if (cookies != null && cookies.length > 0) {
                for (int i = 0; i < cookies.length; i++) {
                    String c = cookies[i];
                    if (c != null && !"".equals(c) && c.contains(pattern)) {
                        String[] cookieKeyValue = c.split("=");
                        if (cookieKeyValue != null && cookieKeyValue.length > 1) {
                            userNick = cookieKeyValue[1];
                            return userNick;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return userNick;
    }

    /**
     * 提取字符串中的unid
     *
     * @return unid
     */
    public static String getUnid(String rawStr) {
        String result = "";
        try {
            // Group 1 is the run of non-underscore characters right after the first digit that
            // follows an underscore. For example, "12_3abc_x&y" matches "12", "_" and "3", so
            // group 1 is "abc", and the method returns "abc".
            String regEx = "[0-9]*_[0-9]([^_]*)[^&]*";
            Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            Matcher matcher = pattern.matcher(rawStr);
            if (matcher.find()) {
                result = matcher.group(1);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取字符串中含有的第一个连续的1-9数字,用于获取通道号
     *
     * @return String
     */
    public static String getShopChannelCode(String rawStr){
        String result = "";
        try {
            if (StringHelper.isNotEmpty(rawStr)) {
                // The character class excludes 0, so "a102b" yields "1", not "102".
                String regEx = "[1-9]+"; // 匹配第1段连续的1-9数字
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(rawStr);
                if (matcher.find()) {
                    result = matcher.group();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取url中短连接后缀unid 一串字母加数字
     *
     * @return String
     */
    public static String getMixUnid(String rawStrSuffix) {
        // The result starts as the input, so when nothing matches, or the input is empty, the
        // input is returned unchanged.
        String result = rawStrSuffix;
        try {
            if (StringHelper.isNotEmpty(rawStrSuffix)) {
                // The match is case-sensitive, so lowercase letters end the run. For example,
                // "ab3X9c" yields "3X9".
                String regEx = "[A-Z0-9]+";
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(rawStrSuffix);
                if (matcher.find()) {
                    result = matcher.group();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
