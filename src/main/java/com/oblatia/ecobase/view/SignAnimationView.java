package com.oblatia.ecobase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Check-in progress line of the sign dialog: a line with one dot per day, the score title above
 * it, and (with draw-day on) the day marks; the gift mark is drawn at the end when set.
 */
public class SignAnimationView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineWidth;
    private String scoreTitle;
    private int typeDraw;
    private boolean drawDay;
    private boolean drawSignGift;

    public SignAnimationView(Context context) {
        this(context, null);
    }

    public SignAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FF5073"));
        textPaint.setColor(Color.parseColor("#FF5073"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24f);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setScoreTitle(String scoreTitle) {
        this.scoreTitle = scoreTitle;
        invalidate();
    }

    /**
     * Number of days already signed in the row (dots drawn filled).
     */
    public void setTypeDraw(int typeDraw) {
        this.typeDraw = typeDraw;
        invalidate();
    }

    public void setIsDrawDay(boolean drawDay) {
        this.drawDay = drawDay;
        invalidate();
    }

    public void setDrawSignGift(boolean drawSignGift) {
        this.drawSignGift = drawSignGift;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float y = height * 0.6f;
        linePaint.setStrokeWidth(Math.max(2, lineWidth));
        canvas.drawLine(0, y, width, y, linePaint);
        int days = 7;
        float step = width / (float) (days + 1);
        for (int i = 1; i <= days; i++) {
            float x = step * i;
            linePaint.setStyle(i <= typeDraw ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, 8f, linePaint);
            if (drawDay) {
                canvas.drawText(String.valueOf(i), x, y + 36f, textPaint);
            }
        }
        if (drawSignGift) {
            canvas.drawCircle(step * days, y, 14f, linePaint);
        }
        if (scoreTitle != null && typeDraw > 0) {
            canvas.drawText(scoreTitle, step * Math.min(typeDraw, days), y - 24f, textPaint);
        }
        linePaint.setStyle(Paint.Style.FILL);
    }
}
