package com.quavolix.android.react.svg;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 带视口的分组（symbol 等）：按给定宽高把视口缩放到目标尺寸后绘制
 */
public class SvgViewport extends SvgContainer {
    float mViewBoxWidth;
    float mViewBoxHeight;

    void drawWithSize(Canvas canvas, Paint paint, float opacity, float width, float height) {
        int count = canvas.save();
        if (mViewBoxWidth > 0 && mViewBoxHeight > 0 && width > 0 && height > 0) {
            canvas.scale(width / mViewBoxWidth, height / mViewBoxHeight);
        }
        draw(canvas, paint, opacity);
        canvas.restoreToCount(count);
    }
}
