package com.quasalia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal rounded progress bar of the sale-rate row; the progress moves to a new value with a
 * short animation.
 */
public class CustomProgressBar extends View {
    private static final long ANIMATION_DURATION = 300;

    private int maxProgress = 100;
    private int progress;
    private int progressColor = Color.parseColor("#FF5073");
    private int backgroundColor = Color.parseColor("#FFE1E7");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress > 0 ? maxProgress : 100;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    /**
     * Animates from the current progress to the given one, starting after delay milliseconds.
     */
    public void animateProgress(int target, long delay) {
        if (animator != null) {
            animator.cancel();
        }
        target = Math.max(0, Math.min(target, maxProgress));
        if (target == progress) {
            invalidate();
            return;
        }
        animator = ValueAnimator.ofInt(progress, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0) {
            paint.setColor(progressColor);
            rect.right = getPaddingLeft() + width * progress / maxProgress;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
