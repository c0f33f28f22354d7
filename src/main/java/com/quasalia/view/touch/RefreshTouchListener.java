/*
 * Makes the same horizontal-versus-vertical decision for the touched view's parent and mirrors it
 * onto an optional XRefreshView. On down, and on mostly horizontal moves, it passes true to the
 * refresh view's a method and blocks parent interception. On mostly vertical moves it passes false
 * and lets the parent intercept again. Unless a PatchProxy patch answers, every callback returns
 * false.
 */
package com.quasalia.view.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.andview.refreshview.XRefreshView;
import com.library.view.newrollviewpager.RollViewTouchListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @func:子view与父view屏幕滑动事件冲突处理
 */
public class RefreshTouchListener implements RollViewTouchListener {
    public static ChangeQuickRedirect patchRedirect;


    private int lastX; //上次位置X
    private int lastY; //上次位置Y
    /**
     * May be null; each use below checks it first.
     */
    private XRefreshView refreshView;

    public RefreshTouchListener(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public boolean onInterceptTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 5965, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ViewParent parent = v.getParent();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down passes true before any direction is known, matching the parent block set
                // just after.
                if (null != refreshView) {
                    refreshView.a(true);
                }
                parent.requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                int distance = Math.abs(deltaX) + 0;
                int distances = Math.abs(deltaY) + 0;
                // Equal travel counts as horizontal: 4 px each way passes true and keeps the
                // parent blocked.
                if (distance >= distances) {//屏幕滑动距离
                    if (null != refreshView) {
                        refreshView.a(true);
                    }
                    parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    if (null != refreshView) {
                        refreshView.a(false);
                    }
                    parent.requestDisallowInterceptTouchEvent(false);
                }

                // Saved on every move, so direction is judged per step rather than from the down
                // position.
                lastX = x;
                lastY = y;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchStart(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEnd(View v, MotionEvent event) {
        return false;
    }

}
