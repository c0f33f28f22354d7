/*
 * Sets the gaps around staggered-grid children. A header at position 0 gets no offset, and a last
 * item that the adapter reports as a footer gets only a top gap. Every other item gets a top gap
 * plus side gaps, with the full gap on the outer side chosen by span-index parity. The header and
 * footer checks apply only with a StaggeredGridLayoutManager and a HeaderFooterAdapter; with
 * anything else, every item takes the grid branch.
 */
package com.quasalia.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.library.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 瀑布流布局之间的空隙
 */
public class StaggeredGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int spanSpacing;
    /**
     * Gap in pixels used for the top offset and the outer side, and halved for the inner side.
     */
    private int spacing;

    public StaggeredGridSpacingItemDecoration(int halfSpacing, int spacing) {
        this.spanSpacing = halfSpacing;
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 5755,
                new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
            return;
        }
        // The cast requires the child to be laid out by a StaggeredGridLayoutManager; other layout
        // params throw ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int itemPosition = params.getViewLayoutPosition();//获取第几个Item,从0开始算起
        // This is the item count, so the last position is this value minus one.
        int lastItemPositon = parent.getAdapter().getItemCount();
        Logger.debug("StaggeredGriSpacingItemDecoration", "itemPosition:"+itemPosition+",spanIndex:"+params.getSpanIndex());
        if (itemPosition == 0 && isFirstItemHeader(parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (itemPosition == lastItemPositon - 1 && isHeaderPosition(parent, itemPosition)) {
            outRect.set(0, spacing, 0, 0);
        } else {
            outRect.top = spacing;
            // With spacing 20, span 0 gets left 20 and right 10 and span 1 gets left 10 and right
            // 20, so two columns meet with a 20px gap that matches the outer edges; integer
            // halving drops the remainder for odd spacing.
            if (params.getSpanIndex() % 2 == 0) {//偶数
                outRect.left = spacing;
                outRect.right = spacing / 2;
            } else {//奇数
                outRect.left = spacing / 2;
                outRect.right = spacing;
            }
        }
    }

    /**
     * 第一个item是不是header
     */
    private boolean isFirstItemHeader(RecyclerView parent) {
        // Checks only adapter position 0, matching the itemPosition == 0 test in getItemOffsets.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 5756,
                new Class[]{RecyclerView.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager
                && parent.getAdapter() != null
                && parent.getAdapter() instanceof HeaderFooterAdapter) {
            return ((HeaderFooterAdapter) parent.getAdapter()).isHeader(0);
        }
        return false;
    }

    /**
     * Returns whether the adapter marks itemPosition as a footer, and false for any other adapter
     * or layout manager.
     */
    private boolean isHeaderPosition(RecyclerView parent, int itemPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(itemPosition)}, this, changeQuickRedirect, false, 5757,
                new Class[]{RecyclerView.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager
                && parent.getAdapter() != null
                && parent.getAdapter() instanceof HeaderFooterAdapter) {
            return ((HeaderFooterAdapter) parent.getAdapter()).isFooter(itemPosition);
        }
        return false;
    }
}
