/*
 * Puts a ListView with a footer row inside the refresh frame and watches its scrolling to trigger
 * load-more. While the user is scrolling, once the count of items below the visible window falls
 * within inLastItemLoading and nothing is pending, it sets loadingMore, shows the loading footer
 * and calls onLoadMore. loadingMore stays set until the refresh-complete hook runs or
 * setHasMoreData(true) is called. setHasMoreData(false) keeps it set and shows the complete
 * footer, so later scrolls do not trigger again.
 */
package com.quavolix.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quavolix.pullrefresh.ListFooterUtil.ListViewFooterState;
import com.quavolix.pullrefresh.lib.RefreshCompleteHook;

/**
 * 可下拉刷新与加载更多的父布局
 * 对ListView的具体使用使用进行了封装
 */
public class PtrListViewFrameLayout extends BasePtrFrameLayout implements AbsListView.OnScrollListener {

    private PtrListView listView;
    private View footerView;
    /**
     * Last state reported by onScrollStateChanged; used to ignore onScroll calls that arrive while
     * the list is idle.
     */
    private int scrollState;

    public PtrListViewFrameLayout(Context context) {
        super(context);
        initView();
    }

    public PtrListViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrListViewFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        listView = new PtrListView(getContext());
        // -1 is MATCH_PARENT, so the list fills the frame in both directions.
        addView(listView, -1, -1);
        footerView = ListFooterUtil.getInstance().createFooterView(LayoutInflater.from(getContext()));
        setupListeners();
        // Routes checkCanDoRefresh and onRefreshBegin to the base class methods.
        setPtrHandler(this);
    }

    private void setupListeners() {
        listView.setOnScrollListener(this);
        // The footer is added once and kept, then hidden; only its state changes after this.
        listView.addFooterView(footerView);
        ListFooterUtil.getInstance().hideFooter(footerView);
        loadingMore = false;
        // After each finished refresh the pending flag is cleared, so a load-more can trigger
        // again, and then resume() is called.
        setRefreshCompleteHook(new RefreshCompleteHook() {
            @Override
            public void run() {
                loadingMore = false;
                resume();
            }
        });
    }

    public void setHasMoreData(boolean hasMore){
        if(hasMore){
            loadingMore = false;
            ListFooterUtil.getInstance().hideFooter(footerView);
        }else{
            loadingMore = true;
            // Keeping loadingMore true here is what stops further load-more triggers.
            ListFooterUtil.getInstance().updateFooter(footerView, ListViewFooterState.COMPLETE, "");
        }
    }

    public void setFooterState(ListViewFooterState state, String msg){
        ListFooterUtil.getInstance().updateFooter(footerView, state, msg);
    }

    public ListView getListView(){
        return listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(scrollState == SCROLL_STATE_IDLE) return;
        // A short list that fits on screen never loads more: 6 items, all 6 visible, returns here.
        if(visibleItemCount == totalItemCount && totalItemCount < 10) return;
        // Items left below the window: total 20, first 14, visible 4 gives 20 - 18 = 2, which is
        // at most 3 and triggers.
        if((totalItemCount - (firstVisibleItem + visibleItemCount)) <= inLastItemLoading && !loadingMore){
            triggerLoadMore();
        }
    }

    private void triggerLoadMore(){
        // When load-more is closed the footer is hidden and loadingMore stays false, so each
        // qualifying scroll hides it again.
        if(closeLoadMore){
            setFooterState(ListViewFooterState.HIDE, "");
        }else{
            loadingMore = true;
            setFooterState(ListViewFooterState.LOADING, "");
            if (pullLoadListener != null)
                pullLoadListener.onLoadMore();
        }
    }
}
