package com.oblatia.ecomain.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Load-more of the sale module's paged lists: a downward scroll that shows one of the list's last two
 * rows asks for the next page.
 */
public abstract class NextPageScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= view.getAdapter().getItemCount() - 2) {
            loadNextPage();
        }
    }

    protected abstract void loadNextPage();
}
