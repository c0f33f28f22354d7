/*
 * A RecyclerView that watches its own touch stream and passes a flag to the attached XRefreshView
 * through that view's a(boolean) method. dispatchTouchEvent passes true on every touch-down. It
 * passes false when a move goes mostly downward while isAtTop reports the list at its top. If no
 * refresh view has been supplied through setXRefreshView, these calls are skipped. The event
 * itself is always handed on to the normal RecyclerView dispatch.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能描述:处理recyclerView和XRefreshView下拉刷新滑动冲突
 */
public class SaveMoneyCartRecyclerView extends RecyclerView {

  public static ChangeQuickRedirect changeQuickRedirect;

  public SaveMoneyCartRecyclerView(Context context) {
    super(context);
  }

  public SaveMoneyCartRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SaveMoneyCartRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


  /**
   * These hold the previous event's coordinates and are updated after every action, so each move
   * is compared with the event just before it, not with the down point.
   */
  private int lastX;
  private int lastY;
  private XRefreshView refreshView;

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 5731, new Class[]{MotionEvent.class}, Boolean.TYPE);
    if (proxyResult.isSupported){
      return (Boolean) proxyResult.result;
    } else {
      int x = (int)ev.getX();
      int y = (int)ev.getY();
      switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
          int deltaX = x - this.lastX;
          int deltaY = y - this.lastY;
          // Only a mainly downward drag counts. A move from (100, 200) to (103, 212) gives deltaX
          // 3 and deltaY 12, so it qualifies; an upward or mostly sideways move does not.
          if (Math.abs(deltaY) > Math.abs(deltaX) && deltaY > 0) {
            if (isAtTop() && refreshView != null) {
              refreshView.a(false);
            }
          }
          break;
        case MotionEvent.ACTION_DOWN:
          if (refreshView != null) {
            refreshView.a(true);
          }
          break;
      }

      this.lastX = x;
      this.lastY = y;
      return super.dispatchTouchEvent(ev);
    }
  }

  /**
   * 判断RecyclerView是否到达顶部
   * @return 是否在RecyclerView顶部
   */
  public boolean isAtTop() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5732, new Class[0], Boolean.TYPE);
    if (proxyResult.isSupported){
      return (Boolean) proxyResult.result;
    } else {
      boolean result = false;
      LayoutManager layoutManager = getLayoutManager();
      // Only a GridLayoutManager is checked. With any other layout manager, or none, the result
      // stays false.
      if (layoutManager instanceof GridLayoutManager) {
        GridLayoutManager mLayoutManager = (GridLayoutManager)layoutManager;
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        View firstVisItemView =getChildAt(0);

        if (firstVisItemView != null) {
          // Positions 0 and 1 both count as the top, but only when the first child's top edge is
          // exactly 0, so a list scrolled by one pixel is not at the top. With no child attached,
          // as in an empty list, the result is true.
          if (firstVisibleItemPosition > 1){
            result = false;
          }else if (firstVisibleItemPosition <= 1 && firstVisItemView.getTop() == 0) {
            result = true;
          }else {
            result = false;
          }
        }else{
          result = true;
        }
      }
      return result;
    }
  }

  /**
   * 传入XRefreshView
   * @param refreshView XRefreshView
   */
  public void setXRefreshView(XRefreshView refreshView) {
    this.refreshView = refreshView;
  }

}
