/*
 * TextView that trims the extra line spacing added below the last visible line. After the normal
 * measure pass, it measures the gap between the bottom of that line's bounds and its baseline plus
 * font descent, then takes the gap off the measured height. The height is reduced only when the
 * measured height matches the layout height less any lines hidden by maxLines. On an early API or
 * on any exception, nothing is removed.
 */
package com.library.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * 说明：修复自定义行距后最后一行底部距离过大的问题
 */
public class LineSpaceExtraTextView extends AppCompatTextView {

    private final String TAG = LineSpaceExtraTextView.class.getSimpleName();

    /**
     * Reused for each measure pass by getLineBounds, so calculateExtraHeight allocates no new
     * rects.
     */
    private Rect lastVisibleLineBounds;
    private Rect lastLineBounds;

    public LineSpaceExtraTextView(Context context) {
        super(context);

        initRects();
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initRects();
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initRects();
    }

    private void initRects() {
        lastVisibleLineBounds = new Rect();
        lastLineBounds = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure because calculateExtraHeight compares against the height the
        // superclass just measured.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - calculateExtraHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Returns the pixels to subtract, or 0 when there is no text, when the API is below 16
     * (getMaxLines needs it), or when any call throws.
     */
    private int calculateExtraHeight() {
        int extraHeight = 0;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || getLineCount() <= 0) {
                return extraHeight;
            }
            final int lastLineIndex = getLineCount() - 1;
            // Caps the line index at maxLines; for example, 5 lines with maxLines 3 gives index 2,
            // while 2 lines with maxLines 3 gives index 1.
            final int lastVisibleLineIndex = Math.min(getMaxLines(), getLineCount()) - 1;
            if (lastVisibleLineIndex >= 0) {
                final Layout layout = getLayout();

                // getLineBounds fills the rect and returns that line's baseline y-coordinate.
                final int lastVisibleLineBaseline =
                        getLineBounds(lastVisibleLineIndex, lastVisibleLineBounds);
                getLineBounds(lastLineIndex, lastLineBounds);

                // When the measured height matches the layout height, the extra spacing below the
                // last visible line's descent is removed.
                if (getMeasuredHeight() == layout.getHeight() - (lastLineBounds.bottom - lastVisibleLineBounds.bottom)) {
                    // For example, a last visible line with bottom 120, baseline 100 and descent 8
                    // gives 12 pixels of trailing spacing to remove.
                    extraHeight = lastVisibleLineBounds.bottom - (lastVisibleLineBaseline + layout.getPaint().getFontMetricsInt().descent);
                }
            }
        } catch (Exception ignored) {
        }
        return extraHeight;
    }
}
