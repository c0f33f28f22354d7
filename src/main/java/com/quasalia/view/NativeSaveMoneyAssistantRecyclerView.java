package com.quasalia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;

/**
 * Mall list of the save-money assistant: like SaveMoneyCartRecyclerView it lets the XRefreshView
 * pull only when the list is at its top. Without a header row (no often-used malls) the first
 * group row also counts as the top.
 */
public class NativeSaveMoneyAssistantRecyclerView extends RecyclerView {

    private int lastX;
    private int lastY;
    private XRefreshView refreshView;
    private boolean isHasHeader;

    public NativeSaveMoneyAssistantRecyclerView(Context context) {
        super(context);
    }

    public NativeSaveMoneyAssistantRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeSaveMoneyAssistantRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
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
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断列表是否到达顶部
     */
    public boolean isAtTop() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return false;
        }
        View first = getChildAt(0);
        if (first == null) {
            return true;
        }
        int firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int topPositions = isHasHeader ? 0 : 1;
        return firstVisible <= topPositions && first.getTop() >= getPaddingTop();
    }

    public void setIsHasHeader(boolean isHasHeader) {
        this.isHasHeader = isHasHeader;
    }

    public void setXRefreshView(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }
}
