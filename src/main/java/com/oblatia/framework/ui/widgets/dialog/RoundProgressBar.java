/*
 * Custom view that draws a circular progress ring: a full background circle plus an arc swept
 * clockwise from the top in proportion to a progress value from 0 to 100. Every constructor calls
 * init, which builds the paints and the stroke width once. onDraw derives the geometry from the
 * current view size on each draw. setProgress clamps the value and schedules a redraw.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.ui.R;

public class RoundProgressBar extends View{
    public static ChangeQuickRedirect patchRedirect;

    private Paint bgPaint;
    private Paint progressPaint;
    /**
     * Stroke width in pixels, derived from 2dp; with density 3, for example, it is 6 px.
     */
    private float strokeWidth;
    /**
     * Reused by every onDraw, so no rectangle is allocated while drawing.
     */
    private RectF arcBounds;

    /**
     * Always within 0 to 100 after setProgress; starts at 0.
     */
    private int progress;

    public RoundProgressBar(Context context) {
        super(context);
        init();
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ensures onDraw is called for this view.
        setWillNotDraw(false);
        initSizes();
        initBgPaint();
        initProgressPaint();
    }

    private void initSizes() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        arcBounds = new RectF();
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getContext().getResources().getDisplayMetrics());
    }

    private void initBgPaint() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(getContext().getResources().getColor(R.color.round_progress_bar_bg_color));
        bgPaint.setAntiAlias(true);
    }

    private void initProgressPaint() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(getContext().getResources().getColor(R.color.white_a));
        progressPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 16938, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int viewHeight = getHeight();
        int viewWidth = getWidth();

        // The circle's radius is half the width minus the stroke width. Height is not used for the
        // radius, so in a view that is not square the circle is sized by its width.
        canvas.drawCircle(viewWidth/2, viewHeight/2, viewWidth/2 - strokeWidth, bgPaint);
        // The arc bounds are inset by the stroke width on every side.
        arcBounds.set(0 + strokeWidth, 0 + strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        // Starts at -90 degrees (12 o'clock) and sweeps 3.6 degrees per unit; progress 25 gives 90
        // degrees, ending at 3 o'clock.
        canvas.drawArc(arcBounds, -90F, 360F*(progress * 1F/100), false, progressPaint);
    }

    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, patchRedirect, false, 16939, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: -5 becomes 0 and 150 becomes 100.
        this.progress = progress < 0 ? 0 :
                progress > 100 ? 100 : progress;
        // postInvalidate may be called from any thread; the redraw then happens on the UI thread.
        postInvalidate();
    }
}
