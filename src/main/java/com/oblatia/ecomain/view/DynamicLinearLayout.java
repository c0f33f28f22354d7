package com.oblatia.ecomain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shop window row: lays its children out in one column (vertical) or in a row of columns; styles
 * 3 and 5 are the mixed layouts (one big child beside smaller ones), laid out as a row.
 */
public class DynamicLinearLayout extends LinearLayout {
    private int columnCount = 1;
    private int style;

    public DynamicLinearLayout(Context context) {
        super(context);
    }

    public DynamicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        setOrientation(columnCount <= 1 ? VERTICAL : HORIZONTAL);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setStyle(int style) {
        this.style = style;
        setOrientation(style == 3 || style == 5 || columnCount > 1 ? HORIZONTAL : VERTICAL);
    }

    public int getStyle() {
        return style;
    }
}
