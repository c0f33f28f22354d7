/*
 * Text indicator that shows the current page as a 1-based fraction of the total, in white text
 * aligned by the gravity code; setup stores the total and shows the first page.
 */
package com.quasalia.view.rollviewpage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文本数字指示器
 */
public class TextHintView extends TextView implements HintView
{
    private int totalCount;

    public TextHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextHintView(Context context) {
        super(context);
    }

    @Override
    public void setup(int size, int gravity) {
        totalCount = size;
        setTextColor(Color.WHITE);
        switch (gravity){
            case RollPagerView.GRAVITY_LEFT:
                setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                break;
            case RollPagerView.GRAVITY_CENTER:
                setGravity(Gravity.CENTER);
                break;
            case RollPagerView.GRAVITY_RIGHT:
                setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                break;
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // Converts the 0-based index to 1-based: index 2 of 5 shows "3/5".
        setText((current+1) + "/" + totalCount);
    }

}
