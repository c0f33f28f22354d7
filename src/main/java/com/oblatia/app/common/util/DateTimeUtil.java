/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, epoch milliseconds and display text through
 * static methods. Parsing goes through one shared formatter guarded by a lock. Each formatting
 * method loads the instant into a Calendar and hands it to formatCalendar, which pads fields with
 * padTwoDigits. The string-taking variants parse first, so a bad string becomes instant 0 before
 * it is formatted. The relative and chat methods compare against the clock read inside each call.
 */
package com.oblatia.app.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 统一的时间格式化工具类
 * 提供统一的时间解析和格式化方法
 * 
 */
public class DateTimeUtil {
    
    /**
     * Shared by every parse; SimpleDateFormat keeps mutable state, so parseToMillis locks on it.
     * It reads strings in the default time zone in effect when the class was loaded.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * 将日期时间字符串解析为毫秒时间戳
     * @param dateTimeStr 格式：yyyy-MM-dd HH:mm:ss
     * @return 对应的毫秒时间戳
     */
    public static long parseToMillis(String dateTimeStr) {
        // Any failure, including a null or malformed string, is printed and returned as 0, the
        // epoch, so callers get a real-looking instant rather than an error. The formatter is
        // lenient by default, so out-of-range fields roll over instead of failing.
        try {
            Date date;
            synchronized (dateFormat) {
                date = dateFormat.parse(dateTimeStr);
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * 将毫秒时间戳格式化为标准日期时间字符串（使用本地时区）
     * @param timeInMillis 毫秒时间戳
     * @return 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return formatCalendar(cal);
    }
    
    /**
     * 将毫秒时间戳格式化为UTC时间字符串
     * @param timeInMillis 毫秒时间戳
     * @return UTC时间格式：yyyy-MM-dd HH:mm:ss
     */
    public static String formatUtcDateTime(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        // Setting the zone after the instant keeps the instant and recomputes the fields in UTC;
        // in a +8 hour default zone, local 08:00:00 comes out as 00:00:00.
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatCalendar(cal);
    }
    
    /**
     * 将日期时间字符串转换为UTC时间字符串
     * @param dateTimeStr 原始时间字符串（本地时区）
     * @return UTC时间格式：yyyy-MM-dd HH:mm:ss
     */
    public static String formatUtcDateTimeFromString(String dateTimeStr) {
        long timeInMillis = parseToMillis(dateTimeStr);
        return formatUtcDateTime(timeInMillis);
    }
    
    /**
     * 带时区偏移的时间格式化
     * @param timeInMillis 毫秒时间戳
     * @return 加上时区偏移的时间字符串
     */
    public static String formatWithZoneOffset(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        // ZONE_OFFSET is the raw offset without daylight saving. Adding it to the instant and then
        // formatting in the same local zone moves the wall time by the offset once more: in a +8
        // hour zone, an instant shown locally as 10:00:00 comes out as 18:00:00.
        int offsetInMillis = cal.get(Calendar.ZONE_OFFSET);
        cal.add(Calendar.MILLISECOND, offsetInMillis);
        return formatCalendar(cal);
    }
    
    /**
     * 带时区偏移的时间格式化（从字符串）
     * @param dateTimeStr 原始时间字符串
     * @return 加上时区偏移的时间字符串
     */
    public static String formatWithZoneOffsetFromString(String dateTimeStr) {
        long timeInMillis = parseToMillis(dateTimeStr);
        return formatWithZoneOffset(timeInMillis);
    }
    
    /**
     * 相对时间格式化
     * @param timeInMillis 毫秒时间戳
     * @return 相对时间描述
     */
    public static String formatRelativeWithZone(long timeInMillis) {
        // The round trip through the offset string drops milliseconds and moves the instant later
        // by the zone offset before the elapsed time is measured.
        long adjustedTime = parseToMillis(formatWithZoneOffset(timeInMillis));
        return formatRelativeTime(adjustedTime);
    }
    
    /**
     * 格式化相对时间
     * @param timeInMillis 毫秒时间戳
     * @return 相对时间描述
     */
    private static String formatRelativeTime(long timeInMillis) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeInMillis);
        
        Calendar nowCal = Calendar.getInstance();
        // Each unit is a truncating division of the difference. A future instant gives a negative
        // difference, no branch below matches, and the result is 刚刚.
        long diff = nowCal.getTimeInMillis() - timeInMillis;
        
        long minutes = diff / (60 * 1000);
        long hours = diff / (60 * 60 * 1000);
        long days = diff / (24 * 60 * 60 * 1000);
        
        // Units are checked from largest down. 90 minutes gives days 0 and hours 1, so 1小时前; 5
        // days gives an unpadded date, with the year only when it differs from now.
        if (days > 0 && days < 4) {
            return days + "天前";
        } else if (days >= 4) {
            int year = postCal.get(Calendar.YEAR);
            int month = postCal.get(Calendar.MONTH) + 1;
            int date = postCal.get(Calendar.DATE);
            if (postCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
                return year + "-" + month + "-" + date;
            } else {
                return month + "-" + date;
            }
        } else if (hours > 0) {
            return hours + "小时前";
        } else if (minutes > 0) {
            return minutes + "分钟前";
        } else {
            return "刚刚";
        }
    }
    
