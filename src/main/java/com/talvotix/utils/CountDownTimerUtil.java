package com.talvotix.utils;

import android.os.CountDownTimer;

/** A CountDownTimer that reports to a listener. */
public class CountDownTimerUtil extends CountDownTimer {
    public interface TimeListener {
        void onInterval(long millisUntilFinished);

        void onFinish();
    }

    private TimeListener listener;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setTimerLiener(TimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onInterval(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
