package com.oblatia.ecobase.widget.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.ecobase.statistics.ExposureRecordListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a plain item list. Rows are made by createHolder and filled by
 * bindHolder; after each bind the row's click and long-click go to the OnItemClickListener (or to
 * the adapter's own onItemClick / onItemLongClick when none is set).
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    protected List items;
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    private ExposureRecordListener statisticsHelper;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList();
    }

    public Context getContext() {
        return context;
    }

    public List getItems() {
        return items;
    }

    public Object getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void addItems(List list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the given list instead of the current items.
     */
    @SuppressWarnings("unchecked")
    public void resetItems(List list) {
        items = list != null ? list : new ArrayList();
        notifyDataSetChanged();
    }

    /**
     * Puts the given items in place of the current ones, keeping the adapter's own list.
     */
    @SuppressWarnings("unchecked")
    public void replaceItems(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the exposure records of the rows (usually the page fragment).
     */
    public ExposureRecordListener getStatisticsHelper() {
        return statisticsHelper;
    }

    public void setStatisticsHelper(ExposureRecordListener statisticsHelper) {
        this.statisticsHelper = statisticsHelper;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView != null ? recyclerView.getLayoutManager() : null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Makes the holder of one row; adapters that override onCreateViewHolder need not override it.
     */
    public VH createHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " makes no holder for view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        if (holder instanceof BaseViewHolder) {
            onBindViewHolder((BaseViewHolder) holder, position);
        } else {
            bindHolder(holder, position);
        }
    }

    /**
     * Binds a row made of a BaseViewHolder (bindViewHolder fills it and hooks up its click listeners).
     */
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(BaseViewHolder holder, int position) {
        bindHolder((VH) holder, position);
        bindItemListeners(holder, position);
    }

    public void bindHolder(VH holder, int position) {
    }

    /**
     * Sends the row's click and long-click to the listener with the row's current position.
     */
    public void bindItemListeners(final BaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, pos);
                } else {
                    onItemClick(BaseRecyclerAdapter.this, v, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return false;
                }
                if (onItemClickListener != null) {
                    return onItemClickListener.onItemLongClick(BaseRecyclerAdapter.this, v, pos);
                }
                return onItemLongClick(BaseRecyclerAdapter.this, v, pos);
            }
        });
    }

    /**
     * Called when a row is bound at a position; subclasses record it (exposure).
     */
    public void recordExposure(int position) {
    }

    public void onItemClick(BaseRecyclerAdapter adapter, View item, int position) {
    }

    public void onItemChildClick(BaseRecyclerAdapter adapter, View item, int position, int childPosition) {
    }

    public boolean onItemLongClick(BaseRecyclerAdapter adapter, View item, int position) {
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View item, int position);

        void onItemChildClick(BaseRecyclerAdapter adapter, View item, int position, int childPosition);

        boolean onItemLongClick(BaseRecyclerAdapter adapter, View item, int position);
    }
}
