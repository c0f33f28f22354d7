/*
 * Builds random alphanumeric strings and cuts fixed three-character slices from the start or end
 * of strings. Each random character is drawn uniformly from a 62-character alphabet of digits and
 * letters, using a new java.util.Random on every call. Both slicing methods return an empty string
 * unless the input has at least three characters.
 */
package com.talvotix.utils;

import com.library.util.StringHelper;

import java.util.Random;

/**
 * Random
 */
public class RandomUtil {

    /**
     * 获得随机英数 6位
     */
    public static String getRandom() {
        Random rand = new Random();
        String randStr = "";
        int number, len = 6;
        for (int i = 0; i < len; i++) {
            // nextInt(62) returns 0 to 61, which indexes exactly the 62 alphabet characters, so
            // substring(number, number + 1) always stays in range.
            number = rand.nextInt(62);
            randStr += "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".substring(number, number + 1);
        }
        return randStr;
    }

    /**
     * 获得随机英数 n位
     */
    public static String getRandom(int len) {
        Random rand = new Random();
        String randStr = "";
        int number;
        // A len of zero or less skips the loop and returns an empty string.
        for (int i = 0; i < len; i++) {
            number = rand.nextInt(62);
            randStr += "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".substring(number, number + 1);
        }
        return randStr;
    }



    /**
     * 获取字符串前3位
     * @return String
     */
    public static String getString3Start(String rawStr) {
        String result = "";
        if (StringHelper.isNotEmpty(rawStr)) {
            if (rawStr.length() > 3){
                result = rawStr.substring(0, 3);
            } else if (rawStr.length() == 3){
                result = rawStr;
            }
        }
        return result;
    }

    /**
     * 获取字符串后3位
     * @return String
     */
    public static String getString3End(String rawStr) {
        String result = "";
        if (StringHelper.isNotEmpty(rawStr)) {
            int index = rawStr.length();
            if (index > 3) {
                // For example, "abcdef" has length 6, and substring(3) gives "def".
                result = rawStr.substring(index - 3);
            } else if (rawStr.length() == 3) {
                result = rawStr;
            }
        }
        return result;
    }
}
