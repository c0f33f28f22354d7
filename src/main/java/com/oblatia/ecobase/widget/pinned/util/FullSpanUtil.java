package com.oblatia.ecobase.widget.pinned.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Makes rows of the given view types span the whole width of a grid list (titles, headers,
 * footers); other rows keep the span the grid had given them.
 */
public class FullSpanUtil {

    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int... fullSpanTypes) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup previous = gridLayoutManager.getSpanSizeLookup();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                for (int type : fullSpanTypes) {
                    if (type == viewType) {
                        return gridLayoutManager.getSpanCount();
                    }
                }
                return previous != null ? previous.getSpanSize(position) : 1;
            }
        });
    }
}
