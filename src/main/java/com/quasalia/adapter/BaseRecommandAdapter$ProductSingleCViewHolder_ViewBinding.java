/*
 * Binds the twenty views of a ProductSingleCViewHolder and clears them on unbind. Eighteen are
 * typed lookups that also check the view class, while vDivide and llVipReturn are plain View
 * lookups that accept any class. All are required, so the layout must hold every id, and unbind
 * may be called only once.
 */
package com.quasalia.adapter;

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

public class BaseRecommandAdapter$ProductSingleCViewHolder_ViewBinding implements Unbinder {
    /**
     * Shared by all instances; unbind checks it first.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the holder from construction until unbind sets it to null.
     */
    private BaseRecommandAdapter.ProductSingleCViewHolder target;

    @UiThread
    public BaseRecommandAdapter$ProductSingleCViewHolder_ViewBinding(BaseRecommandAdapter.ProductSingleCViewHolder target, View source) {
        // Stored first; the lookups then run top to bottom and stop at the first missing id,
        // leaving the earlier fields filled.
        this.target = target;
        target.rlProductItem = Utils.findRequiredViewAsType(source, R.id.rlProductItem, "field 'rlProductItem'", RelativeLayout.class);
        target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.ivProductImg, "field 'ivProductImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvDiscountLable = Utils.findRequiredViewAsType(source, R.id.tvDiscountLable, "field 'tvDiscountLable'", TextView.class);
        target.tvJingXuanLable = Utils.findRequiredViewAsType(source, R.id.tvJingXuanLable, "field 'tvJingXuanLable'", TextView.class);
        target.tvDiscountType = Utils.findRequiredViewAsType(source, R.id.tvDiscountType, "field 'tvDiscountType'", TextView.class);
        target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tvNewPrice, "field 'tvNewPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'tvSales'", TextView.class);
        target.tvPbSource = Utils.findRequiredViewAsType(source, R.id.tvPbSource, "field 'tvPbSource'", TextView.class);
        // findRequiredView returns the view without a cast, because the holder field is declared
        // as View.
        target.vDivide = Utils.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
        // Two money-symbol views are bound: tvNewMoneySymbol from tv_money_symbol, and
        // tvMoneySymbol from tvMoneySymbol further down, so both ids must exist.
        target.tvNewMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tv_money_symbol, "field 'tvNewMoneySymbol'", TextView.class);
        // tvOriginalPrice and tvOldPrice are separate ids bound to separate fields.
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        // Same untyped lookup as vDivide; any view class under ll_vip_return is accepted.
        target.llVipReturn = Utils.findRequiredView(source, R.id.ll_vip_return, "field 'llVipReturn'");
        target.tvVipReturn = Utils.findRequiredViewAsType(source, R.id.tv_vip_return, "field 'tvVipReturn'", TextView.class);
        target.tvMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tvMoneySymbol, "field 'tvMoneySymbol'", TextView.class);
        target.tvVipAllowance = Utils.findRequiredViewAsType(source, R.id.tv_vip_allowance, "field 'tvVipAllowance'", TextView.class);
        target.tvRightDownSales = Utils.findRequiredViewAsType(source, R.id.tvRightDownSales, "field 'tvRightDownSales'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // If patchRedirect supplies a replacement, it has already handled the call and nothing
        // below runs.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseRecommandAdapter.ProductSingleCViewHolder target = this.target;
        // Reached on a second unbind, because the first one left target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes the binding single-use; all twenty fields are then nulled so
        // the holder stops referencing the layout's views.
        this.target = null;
        target.rlProductItem = null;
        target.ivProductImg = null;
        target.tvTitle = null;
        target.tvShopName = null;
        target.tvAddress = null;
        target.tvDiscountLable = null;
        target.tvJingXuanLable = null;
        target.tvDiscountType = null;
        target.tvNewPrice = null;
        target.tvOldPrice = null;
        target.tvSales = null;
        target.tvPbSource = null;
        target.vDivide = null;
        target.tvNewMoneySymbol = null;
        target.tvOriginalPrice = null;
        target.llVipReturn = null;
        target.tvVipReturn = null;
        target.tvMoneySymbol = null;
        target.tvVipAllowance = null;
        target.tvRightDownSales = null;
    }
}
