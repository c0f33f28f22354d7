/*
 * Connects the views of the cart header row to SaveMoneyFragmentAdapter.CartUnauthorizedViewHolder
 * and nulls them in unbind; row 0 uses this row for the unauthorized, empty and
 * authorized-with-shops states. Each id must exist in the inflated layout with the field's type,
 * or construction throws an exception naming the field. A second unbind throws as well.
 */
package com.quasalia.ui.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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
public class SaveMoneyFragmentAdapter$CartUnauthorizedViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SaveMoneyFragmentAdapter.CartUnauthorizedViewHolder target;

    @UiThread
    public SaveMoneyFragmentAdapter$CartUnauthorizedViewHolder_ViewBinding(SaveMoneyFragmentAdapter.CartUnauthorizedViewHolder target, View source) {
        this.target = target;
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvUnauthorized = Utils.findRequiredViewAsType(source, R.id.tv_unauthorized, "field 'tvUnauthorized'", TextView.class);
        // btn_cart receives the click handler from bindUnauthorized, which opens login, starts the
        // Taobao login or opens Taobao.
        target.btnCart = Utils.findRequiredViewAsType(source, R.id.btn_cart, "field 'btnCart'", Button.class);
        target.rlUnauthorized = Utils.findRequiredViewAsType(source, R.id.rl_unauthorized, "field 'rlUnauthorized'", RelativeLayout.class);
        target.rlCart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
        // The iv_divider id lands in a field named mIvDivider here, unlike ivDivider in the shop
        // header binding.
        target.mIvDivider = Utils.findRequiredViewAsType(source, R.id.iv_divider, "field 'mIvDivider'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When PatchProxy reports this call as supported, the patched code replaces the check and
        // the clearing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SaveMoneyFragmentAdapter.CartUnauthorizedViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvUnauthorized = null;
        target.btnCart = null;
        target.rlUnauthorized = null;
        target.rlCart = null;
        target.mIvDivider = null;
    }
}
