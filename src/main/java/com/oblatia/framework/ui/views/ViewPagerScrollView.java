/*
 * Keeps this vertical ScrollView from taking horizontal swipes away from a child such as a pager.
 * onInterceptTouchEvent sums the absolute x and y movement since the last ACTION_DOWN, and it
 * declines to intercept whenever the horizontal total is larger. In every other case ScrollView's
 * own intercept decision applies.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewPagerScrollView extends ScrollView {
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position of the previous event, used to get the change for each move.
     */
    private float lastX;
    private float lastY;

    // 解决外面布局+scrollview+viewpager滑动布局嵌套造成的冲突
    private float totalDeltaX;
    private float totalDeltaY;

    public ViewPagerScrollView(Context context) {
        super(context);
    }

    public ViewPagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16263, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }

        boolean intercepted = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();

                // The totals are cumulative, so moves of (5, 2) then (3, 4) give 8 against 6 and
                // the gesture still counts as horizontal.
                totalDeltaX += Math.abs(currentX - lastX);
                totalDeltaY += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;

                // Returning here skips super, so ScrollView doesn't see this move event in its
                // intercept check.
                if (totalDeltaX > totalDeltaY) {
                    intercepted = false;
                    return intercepted;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Resets the totals for a new gesture; DOWN still falls through to super so
                // ScrollView sees where the gesture starts.
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
        }
        // Up, cancel and mostly vertical moves reach ScrollView's normal intercept handling.
        intercepted = super.onInterceptTouchEvent(ev);
        return intercepted;
    }
}
