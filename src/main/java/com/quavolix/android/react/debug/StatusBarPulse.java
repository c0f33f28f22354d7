/*
 * Makes the status bar pulse between rgb(255,200,5) and rgb(255,255,5) by animating only the green
 * channel, after switching the status icons to dark, until stopPulse is called.
 */
package com.quavolix.android.react.debug;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;

import com.oblatia.framework.ui.statusbar.StatusBarController;

public class StatusBarPulse {
    private ValueAnimator animator;

    public void stopPulse() {
        if (animator != null) {
            animator.setRepeatCount(0);
            // With no update listeners left, the bar keeps its last colour and gets no further
            // changes.
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    public void startPulse(final Activity activity) {
        StatusBarController.getInstance().setDarkStatusIcon(activity, true);
        animator = ValueAnimator.ofInt(200, 255);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (Integer) animation.getAnimatedValue();
                StatusBarController.getInstance().setStatusBarColor(activity, Color.rgb(255, alpha, 5));
            }
        });
        animator.setDuration(1500);
        // Green runs from 200 to 255 and back; at 1500 ms per leg with REVERSE repeat, one full
        // cycle takes 3000 ms and repeats without end.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }
}
