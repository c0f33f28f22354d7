/*
 * Connects the cart item row's views to the fields of SaveMoneyFragmentAdapter.CartItemViewHolder,
 * and disconnects them again. The constructor resolves each id inside the inflated row and casts
 * it to the field's type. unbind nulls the same fields once and refuses a second call. The
 * holder's own ButterKnife.bind call locates this class through the holder's binary name followed
 * by _ViewBinding.
 */
package com.quasalia.ui.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public class SaveMoneyFragmentAdapter$CartItemViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The holder being filled; unbind sets it to null, which marks this binding as used up.
     */
    private SaveMoneyFragmentAdapter.CartItemViewHolder target;

    /**
     * The lookups run inside the holder's constructor on the UI thread; a missing id, or a view
     * whose type differs from the field's, throws an exception naming the field.
     */
    @UiThread
    public SaveMoneyFragmentAdapter$CartItemViewHolder_ViewBinding(SaveMoneyFragmentAdapter.CartItemViewHolder target, View source) {
        this.target = target;
        // Here iv_pic is a plain ImageView; the guess item row binds the same id as a
        // RoundCornerImageView.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPriceSymbol = Utils.findRequiredViewAsType(source, R.id.tv_price_symbol, "field 'tvPriceSymbol'", TextView.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.llNowPrice = Utils.findRequiredViewAsType(source, R.id.ll_now_price, "field 'llNowPrice'", LinearLayout.class);
        target.tvDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_discount_label, "field 'tvDiscountLabel'", TextView.class);
        target.tvNewUserReturn = Utils.findRequiredViewAsType(source, R.id.tv_new_user_return, "field 'tvNewUserReturn'", TextView.class);
        target.tvVipReturn = Utils.findRequiredViewAsType(source, R.id.tv_vip_return, "field 'tvVipReturn'", TextView.class);
        target.tvNoDiscount = Utils.findRequiredViewAsType(source, R.id.tv_no_discount, "field 'tvNoDiscount'", TextView.class);
        target.llLabels = Utils.findRequiredViewAsType(source, R.id.ll_labels, "field 'llLabels'", LinearLayout.class);
        target.tvNowPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_now_price_label, "field 'tvNowPriceLabel'", TextView.class);
        target.tvRmbLabel = Utils.findRequiredViewAsType(source, R.id.tv_rmb_label, "field 'tvRmbLabel'", TextView.class);
        target.tvLastPrice = Utils.findRequiredViewAsType(source, R.id.tv_last_price, "field 'tvLastPrice'", TextView.class);
        // rl_content is the row area that bindCartItem gives the click listener.
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When PatchProxy reports unbind as supported, the patched code replaces the checks and
        // the clearing below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SaveMoneyFragmentAdapter.CartItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes any later unbind throw instead of clearing twice.
        this.target = null;

        // Nulling each field leaves the holder without references to the row's views.
        target.ivPic = null;
        target.tvTitle = null;
        target.tvPriceSymbol = null;
        target.tvNowPrice = null;
        target.llNowPrice = null;
        target.tvDiscountLabel = null;
        target.tvNewUserReturn = null;
        target.tvVipReturn = null;
        target.tvNoDiscount = null;
        target.llLabels = null;
        target.tvNowPriceLabel = null;
        target.tvRmbLabel = null;
        target.tvLastPrice = null;
        target.rlContent = null;
        target.tvReduce = null;
    }
}
