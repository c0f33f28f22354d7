/*
 * Integer helpers that count decimal digits, parse with a zero fallback, and check that a string
 * holds only digits.
 */
package com.oblatia.sdk.core;

public class NumberUtils {
    /**
     * Entry i is the largest value with i+1 digits; the final MAX_VALUE entry ends the loop for
     * any int.
     */
    final static int[] DIGIT_LIMITS = new int[]{9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};


    /**
     * 计算非负整数num的十进制位数
     */
    public static int stringSize(int num) {
        // Example: 1000 exceeds 999 but fits 9999, giving 4.
        for (int i = 0; ; i++) {
            if (num <= DIGIT_LIMITS[i]) return i + 1;
        }
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range input, so a result of 0 can also mean
     * failure.
     */
    public static int parseIntSafe(String numberString) {
        try {
            return Integer.valueOf(numberString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * True when the string is not empty and holds only decimal digits.
     */
    public static boolean isDigits(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
