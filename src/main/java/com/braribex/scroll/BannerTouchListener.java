/*
 * Settles the touch conflict between a banner pager and an enclosing XRefreshView by judging the
 * direction of each move. A down event, or a move at least as horizontal as vertical, passes true
 * to refreshView.a and stops the parent intercepting. A mostly vertical move passes false and lets
 * the parent intercept. All three methods return false, so no event is consumed here.
 */
package com.braribex.scroll;

import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.library.view.newrollviewpager.RollViewTouchListener;

/**
 * Description
 * 解决ViewPager与XRefreshView的滑动冲突
 */
public class BannerTouchListener implements RollViewTouchListener {
    /**
     * Raw coordinates of the previous event; each move is measured from the last step, not from
     * the gesture start.
     */
    private int lastX, lastY;
    private XRefreshView refreshView;

    public BannerTouchListener(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public boolean dispatchTouchEvent(View view, MotionEvent event) {
        int curX = (int) event.getRawX();
        int curY = (int) event.getRawY();
        switch (event.getAction()){
        case MotionEvent.ACTION_DOWN:
            if (refreshView != null) {
                refreshView.a(true);
            }
            view.getParent().requestDisallowInterceptTouchEvent(true);
            lastX = curX;
            lastY = curY;
            break;
        case MotionEvent.ACTION_MOVE:
            // 横向滑动由轮播图处理，纵向滑动交还给父布局
            int offsetX = Math.abs(curX - lastX) + 0;
            int offsetY = Math.abs(curY - lastY) + 0;
            // Ties favor the banner: steps of 10 across and 4 down, or 5 and 5, keep the parent
            // out, while 3 across and 8 down hand the gesture back.
            if (offsetX >= offsetY) {
                if (refreshView != null) {
                    refreshView.a(true);
                }
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                if (refreshView != null) {
                    refreshView.a(false);
                }
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            lastX = curX;
            lastY = curY;
            break;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(View view, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        return false;
    }
}
