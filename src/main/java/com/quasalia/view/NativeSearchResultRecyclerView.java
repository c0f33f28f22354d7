/*
 * RecyclerView that watches each touch before normal dispatch to settle conflicts between its own
 * scrolling, an app bar and an enclosing XRefreshView. On every down event it passes true to the
 * refresh view's a method. On a move that is mostly downward, it passes false instead when the
 * list is at its top and the app bar provider reports status 1. lastX and lastY carry the previous
 * event's position between calls, and both collaborators are optional and set through setters.
 * Each overridden or public method first offers the call to PatchProxy with patchRedirect,
 * returning that result when it is supported.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.quasalia.ui.search.appbar.AppBarStatusProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 主要为了解决多种事件冲突问题。
 */

public class NativeSearchResultRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect patchRedirect;
    private int lastX;
    private int lastY;
    private AppBarStatusProvider appBarLayoutObserved;
    private XRefreshView refreshView;

    public NativeSearchResultRecyclerView(Context context) {
        super(context);
    }

    public NativeSearchResultRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeSearchResultRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 5691, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //处理滑动事件冲突
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            /**
             * 初始状态手指落下的点不做任何区域限制
             */
            case MotionEvent.ACTION_DOWN:
                // Null until setXRefreshView is called, so the down step is then skipped.
                if (refreshView != null) {
                    refreshView.a(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured against the previous event of any action, because lastX and
                // lastY are updated after every event, not only on down.
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // 纵向下拉
                if (Math.abs(deltaY) > Math.abs(deltaX) && deltaY > 0) {
                    //已经到顶部了
                    if (isAtTop() && appBarLayoutObserved != null) {
                        if (appBarLayoutObserved.getAppBarLayoutStatus() == 1 && refreshView != null) {
                            refreshView.a(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Saved after the switch so the next move compares with this event.
        lastX = x;
        lastY = y;
        // Every event still reaches RecyclerView, so these checks only observe the stream and
        // never consume it.
        return super.dispatchTouchEvent(event);
    }

    public boolean isAtTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5692, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a LinearLayoutManager can report a first visible position here; any other manager,
        // or none, gives false.
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View firstVisibleItemView = getChildAt(0);
            // At top fails when the first visible position is 2 or more, or the first child's top
            // is not exactly 0; position 0 with top -12 is not at top. With no child attached, the
            // list counts as at top.
            if (firstVisibleItemView != null && (position > 1 || firstVisibleItemView.getTop() != 0)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void setAppBarLayoutObserved(AppBarStatusProvider appBarLayoutObserved) {
        this.appBarLayoutObserved = appBarLayoutObserved;
    }

    public void setXRefreshView(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }

}
