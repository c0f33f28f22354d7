package com.oblatia.ecomain.ui.adapter;

import android.view.View;

import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;

/**
 * Base holder parameterised by adapter type. The stored "item" is the adapter, not a data item.
 */
public abstract class ChannelHolderBase<Ad extends BaseRecyclerAdapter> extends BaseViewHolder {
    /**
     * Set by subclasses in initViews; null before then.
     */
    Ad item;
    /**
     * Subclasses set this to true in initViews.
     */
    boolean expanded;

    //new_goods
    public static final int TYPE_NEW_GOODS = 1;
    //footer
    public static final int TYPE_FOOTER = 2;
    //miss_footer
    public static final int TYPE_MISS = 3;

    /**
     * The holder's item view itself is a ChannelFooterView.
     */
    public static final int TYPE_FOOTER_VIEW = 4;
    //ChannelTaeHolder
    public static final int TYPE_TAE = 5;

    public static final int TYPE_6 = 6;

    public static final int TYPE_10 = 10;


    public static final int TYPE_11 = 11;


    public static final int TYPE_20 = 20;


    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean Expanded) {
        this.expanded = Expanded;
    }

    public Ad getItem() {
        return item;
    }

    public void setItem(Ad item) {
        this.item = item;
    }

    public ChannelHolderBase(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing by default; subclasses that keep child views look them up here.
     */
    public void initView(View itemView) {
    }

    /**
     * Subclasses set up state here that bindData relies on (the adapter, image sizes, views), so
     * it must run before bindData. By default it runs the holder's bindItem and initData.
     */
    public void initViews(Ad adapter, int position) {
        bindItem(adapter, position);
        initData(adapter, position);
    }

    /**
     * Called for each position bound; the adapter item at that position is read as a
     * ChannelBrandItemDo. By default it runs the holder's updateItem and refreshItem.
     */
    public void bindData(Ad adapter, int position) {
        updateItem(adapter, position);
        refreshItem(adapter, position);
    }
}
