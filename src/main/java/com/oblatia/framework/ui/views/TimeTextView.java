/*
 * Shows a countdown of days, hours, minutes and seconds that ticks once a second by posting itself
 * as a Runnable. setTimes, or setTimeBetween through setTimesFromMillis, loads the four counters
 * and starts run if no countdown is running. Each run first steps the counters down through
 * decrementTime, then writes the text and posts itself again one second later. Once the counters
 * are used up, run shows a fixed end text and clears the running flag, so the next posted run does
 * nothing.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeTextView extends TextView implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 日志tag
     */
    private final String tag = getClass().getName();
    /**
     * The gate run checks: while false, a pending tick does nothing.
     */
    private boolean running = false;
    /**
     * Live counters stepped down by decrementTime; times keeps the array given to setTimes and
     * isn't updated per tick.
     */
    private long days, hours, minutes, seconds;
    Paint paint;
    private long[] times;
    /**
     * 计时类型，1显示距离开始，2显示距离结束，其他不显示前缀
     */
    private int timerType;

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.TimeTextView);
        array.recycle();
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.TimeTextView);
        array.recycle();
    }

    public TimeTextView(Context context) {
        super(context);
    }

    public long[] getTimes() {
        return times;
    }

    public void setTimeBetween(String startTime, String endTime) {
        // Returns early when the proxy handles the call, or when either string is null, blank,
        // "null" or "[]".
        if ((changeQuickRedirect != null && PatchProxy.proxy(new Object[]{startTime, endTime}, this, changeQuickRedirect, false, 16257, new Class[]{String.class, String.class}, Void.TYPE).isSupported) || isEmptyText(startTime) || isEmptyText(endTime)) {
            return;
        }
        Date new_end = null;
        Date start;
        // Month and day may have one or two digits, and hours use the 24-hour clock.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        try {
            start = df.parse(startTime);
            new_end = df.parse(endTime);
            // Start minus end, so a countdown is set only when startTime is later than endTime;
            // otherwise nothing changes. A parse failure is printed and likewise leaves the view
            // unchanged.
            long betweenMills = start.getTime() - new_end.getTime();
            if (betweenMills > 0) {
                setTimesFromMillis(betweenMills);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isEmptyText(String text) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 16258, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        if (text != null) {
            try {
                // Treats as empty: an empty or all-whitespace string, the word null with
                // surrounding spaces, or exactly "[]".
                if (text.trim().equals("") || text.trim().equals("null") || text.equals("[]")) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    private long[] extractParts(SimpleDateFormat df) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{df}, this, changeQuickRedirect, false, 16259, new Class[]{SimpleDateFormat.class}, long[].class);
            if (proxy.isSupported) {
                return (long[]) proxy.result;
            }
        }
        Calendar calendar = df.getCalendar();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minite = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return new long[]{day, hour, minite, second};
    }

    private void setTimesFromMillis(long times) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Long(times)}, this, changeQuickRedirect, false, 16260, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            long sec = 1000;
            long min = 60 * sec;
            long hour = 60 * min;
            long day = 24 * hour;
            // Splits milliseconds into whole days, hours, minutes and seconds, dropping the
            // remainder: 90,061,000 ms gives d 1, h 25 - 24 = 1, m 1501 - 1440 - 60 = 1, and s 1.
            long d = times / day;
            long h = times / hour - d * 24;
            long m = times / min - d * 24 * 60 - h * 60;
            long s = times / sec - d * 24 * 60 * 60 - h * 60 * 60 - m * 60;
            long[] currRemainTime = new long[]{d, h, m, s};
            setTimes(currRemainTime);
        }
    }

    public void setTimes(long[] times) {
        // Needs at least four entries with at least one of the first four non-negative; extra
        // entries are ignored.
        if ((changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{times}, this, changeQuickRedirect, false, 16261, new Class[]{long[].class}, Void.TYPE).isSupported) && times != null && times.length >= 4 && (times[0] >= 0 || times[1] >= 0 || times[2] >= 0 || times[3] >= 0)) {
            this.times = times;
            this.days = times[0];
            this.hours = times[1];
            this.minutes = times[2];
            this.seconds = times[3];
            // While a countdown runs, only the counters change and the pending tick carries on
            // with them. Otherwise any leftover tick is removed first so two loops can't run at
            // once, and then the first tick runs at once.
            if (!isRunning()) {
                removeCallbacks(this);
                this.setRun(true);
                this.run();
            }
        }
    }

    private void decrementTime() {
        // Borrows like a clock: {0, 1, 0, 0} becomes {0, 0, 59, 59}. When every larger unit is
        // zero, seconds is left at -1, which run treats as finished.
        this.seconds--;
        if (this.seconds < 0) {
            if (days > 0 || hours > 0 || minutes > 0) {
                this.minutes--;
                this.seconds = 59;
                if (minutes < 0) {
                    if (days > 0 || hours > 0) {
                        this.minutes = 59;
                        this.hours--;
                        if (hours < 0) {
                            if (days > 0) {
                                this.hours = 23;
                                this.days--;
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRun(boolean isRun) {
        this.running = isRun;
    }

    public void run() {
        if ((changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16262, new Class[0], Void.TYPE).isSupported) && isRunning()) {
            // Decrements before displaying, so the first text is one second less than what
            // setTimes received: {0, 0, 0, 5} shows 00:00:04, and {0, 0, 0, 0} ends at once.
            decrementTime();
            StringBuffer buffer = new StringBuffer();
            if (seconds < 0) {
                seconds = 0;
                setRun(false);
                setText("活动已结束");
            } else {
                switch (timerType) {
                    case 1:
                        buffer.append("距离开始：");
                        break;
                    case 2:
                        buffer.append("距离结束：");
                        break;
                }
                // Days appear only when positive, followed by their unit; hours, minutes and
                // seconds are padded to two digits, so {1, 2, 3, 3} shows the day count, then
                // 02:03:03.
                if (days > 0) buffer.append(days).append("天");
                if (hours < 10) buffer.append("0").append(hours).append(":");
                else buffer.append(hours).append(":");
                if (minutes < 10) buffer.append("0").append(minutes).append(":");
                else buffer.append(minutes).append(":");
                if (seconds < 10) buffer.append("0").append(seconds);
                else buffer.append(seconds);
                setText(buffer.toString());
            }
            // This still posts after stopping; that pending run sees running false and exits,
            // unless setTimes has removed it first.
            postDelayed(this, 1000);
        }
    }

    /**
     * Takes effect on the next tick, since run rebuilds the whole text every second.
     */
    public void setTimerType(int timerType) {
        this.timerType = timerType;
    }
}
