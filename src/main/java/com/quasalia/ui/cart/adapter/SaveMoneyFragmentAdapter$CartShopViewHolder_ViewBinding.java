/*
 * Connects a shop header row's icon, divider, title, source label and clickable container to
 * SaveMoneyFragmentAdapter.CartShopViewHolder, and unbind nulls them again. Construction fails
 * with an exception naming the field if an id is absent or has the wrong type, and unbind may run
 * only once.
 */
package com.quasalia.ui.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Tag: SaveMoneyFragmentAdapter
 */
public class SaveMoneyFragmentAdapter$CartShopViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The holder whose fields this binding fills; it is null after unbind.
     */
    private SaveMoneyFragmentAdapter.CartShopViewHolder target;

    @UiThread
    public SaveMoneyFragmentAdapter$CartShopViewHolder_ViewBinding(SaveMoneyFragmentAdapter.CartShopViewHolder target, View source) {
        this.target = target;
        target.ivMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'ivMall'", ImageView.class);
        // bindShopHeader hides this divider for the first shop and shows it for every later one.
        target.ivDivider = Utils.findRequiredViewAsType(source, R.id.iv_divider, "field 'ivDivider'", ImageView.class);
        target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
        target.tvFromTb = Utils.findRequiredViewAsType(source, R.id.tv_from_tb, "field 'tvFromTb'", TextView.class);
        // bindShopHeader sets the shop click listener on this container.
        target.rlCartShop = Utils.findRequiredViewAsType(source, R.id.rl_cart_shop, "field 'rlCartShop'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SaveMoneyFragmentAdapter.CartShopViewHolder target = this.target;
        // Reached on a repeated unbind, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMall = null;
        target.ivDivider = null;
        target.tvShopTitle = null;
        target.tvFromTb = null;
        target.rlCartShop = null;
    }
}
