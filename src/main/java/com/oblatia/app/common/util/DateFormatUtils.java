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
}
