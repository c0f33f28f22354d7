package com.oblatia.ecobase.viewholder;

import android.content.Context;
import android.view.View;

/**
 * Row of a BaseListAdapter: makes its view once (createView, where subclasses find their child
 * views) and fills it with one item (bindData).
 */
public abstract class ItemHolder<T> {
    protected Context context;
    private View itemView;

    public ItemHolder(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public abstract void bindData(T data);

    public View getItemView() {
        if (itemView == null) {
            itemView = createView();
        }
        return itemView;
    }
}
