package com.oblatia.framework.ui.views.toast;

import android.view.View;

/**
 * A toast with a custom view: what to show, how long (Toast.LENGTH_SHORT/LONG or milliseconds)
 * and where.
 */
public abstract class BaseToast {
    protected View view;
    protected int duration;
    protected int gravity;
    protected int xOffset;
    protected int yOffset;

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * The time shown in milliseconds.
     */
    protected long durationMillis() {
        if (duration == android.widget.Toast.LENGTH_LONG) {
            return 3500;
        }
        if (duration == android.widget.Toast.LENGTH_SHORT) {
            return 2000;
        }
        return duration;
    }

    public abstract void show();

    public abstract void cancel();
}
