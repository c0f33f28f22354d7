package com.oblatia.ecobase.view;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Row that holds a check column on the left and the content on the right side by side; opening
 * scrolls the check column into view, closing hides it again.
 */
public abstract class LeftCheckScrollerView extends HorizontalScrollView {

    public LeftCheckScrollerView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(getLeftView(), new LinearLayout.LayoutParams(getLeftWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        container.addView(getRightView(), new LinearLayout.LayoutParams(getRightWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(container);
        post(new Runnable() {
            @Override
            public void run() {
                closeLeft();
            }
        });
    }

    public abstract View getLeftView();

    public abstract View getRightView();

    public abstract int getLeftWidth();

    public abstract int getRightWidth();

    public void openLeft() {
        smoothScrollTo(0, 0);
    }

    public void closeLeft() {
        scrollTo(getLeftWidth(), 0);
    }
}
