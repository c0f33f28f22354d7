/*
 * Carries an Activity together with a boolean flag as one mutable event object; the constructor
 * sets both values, and the getters and setters let a receiver read or replace either one later.
 */
package com.oblatia.app.common.event;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

public class ActivityEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;

    public ActivityEvent(Activity activity, boolean flag) {
        this.flag = flag;
        this.activity = activity;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private boolean flag;
}
