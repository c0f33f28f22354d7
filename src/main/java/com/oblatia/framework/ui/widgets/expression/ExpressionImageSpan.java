/*
 * Draws an inline image whose line metrics come from the text paint rather than from the image,
 * with the image's top set on the font ascent. getSize and draw both get the drawable from
 * getCachedDrawable, which sizes it to a square of the paint's line spacing and holds it behind a
 * weak reference. getSize reserves that width plus 10 pixels, and draw shifts right by the same
 * 10. Each overridden method first calls PatchProxy.proxy and returns that result when it reports
 * isSupported.
 */
package com.oblatia.framework.ui.widgets.expression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 该ImaegSpan方便控制image与text的对齐方式，即使textView的line height很大
 */
public class ExpressionImageSpan extends ImageSpan {
    /**
     * Passed to each PatchProxy.proxy call here; a method runs its own body only when that call
     * does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared with the first character of the covered text in draw; a match draws that text in
     * place of the image.
     */
    private static final char[] ELLIPSIS_CHARS = new char[]{'\u2026'};
    private static final char[] TWO_DOT_LEADER_CHARS = new char[]{'\u2025'};

    /**
     * Holds the drawable with its bounds already set; being weak, it can be cleared, and
     * getCachedDrawable then rebuilds it.
     */
    private WeakReference<Drawable> drawableRef;
    public ExpressionImageSpan(Context context, int resourceId) {
        // The span is given the application context rather than the caller's context.
        super(context.getApplicationContext() , resourceId);
    }

    public ExpressionImageSpan(Context context, Bitmap bitmap) {
        super(context.getApplicationContext() , bitmap);
    }

    public ExpressionImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * Copies the paint's own ascent, descent, top and bottom into the layout's metrics, so the
     * line keeps the text's height instead of growing to fit the image. The width is the
     * drawable's right edge plus 10: with a line spacing of 40 the span takes 50 pixels, which
     * matches the 10-pixel shift in draw.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fontMetricsInt}, this, changeQuickRedirect, false, 17038, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        Drawable d = getCachedDrawable(paint);
        Rect rect = d.getBounds();
        // The metrics object may be null when only the width is wanted, so only the width is
        // computed then.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fmPaint);
            fontMetricsInt.ascent = fmPaint.ascent;
            fontMetricsInt.descent = fmPaint.descent;
            fontMetricsInt.top = fmPaint.top;
            fontMetricsInt.bottom = fmPaint.bottom;
        }
        return rect.right + 10;
    }

    /**
     * If the covered text starts with an ellipsis or two-dot leader, it is drawn as plain text on
     * baseline y. Otherwise the image is drawn 10 pixels right of x, with its top at the ascent
     * above the baseline: a baseline of 40 and an ascent of -30 put the top at 10.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 17039, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) return;
        String sub = text.toString().substring(start, end);
        if (ELLIPSIS_CHARS[0] == sub.charAt(0) || TWO_DOT_LEADER_CHARS[0] == sub
                .charAt(0)) {
            canvas.save();
            canvas.drawText(sub, x, y, paint);
            canvas.restore();
        } else {
            Drawable d = getCachedDrawable(paint);
            // Save and restore keep the translate local to this span, so later drawing on the
            // canvas is not shifted.
            canvas.save();
            x += 10;
            Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fmPaint);
            canvas.translate(x, fmPaint.ascent + y);
            d.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * Reuses the weakly held drawable while it still exists. Once it is cleared, it fetches
     * ImageSpan's drawable again and sets its bounds to a square whose side is the paint's
     * recommended line spacing. A 40-pixel spacing gives a 40x40 image, whatever the bitmap's own
     * size.
     */
    private Drawable getCachedDrawable(Paint paint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 17040, new Class[]{Paint.class}, Drawable.class);
        if (proxyResult.isSupported) return (Drawable) proxyResult.result;
        Drawable d = null;
        WeakReference<Drawable> wr = this.drawableRef;
        if (wr != null) {
            d = wr.get();
        }
        if (d == null) {
            d = getDrawable();
            Rect rect = new Rect(0, 0, paint.getFontMetricsInt(null), paint
                    .getFontMetricsInt(null));
            d.setBounds(rect);
            this.drawableRef = new WeakReference<Drawable>(d);
        }
        return d;
    }

}
