/*
 * Decides, touch by touch, whether the touched view's parent may take over the gesture. On down it
 * stops the parent from intercepting and records the raw position. On each move it compares
 * horizontal with vertical travel since the previous event: mostly horizontal moves keep the
 * block, and mostly vertical ones release it. Unless a PatchProxy patch answers, it returns false,
 * and the start and end callbacks return false without doing anything else.
 */
package com.quasalia.view.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.library.view.newrollviewpager.RollViewTouchListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @func:子view与父view屏幕滑动事件冲突处理
 */
public class ParentTouchListener implements RollViewTouchListener {

    private int lastX; //上次位置X
    private int lastY; //上次位置Y
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public boolean onInterceptTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 5964, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ViewParent parent = v.getParent();
        // Raw coordinates are relative to the screen, so the deltas stay valid even if the view
        // moves during the drag.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                parent.requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                int distance = Math.abs(deltaX) + 0;
                int distances = Math.abs(deltaY) + 0;
                // Ties count as horizontal: a move of 5 px across and 5 px down keeps the parent
                // blocked.
                if (distance >= distances) {//屏幕滑动距离
                    parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    parent.requestDisallowInterceptTouchEvent(false);
                }

                // Updated on every move, so each comparison covers only the step since the
                // previous event, not the whole drag.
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
