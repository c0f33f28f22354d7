/*
 * Draws a ring-shaped progress bar: a full background circle, then a gradient arc that grows
 * clockwise from near the top, with round dots at both ends of the arc. The paints and geometry
 * are built lazily by init() on the first draw, using the view's width as both width and height.
 * Color setters update fields and any paints that already exist. setProgress computes a target
 * angle, and progressHandler then animates sweepAngle toward it in 5-degree steps, invalidating
 * after each step. Each method first asks PatchProxy whether a patch handles the call, and skips
 * its body when it does.
 */
package com.oblatia.framework.ui.views;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 
 * 圆环形的进度条
 * 
 */
@SuppressLint("HandlerLeak")
public class CircleProgressbar extends View {
    public static ChangeQuickRedirect changeRedirect;
	public final static String TAG = "CircleProgressbar";

    /**
     * Each state selects one of the preset color triples in setState.
     */
    public static final int STATE_TWO = 2;
    public static final int STATE_ONE = 1;
    public static final int STATE_ZERO = 0;
    public static final int STATE_THREE = 3;

    /**
     * Scaled by display density in init(), so a value set through setStrokeWidth must be in
     * unscaled units and set before the first draw to take effect on the paints.
     */
    public int strokeWidth = 16;
    public int backgroundColor = 0x20000000;
    public int endColor = 0xFFFFC375;
    public int startColor = 0xFFFFC375;

    /**
     * sweepAngle is the arc currently drawn, in degrees. startAngle uses canvas degrees, measured
     * clockwise from 3 o'clock, so 275 starts the arc just past 12 o'clock.
     */
    public int sweepAngle = 0;
    public int startAngle = 275;
    public int maxAngle = 360;

    public Paint progressPaint = null;
    public Paint backgroundPaint = null;
    public Paint startDotPaint = null;
    public Paint endDotPaint = null;
    public RectF arcRect = null;
    // 圆圈控件的宽度和高度，暂定一样
    public int size = -1;
    public int centerX, centerY;
    public int radius;
    /**
     * Final angle the handler animation stops at, written by setProgress.
     */
    int targetSweep = 0;

    public CircleProgressbar(Context context) {
        super(context);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each triple is {start color, end color, background color}, passed to setColors in that
     * order.
     */
    private int[] stateTwoColors = {0xFFB4F4F7, 0xFF93DF75, 0xFFE9F9FA};
    private int[] stateOneColors = {0xFFFFD480, 0xFFFDAC53, 0x20000000};
    private int[] stateZeroColors = {0xFFFAC4EF, 0xFFFF668C, 0xFFF8EEF6};
    private int[] stateThreeColors = {0xFFFFC375, 0xFFFFC375, 0x20000000};

    /**
     * 根据状态设置预设的颜色
     */
    public void setState(int state) {
        if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeRedirect, false, 15586, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            // A state outside 0–3 leaves this zero-filled array, so all three colors become 0.
            int[] colors = new int[3];
            switch (state) {
                case STATE_THREE:
                    colors = stateThreeColors;
                    break;
                case STATE_TWO:
                    colors = stateTwoColors;
                    break;
                case STATE_ONE:
                    colors = stateOneColors;
                    break;
                case STATE_ZERO:
                    colors = stateZeroColors;
                    break;
            }
            setColors(colors[0], colors[1], colors[2]);
        }
    }

    public void setStrokeWidth(int _strokeWidth) {
        strokeWidth = _strokeWidth;
    }

