/*
 * A Scroller that ignores any requested duration and runs every startScroll over its own duration,
 * 5000 ms unless setDuration changes it.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 以固定时长滚动的Scroller
 */
public class FixedDurationScroller extends Scroller {
    private int duration = 5000;
    
    public FixedDurationScroller(Context context) {
        super(context);
    }
    
    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is discarded; a request for 250 ms still takes
        // this.duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
    
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
    
    public void setDuration(int duration) {
        this.duration = duration;
    }
    
    public int getScrollDuration() {
        return duration;
    }
    
}
