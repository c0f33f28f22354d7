/*
 * Carries an Activity together with a mutable consumed flag; a handler marks the event through
 * setConsumed, and isConsumed reads the flag back.
 */
package com.oblatia.framework.ui.event;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

 /**
 *activity的事件类
 */
public class ActivityEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at the value given to the constructor and changes only through setConsumed.
     */
    private boolean consumed;
    private Activity activity;

    public ActivityEvent(Activity activity, boolean consumed) {
        this.consumed = consumed;
        this.activity = activity;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
