/*
 * Adapts a ShopPopupWindow action callback to KeplerUtil. create captures a handler, a
 * CountDownTimerUtil, an Activity and two strings, and each onAction call passes all of them, plus
 * the chosen position, to onDialogItemClick.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.talvotix.utils.CountDownTimerUtil;
import com.quasalia.view.ShopPopupWindow;

public final class ItemClickListener implements ShopPopupWindow.OnActionListener {

    private final KeplerUtil handler;
    private final CountDownTimerUtil timer;
    private final Activity activity;
    private final String extraOne;
    private final String extraTwo;

    private ItemClickListener(KeplerUtil handler, CountDownTimerUtil timer, Activity activity, String extraOne, String extraTwo) {
        this.handler = handler;
        this.timer = timer;
        this.activity = activity;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
    }

    public static ShopPopupWindow.OnActionListener create(KeplerUtil handler, CountDownTimerUtil timer, Activity activity, String extraOne, String extraTwo) {
        return new ItemClickListener(handler, timer, activity, extraOne, extraTwo);
    }

    @Override
    public void onAction(int position) {
        // The captured values are fixed at creation, so every action on one listener reuses them
        // and only the position changes.
        this.handler.onDialogItemClick(timer, activity, extraOne, extraTwo, position);
    }


}
