package com.library.view.newrollviewpager.hintview;

import android.content.Context;

/**
 * 彩色圆点指示器
 */
public class ColorDotHintView extends HintView {

    public ColorDotHintView(Context context, int focusColor, int normalColor) {
        super(context, focusColor, normalColor);
    }
}