    /**
     * 设置进度条的圆弧2边的颜色和背景颜色
     */
    public void setColors(int startColor, int endColor, int backgroundColor) {
        // Paints are null until init() runs, so before the first draw only the fields change and
        // init() later builds the paints from them.
        if (!PatchProxy.proxy(new Object[]{new Integer(startColor), new Integer(endColor), new Integer(backgroundColor)}, this, changeRedirect, false, 15587, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            this.startColor = startColor;
            this.endColor = endColor;
            this.backgroundColor = backgroundColor;
            if (startDotPaint != null) {

                startDotPaint.setColor(this.startColor);
            }
            if (progressPaint != null) {
                progressPaint.setColor(endColor);
                // SweepGradient puts its seam at 0 degrees (3 o'clock). Rotating it 270 degrees
                // about the center moves the seam to 12 o'clock, so the color runs from startColor
                // at the top, clockwise, to endColor.
                SweepGradient shader = new SweepGradient(centerX, centerY, this.startColor, endColor);
                Matrix matrix = new Matrix();
                matrix.preRotate(270, centerX, centerY);
                shader.setLocalMatrix(matrix);
                progressPaint.setShader(shader);
                if (endDotPaint != null) {
                    endDotPaint.setColor(endColor);
                    endDotPaint.setShader(shader);
                }
            }
            if (backgroundPaint != null) {
                backgroundPaint.setColor(backgroundColor);
            }
            invalidate();
        }
    }

    /**
     * 设置当前的进度百分比
     *
     * @param percent 进度百分比0-100
     */
    public void setProgress(float percent) {
        if (!PatchProxy.proxy(new Object[]{new Float(percent)}, this, changeRedirect, false, 15588, new Class[]{Float.TYPE}, Void.TYPE).isSupported){
            sweepAngle = 0;
            // For example, percent 50 gives 50/100*360 = 180 degrees, and percent 100 gives 360.
            targetSweep = (int) (percent / 100 * maxAngle);
            // Any percent above 100 yields more than 360, and the target is then reset to an empty
            // arc.
            if (targetSweep > maxAngle) {
                targetSweep = 0;
            }
            // Drops any pending step messages so an earlier animation cannot keep advancing
            // alongside the new one.
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler.sendEmptyMessage(0);
        }
    }

    public void init() {
        // The size <= 0 guard makes setup run only until a width has been recorded; drawProgress
        // calls this on every draw.
        if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 15589, new Class[0], Void.TYPE).isSupported && size <= 0){
            strokeWidth = (int) (strokeWidth * this.getResources().getDisplayMetrics().density);
            size = getWidth();
            // The rectangle is inset by half the stroke so the stroke stays inside the view. For
            // example, size 200 with a 32px stroke gives a rect from 16 to 184, radius 84 and
            // center 100.
            arcRect = new RectF(strokeWidth / 2, strokeWidth / 2, size - strokeWidth / 2, size - strokeWidth / 2);
            centerX = size / 2;
            centerY = size / 2;
            radius = (size - strokeWidth) / 2;
            startDotPaint = new Paint();
            startDotPaint.setAntiAlias(true);
            startDotPaint.setColor(startColor);
            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStrokeWidth(strokeWidth);
            backgroundPaint.setColor(backgroundColor);
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);
            progressPaint.setColor(endColor);
            SweepGradient shader = new SweepGradient(centerX, centerY, startColor, endColor);

            Matrix matrix = new Matrix();
            matrix.preRotate(270, centerX, centerY);
            shader.setLocalMatrix(matrix);
            progressPaint.setShader(shader);
            endDotPaint = new Paint();
            endDotPaint.setAntiAlias(true);
            endDotPaint.setColor(endColor);
            endDotPaint.setShader(shader);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeRedirect, false, 15590, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            super.onDraw(canvas);
            drawProgress(canvas);
        }
    }

    private void drawProgress(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeRedirect, false, 15591, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            // Lazy setup here guarantees that getWidth() reflects layout before the geometry is
            // computed.
            init();
            // 绘制背景
            canvas.drawArc(arcRect, startAngle, maxAngle, false, backgroundPaint);

            // The dots, with radius strokeWidth/2, give the arc rounded ends. They are placed with
            // cos/sin at the start and end angles, which matches drawArc's clockwise, y-down angle
            // convention.
            if (sweepAngle > 0) {
                // 在进度显示区域的起始点画小圆
                canvas.drawCircle((float) (centerX + radius * Math.cos(startAngle * Math.PI / 180)), (float) (centerY + radius * Math.sin(startAngle * Math.PI / 180)),
                        strokeWidth / 2, startDotPaint);
                // 在进度显示区域的终点画小圆
                canvas.drawCircle((float) (centerX + radius * Math.cos((startAngle + sweepAngle) * Math.PI / 180)),
                        (float) (centerY + radius * Math.sin((startAngle + sweepAngle) * Math.PI / 180)), strokeWidth / 2, endDotPaint);
            }
            // 绘制当前进度
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
        }
    }

    /**
     * The handler animates the arc, with msg.what as the candidate angle. For example, with a
     * target of 12 the steps are what 0 (sweep 0), 5, 10, then 15, which is at least 12, so sweep
     * is set to exactly 12 and no further message is sent.
     */
    Handler progressHandler = new Handler() {
        public static ChangeQuickRedirect changeRedirect;

        @Override
        public void handleMessage(android.os.Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeRedirect, false, 15593, new Class[]{Message.class}, Void.TYPE).isSupported){
                super.handleMessage(msg);
                if (msg.what < targetSweep) {
                    sweepAngle = msg.what;
                    progressHandler.sendEmptyMessage(msg.what + 5);
                    invalidate();
                } else {
                    sweepAngle = targetSweep;
                    invalidate();
                }
            }
        }

    };

    public void updateProgressShader() {
        if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 15592, new Class[0], Void.TYPE).isSupported && progressPaint != null){
            // Blends toward endColor by the drawn fraction of a full turn. For example, a sweep of
            // 180 uses the color halfway between startColor and endColor as the gradient's end.
            int endColor = (Integer) new ArgbEvaluator().evaluate(sweepAngle / 360f, this.startColor, this.endColor);
            SweepGradient shader = new SweepGradient(centerX, centerY, this.startColor, endColor);
            Matrix matrix = new Matrix();
            matrix.preRotate(270, centerX, centerY);
            shader.setLocalMatrix(matrix);
            progressPaint.setShader(shader);
        }
    }
}
