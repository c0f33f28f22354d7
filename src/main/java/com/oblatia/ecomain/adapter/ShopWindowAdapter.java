/*
 * Shows a shop window's activity_list as a scrolling row of child views. Each holder shares the
 * window model and one ObservableTimer. A holder receives the window model once, when it is
 * created. Each bind then passes the click listener, this adapter and the position. Replacing the
 * model or the listener therefore reaches a holder only at its next creation or bind.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.ecobase.manager.ObservableTimer;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.ShopWindowChildView;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.ShopScrollHolder;

public class ShopWindowAdapter extends BaseRecyclerAdapter {
    private ShopWindowModel shopWindow;
    private ObservableTimer manager;
    private ShopWindowChildView.ChildParams childListener;

    public ShopWindowAdapter(Context context, ShopWindowModel shopWindow, ObservableTimer manager) {
        // shopWindow must not be null, because activity_list is read from it before anything else
        // runs.
        super(context, shopWindow.activity_list);
        this.shopWindow = shopWindow;
        this.manager = manager;
    }

    @Override
    public ShopScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //初始化holder
        LayoutInflater inflater  = ViewUtils.getLayoutInflater(getContext());
        View contentView = inflater.inflate(R.layout.item_shop_window_child, parent, false);
        ShopScrollHolder holder = new ShopScrollHolder(contentView, manager);
        holder.setContext(getContext());
        // bindShop runs only here, so a reused holder keeps the model it was created with.
        holder.bindShop(shopWindow);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        //绑定事件
        ShopScrollHolder holder = (ShopScrollHolder) viewHolder;
        // childListener stays null until setChildListener is called.
        holder.bindItem(childListener, this, position);
    }

    /**
     * 设置所有item点击事件
     *
     * @param childListener
     */
    public void setChildListener(ShopWindowChildView.ChildParams childListener) {
        this.childListener = childListener;
    }

    /**
     * 更新橱窗数据
     *
     * @param shopWindow
     */
    public void setShopWindow(ShopWindowModel shopWindow) {
        // Only the field changes; the base adapter's items and existing holders keep the earlier
        // activity_list and model.
        this.shopWindow = shopWindow;
    }
}
