/*
 * ViewPager that holds two flags, scrollableLeft and scrollableRight, both starting true, with a
 * getter and setter for each. Its own touch dispatch only adds a PatchProxy check before
 * ViewPager's, so the flags are state for other code to set and read.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PanicBuyingViewPager extends ViewPager {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Float coordinates of a touch, kept beside the flags.
     */
    private float downY;
    private float downX;
    private boolean scrollableLeft = true;
    private boolean scrollableRight = true;

    public PanicBuyingViewPager(Context context) {
        super(context);
    }

    public PanicBuyingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the proxy reports support, its boolean is returned and ViewPager never receives the
        // event.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 5697, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns the value last given to setScrollbleLeft, or true if it was never called.
     */
    public boolean isScrollableLeft() {
        return scrollableLeft;
    }

    public void setScrollbleLeft(boolean scrollableLeft) {
        this.scrollableLeft = scrollableLeft;
    }

    public boolean isScrollableRight() {
        return scrollableRight;
    }

    public void setScrollbleRight(boolean scrollableRight) {
        this.scrollableRight = scrollableRight;
    }
}
