package com.quasalia.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * Counts the number shown in a TextView up from 0 to its value (the text's first integer);
 * other text around the number is kept. A view without a number just fades in.
 */
public class TextAnimator {

    /** Builds the animator for the view. */
    public Animator create(final View view) {
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            final String text = textView.getText() == null ? "" : textView.getText().toString();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(text);
            if (m.find()) {
                final String prefix = text.substring(0, m.start());
                final String suffix = text.substring(m.end());
                long target;
                try {
                    target = Long.parseLong(m.group());
                } catch (NumberFormatException e) {
                    target = 0;
                }
                final long end = target;
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.addUpdateListener(a -> {
                    float fraction = (Float) a.getAnimatedValue();
                    long value = fraction >= 1f ? end : Math.round(end * (double) fraction);
                    textView.setText(prefix + value + suffix);
                });
                return animator;
            }
        }
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addUpdateListener(a -> view.setAlpha((Float) a.getAnimatedValue()));
        return fade;
    }
}
