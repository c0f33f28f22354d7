package com.quasalia.view.headerfooterrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * The app's header/footer wrapper for a RecyclerView adapter: the ecobase wrapper plus the
 * position checks the item decorations use.
 */
public class HeaderFooterAdapter<T extends RecyclerView.Adapter> extends com.oblatia.ecobase.widget.recycle.HeaderFooterAdapter<T> {

    public HeaderFooterAdapter(T adapter) {
        super(adapter);
        // what the wrapped adapter's owners notify it of is passed on, its positions after the headers
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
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
