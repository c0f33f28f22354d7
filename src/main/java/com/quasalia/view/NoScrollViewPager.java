/*
 * ViewPager whose swiping can be switched off at runtime. While scrollable is false, both touch
 * hooks return false without calling ViewPager, so it neither takes a drag from its children nor
 * consumes touches itself. Setting it true again restores normal handling.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 控制Viewpager是否可以左右滑动
 */
public class NoScrollViewPager extends ViewPager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts true, so the pager behaves like a plain ViewPager until setScrollble(false) is
     * called.
     */
    private boolean scrollable = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 5695, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.scrollable) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 5696, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting lets child views keep the whole gesture.
            return false;
        }
    }

    // 设置是否可以滑动
    public void setScrollble(boolean scroll) {
        // Applies from the next touch event; page changes made through code are not checked
        // against this flag.
        this.scrollable = scroll;
    }
}
