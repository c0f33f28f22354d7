/*
 * Gives a RecyclerView the same refresh and load-more behaviour as the ListView variant. Footer
 * states are not a view here; they are passed to the adapter, and are dropped while no adapter is
 * set. The scroll listener reads positions from the view and, for a GridLayoutManager, converts
 * them to row counts before comparing the rows left with inLastItemLoading. loadingMore is cleared
 * by the refresh-complete hook or setHasMoreData(true), and held true by setHasMoreData(false).
 */
package com.quavolix.pullrefresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.quavolix.pullrefresh.ListFooterUtil.ListViewFooterState;
import com.quavolix.pullrefresh.lib.RefreshCompleteHook;

/**
 * 可下拉刷新与加载更多的父布局
 * 对RecyclerView的具体使用使用进行了封装
 */
public class PtrRecyclerViewFrameLayout extends BasePtrFrameLayout {

    private PtrRecyclerView recyclerView;

    /**
     * Updated by the scroll listener; onScrolled returns early while it is idle.
     */
    private int scrollState;

    public PtrRecyclerViewFrameLayout(Context context) {
        super(context);
        initView();
    }

    public PtrRecyclerViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrRecyclerViewFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        recyclerView = new PtrRecyclerView(getContext());
        addView(recyclerView, -1, -1);
        setPtrHandler(this);
        setupListeners();
    }

    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    public void setHasMoreData(boolean hasMore){
        if (hasMore){
            loadingMore = false;
            // Goes through the adapter, so nothing changes on screen if no adapter is attached
            // yet.
            setFooterState(ListViewFooterState.HIDE, "");
        }else{
            loadingMore = true;
            setFooterState(ListViewFooterState.COMPLETE, "");
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView r, int scrollState) {
            super.onScrollStateChanged(r, scrollState);
            PtrRecyclerViewFrameLayout.this.scrollState = scrollState;
        }

        @Override
        public void onScrolled(RecyclerView r, int dx, int dy) {
            super.onScrolled(r, dx, dy);
            if(scrollState == RecyclerView.SCROLL_STATE_IDLE) return;

            int lastVisibleItemPosition = recyclerView.getFindLastVisibleItemPosition();
            int visibleItemCount = recyclerView.getVisibleItemCount();
            int totalItemCount = recyclerView.getTotalItemCount();
            int spanCount = 1;

            // 网格布局下按行数计算
            if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
                spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                // Each count is divided by spanCount and rounded up to whole rows: with 3 spans,
                // position 10 becomes 3 + 1 = 4 and a total of 14 becomes 5, leaving 5 - 4 = 1
                // rows.
                lastVisibleItemPosition = lastVisibleItemPosition / spanCount + (hasRemainder(lastVisibleItemPosition, spanCount)?1:0);
                visibleItemCount = visibleItemCount / spanCount + (hasRemainder(visibleItemCount, spanCount)?1:0);
                totalItemCount = totalItemCount / spanCount + (hasRemainder(totalItemCount, spanCount)?1:0);
            }
            // With no grid the counts stay item counts; e.g. a list of 7 items, all visible,
            // returns here.
            if(visibleItemCount == totalItemCount && totalItemCount < 10) return;

            // Linear example: total 20 and last visible 17 give 3, which triggers with the default
            // of 3.
            if((totalItemCount - lastVisibleItemPosition) <= inLastItemLoading && !loadingMore){
                triggerLoadMore();
            }
        }
    };

    private void setupListeners() {
        loadingMore = false;
        recyclerView.addOnScrollListener(scrollListener);
        setRefreshCompleteHook(new RefreshCompleteHook() {
            @Override
            public void run() {
                loadingMore = false;
                resume();
            }
        });
    }

    private void setFooterState(ListViewFooterState state, String msg) {
        // Footer changes made before an adapter is attached are discarded, not queued.
        if(getAdapter() != null){
            getAdapter().setFooterState(state, msg);
        }
    }

    private boolean hasRemainder(int number, int divisor){
        // True for a partial row; Java's remainder keeps the dividend's sign, so negative numbers
        // give no round-up.
        return number % divisor > 0;
    }

    /**
     * Closed load-more hides the footer and leaves loadingMore false; otherwise the flag is set
     * before the listener runs, so scroll events during the request don't trigger again.
     */
    private void triggerLoadMore() {
        if (closeLoadMore) {
            setFooterState(ListViewFooterState.HIDE, "");
        } else {
            loadingMore = true;
            setFooterState(ListViewFooterState.LOADING, "");
            if (pullLoadListener != null)
                pullLoadListener.onLoadMore();
        }
    }

    private PtrRecyclerViewAdapter getAdapter() {
        return recyclerView.getAdapter();
    }


}
