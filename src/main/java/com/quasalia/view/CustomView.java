package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background of the top search box: a filled (optionally rounded) box whose colour and opacity
 * come from the skin settings.
 */
public class CustomView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean round;
    private boolean useColor;

    public CustomView(Context context) {
        super(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * alphaPercent is the opacity in percent (0..100); an empty one means opaque. round draws the
     * box with half-height corners.
     */
    public void setBackgroundColorAndAlpha(int color, String alphaPercent, boolean round) {
        int percent = 100;
        if (!TextUtils.isEmpty(alphaPercent)) {
            percent = Integer.parseInt(alphaPercent.trim());
        }
        percent = Math.max(0, Math.min(100, percent));
        int alpha = percent * 255 / 100;
        paint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        this.round = round;
        this.useColor = true;
        // The skin colour replaces any background resource set before.
        super.setBackground(null);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        useColor = false;
        super.setBackgroundColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!useColor) {
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        if (round) {
            float r = getHeight() / 2f;
            canvas.drawRoundRect(rect, r, r, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }
}
