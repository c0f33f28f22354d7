package com.oblatia.ecobase.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown of a flash-sale page, placed into a container view of the page. Status: 0 not placed,
 * 1 placed and waiting, 2 counting, 3 stopped (cancelled or finished).
 */
public class FlashSaleTimerView extends TextView {
    public enum TimerStyle {
        TIMER_WITH_COLON_SEPARATOR,
        TIMER_WITH_WORD_SEPARATOR
    }

    private final TimerStyle style;
    private final String timerId;
    private int status;
    private CountDownTimer countDownTimer;

    public FlashSaleTimerView(Activity activity, TimerStyle style, String timerId) {
        super(activity);
        this.style = style;
        this.timerId = timerId != null ? timerId : "";
    }

    public TimerStyle getStyle() {
        return style;
    }

    public String getTimerId() {
        return timerId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Places the timer into the container (a ViewGroup) with the given layout params.
     */
    public void attach(View container, ViewGroup.LayoutParams layoutParams) {
        detach();
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(this, layoutParams);
        }
        status = 1;
    }

    /**
     * Takes the timer out of its container; false when it had none.
     */
    public boolean detach() {
        ViewParent parent = getParent();
        status = 0;
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
            return true;
        }
        return false;
    }

    /**
     * Counts down to endTimeMillis, starting after delaySeconds.
     */
    public void start(final long endTimeMillis, int delaySeconds) {
        cancel(false);
        status = 2;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status != 2) {
                    return;
                }
                long left = endTimeMillis - System.currentTimeMillis();
                if (left <= 0) {
                    show(0);
                    status = 3;
                    return;
                }
                countDownTimer = new CountDownTimer(left, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        show(millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        show(0);
                        status = 3;
                    }
                }.start();
            }
        }, Math.max(0, delaySeconds) * 1000L);
    }

    /**
     * Stops counting; with clearText the shown time is emptied.
     */
    public void cancel(boolean clearText) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (status == 2) {
            status = 3;
        }
        if (clearText) {
            setText("");
        }
    }

    private void show(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (style == TimerStyle.TIMER_WITH_WORD_SEPARATOR) {
            setText(String.format(Locale.US, "%02d时%02d分%02d秒", hours, minutes, secs));
        } else {
            setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs));
        }
    }
}
