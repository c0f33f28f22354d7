package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, when its height is not fixed, measures itself at the full height of all its
 * rows (for grids inside ScrollViews / pagers).
 */
public class MeasureGridView extends GridView {
    public MeasureGridView(Context context) {
        super(context);
    }

    public MeasureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private boolean touch = true;

    /** false makes the grid ignore touches (the pager keeps them). */
    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean isTouch() {
        return touch;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return touch && super.onTouchEvent(ev);
    }
}
