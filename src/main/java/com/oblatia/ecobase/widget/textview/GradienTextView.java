/*
 * Draws a TextView's text in two colours split at a horizontal boundary, so the text appears to
 * fill with a second colour. The constructor reads both colours from attributes and builds one
 * Paint for each. setCurrentProgress or animateGradient stores a progress and invalidates, and
 * onDraw turns it into a pixel width and calls drawSegment twice, once per Paint, each clipping
 * the canvas to its span before drawing the whole text. The orientation field picks the spans the
 * two calls get, and every method first offers itself to PatchProxy.proxy and skips its own body
 * when the result reports isSupported.
 */
package com.oblatia.ecobase.widget.textview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;

public class GradienTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults kept when the layout gives no original_color or change_color attribute.
     */
    private int originalColor = Color.BLACK;
    private int changeColor = Color.RED;
    /**
     * Vertical text baseline in pixels; each onDraw recomputes it before drawSegment reads it.
     */
    private int baseline;

    private Orientation orientation = Orientation.LEFT_TO_RIGHT;
    private Paint originalPaint;
    private Paint changePaint;
    /**
     * Fraction of the width already in changeColor: 0 shows only originalColor along the text, 1
     * only changeColor.
     */
    private float progress;

    public GradienTextView(Context context) {
        this(context, null);
    }

    public GradienTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradienTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradienTextView);

        originalColor = typedArray.getColor(R.styleable.GradienTextView_original_color, originalColor);
        changeColor = typedArray.getColor(R.styleable.GradienTextView_change_color, changeColor);
        // The TypedArray is recycled only after both colours are read and is not touched again.
        typedArray.recycle();

        // Both paints take the text size of this moment, so a later setTextSize does not reach
        // them.
        originalPaint = createPaint(originalColor);
        changePaint = createPaint(changeColor);
    }

    /**
     * 根据传入的color值创建画笔
     *
     * @param color
     */
    private Paint createPaint(int color) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 9827, new Class[]{Integer.TYPE}, Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(getTextSize());

        return paint;

    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the text appears only through the two clipped passes
        // below, and when the hook takes over nothing here draws.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9828, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // Example: width 300 and progress 0.4 give a draw width of 120 px; progress is not
            // clamped, so values outside 0..1 push the boundary past the view edges.
            float draWidth = progress * getWidth();

            // 要解决居中问题，应该测量文本的宽，高

            Paint.FontMetricsInt fontMetricsInt = originalPaint.getFontMetricsInt();
            // 计算基线
            baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom + getHeight() / 2 + getPaddingTop() / 2 - getPaddingBottom() / 2;


            // Each branch passes left and right offsets measured from paddingLeft; when a call's
            // left is not below its right, its clip is empty and that pass draws nothing.
            if (orientation == Orientation.LEFT_TO_RIGHT) {
                // 颜色改变画笔，填充的是已经过去的部分，即前半部分
                drawSegment(canvas, 0, draWidth, changePaint);
                // 原始颜色画笔，填充的是未过去的部分，即后半部分
                drawSegment(canvas, draWidth, getWidth(), originalPaint);
            } else if (orientation == Orientation.INNER_TO_OUTER) {
                // For INNER_TO_OUTER with width 200 and progress 0.75, the draw width is 150, so
                // the change pass clips 50..150 and the original pass gets 150..50, which is
                // empty.
                drawSegment(canvas, getWidth() - draWidth, draWidth, changePaint);
                drawSegment(canvas, draWidth, getWidth() - draWidth, originalPaint);
            } else if (orientation == Orientation.RIGHT_TO_LEFT) {
                drawSegment(canvas, getWidth() - draWidth, getWidth(), changePaint);
                drawSegment(canvas, 0, getWidth() - draWidth, originalPaint);
            } else if (orientation == Orientation.RIGHT_TO_LEFT_FROM_NONE) {
                // In both FROM_NONE orientations, for any progress of 0 or more, the original pass
                // has left at or above right (width down to width minus draw width, or draw width
                // down to 0), so only the revealed changeColor part is drawn.
                drawSegment(canvas, getWidth() - draWidth, getWidth(), changePaint);
                drawSegment(canvas, getWidth(), getWidth() - draWidth, originalPaint);
            } else if (orientation == Orientation.LEFT_TO_RIGHT_FORME_NONE) {
                drawSegment(canvas, 0, draWidth, changePaint);
                drawSegment(canvas, draWidth, 0, originalPaint);
            }
        }
    }

    /**
     * 绘制一段文本
     *
     * @param canvas
     * @param left   绘制的时候，开始绘制的位置
     * @param right  结束绘制的位置
     * @param paint  画笔
     */
    private void drawSegment(Canvas canvas, float left, float right, Paint paint) {
        // Clips to [paddingLeft + left, paddingLeft + right] over the full height, then draws the
        // whole text at paddingLeft; only the clipped part shows.
        if (PatchProxy.proxy(new Object[]{canvas, new Float(left), new Float(right), paint}, this, changeQuickRedirect, false, 9829, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // 保存画布
        canvas.save();
        // 画布剪切
        canvas.clipRect(getPaddingLeft() + left, 0, getPaddingLeft() + right, getHeight());
        // The baseline centres the text vertically: with font top -40, bottom 10, height 100 and
        // no padding, onDraw sets 50/2 - 10 + 50 = 65, so glyphs span 25 to 75 around the centre
        // 50; integer division drops half pixels.
        canvas.drawText(getText().toString(), getPaddingLeft(), baseline, paint);
        // Restoring drops this clip, so the next drawSegment call clips against the full canvas
        // instead of inside this span.
        canvas.restore();
    }

    public void setOrientation(Orientation orientation) {
        // Only stored; the new direction shows on the next draw, which setCurrentProgress or any
        // invalidate triggers.
        this.orientation = orientation;
    }

    /**
     * 设置动画百分比 也就是控制颜色改变的大小
     *
     * @param fraction
     */
    public void setCurrentProgress(float fraction) {
        // useRobustChange is true when the hook did not handle the call, so only then is the
        // progress stored and a redraw requested.
        boolean useRobustChange = !PatchProxy.proxy(new Object[]{new Float(fraction)}, this, changeQuickRedirect, false, 9830, new Class[]{Float.TYPE}, Void.TYPE).isSupported;
        if (useRobustChange) {
            this.progress = fraction;
            invalidate();
        }
    }

    /**
     * @param orientation 文字变色方向
     * @param duration    变色时常
     */
    public void animateGradient(final Orientation orientation, long duration) {
        if (PatchProxy.proxy(new Object[]{orientation, new Long(duration)}, this, changeQuickRedirect, false, 9831, new Class[]{Orientation.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each call starts its own animator running 0 to 1 over duration milliseconds; every frame
        // sets the orientation again before the progress, so the direction given here holds from
        // the first frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9832, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    float fraction = (float) animation.getAnimatedValue();
                    GradienTextView.this.setOrientation(orientation);
                    GradienTextView.this.setCurrentProgress(fraction);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Direction the gradient runs and is animated in.
     */
    public enum Orientation {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT,
        INNER_TO_OUTER,
        RIGHT_TO_LEFT_FROM_NONE,
        LEFT_TO_RIGHT_FORME_NONE
    }
}
