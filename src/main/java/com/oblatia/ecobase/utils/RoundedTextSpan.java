/*
 * Draws a run of text on a rounded-rectangle background in place of the normal text rendering.
 * getSize reserves a width of the measured text plus both paddings, and draw fills that box with
 * the background and then centers the text inside it. Both methods use the padding, radius, color
 * resource ids and textSize fields set through the constructor and setters. The padding setters
 * convert dp to pixels through the context's display metrics, while textSize reaches the Paint
 * unconverted. Every method except the constructor and setTextSize first offers the call to
 * PatchProxy and returns the patch's result when it is supported.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 圆角背景文字 Span
 */

public class RoundedTextSpan extends ReplacementSpan {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 圆角半径
     */
    private int radius = 10;
    /**
     * 背景色
     */
    private int bgColorRes = -1;
    /**
     * 文字颜色
     */
    private int textColorRes = -1;
    /**
     * 字体大小
     */
    private int textSize = 14;
    /**
     * 文字内容左右padding
     */
    private int paddingLeft = 0;
    /**
     * Both paddings are stored in pixels after the dp conversion in their setters and start at 0;
     * they widen both the size getSize reserves and the background draw paints.
     */
    private int paddingRight = 0;
    /**
     * Supplies the color resources and the display metrics for dp conversion, so it must be
     * non-null before draw or any padding setter runs.
     */
    private Context context;

    /**
     * bgColorRes and textColorRes are color resource ids resolved in draw, with -1 meaning none;
     * radius is used in pixels for both corner axes.
     */
    public RoundedTextSpan(Context context, int radius, int bgColorRes, int textColorRes) {
        this.context = context;
        this.radius = radius;
        this.bgColorRes = bgColorRes;
        this.textColorRes = textColorRes;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 9081, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // textHeight is measured with the incoming paint before textSize is applied, so the
        // background's height follows the host text while the drawn text uses textSize.
        float textHeight = getTextHeight(paint);
        float textWidth = measureText(paint, text, start, end);
        // Same width as getSize apart from rounding, so the background fills the horizontal space
        // the layout reserved.
        float bgWidth = textWidth + paddingLeft + paddingRight;
        paint.setTextSize(textSize);
        float fontHeight = getTextHeight(paint);
        // One dp in pixels, e.g. 3 at density 3.0; it extends the background by that much above
        // and below and lifts the baseline by the same amount.
        int offsetTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
        // Centers the background on the line box: with top 0, bottom 60, textHeight 30 and
        // offsetTop 3, fontTopY = 0 + 15 - 3 = 12 and fontBottomY = 60 - 15 + 3 = 48.
        float fontTopY = top + ((bottom - top - textHeight) / 2) - offsetTop;
        float fontBottomY = bottom - ((bottom - top - textHeight) / 2) + offsetTop;
        RectF rect = new RectF(x, fontTopY, x + bgWidth, fontBottomY);
        //装配背景色
        int color = bgColorRes == -1 ? 0 : context.getResources().getColor(bgColorRes);
        // Color 0 is fully transparent, so with no background resource the rounded rectangle is
        // invisible.
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // reset clears the color and every other paint setting, including the text size, which is
        // why size and anti-aliasing are applied again before the text.
        paint.reset();

        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        //装配文本色
        color = textColorRes == -1 ? Color.BLACK : context.getResources().getColor(textColorRes);
        // Text falls back to black when no text color resource was given.
        paint.setColor(color);
        //计算文字居中 X、Y 的起点坐标
        float xOffsetCenter = x + (bgWidth - measureText(paint, text, start, end)) / 2;
        // Baseline example: top 0, bottom 60, fontHeight 28, offsetTop 3 gives 60 - 16 - 3 = 41.
        float yOffsetCenter = bottom - ((bottom - top - fontHeight) / 2) - offsetTop;
        // The x offset uses the width measured at textSize, so text smaller or larger than the
        // host font still sits centered within bgWidth.
        canvas.drawText(text, start, end, xOffsetCenter, yOffsetCenter, paint);

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 9082, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // fm is left unmodified, so this span does not change the line's font metrics.
        return Math.round(paint.measureText(text, start, end)) + paddingLeft + paddingRight;
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 9083, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        return paint.measureText(text, start, end);
    }

    private float getTextHeight(Paint p) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 9084, new Class[]{Paint.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        Rect rect = new Rect();
        // Height comes from the bounds of one fixed CJK glyph, so it depends on the paint's size
        // and not on the characters in the span.
        p.getTextBounds("中", 0, 1, rect);
        return rect.height();
    }

    public void setPaddingLeft(int padding) {
        if (PatchProxy.proxy(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, 9085, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // padding is in dp: 4 dp at density 2.0 becomes 8 px, and the cast drops any fraction.
        this.paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
    }

    public void setPaddingRight(int padding) {
        if (PatchProxy.proxy(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, 9086, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
    }

    public void setPadding(int padding) {
        if (PatchProxy.proxy(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, 9087, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setPaddingLeft(padding);
        setPaddingRight(padding);
    }

    /**
     * Stored and later passed to Paint.setTextSize as pixels, with no dp conversion, unlike the
     * paddings.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
