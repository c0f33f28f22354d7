/*
 * Draws two filled circles placed one above and one below the view's centre, whose spread and size
 * follow a progress value and which can spin together about that centre. setBallProgress sets the
 * offset and radius, setRotationStart sets a fraction of a full turn, and onDraw reads this shared
 * state on every frame. startAnimation drives both from a repeating one-second 0-to-1 animator
 * until stopAnimation cancels it and pulls the balls back to the centre. Every method first hands
 * its arguments to PatchProxy.proxy and skips its own body when the result reports isSupported.
 */
package com.oblatia.framework.ui.widgets.pulltoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;

public class BallView extends View {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starting colour only; initPaint replaces it with the skin colour.
     */
    private int ballColor = Color.parseColor("#ff5073");

    /**
     * Set by stopAnimation and checked in the update listener, so a frame that still arrives after
     * stopping removes its listener.
     */
    private boolean stopped = false;

    private ValueAnimator animator;

    /**
     * ballOffset is the vertical distance of each ball's centre from the view centre, so 0 stacks
     * both balls on the same spot.
     */
    float ballOffset, ballRadius = 12.0f;

    /**
     * rotationStart is a fraction of a full turn. For example, 0.25 rotates the canvas 90 degrees
     * in onDraw.
     */
    private float centerX, centerY, rotationStart;

    private Paint paint;

    private boolean rotating;
    /**
     * Radius at progress 0, set to 12 in initPaint; setBallProgress shrinks ballRadius from this
     * value.
     */
    private int baseRadius;

    public BallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public BallView(Context context) {
        this(context, null);
        initPaint();
    }

    public BallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    private void initPaint() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17684, new Class[0], Void.TYPE).isSupported) {
            // The colour is read from SkinManager once, here. setBallColor changes the paint later
            // but does not update ballColor.
            ballColor = SkinManager.getInstance().getColor(R.color.red_b);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setColor(ballColor);
            baseRadius = 12;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 17685, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Integer division happens before the float conversion. For example, w = 25 gives
            // centerX 12, not 12.5.
            centerX = (w / 2);
            centerY = (h / 2);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 17686, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before the first layout, getWidth and getHeight return 0, so this centre can be stale.
        // onSizeChanged sets it again from the real size.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 17687, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pivot is the centre, so rotationStart 0.5 turns the pair 180 degrees and swaps the
        // upper and lower balls.
        if (rotating) {
            canvas.rotate(360f * rotationStart, centerX, centerY);
        } else {
            canvas.rotate(0, centerX, centerY);
        }
        // Upper ball, then its mirror below the centre.
        canvas.drawCircle(centerX, (centerY - ballOffset), ballRadius, paint);
        canvas.drawCircle(centerX, (centerY + ballOffset), ballRadius, paint);
    }

    public void setBallProgress(float progress, boolean update) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), new Byte(update ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17688, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rotating = false;
        // progress = 1 gives offset 15 and radius 12 - 5 = 7. progress = 0 gives radius 12, with both balls
        // overlapping at the centre.
        ballOffset = (15 * progress);
        ballRadius = baseRadius - 5 * progress;
        // Passing false lets a caller change the progress without a redraw. The animator does
        // this, because setRotationStart invalidates anyway.
        if (update) {
            invalidate();
        }
    }

    public boolean isExpanded() {
        // True only when the offset is exactly 15. That happens with progress exactly 1.0, as on
        // every animation frame.
        return ballOffset == 15f;
    }

    public void setRotationStart(float start) {
        if (PatchProxy.proxy(new Object[]{new Float(start)}, this, patchRedirect, false, 17689, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rotationStart = start;
        // Rotation stays on until setBallProgress or stopAnimation clears the flag.
        rotating = true;
        invalidate();
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopped = false;
        // Linear, 0 to 1 over 1000 ms, restarting forever, which gives one full turn per second at
        // constant speed.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 17693, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float p = (float) animation.getAnimatedValue();
                // Each frame forces the fully spread state (offset 15, radius 7) without a redraw.
                // setRotationStart then sets the angle and invalidates once.
                setBallProgress(1.0f, false);
                setRotationStart(p);
                if (stopped)
                    animator.removeUpdateListener(this);
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopped = true;
        // The listeners are removed before the cancel. Then the offset goes to 0 and rotation is
        // turned off, so both balls sit unrotated at the centre. ballRadius keeps its last value,
        // which is 7 after animating.
        animator.removeAllUpdateListeners();
        animator.cancel();
        ballOffset = 0.0f;
        rotating = false;
        invalidate();
    }

    public void setBallColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, patchRedirect, false, 17692, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The color is only applied when the paint already exists.
        if (paint != null) {
            paint.setColor(color);
        }
        invalidate();
    }
}
