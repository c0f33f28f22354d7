/*
 * Formats and parses date strings with shared static SimpleDateFormat instances, turns timestamps
 * into relative or day-based labels, splits durations into padded parts, and reads a server's HTTP
 * Date header on a new thread. Several methods synchronize on mTimeFormat2 because a
 * SimpleDateFormat keeps per-instance calendar state, while the other shared formatters are used
 * without a lock. The parsing helpers return 0 on failure, and callers such as
 * getTimeByCurTimestamp(String), getDateHour and getDateType carry that 0 on as a timestamp.
 * getDateType stores a day start as Session's current time, which getDayTimeText reads back, and
 * syncTimeFromNet writes the fetched time to Session under the current token.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.TimeEntity;
import com.quasalia.ui.listener.NetTimeCallBack;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimeUtils {

    /**
     * Read by each PatchProxy.proxy call in this class; the anonymous Runnables below declare
     * their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final SimpleDateFormat mTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    /**
     * mTimeFormat2 is the instance that the synchronized blocks below lock on.
     */
    public static final SimpleDateFormat mTimeFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat mTimeFormat3 = new SimpleDateFormat("yyyy.MM.dd");
    public static final SimpleDateFormat mTimeFormat4 = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat mTimeFormat5 = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat mTimeFormat6 = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat mTimeFormat7 = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat mTimeFormat8 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat mTimeFormat9 = new SimpleDateFormat("yyyyMMddHH");
    //format 为unix时间转化中文的月和日和小时和分钟
    public static final SimpleDateFormat mTimeFormatChineseMonthAndDay = new SimpleDateFormat("M月d日");
    public static final SimpleDateFormat mTimeFormatChineseHour = new SimpleDateFormat("H点");
    public static final SimpleDateFormat mTimeFormatChineseMinute =  new SimpleDateFormat("m");
    public static final SimpleDateFormat mTimeFormat10 = new SimpleDateFormat("M.d");
    public static final SimpleDateFormat mTimeFormat11 = new SimpleDateFormat("yyyy-MM-dd");

    public static long lastSyncTime;

    public static String getLastRefreshText() {
        // As in most methods here, a supported PatchProxy result replaces the local computation;
        // changeTime, syncTimeFromTaobao and formatTimestamp have no such check. Building a new
        // formatter on each call keeps this method off the shared instances.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4572,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "上次刷新时间:" + new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 功能描述：日期转换成String yyyy-MM-dd HH:mm:ss
     * 
     * @param date 日期
     * @return 日期字符串
     */
    public static String getDate_HHmm(Date date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 4573,
                new Class[]{Date.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Whatever the method name suggests, the output carries the full date and seconds; this is
        // the same mTimeFormat2 lock that getDateByTimestamp, both getCurrentTime overloads and
        // formatTimestamp take.
        synchronized (mTimeFormat2) {
            return mTimeFormat2.format(date);
        }
    }

    public static String getDateByTimestamp(long timestamp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, changeQuickRedirect, true,
                4574, new Class[]{long.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Date date = new Date(timestamp);
        String str;
        synchronized (mTimeFormat2) {
            str = mTimeFormat2.format(date);
        }
        return str;
    }

    public static String getFormatTime(Date startTime, Date endTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{startTime, endTime}, null, changeQuickRedirect, true,
                4575, new Class[]{Date.class, Date.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String showText = "";

        long time = endTime.getTime() - startTime.getTime();//计算两个时间得出毫秒的差
        time = time / 1000;//算出差得多少秒

        // All of these divisions are on longs, so each count is already truncated before Math.ceil
        // sees it. 90 s gives minute 1 and the just-now label, and 150 s gives 2 minutes. 3 h
        // gives 3 hours, 30 h gives day 1 and the yesterday label, and 50 h falls through to the
        // yyyy.MM.dd date of startTime. An endTime earlier than startTime gives a negative
        // difference and the just-now label.
        int minute = (int) Math.ceil(time / 60);
        if (minute > 1) {
            int hour = (int) Math.ceil(time / 60 / 60);

            if (hour >= 1) {
                if (hour >= 24) {//超过24小时显示天数
                    int day = (int) Math.ceil(time / 60 / 60 / 24);

                    if (day >= 1 && day < 2) {
                        showText = "昨天";
                    } else {
                        showText = mTimeFormat3.format(startTime);
                    }
                } else {//超过60分钟显示时间
                    showText = hour + "小时前";
                }
            } else {
                showText = minute + "分钟前";
            }
        } else {
            showText = "刚刚";
        }

        return showText;
    }
    /**
     * 判断两个时间是否不在同一天
     * @param startTime 开始时间戳
     * @param endTime 结束时间戳，为0时取当前时间
     * @return 不在同一天返回true
     */
    public static boolean isDifferentDay(long startTime , long endTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime)}, null,
                changeQuickRedirect, true, 4576, new Class[]{long.class, long.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Date startTm = null;
        Date endTm = null;
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        startTm = new Date(startTime);
        endTm = new Date(endTime);

        long timeM = endTm.getTime() - startTm.getTime();
        timeM = timeM/ 1000 / 60 / 60/24;

        // Only the yyyy-MM-dd strings in the default time zone are compared. So 23:59 and 00:01 of
        // the next day count as different days, while 00:01 and 23:59 of the same day do not.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startTimeStr = sdf.format(startTm);
        String endTimeStr = sdf.format(endTm);
        return !endTimeStr.equals(startTimeStr);
    }

    /**
     * 根据当前时间返回相对时间，如果超过两天，则返回具体日期
     * 
     * @param timestamp 时间戳
     * @param curTimestamp 当前时间
     * @return
     */
    public static String getTimeByCurTimestamp(long timestamp, long curTimestamp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timestamp), new Long(curTimestamp)}, null,
                changeQuickRedirect, true, 4577, new Class[]{long.class, long.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String showText = "";

        Date date = new Date(timestamp);
        Date curDate = new Date(curTimestamp);

        long time = curDate.getTime() - date.getTime();//计算两个时间得出毫秒的差
        time = time / 1000;//算出差得多少秒

        // Same thresholds as getFormatTime with curTimestamp as the end point; the fallback date
        // is formatted from timestamp.
        int minute = (int) Math.ceil(time / 60);
        if (minute > 1) {
            int hour = (int) Math.ceil(time / 60 / 60);

            if (hour >= 1) {
                if (hour >= 24) {//超过24小时显示天数
                    int day = (int) Math.ceil(time / 60 / 60 / 24);

                    if (day >= 1 && day < 2) {
                        showText = "昨天";
                    } else {
                        showText = mTimeFormat3.format(date);
                    }
                } else {//超过60分钟显示时间
                    showText = hour + "小时前";
                }
            } else {
                showText = minute + "分钟前";
            }
        } else {
            showText = "刚刚";
        }

        return showText;
    }

    public static String getTimeByCurTimestamp(String curTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{curTime}, null, changeQuickRedirect, true, 4578,
                new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A string that fails to parse becomes 0 here, so the difference from now spans many days
        // and the result is the mTimeFormat3 date of the epoch in the default time zone.
        return getTimeByCurTimestamp(getCurrentTime(curTime), new Date().getTime());
    }

    /**
     * 功能描述：获取当前时间
     * 
     * @return
     */
    public static String getCurrentTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4579,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Date date = new Date();
        synchronized (mTimeFormat2) {
            return mTimeFormat2.format(date);
        }
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串转换为毫秒时间戳，解析失败返回0
     *
     * @return
     */
    public static long getCurrentTime(String dateStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 4580,
                new Class[]{String.class}, long.class);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        Date date = null;
        long millis = 0;
        try {
            synchronized (mTimeFormat2) {
                date = mTimeFormat2.parse(dateStr);
            }
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }

    public static String[] changeTimeTwo(long millis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true,
                4581, new Class[]{long.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String temp[] = new String[4];
        // Remainders are taken in milliseconds and anything below one second is dropped; days are
        // not padded while the other three parts are, so 90061000 ms gives {"1", "01", "01",
        // "01"}.
        long days = millis / (1000 * 60 * 60 * 24);
        long hours = (millis - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
        long minutes = (millis - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60))) / (1000 * 60);
        long seconds = (millis - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)) - (minutes * (1000 * 60))) / (1000);
        temp[0] = days + "";
        temp[1] = hours < 10 ? "0" + hours : hours + "";
        temp[2] = minutes < 10 ? "0" + minutes : minutes + "";
        temp[3] = seconds < 10 ? "0" + seconds : seconds + "";
        return temp;
    }

    /**
     * The argument is treated as a count of seconds, not milliseconds, and the parts come back
     * smallest first: 93784 splits into day 1, hour 2, minute 3 and second 4, returned as {4, 3,
     * 2, 1}.
     */
    public static long[] changeTime(long millis) {
        // 换算后的秒数
        long returnSeconds[] = new long[4];
        long seconds = millis;
        long day = seconds / (60 * 60 * 24);
        long hour = (seconds - day * 60 * 60 * 24) / (60 * 60);
        long minute = (seconds - day * 60 * 60 * 24 - hour * 60 * 60) / 60;
        long second = seconds - day * 60 * 60 * 24 - hour * 60 * 60 - minute * 60;
        returnSeconds[0] = second;
        returnSeconds[1] = minute;

        returnSeconds[2] = hour;
        returnSeconds[3] = day;

        return returnSeconds;
    }

    /**
     * 将毫秒转换为 HH:mm:ss.S 格式，最后一位为十分之一秒
     */
    public static String changeTimeFormat(long millis){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true,
                4582, new Class[]{long.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String temp[] = new String[4];
        // Hours are not wrapped into days, so 100 hours or more prints three digits. 3723450 ms
        // splits into 1 h, 2 min, 3 s and 450 ms, whose tenths digit 4 gives "01:02:03.4".
        long hour = millis / (1000 * 60 * 60);
        long minute = (millis - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (millis - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        long tenth = (millis - hour * (1000 * 60 * 60) - minute * (1000 * 60) - second * 1000) / 100;

        temp[0] = hour < 10 ? "0" + hour : hour + "";
        temp[1] = minute < 10 ? "0" + minute : minute + "";
        temp[2] = second < 10 ? "0" + second  : second + "";
        temp[3] = tenth == 10 ? "9" : tenth < 1 ? "0" : tenth + "";

        StringBuffer sb=new StringBuffer(temp[0]);
        sb.append(":").append(temp[1]).append(":");
        sb.append(temp[2]).append(".").append(temp[3]);

        return sb.toString();
    }

    /**
     * 将秒数拆分为时、分、秒，不足两位补零
     *
     * @param seconds 秒数
     * @return
     */
    public static String[] getHourMinuteSecond(long seconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(seconds)}, null, changeQuickRedirect, true,
                4583, new Class[]{long.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // Seconds are scaled to milliseconds and split as in changeTimeFormat but without tenths,
        // again without a day part: 3725 gives {"01", "02", "05"}.
        long millis = seconds * 1000;
        String temp[] = new String[3];
        long hour = millis / (1000 * 60 * 60);
        long minute = (millis - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (millis - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        temp[0] = hour < 10 ? "0" + hour : hour + "";
        temp[1] = minute < 10 ? "0" + minute : minute + "";
        temp[2] = second < 10 ? "0" + second : second + "";
        return temp;
    }

    /**
     * 通过开始时间和结束时间比较时间差
     *
     * @param start_time
     * @param end_time
     * @return
     */
    public static long getMillisBetween(String start_time, String end_time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{start_time, end_time}, null, changeQuickRedirect, true,
                4584, new Class[]{String.class, String.class}, long.class);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long millis = 0;

        if(!PriceUtil.isValidString(start_time) || !PriceUtil.isValidString(end_time)){
            return 0;
        }

        try {
            // The slash pattern matches getCurrentTimeStr's output rather than mTimeFormat2's. The
            // result is start minus end, so a start one hour after the end gives 3600000. Any
            // parse failure leaves 0.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date start = df.parse(start_time);
            Date end = df.parse(end_time);
            millis = start.getTime() - end.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 转换成时间格式
     *
     * @param millis 毫秒
     * @return HH:mm
     */
    public static String changeHHmmTime(long millis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true,
                4585, new Class[]{long.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String time = "";
        // A millis of 0 gives an empty string instead of the epoch's time of day; other values use
        // the shared mTimeFormat4 in the default time zone.
        if (millis != 0) {
            Date date = new Date(millis);
            time = mTimeFormat4.format(date);
        }
        return time;
    }

    /**
     * 功能描述：String 转换 日期 yyyy-MM-dd HH:mm:ss
     * 
     * @param dateString YYYY-MM-DD HH:mm:ss 格式的日期字符串
     * @return 毫秒时间戳，无效或解析失败返回0
     */
    public static long getFormatDate(String dateString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateString}, null, changeQuickRedirect, true, 4586,
                new Class[]{String.class}, long.class);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long perTime = 0;
        if(!PriceUtil.isValidString(dateString)){
            return perTime;
        }

        Date date = null;
        try {
            // Parses with mTimeFormat8, whose pattern matches mTimeFormat2, without taking the
            // mTimeFormat2 lock; a ParseException leaves perTime at 0.
            date = mTimeFormat8.parse(dateString);
            perTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return perTime;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串转换为yyyyMMddHH格式
     *
     * @param dateString
     * @return
     */
    public static String getDateHour(String dateString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateString}, null, changeQuickRedirect, true, 4587,
                new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An invalid or unparseable input yields 0 from getFormatDate, so the result is the
        // epoch's yyyyMMddHH in the default time zone rather than an error.
        long time = getFormatDate(dateString);
        Date date = new Date(time);
        return mTimeFormat9.format(date);
    }

    /**
     * 根据Session中的当前时间，将时间戳转换为“今日H点m分”、“明日H点m分”或“M月d日”
     *
     * @param time 时间戳（毫秒）
     * @param context
     * @return
     */
    public static String getDayTimeText(long time, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time), context}, null, changeQuickRedirect,
                true, 4588, new Class[]{long.class, Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The reference time comes from Session in milliseconds and is compared in whole seconds.
        // The split is by elapsed time, not calendar day, so a time 23 hours ahead that falls
        // after midnight is still labelled as today.
        long currentSeconds = Session.newInstance(context).getTimeCurrent() / 1000;
        long diffSeconds = time / 1000 - currentSeconds;
        if (diffSeconds >= 60 * 60 * 24) {
            // A difference of one full day up to just under two gives the tomorrow label with hour
            // and minute; two days or more gives month and day only. For example, 30 hours ahead
            // is 108000 s, quotient 1.
            switch ((int) diffSeconds / (60 * 60 * 24)) {
                case 1:
                    if (Integer.parseInt(mTimeFormatChineseMinute.format(time)) != 0) {
                        return "明日" + mTimeFormatChineseHour.format(time) + mTimeFormatChineseMinute.format(time) + "分";
                    } else {
                        return "明日" + mTimeFormatChineseHour.format(time);
                    }
                default:
                    return mTimeFormatChineseMonthAndDay.format(time);
            }
        }
        // Times less than a day ahead, and any time in the past, take the today prefix. The minute
        // part is left out when it is 0, and the unpadded pattern of mTimeFormatChineseMinute
        // prints minute 5 as 5.
        if (Integer.parseInt(mTimeFormatChineseMinute.format(time)) != 0) {
            return "今日" + mTimeFormatChineseHour.format(time) + mTimeFormatChineseMinute.format(time) + "分";
        } else {
            return "今日" + mTimeFormatChineseHour.format(time);
        }
    }

    /**
     * 月.日
     *
     * @param value
     * @return
     */
    public static String getMonth(long value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, null, changeQuickRedirect, true,
                4589, new Class[]{long.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // DateFormat.format(Object) accepts the boxed Long as milliseconds, so value is a
        // timestamp, printed as month.day without padding.
        return mTimeFormat10.format(value);
    }

    /**
     * 比较列表中指定项的开始时间与当前时间，并将当天零点写入Session
     *
     * @return 1 当天，2 次日，3 其他，解析失败返回0
     */
    public static int getDateType(ArrayList<TimeEntity> list, int position, Context context, String currentTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, new Integer(position), context, currentTime},
                null, changeQuickRedirect, true, 4590,
                new Class[]{ArrayList.class, int.class, Context.class, String.class}, int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Both strings go through getFormatDate, so a missing or unparseable one counts as 0
        // rather than throwing; position must be a valid index into list.
        long current = getFormatDate(currentTime);
        long begin = getFormatDate(list.get(position).getBeginTime());
        // Formatting to yyyy-MM-dd and parsing back truncates each timestamp to the start of its
        // day in the default time zone.
        String currentDay = mTimeFormat11.format(current);
        String beginDay = mTimeFormat11.format(begin);
        try {
            long currentDayTime = mTimeFormat11.parse(currentDay).getTime();
            long beginDayTime = mTimeFormat11.parse(beginDay).getTime();
            // The current day start is stored in Session before the classification, so every
            // return except the ParseException path leaves it set.
            Session.newInstance(context).setTimeCurrent(currentDayTime);
            // days counts whole 24-hour periods between the raw times, and only 0 or 1 go on to
            // the calendar-day check. Current 22:00 and begin 09:00 the next day give days 0 and
            // day starts one day apart, so type 2. Current 10:00 and begin 08:00 two days later
            // give days 1 but day starts two days apart, so type 3.
            int days = (int) (begin - current) / (1000 * 60 * 60 * 24);
            if (days != 0 && days != 1) {
                return 3;
            }
            if (beginDayTime == currentDayTime) {
                return 1;
            }
            return (beginDayTime - currentDayTime) / (1000L * 60 * 60 * 24) == 1L ? 2 : 3;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void syncTimeFromNet(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4591,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The request runs on a new thread so the caller returns at once. The server URL comes
        // from the quasalia.server system property when set, otherwise from the default shown.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4595, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                try {
                    // 取得资源对象
                    URL url = new URL(System.getProperty("quasalia.server", "http://www.baidu.com"));
                    // 生成连接对象
                    URLConnection uc = url.openConnection();
                    // 发出连接
                    uc.connect();
                    // 读取网站日期时间
                    long ld = uc.getDate();
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                    // URLConnection.getDate returns 0 when the response has no Date header. An
                    // IOException or a malformed URL stores nothing in Session and only prints the
                    // stack trace.
                    if (ld == 0) {
                        //当ld==0时，将系统时间作为起始的时间
                        Session.newInstance(context).setSignInTime(Session.newInstance(context).getToken(),
                                System.currentTimeMillis());
                    } else {
                        Session.newInstance(context).setSignInTime(Session.newInstance(context).getToken(), ld);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * The network time from the Taobao server (syncTimeServer) for callers holding a
     * com.quasalia.ui.callback.NetTimeCallback; called back on the worker thread.
     */
    public static void syncTimeFromTaobao(final com.quasalia.ui.callback.NetTimeCallback callBack) {
        // The method reference adapts getNetTimeCallBack of NetTimeCallback into the single method
        // of NetTimeCallBack. The null check matters because evaluating a method reference on a
        // null receiver throws NullPointerException at once.
        syncTimeServer(callBack == null ? null : callBack::getNetTimeCallBack);
    }

    /**
     * 功能描述：从网络获取当前时间并回调，获取不到时回调系统时间
     *
     * @return
     */
    public static void syncTimeServer(final NetTimeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, null, changeQuickRedirect, true, 4592,
                new Class[]{NetTimeCallBack.class}, void.class).isSupported) {
            return;
        }
        // The callback runs on this worker thread, not the UI thread; when the server cannot be
        // reached it gets the device clock, and with a null callBack the request is still made.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4596, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                try {
                    // 取得资源对象
                    URL url = new URL(System.getProperty("quasalia.server", "http://www.taobao.com"));
                    // 生成连接对象
                    URLConnection uc = url.openConnection();
                    // 发出连接
                    if (uc == null) {
                        // A null connection ends the thread without calling callBack.
                        return;
                    }
                    uc.connect();
                    // 读取网站日期时间
                    long ld = uc.getDate();
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                    if (callBack != null) {
                        // Only a positive Date header value is passed on; 0, which means the
                        // response had no such header, falls back to the device clock.
                        if (ld > 0) {
                            callBack.getNetTimeCallBack(ld);
                        } else {
                            callBack.getNetTimeCallBack(System.currentTimeMillis());
                        }
                    }
                } catch (MalformedURLException e) {
                    // A malformed quasalia.server value lands here and no callback is made, unlike
                    // in the IOException branch below.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.getNetTimeCallBack(System.currentTimeMillis());
                    }
                }

            }
        }).start();
    }

    /**
     * 返回当前系统时间
     * @return yyyy/MM/dd HH:mm:ss
     */
    public static String getCurrentTimeStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4593,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String timeFormatStr = "yyyy/MM/dd HH:mm:ss";
        // The slash pattern matches the one getMillisBetween parses, so strings from here can be
        // passed back to it.
        return new SimpleDateFormat(timeFormatStr).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 取得时间戳
     *
     * @return
     */
    public static String getTimestamp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4594,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String timestamp = "";
        try {
            timestamp = String.valueOf(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Formats a millisecond timestamp as "yyyy-MM-dd HH:mm:ss" (mTimeFormat2).
     */
    public static String formatTimestamp(long timestamp) {
        // Gives the same output as getDateByTimestamp but makes no PatchProxy call, so no proxy
        // result can replace it.
        synchronized (mTimeFormat2) {
            return mTimeFormat2.format(new Date(timestamp));
        }
    }
}
