package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows all of its rows when placed in a ScrollView: with a wrap_content/unbounded
 * height it measures itself at the full height of its content instead of one row.
 */
public class ListViewEx extends ListView {
    private boolean expanded = true;

    public ListViewEx(Context context) {
        super(context);
    }

    public ListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** false makes it a plain ListView again. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
