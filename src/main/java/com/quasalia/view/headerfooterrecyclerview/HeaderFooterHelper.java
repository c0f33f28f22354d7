package com.quasalia.view.headerfooterrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Puts a footer view on a RecyclerView whose adapter is a HeaderFooterAdapter.
 */
public class HeaderFooterHelper {

    /**
     * Adds the footer once; a list that already has a footer keeps it.
     */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderFooterAdapter)) {
            throw new IllegalArgumentException("the adapter of the RecyclerView is not a HeaderFooterAdapter");
        }
        HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            headerFooterAdapter.configureLayoutManager(recyclerView);
        }
        if (headerFooterAdapter.getFooterCount() == 0) {
            headerFooterAdapter.addFooterView(view);
        }
    }
}
