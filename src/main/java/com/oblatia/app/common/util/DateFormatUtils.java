package com.oblatia.app.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text: the day of a calendar ("yyyyMMdd", used in daily keys), or a time in any pattern.
 */
public class DateFormatUtils {
    public static final String DAY_PATTERN = "yyyyMMdd";

    public static String formatDate(Calendar calendar) {
        return format(calendar.getTime(), DAY_PATTERN);
    }

    public static String format(long timeMillis, String pattern) {
        return format(new Date(timeMillis), pattern);
    }

    /**
     * A time given as text: epoch milliseconds (or seconds, when 10 digits or fewer); the text
     * itself when it is no number.
     */
    public static String format(String time, String pattern) {
        try {
            long value = Long.parseLong(time.trim());
            if (time.trim().length() <= 10) {
                value *= 1000L;
            }
            return format(value, pattern);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Lunar month of a Gregorian date (month 1-based), e.g. "正月", "闰四月", "腊月".
     */
    public String getLunarMonth(int year, int month, int day) {
        android.icu.util.ChineseCalendar lunar = toLunar(year, month, day);
        String name = LUNAR_MONTHS[lunar.get(android.icu.util.ChineseCalendar.MONTH)] + "月";
        return lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
    }

    /**
     * Lunar day of a Gregorian date (month 1-based), e.g. "初一", "十五", "廿三", "三十".
     */
    public String getLunarDay(int year, int month, int day) {
        int lunarDay = toLunar(year, month, day).get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return LUNAR_DAY_TENS[lunarDay / 10] + LUNAR_DIGITS[(lunarDay - 1) % 10];
    }

    private static android.icu.util.ChineseCalendar toLunar(int year, int month, int day) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day, 12, 0, 0);
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
        lunar.setTimeInMillis(solar.getTimeInMillis());
        return lunar;
    }
}
