/*
 * Draws a bitmap in place of a span of text. getSize reserves the bitmap's width on the line, and
 * draw paints the bitmap at the span's x position, centred between the line's top and bottom.
 * Private helpers render a Drawable into a Bitmap at its intrinsic size and scale it.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public class BitmapSpan extends ReplacementSpan {
    private Bitmap bitmap = null;
    private Context context;
    public BitmapSpan(Context context, Bitmap bitmap) {
        super();
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        if (bitmap != null && !bitmap.isRecycled()) {
            //纵向居中
            float centerY = top + (bottom - top - bitmap.getHeight()) / 2.0F;
            // Centring example: top 0, bottom 40 and a 20 px tall bitmap give 0 + (40 - 20) / 2 =
            // 10. The cast to int drops any half pixel. A null or recycled bitmap draws nothing.
            canvas.drawBitmap(bitmap, x, (int)centerY, paint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Only the width comes from the bitmap. fm is left untouched, so the line height still
        // comes from the text. A null bitmap takes zero width.
        if (bitmap != null) {
            return bitmap.getWidth();
        }
        return 0;
    }
    private float measureTextWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    private float getTextHeight(Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds("标签", 0, 1, bounds);
        return bounds.height();
    }

    private Bitmap scaleDrawableToBitmap(Drawable drawable, int targetWidth, int targetHeight) {
        // 将 Drawable 转换为 Bitmap 并直接缩放
        return Bitmap.createScaledBitmap(drawableToBitmap(drawable), targetWidth, targetHeight, false);
    }

    private Drawable scaleDrawable(Drawable drawable, int width, int height) {
        Bitmap original = drawableToBitmap(drawable);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(original, width, height, true);
        return new BitmapDrawable(scaledBitmap);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables that are not opaque get ARGB_8888 to keep their alpha; opaque ones use the
        // smaller RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
