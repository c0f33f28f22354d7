/*
 * Shows one shop window as a horizontal list inside a row of an outer list. bindData reads the
 * ShopWindowModel at a position from the outer adapter. It then creates an inner ShopWindowAdapter
 * on first use, or refills the existing one with the model's activities. Finally it attaches a
 * ChildParams with the shop id, position, window id and group data, and sets the adapter on the
 * recycler. setShopId must be called before bindData for the id to reach the children.
 */
package com.oblatia.ecomain.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatia.ecobase.manager.ObservableTimer;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.view.ShopWindowChildView;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.ShopWindowAdapter;

public class ShopWindowHolder2 extends BaseViewHolder {
    private LinearLayoutManager layoutManager;
    private RecyclerView recycler;
    /**
     * Created on the first non-empty bind and kept afterwards, so a recycled holder reuses it.
     */
    private ShopWindowAdapter adapter;
    private long shopId;
    private ObservableTimer manager;


    public ShopWindowHolder2(View context, ObservableTimer manager) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void initView(View convertView) {
        recycler = (RecyclerView) convertView.findViewById(R.id.shop_root_recycler);
        // Lays items out horizontally, left to right, because reverseLayout is false.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(layoutManager);
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    /**
     * The outer adapter is the ui.adapter ShopWindowAdapter, a different class from the inner
     * adapter field that has the same simple name.
     */
    public void bindData(final com.oblatia.ecomain.ui.adapter.ShopWindowAdapter topicAdapter, final int position, final boolean isGroup, int groupPosition) {
        final ShopWindowModel model = (ShopWindowModel) topicAdapter.getItem(position);
        // A missing model or an empty activity list detaches the adapter and returns early, so the
        // recycler shows nothing.
        if (model == null || model.activity_list == null || model.activity_list.size() == 0) {
            recycler.setAdapter(null);
            return;
        }
        if (adapter == null) {
            adapter = new ShopWindowAdapter(getContext(), model, manager);
        } else {
            // Both the items and the window model are replaced, so the reused adapter does not mix
            // in data from the previous window.
            adapter.replaceItems(model.activity_list);
            adapter.setShopWindow(model);
        }
        // A new ChildParams is built on every bind, so values from an earlier position do not
        // carry over.
        ShopWindowChildView.ChildParams param = new ShopWindowChildView.ChildParams();
        param.shopId = shopId;
        param.position = position;
        param.windowId = model.id;
        param.isGroup = isGroup;
        param.groupPosition = groupPosition;
        adapter.setChildListener(param);
        // The adapter is set again on every bind because an empty bind sets it to null.
        recycler.setAdapter(adapter);
    }
}
