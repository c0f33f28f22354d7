/*
 * Gives grid items fixed spacing on alternating sides, chosen by whether the adapter position is
 * even or odd. Top and bottom always come from the fields. Left and right drop to zero on opposite
 * sides for even and odd positions. Nothing is set unless the layout manager is a
 * GridLayoutManager or StaggeredGridLayoutManager, and the body is skipped when PatchProxy reports
 * the call as supported.
 */
package com.quasalia.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 左边距
     */
    int left;
    /**
     * 上边距
     */
    int top;
    /**
     * 右边距
     */
    int right;
    /**
     * 下边距
     */
    int bottom;

    /**
     * 间隔
     * @param spacing 需要的间隔
     */
    public GridSpacingDecoration(int spacing) {
        // One value fills all four sides.
        this.left = spacing;
        this.top = spacing;
        this.right = spacing;
        this.bottom = spacing;
    }

    public GridSpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 5636, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            if (parent.getLayoutManager() instanceof GridLayoutManager || parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // getChildAdapterPosition returns -1 for a view with no adapter position, and -1 %
                // 2 is -1 in Java, so such a view takes the odd branch.
                int position = parent.getChildAdapterPosition(view);
                // Position 4 gets left 0 and right = right. Position 5 gets left = left and right
                // 0.
                if (position % 2 == 0) {
                    outRect.left = 0;
                    outRect.right = this.right;
                    outRect.top = this.top;
                    outRect.bottom = this.bottom;
                } else {
                    outRect.left = this.left;
                    outRect.right = 0;
                    outRect.top = this.top;
                    outRect.bottom = this.bottom;
                }

            }
        }
    }
}
