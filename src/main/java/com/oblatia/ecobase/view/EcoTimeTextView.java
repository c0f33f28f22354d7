package com.oblatia.ecobase.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text view that counts seconds down once a second on its own handler. Timer type 3 shows days
 * when the time is a day or longer; other types show "HH:MM:SS".
 */
public class EcoTimeTextView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long downTime;
    private int timerType;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (downTime > 0) {
                downTime--;
            }
            show();
            if (downTime > 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public EcoTimeTextView(Context context) {
        super(context);
    }

    public EcoTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcoTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimerType(int timerType) {
        this.timerType = timerType;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Shows the seconds left and counts them down.
     */
    public void setDownTime(long seconds) {
        handler.removeCallbacks(tick);
        downTime = Math.max(0, seconds);
        show();
        if (downTime > 0) {
            handler.postDelayed(tick, 1000L);
        }
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    private void show() {
        long days = downTime / 86400;
        long hours = (downTime % 86400) / 3600;
        long minutes = (downTime % 3600) / 60;
        long secs = downTime % 60;
        if (timerType == 3 && days > 0) {
            setText(String.format(Locale.US, "%d天%02d:%02d:%02d", days, hours, minutes, secs));
        } else {
            setText(String.format(Locale.US, "%02d:%02d:%02d", days * 24 + hours, minutes, secs));
        }
    }
}
