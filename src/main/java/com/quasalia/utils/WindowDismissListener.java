/*
 * Popup dismiss listener that carries the activity and countdown timer from showUrlDialog. Closing
 * the dialog calls KeplerUtil.restoreWindow, which resets the window alpha and cancels that timer.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.widget.PopupWindow;

import com.talvotix.utils.CountDownTimerUtil;

public final class WindowDismissListener implements PopupWindow.OnDismissListener {

    private final Activity activity;
    private final CountDownTimerUtil timer;
    private final KeplerUtil owner;
    private WindowDismissListener(KeplerUtil owner, Activity activity, CountDownTimerUtil timer){
        this.owner = owner;
        this.activity = activity;
        this.timer = timer;

    }
    /**
     * The factory returns the interface type, so callers never see the concrete class.
     */
    public static PopupWindow.OnDismissListener create(KeplerUtil owner, Activity activity, CountDownTimerUtil timer) {
        return new WindowDismissListener(owner, activity, timer);
    }

    @Override
    public void onDismiss() {
        owner.restoreWindow(activity, timer);
    }
}
