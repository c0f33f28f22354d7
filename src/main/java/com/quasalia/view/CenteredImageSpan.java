/*
 * Image span for a drawable that already exists; it draws the drawable centred between the font's
 * ascent and descent rather than sitting on the baseline, using the same offset arithmetic as
 * AsyncImageSpan.draw.
 */
package com.quasalia.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenteredImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 5806, new Class[]{Canvas.class, CharSequence.class, int.class, int.class, float.class, int.class, int.class, int.class, Paint.class}, void.class).isSupported) {
            Drawable b = getDrawable();
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // bounds.bottom stands in for the height, so this assumes bounds start at top 0; with
            // baseline 100, ascent -40, descent 10 and height 30, transY is 85 - 15 = 70.
            int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

    }
}
