/*
 * A HorizontalScrollView that keeps the stock handling for both intercepting and consuming touch
 * events. Each of those two methods can be replaced at run time through Robust's PatchProxy.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RecordHorScrollView extends HorizontalScrollView {
    public RecordHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Robust hook for this class. The normal code runs unless PatchProxy returns a result marked
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When a patch answers, its boolean replaces the scroll view's own decision. Otherwise the
        // call falls through to the superclass.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16081, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16082, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return super.onTouchEvent(ev);
    }
}
