package com.oblatia.framework.ui.views.anim;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

/**
 * Rotation animations of the pull-to-refresh icon: follow the finger (rotate), spin while
 * refreshing (startRotate) and turn back to rest (reset).
 */
public final class ImageAnimator {
    private static final long SPIN_DURATION_MS = 600;
    private static final long RESET_DURATION_MS = 300;

    private ImageAnimator() {
    }

    /** Turns the view from one angle to another at once (kept after the animation). */
    public static void rotate(View view, float fromDegrees, float toDegrees) {
        if (view == null) {
            return;
        }
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(0);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /** Spins the view endlessly, starting at the given angle. */
    public static void startRotate(View view, float fromDegrees) {
        if (view == null) {
            return;
        }
        RotateAnimation anim = new RotateAnimation(fromDegrees, fromDegrees + 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(SPIN_DURATION_MS);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        view.startAnimation(anim);
    }

    /** Stops any spin and turns the view back to 0 degrees; listener gets the animation events. */
    public static void reset(Context context, View view, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        float fromDegrees = currentDegrees(view);
        view.clearAnimation();
        RotateAnimation anim = new RotateAnimation(fromDegrees, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(RESET_DURATION_MS);
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        view.startAnimation(anim);
    }

    private static float currentDegrees(View view) {
        Animation current = view.getAnimation();
        if (current == null) {
            return 0f;
        }
        Transformation t = new Transformation();
        current.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    public static void stop(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }
}
