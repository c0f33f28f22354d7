package com.quasalia.view.headerfooterrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * The app's header/footer wrapper for a RecyclerView adapter: the ecobase wrapper plus the
 * position checks the item decorations use.
 */
public class HeaderFooterAdapter<T extends RecyclerView.Adapter> extends com.oblatia.ecobase.widget.recycle.HeaderFooterAdapter<T> {

    public HeaderFooterAdapter(T adapter) {
        super(adapter);
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < getHeaderCount();
    }

    public boolean isFooter(int position) {
        return getFooterCount() > 0 && position >= getItemCount() - getFooterCount() && position < getItemCount();
    }

    public boolean isHeaderPosition(int position) {
        return isHeader(position);
    }

    public boolean isFooterPosition(int position) {
        return isFooter(position);
    }
}
