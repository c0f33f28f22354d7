package com.oblatia.ecobase.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text view that counts a number of seconds down to zero as "HH:MM:SS".
 */
public class CountDownTimerView extends TextView {
    private CountDownTimer timer;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts counting down from the given seconds; 0 or less shows 00:00:00 and stops.
     */
    public void setTime(int seconds) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (seconds <= 0) {
            setText(format(0));
            return;
        }
        setText(format(seconds));
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(format((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setText(format(0));
            }
        }.start();
    }

    static String format(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
