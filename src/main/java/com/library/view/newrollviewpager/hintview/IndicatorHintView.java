package com.library.view.newrollviewpager.hintview;

import android.content.Context;

/**
 * 条形指示器：当前页是两倍宽的圆角条，其余是圆点
 */
public class IndicatorHintView extends HintView {

    public IndicatorHintView(Context context, int focusColor, int normalColor) {
        super(context, focusColor, normalColor);
    }

    @Override
    protected int getDotWidth(boolean focused) {
        return focused ? dotWidth * 2 : dotWidth;
    }
}
