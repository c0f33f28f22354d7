/*
 * Binds the views of a guess-you-like item row to the fields of
 * SaveMoneyFragmentAdapter.CartGuessYouLikeItemViewHolder, and clears them again. The constructor
 * looks up each view id inside the row's root view and stores it on the holder, cast to the
 * field's type. unbind sets the same fields back to null. It can run only once per instance,
 * because it drops its holder reference and throws on a second call. ButterKnife.bind in the
 * holder's constructor reaches this class through the holder's binary name plus _ViewBinding, so
 * the class name must keep that form.
 */
package com.quasalia.ui.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.LineSpaceExtraCompat.LineSpaceExtraCompatTextView;
import com.library.view.RoundCornerImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Tag: SaveMoneyFragmentAdapter
 */
public class SaveMoneyFragmentAdapter$CartGuessYouLikeItemViewHolder_ViewBinding implements Unbinder {
    /**
     * PatchProxy consults this static field in unbind; when the proxy reports the call as
     * supported, the patched code runs in place of the clearing below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SaveMoneyFragmentAdapter.CartGuessYouLikeItemViewHolder target;

    /**
     * Each lookup throws an exception naming the quoted field when source lacks the id or the view
     * is of another type, so the row layout must contain every id below.
     */
    @UiThread
    public SaveMoneyFragmentAdapter$CartGuessYouLikeItemViewHolder_ViewBinding(SaveMoneyFragmentAdapter.CartGuessYouLikeItemViewHolder target, View source) {
        this.target = target;
        // This layout must provide iv_pic as a RoundCornerImageView, while the cart item row binds
        // the same id as a plain ImageView.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", RoundCornerImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", LineSpaceExtraCompatTextView.class);
        target.tvDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_discount_label, "field 'tvDiscountLabel'", TextView.class);
        target.tvNewUserReturn = Utils.findRequiredViewAsType(source, R.id.tv_new_user_return, "field 'tvNewUserReturn'", TextView.class);
        target.tvVipReturn = Utils.findRequiredViewAsType(source, R.id.tv_vip_return, "field 'tvVipReturn'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.tvNowPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_now_price_label, "field 'tvNowPriceLabel'", TextView.class);
        target.tvLastPrice = Utils.findRequiredViewAsType(source, R.id.tv_last_price, "field 'tvLastPrice'", TextView.class);
        target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
        target.tvSalesLabel = Utils.findRequiredViewAsType(source, R.id.tv_sales_label, "field 'tvSalesLabel'", TextView.class);
        target.tvRmbLabel = Utils.findRequiredViewAsType(source, R.id.tv_rmb_label, "field 'tvRmbLabel'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SaveMoneyFragmentAdapter.CartGuessYouLikeItemViewHolder target = this.target;
        // A second unbind reaches this throw because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
        target.tvTitle = null;
        target.tvDiscountLabel = null;
        target.tvNewUserReturn = null;
        target.tvVipReturn = null;
        target.llPrice = null;
        target.tvNowPriceLabel = null;
        target.tvLastPrice = null;
        target.tvSales = null;
        target.tvSalesLabel = null;
        target.tvRmbLabel = null;
        target.tvOldPrice = null;
    }
}
