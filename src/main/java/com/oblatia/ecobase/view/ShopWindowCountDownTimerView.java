package com.oblatia.ecobase.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Countdown shown on a shop window.
 */
public class ShopWindowCountDownTimerView extends CountDownTimerView {

    public ShopWindowCountDownTimerView(Context context) {
        super(context);
    }

    public ShopWindowCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
