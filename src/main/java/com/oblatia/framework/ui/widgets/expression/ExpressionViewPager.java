/*
 * A ViewPager whose touch interception can be switched off at run time; while it is off, the pager
 * never takes a gesture away from its children.
 */
package com.oblatia.framework.ui.widgets.expression;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExpressionViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read on every intercept check, so a call to setTouchIntercept takes effect from the next
     * touch event.
     */
    private boolean touchIntercept = true; //默认允许拦截

    public ExpressionViewPager(Context context) {
        super(context);
    }


    public ExpressionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 17055, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;

        // When interception is enabled, the decision is left to ViewPager's own logic.
        if (touchIntercept) return super.onInterceptTouchEvent(ev);
        return false;
    }

    public void setTouchIntercept(boolean isIntercept) {
        this.touchIntercept = isIntercept;
    }
}
