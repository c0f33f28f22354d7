/*
 * Sets item offsets for a grid section made of the final adapter items, with the items list
 * standing for that section. A layout position is shifted into the list's index range, and
 * anything outside it gets no offset. Inside it, each item gets bottom spacing except on the last
 * row, and a full inset on one side with half on the other, depending on whether it is in the
 * first column. Drawing is inherited from ListDividerDecoration through the paint-based
 * constructor. When PatchProxy reports the call as supported, the body is skipped.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class GridInsetDecoration extends ListDividerDecoration{
    public static ChangeQuickRedirect changeQuickRedirect4;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private int spacing;
    private ArrayList items;

    private  boolean skipLast;

    public GridInsetDecoration(Context context, GridLayoutManager.SpanSizeLookup spanSizeLookup, int spacing, int color, ArrayList items,int sizeAdapter,boolean skipLast) {
        super(context, spacing, color);
        this.spanSizeLookup = spanSizeLookup;
        this.items = items;
        // The offsets use sizeAdapter, while the spacing argument goes to the parent as its
        // divider size.
        this.spacing = sizeAdapter;
        this.skipLast = skipLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (!PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect4, false, 5571, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
            int spanCount = this.getSpanCount2(parent);
            // End of the section: the adapter count, minus one when skipLast leaves the final
            // adapter item out.
            int lastpostion = parent.getAdapter().getItemCount() - (this.skipLast ? 1 : 0);
            if (this.items != null) {
                // Maps into the list's indexes: 20 adapter items with skipLast give 19, and 6
                // items give a shift of 13, so position 13 becomes 0, 18 becomes 5 and 19 becomes
                // 6.
                position -= lastpostion - this.items.size();
                // Positions before the section, or past it such as a skipped last item, get zero
                // insets.
                if (position < 0 || position >= this.items.size()) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }

                outRect.set(0, 0, 0, this.spacing);
                // With 6 items over 4 spans, lastGroupStart gives 4, so indexes 4 and 5 get no
                // bottom spacing.
                if (this.isLastRowItem(position, this.items.size(), spanCount)) {
                    outRect.bottom = 0;
                }

                if (this.isFirstColumn(position, spanCount)) {
                    outRect.left = this.spacing;
                    outRect.right = this.spacing / 2;
                } else {
                    // Every column after the first is treated alike: half on the left, full on the
                    // right.
                    outRect.left = this.spacing / 2;
                    outRect.right = this.spacing;
                }
            }

        }
    }

    private boolean isFirstColumn(int position, int spanCount) {
        return position % spanCount == 0;
    }

    private boolean isLastRowItem(int position, int totalCount, int spanCount) {
        return position >= lastGroupStart(totalCount, spanCount);
    }
}
