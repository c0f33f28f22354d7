/*
 * Disables a button and shows a seconds countdown on it, then restores the text and re-enables the
 * button. The constructor builds one CountDownTimer and startCountDown runs it. Both the timer's
 * onFinish and cancelCountDown restore the button, clear counting and notify the listener, so
 * onFinished fires on either ending.
 */
package com.quasalia.ui.account.helper;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CountDownButtonHelper
{
    private Button button;
    public static ChangeQuickRedirect patchRedirect;
    private CountDownTimer countDownTimer;
    private String originalText;
    private CountDownListener listener;
    private boolean counting = false;

    /**
     * seconds sets the total length and interval sets the tick spacing, both in seconds; each tick
     * is 10 ms shorter than the interval. For example, seconds 60 with interval 1 gives a 60000 ms
     * timer ticking every 990 ms.
     */
    public CountDownButtonHelper(final Button button, final String text, final boolean showPrefix, final int seconds, int interval) {
        this.button = button;
        this.originalText = text;
        countDownTimer = new CountDownTimer(1000 * seconds, (interval * 1000) - 10)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, patchRedirect, false, 2984, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Adding 15 ms before the integer division shows a value slightly under a whole
                // second as that second: 59990 ms shows 60 and 58995 ms shows 59. With showPrefix
                // and the text Resend the label reads Resend(60s); without the prefix it reads
                // 60s. The prefix uses the constructor text, not values set later through
                // setOriginalText.
                button.setText(((showPrefix ? text + "(" : "") + (millisUntilFinished + 5 * 3l) / 1000 + (showPrefix ? "s)" : "s")));
                Log.d("CountDownButtonHelper", "time = " + millisUntilFinished + " text = " + (millisUntilFinished + (4 + 1) * 3l) / 1000);
            }


            @Override
            public void onFinish()
            {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2985, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                button.setEnabled(true);
                // Reads the field, so the text restored here is whatever setOriginalText last set.
                button.setText(originalText);
                counting = false;

                if (listener != null) {
                    listener.onFinished();
                }
            }
        };
    }

    public void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        button.setEnabled(false);
        countDownTimer.start();
        // counting becomes true only after start(); isCounting reports this flag.
        counting = true;
    }

    public void cancelCountDown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        countDownTimer.cancel();
        button.setText(originalText);
        button.setEnabled(true);

        if (listener != null) {
            listener.onFinished();
        }
        counting = false;
    }

    public boolean isCounting() {
        return counting;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public interface CountDownListener
    {
        void onFinished();
    }
}
