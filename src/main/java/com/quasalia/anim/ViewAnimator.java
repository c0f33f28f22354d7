package com.quasalia.anim;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;

/** Runs a view animation with a start delay, a duration and an interpolator. */
public class ViewAnimator {

    public static Animator animate(TextAnimator type, View view, long delay, long duration, TimeInterpolator interpolator) {
        if (type == null || view == null) {
            return null;
        }
        Animator animator = type.create(view);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
        return animator;
    }
}
