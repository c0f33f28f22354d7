/*
 * Draws a translucent dark mask over the whole view except a centered square, whose side is the
 * view width times zoomValue, and reports that square as the clip rectangle. clipSize is computed
 * only in onDraw, so getClipRect returns an empty rectangle until the view has drawn once with a
 * nonzero zoomValue.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClipView extends View {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Fraction of the view width used as the square's side; it stays 0 until setZoomValue is
     * called, and then no hole is drawn.
     */
    private double zoomValue;
    private int clipSize;
    private Paint paint;
    private int viewWidth, viewHeight;


    public ClipView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    public void initPaint() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15630, new Class[0], Void.TYPE).isSupported) {
            paint = new Paint();
            // Black with an alpha of 0xaa gives a partly transparent shade.
            paint.setColor(0xaa000000);
        }
    }

    public void setZoomValue(double zoomValue) {
        if (PatchProxy.proxy(new Object[]{new Double(zoomValue)}, this, patchRedirect, false, 15631, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.zoomValue = zoomValue;
        // The redraw recomputes clipSize, which getClipRect then reads.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 15632, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Example: a 1080x1920 view with zoomValue 0.8 gives side 864, top 528 and left 108. Four
        // rectangles (left, above, right, below) shade around that square.
        clipSize = (int) (viewWidth * zoomValue);
        int top = (viewHeight - clipSize) / 2;
        int left = (viewWidth - clipSize) / 2;
        canvas.drawRect(0, top, left, top + clipSize, paint);
        canvas.drawRect(0, 0, viewWidth, top, paint);
        canvas.drawRect(left + clipSize, top, viewWidth, top + clipSize, paint);
        canvas.drawRect(0, top + clipSize, viewWidth, viewHeight, paint);
    }

    public RectF getClipRect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15633, new Class[0], RectF.class);
        if (result.isSupported) {
            return (RectF) result.result;
        }
        RectF rect = new RectF();
        int w = getWidth();
        int h = getHeight();
        // Uses clipSize from the last draw; before any draw it is 0 and an empty rectangle is
        // returned.
        if (clipSize == 0 || clipSize == 0) {
            return rect;
        }
        int left = (w - clipSize) / 2;
        int top = (h - clipSize) / 2;
        // A square not strictly inset on both axes also yields an empty rectangle; zoomValue 1,
        // for example, gives left 0.
        if (left > 0 && top > 0) {
            rect.set(left, top, left + clipSize, top + clipSize);
        }
        return rect;
    }
}