    /**
     * 聊天时间格式化
     * @param timeInMillis 毫秒时间戳
     * @return 格式化后的聊天时间
     */
    public static String formatChatTime(long timeInMillis) {
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timeInMillis);
        
        int postYear = timeCal.get(Calendar.YEAR);
        int postMonth = timeCal.get(Calendar.MONTH) + 1;
        int postDay = timeCal.get(Calendar.DATE);
        int postHour = timeCal.get(Calendar.HOUR_OF_DAY);
        int postMinute = timeCal.get(Calendar.MINUTE);
        
        Calendar nowCal = Calendar.getInstance();
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH) + 1;
        int nowDay = nowCal.get(Calendar.DATE);
        
        // Compares calendar fields, not elapsed time. Yesterday is recognised across month and
        // year boundaries, and future days in the same month fall through to time only.
        Calendar yesterdayCal = (Calendar) nowCal.clone();
        yesterdayCal.add(Calendar.DATE, -1);
        boolean isYesterday = yesterdayCal.get(Calendar.YEAR) == postYear
                && yesterdayCal.get(Calendar.MONTH) + 1 == postMonth
                && yesterdayCal.get(Calendar.DATE) == postDay;
        // Day numbers are compared, not dates: with today the 15th and the post on the 12th of the
        // same month the difference is 3, so the full date is used. Month and day stay unpadded
        // here, while hour and minute are padded.
        if (!isYesterday && (nowYear != postYear || postMonth != nowMonth || (nowDay - postDay) > 1)) {
            return postYear + "-" + postMonth + "-" + postDay + " " + 
                   padTwoDigits(postHour) + ":" + padTwoDigits(postMinute);
        } else if (isYesterday) {
            return "昨天 " + padTwoDigits(postHour) + ":" + padTwoDigits(postMinute);
        } else {
            return padTwoDigits(postHour) + ":" + padTwoDigits(postMinute);
        }
    }
    
    /**
     * 将Calendar格式化为标准字符串
     * @param calendar Calendar对象
     * @return 格式化后的时间字符串
     */
    private static String formatCalendar(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        
        // Only month through second are padded; the year is printed as its plain number.
        return year + "-" + 
               padTwoDigits(month) + "-" + 
               padTwoDigits(day) + " " +
               padTwoDigits(hour) + ":" +
               padTwoDigits(minute) + ":" +
               padTwoDigits(second);
    }
    
    /**
     * 格式化两位数字，不足补零
     * @param value 数字
     * @return 格式化后的字符串
     */
    private static String padTwoDigits(int value) {
        // Values 0 to 9 gain a leading zero, so 7 becomes 07; 10 and above are unchanged.
        return (value > 9) ? (value + "") : ("0" + value);
    }
}
