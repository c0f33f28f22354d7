package com.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin shadow above the tab bar: a vertical gradient from the shadow colour (at the given
 * alpha) at the bottom edge to transparent at the top.
 */
public class ShadowLine extends View {

    private static final int DEFAULT_COLOR = 0xFF000000;
    private static final float DEFAULT_ALPHA = 0.04f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = DEFAULT_COLOR;
    private float alpha = DEFAULT_ALPHA;

    public ShadowLine(Context context) {
        super(context);
    }

    public ShadowLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param color shadow colour (its own alpha is replaced)
     * @param alpha 0..1, strength of the shadow at the bottom edge
     */
    public void setColorAndAlpha(int color, float alpha) {
        this.color = color;
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        updateShader(getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(h);
    }

    private void updateShader(int height) {
        if (height <= 0) {
            return;
        }
        int solid = (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
        int clear = color & 0x00FFFFFF;
        paint.setShader(new LinearGradient(0, 0, 0, height, clear, solid, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
