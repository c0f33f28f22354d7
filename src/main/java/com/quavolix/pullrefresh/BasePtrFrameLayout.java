/*
 * Turns the pull-to-refresh frame into a base for list-style layouts that can both refresh and
 * load more. Each constructor installs a PullRefreshHeadView as both the header and a UI handler.
 * The frame also acts as its own PtrHandler: a pull is allowed only when refresh isn't closed and
 * the content can be pulled down, and a started refresh is forwarded to the listener. Subclasses
 * share loadingMore, closeLoadMore, inLastItemLoading and pullLoadListener to decide when to ask
 * for more data.
 */
package com.quavolix.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quavolix.pullrefresh.lib.PtrDefaultHandler;
import com.quavolix.pullrefresh.lib.PtrFrameLayout;
import com.quavolix.pullrefresh.lib.PtrHandler;

/**
 * 可下拉刷新与加载更多的父布局
 */
public abstract class BasePtrFrameLayout extends PtrFrameLayout implements PtrHandler {

    protected PullRefreshHeadView headView;
    /**
     * True while a load-more is pending or when no more data exists; while set, subclasses skip
     * new load-more triggers.
     */
    protected boolean loadingMore;

    /**
     * 是否关闭加载更多
     */
    protected boolean closeLoadMore;

    /**
     * Read only by checkCanDoRefresh, so closing refresh blocks new pulls but leaves load-more
     * alone.
     */
    private boolean closeRefresh;

    /**
     * 最后一个can_see_item加载更多的起始位置
     */
    protected int inLastItemLoading = 3;

    protected OnPullLoadListener pullLoadListener;

    public interface OnPullLoadListener {
        void onRefresh(PtrFrameLayout frame);

        void onLoadMore();
    }

    public BasePtrFrameLayout(Context context) {
        super(context);
        // The private initView runs inside the super constructor chain, so the header exists
        // before any subclass constructor body runs.
        initView();
    }

    public BasePtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BasePtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        Log.e("TGA", object.getClass().getName());
        headView.setLastUpdateTimeRelateObject(object);
    }

    private void initView() {
        headView = new PullRefreshHeadView(getContext());
        setHeaderView(headView);
        addPtrUIHandler(headView);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Both checks must pass: closeRefresh true blocks the pull even when the content sits at
        // its top.
        return !closeRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With no listener set, a started refresh is not forwarded to anyone.
        if (pullLoadListener != null)
            pullLoadListener.onRefresh(frame);
    }

    public void setOnPullLoadListener(OnPullLoadListener l) {
        this.pullLoadListener = l;
    }

    /**
     * 设置在什么位置开始加载，设置为3，说明最后三个可见item时开始加载[0-1-2-3-4-5]
     *
     * @param items 最后的可见item加载更多的起始位置
     */
    public void setInLastItemLoading(int items) {
        // Values below 2 are clamped to 1, so 0 or -5 becomes 1 and 4 stays 4.
        this.inLastItemLoading = items <= 1 ? 1 : items;
    }

    public void setCloseLoadMore(boolean closeLoadMore) {
        this.closeLoadMore = closeLoadMore;
    }

    public void setCloseRefresh(boolean closeRefresh) {
        this.closeRefresh = closeRefresh;
    }
}
