/*
 * Static time checks and formatters for schedules. Inputs are epoch seconds, epoch milliseconds,
 * or strings in yyyy-MM-dd HH:mm:ss or HH:mm form. The slot helpers share one encoding, a
 * separator-joined list of HH:mm start times: findCurrentSlotIndex finds the slot already begun,
 * isInTimeSlot tests whether the next slot has started, and getNextTimeMillis turns a slot into an
 * absolute time. Parsing and field reads use the device's zone, except formatTimeUnit, which reads
 * in GMT+08:00. Parse failures are printed and become false, 0, -1 or the current time. Each
 * method first lets PatchProxy replace its body.
 */
package com.oblatia.ecobase.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.storage.PrefStoreFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Description: 时间相关类
 */

public class ScheduleTimeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Selectors for the timeUnit argument of formatTimeUnit; any other value formats as 0.
     */
    public static final int HOUR = 1;
    public static final int MINUTE = 2;

    /**
     * 判断是否过期
     *
     * @return
     */
    public static boolean isExpired(long timestamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, changeQuickRedirect, true, 9088, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // timestamp is in epoch seconds, so the clock is cut to seconds; a timestamp equal to the
        // current second is not yet expired.
        long now = System.currentTimeMillis() / 1000;
        if (now > timestamp) {
            return true;
        }
        return false;
    }

    /**
     * 是否在该时间范围内
     *
     * @return
     */
    public static boolean isInRange(long start, long end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(start), new Long(end)}, null, changeQuickRedirect, true, 9089, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Both bounds are exclusive seconds: with start 100 and end 200, now at 100 or 200 gives
        // false and 150 gives true.
        long now = System.currentTimeMillis() / 1000;
        if (now > start && now < end) {
            return true;
        }
        return false;
    }

    /**
     * 是否在该时间范围之后
     *
     * @return
     */
    public static boolean isAfterDateTime(String startDateTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startDateTime}, null, changeQuickRedirect, true, 9090, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Input that StringUtil.isEmptyString rejects gives false without parsing.
        if (StringUtil.isEmptyString(startDateTime)) {
            return false;
        }

        // An unparseable string yields the current clock from parseDateTime, and since now is read
        // after it, such input normally leads to true.
        long start = parseDateTime(startDateTime);

        // Compared in milliseconds, with the exact start instant already counting as after.
        long now = System.currentTimeMillis();
        if (now >= start) {
            return true;
        }
        return false;
    }

    /**
     * 本地存储的日期（yyyy-MM-dd）是否为今天
     *
     * @param format_Sdate 标记存储时写入的字段
     * @return
     */
    public static boolean isSameDayAsToday(String format_Sdate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format_Sdate}, null, changeQuickRedirect, true, 9091, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        //从本地存储取值
        String data = PrefStoreFacade.getString2(format_Sdate);
        //今日日期
        String toDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // A null stored value gives false; any other text must equal today's date in the device
        // zone written as yyyy-MM-dd.
        return data != null && toDay.equals(data);
    }

    /**
     * times is epoch milliseconds; only the hour-of-day or minute field is returned, padded to two
     * digits when bitAutoFill is set, so 9 becomes "09" and 15 stays "15".
     */
    public static String formatTimeUnit(@NonNull long times, boolean bitAutoFill, int timeUnit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(times), new Byte(bitAutoFill ? (byte) 1 : (byte) 0), new Integer(timeUnit)}, null, changeQuickRedirect, true, 9092, new Class[]{Long.TYPE, Boolean.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // A fixed GMT+08:00 zone means the hour can differ from the device's local hour for the
        // same instant.
        Calendar cal = Calendar.getInstance(TimeZone
                .getTimeZone("GMT+08:00"));
        cal.setTimeInMillis(times);
        int hms = 0;
        switch (timeUnit) {
            case HOUR:
                hms = cal.get(Calendar.HOUR_OF_DAY);
                break;
            case MINUTE:
                hms = cal.get(Calendar.MINUTE);

                break;

            // An unknown unit leaves hms at 0, giving "0", or "00" with padding.
            default:
                break;
        }
        builder.append(hms + "");
        if (bitAutoFill && hms < 10) {
            builder.insert(0, "0");
        }
        return builder.toString();
    }

    public static boolean isDayAfter(@NonNull long firstTime, @NonNull long secondTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(firstTime), new Long(secondTime)}, null, changeQuickRedirect, true, 9093, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Both arguments are epoch milliseconds compared by calendar day only, so 23:59 on one day
        // and 00:01 on the next gives true.
        Date first = new Date(firstTime);
        Date second = new Date(secondTime);
        Calendar calendarFirst = Calendar.getInstance();
        calendarFirst.setTime(first);
        Calendar calendarSecond = Calendar.getInstance();
        calendarSecond.setTime(second);

        // Uses the device zone; returns false only when the second time's calendar day is the same
        // as or earlier than the first's.
        if (calendarSecond.get(Calendar.YEAR) < calendarFirst.get(Calendar.YEAR) || (calendarSecond.get(Calendar.YEAR) == calendarFirst.get(Calendar.YEAR) && calendarSecond.get(Calendar.DAY_OF_YEAR) <= calendarFirst.get(Calendar.DAY_OF_YEAR))) {
            return false;
        } else {
            return true;
        }


    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device zone into epoch milliseconds; a null or malformed
     * string throws inside the try and the method returns the current time instead.
     */
    public static long parseDateTime(String DateTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{DateTime}, null, changeQuickRedirect, true, 9094, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return simpleDateFormat.parse(DateTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * 本方法的时间仅仅支持注意 HH:mm 或者 yyyy-MM-dd HH:mm:ss 格式
     *
     * @param startTime
     * @param endTime
     * @param timeType  0：表示 HH:mm 1 表示 yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static boolean isInTimeRange(String startTime, String endTime, int timeType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startTime, endTime, new Integer(timeType)}, null, changeQuickRedirect, true, 9095, new Class[]{String.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (startTime == null || endTime == null || startTime.length() <= 0 || endTime.length() <= 0) {
            return false;
        }
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf;
        switch (timeType) {
            case 0:
                sdf = new SimpleDateFormat("HH:mm");
                break;
            case 1:
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            // Values other than 0 and 1 parse as HH:mm but take the full-date comparison below,
            // where the parsed times fall on the epoch day.
            default:
                sdf = new SimpleDateFormat("HH:mm");
                break;
        }

        try {
            Date begin = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            // In HH:mm mode any end in hour 0 becomes 23:59, so an end of 00:00 means the end of
            // the day, e.g. 18:00 to 00:00 covers 18:00-23:59. A full date-time end stays as given.
            if (timeType != 1 && end.getHours() == 0) {
                end.setHours(23);
                end.setMinutes(59);
            }

            if (timeType == 0) {
                // Hour and minute only, inclusive at both ends: for 09:00 to 18:30, now at 09:00
                // or 18:30 passes and 18:31 fails; a span such as 22:00 to 06:00 never matches, as
                // no time is both at or after 22:00 and at or before 06:00.
                if ((nowTime.getHours() > begin.getHours() || (nowTime.getHours() == begin.getHours() && nowTime.getMinutes() >= begin.getMinutes())) && (nowTime.getHours() < end.getHours() || (nowTime.getHours() == end.getHours() && nowTime.getMinutes() <= end.getMinutes()))) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // Full date-time mode compares the current instant, inclusive at both bounds.
                if (nowTime.compareTo(begin) >= 0 && nowTime.compareTo(end) <= 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * day is a day of the year compared with Calendar.DAY_OF_YEAR; in the current year, day 100
     * passes when today is day 101 but not on day 100 itself.
     */
    public static boolean isValidDate(int day, int year) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(day), new Integer(year)}, null, changeQuickRedirect, true, 9096, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Non-positive day or year is rejected; otherwise true when year is before the current
        // year, or is the current year with day of year before today's.
        if (day <= 0 || year <= 0) {
            return false;
        }

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (year == currentYear && day < today) {
            return true;
        }
        if (year < currentYear) {
            return true;
        }
        return false;
    }

    public static boolean isAnyTimePassed(String timeString, String split) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeString, split}, null, changeQuickRedirect, true, 9097, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (timeString == null || timeString.length() <= 0) {
            return false;
        }
        // A null or empty separator falls back to "_"; the separator is a regular expression,
        // because String.split takes one.
        split = split == null || split.length() <= 0 ? "_" : split;
        String[] list = timeString.split(split);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date nowTime = new Date(System.currentTimeMillis());
        int hour = nowTime.getHours();
        int min = nowTime.getMinutes();
        try {
            // True on the first item whose time is at or before now: for "08:00_12:00" at 10:15
            // the first item passes; a parse failure ends the loop with false even if a later item
            // would pass.
            for (String item : list) {
                Date begin = sdf.parse(item);
                if (hour < begin.getHours() || (hour == begin.getHours() && min < begin.getMinutes())) {
                    continue;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tests only the start at index + 1, true once the clock reaches it: for "08:00_12:00_18:00"
     * and index 0 the result is true from 12:00 on, and index 2 (the last slot), a negative index
     * or an empty string give false.
     */
    public static boolean isInTimeSlot(int index, String timeString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index), timeString}, null, changeQuickRedirect, true, 9098, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (index < 0 || TextUtils.isEmpty(timeString)) {
            return false;
        }

        // Split on "_" only; unlike isAnyTimePassed there is no separator argument.
        String[] timeList = timeString.split("_");
        if (timeList != null && timeList.length > 0 && index < timeList.length - 1) {
            String item = timeList[(index + 1) % timeList.length];
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date nowTime = new Date(System.currentTimeMillis());
            int hour = nowTime.getHours();
            int min = nowTime.getMinutes();
            try {
                Date begin = sdf.parse(item);
                if (hour < begin.getHours() || (hour == begin.getHours() && min < begin.getMinutes())) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Scans from the last slot back and returns the first whose start is at or before now: for
     * "08:00_12:00_18:00" at 13:05 that is 1. Before every start, for an empty string, or at the
     * first unparseable item met, the result is 0.
     */
    public static int findCurrentSlotIndex(String timeString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeString}, null, changeQuickRedirect, true, 9099, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (TextUtils.isEmpty(timeString)) {
            return 0;
        }
        String[] timeList = timeString.split("_");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date nowTime = new Date(System.currentTimeMillis());
        int hour = nowTime.getHours();
        int min = nowTime.getMinutes();
        if (timeList != null && timeList.length > 0) {
            for (int i = timeList.length - 1; i >= 0; i--) {
                String item = timeList[i];
                try {
                    Date begin = sdf.parse(item);
                    if (hour > begin.getHours()) {
                        return i;
                    }

                    if (hour == begin.getHours() && min >= begin.getMinutes()) {
                        return i;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * With isCurrentTime false, returns today at the first start strictly after now, or -1 if none
     * remains or a parse fails. With isCurrentTime true, returns the start of the slot after
     * currentIndex and ignores the clock's hour and minute. The current seconds and milliseconds
     * carry into the result.
     */
    public static long getNextTimeMillis(String timeString, String split, boolean isCurrentTime, int currentIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeString, split, new Byte(isCurrentTime ? (byte) 1 : (byte) 0), new Integer(currentIndex)}, null, changeQuickRedirect, true, 9100, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        long result = -1;
        // -1 is the no-result value for every path of this method.
        if (TextUtils.isEmpty(timeString) || TextUtils.isEmpty(split)) {
            return result;
        }
        // The separator is used as a regular expression.
        String[] timeList = timeString.split(split);
        if (timeList == null || timeList.length <= 0) {
            return result;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date nowTime = new Date(System.currentTimeMillis());
        int hour = nowTime.getHours();
        int min = nowTime.getMinutes();
        int length = timeList.length;
        if (!isCurrentTime) {
            for (int i = 0; i < length; i++) {
                try {
                    Date begin = sdf.parse(timeList[i]);
                    // Strictly later only: at 12:00 with "08:00_12:00_18:00" the 12:00 slot is
                    // skipped and the result is today at 18:00.
                    if (hour < begin.getHours() || (hour == begin.getHours() && min < begin.getMinutes())) {
                        nowTime.setHours(begin.getHours());
                        nowTime.setMinutes(begin.getMinutes());
                        result = nowTime.getTime();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = -1;
                    break;
                }
            }
        } else {
            if (currentIndex >= 0) {
                // Wraps to slot 0 after the last one, and the date then moves to tomorrow. A
                // negative currentIndex gives -1.
                int nextIndex = (currentIndex + 1) % length;
                // With three slots and currentIndex 2, nextIndex is 0 and the day advances by one;
                // setDate rolls past a month end into the next month.
                String nextTime = timeList[nextIndex];
                try {
                    Date begin = sdf.parse(nextTime);
                    nowTime.setHours(begin.getHours());
                    nowTime.setMinutes(begin.getMinutes());
                    if (nextIndex == 0) {
                        nowTime.setDate(nowTime.getDate() + 1);
                    }
                    result = nowTime.getTime();
                } catch (Exception e) {
                    // A parse failure leaves result at -1.
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
