/*
 * Backs a RecyclerView of shop-window items, choosing between a scrolling layout and a dynamic
 * layout for each item. Every holder gets the shared ObservableTimer, the window id and the
 * context when it is created, and at bind time it receives the adapter, position, collapsible flag
 * and column count through bindData.
 */
package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.ecobase.manager.ObservableTimer;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.ShopWindowHolder;
import com.oblatia.ecomain.holder.ShopWindowHolder2;

import java.util.LinkedList;

public class ShopWindowAdapter extends BaseRecyclerAdapter {

    /**
     * Handed to holders only in createHolder, so holders that already exist keep the value they
     * were created with.
     */
    private long windowId;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_DYNAMIC = 1;
    private static final int STYLE_SMALL = 1;
    private static final int STYLE_LARGE = 2;
    private static final int TYPE_SCROLL = 8;
    private boolean collapsible;
    /**
     * Passed to both holder types at bind time; the dynamic holder's column setting comes from the
     * view type instead.
     */
    private int columns;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All binding goes through bindItemListeners, so the base adapter's listener setup runs
        // before the holder's data binding.
        bindItemListeners((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShopWindowAdapter(Context context, LinkedList<ShopWindowModel> data, ObservableTimer manager, boolean collapsible, int columns) {
        super(context, data);
        this.manager = manager;
        this.collapsible = collapsible;
        this.columns = columns;
    }

    private ObservableTimer manager;

    @Override
    public int getItemViewType(int position) {
        // A dynamic item uses its own style number as the view type; any other non-null item uses
        // TYPE_SCROLL (8). A null item falls back to the base class's type.
        ShopWindowModel model = (ShopWindowModel) getItem(position);
        if (model != null) {
            if (model.type == TYPE_DYNAMIC) {
                return model.style;
            }
            return TYPE_SCROLL;
        }
        return super.getItemViewType(position);
    }

    public void setWindowId(long windowId) {
        this.windowId = windowId;
    }

    private Context context4;

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // TYPE_SCROLL gets the scroll layout and ShopWindowHolder2. Every other view type gets the
        // dynamic layout, and that view type (the item's style) is passed as the column count.
        if (viewType == TYPE_SCROLL) {
            View v =
                    ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.item_shop_scroll, parent, false);

            ShopWindowHolder2 holder = new ShopWindowHolder2(v, manager);
            holder.setShopId(windowId);
            holder.setContext(getContext());
            return holder;
        } else {
            View v =
                    ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.item_shop_dynamic, parent, false);

            ShopWindowHolder holder = new ShopWindowHolder(v, manager);
            holder.setAreaId(windowId);
            holder.setContext(getContext());
            holder.setColumns(viewType);
            return holder;
        }


    }
    @Override
    public void bindItemListeners(BaseViewHolder h, int pos) {
        super.bindItemListeners(h, pos);
        // Holders of other types get only the base listener binding.
        if(h instanceof ShopWindowHolder){
            ((ShopWindowHolder) h).bindData(this,pos,collapsible,columns);
        }else if(h instanceof ShopWindowHolder2){
            ((ShopWindowHolder2) h).bindData(this,pos,collapsible,columns);
        }

    }
}
