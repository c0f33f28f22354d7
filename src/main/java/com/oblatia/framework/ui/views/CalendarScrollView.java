/*
 * A ScrollView that, once a drag is under way, scrolls itself by the raw finger movement. When it
 * is at its top and the finger moves down, it lets its parent panel take the gesture back. The
 * parent CalendarPanelScrollerView calls resetInterception on UP, which re-arms the first-move
 * handling for the next gesture.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;

/**
 * 日历区域布局（Calendar）
 * 嵌套在{@link CalendarPanelScrollerView}内部，配合{@link CalendarPanelScrollerView}实现嵌套滑动
 * 该区域可上下滑动
 */
public class CalendarScrollView extends ScrollView {

    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = "CalendarScrollView";

    /**
     * Raw Y of the previous event; each hand-driven step scrolls by its difference from the
     * current raw Y.
     */
    private float lastRawY;
    private float downScrollY;
    // 用来做复杂的滑动嵌套逻辑
    private boolean interceptable = true;

    public CalendarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15581, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG, "ACTION_DOWN");
                lastRawY = ev.getRawY();
                downScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.log(TAG, "ev.getRawY(): " + ev.getRawY() + " lastRawY: " + lastRawY + " getScrollY(): " + getScrollY());
                if (getScrollY() == 0
                        && ev.getRawY() - lastRawY > 0) {
                    // At the top with the finger moving down, the parent is allowed to intercept
                    // again, so later MOVE events can go to the panel.
                    Logger.log(TAG, "1");
                    // 不进行拦截，交由scrollerview处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The first MOVE after a reset only re-bases lastRawY and lets ScrollView handle
                // it. Later MOVEs scroll here: 500 then 470 gives scrollBy(0, 30), and the method
                // returns true without calling super.
                if (lastRawY >= 0) {
                    if (interceptable) {
                        Logger.log(TAG, "3");
                        lastRawY = ev.getRawY();
                        interceptable = false;
                    } else {
                        Logger.log(TAG, "2");
                        scrollBy(0, (int) (lastRawY - ev.getRawY()));
                        lastRawY = ev.getRawY();
                        return true;
                    }
                }
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                Logger.log(TAG, "ACTION_UP");
                // Re-arms the first-move step for the next gesture.
                interceptable = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.log(TAG, "ACTION_CANCEL");
                interceptable = true;
                // At the top and moving down, the CANCEL returns false without running the
                // ScrollView handling.
                if (getScrollY() == 0
                        && ev.getRawY() - lastRawY > 0) {
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Called by the parent on UP so the next gesture starts with the first-move step again.
     */
    public void resetInterception() {
        interceptable = true;
    }
}
