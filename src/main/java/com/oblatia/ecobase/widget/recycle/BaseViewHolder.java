package com.oblatia.ecobase.widget.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of BaseRecyclerAdapter rows. The constructor hands the row view to initView, where
 * subclasses look up their child views; the bind hooks receive the adapter and the position.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private Context context;
    private BaseRecyclerAdapter adapter;
    private int holderType;
    private int spanSize = 1;
    private int position = -1;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        initView(itemView);
    }

    public BaseViewHolder(View itemView, int position) {
        this(itemView);
        this.position = position;
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public Context getContext() {
        return context;
    }

    /**
     * Gives the holder the context its rows open pages and load images with.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Kind of row (set by the subclass), for adapters that treat row kinds differently.
     */
    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    /**
     * Grid columns the row takes.
     */
    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void initData(BaseRecyclerAdapter adapter, int type) {
    }

    public void bindItem(BaseRecyclerAdapter adapter, int position) {
    }

    public void updateItem(BaseRecyclerAdapter adapter, int position) {
    }

    public void refreshItem(BaseRecyclerAdapter adapter, int position) {
    }

    public void bindItem(int position) {
    }

    public void bind(int position) {
    }
}
