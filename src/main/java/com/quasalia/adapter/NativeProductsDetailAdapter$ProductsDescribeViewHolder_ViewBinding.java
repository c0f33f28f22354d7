/*
 * Connects a NativeProductsDetailAdapter.ProductsDescribeViewHolder to its inflated row. The
 * constructor looks up each required child view by id and stores it in the matching holder field,
 * and unbind later sets those same fields back to null. ButterKnife.bind, called from the holder's
 * constructor, finds this class by the holder's binary class name plus the _ViewBinding suffix and
 * creates it. An id that is missing from the row, or whose view has a different type, makes the
 * lookup throw with the quoted field name in its message. Unless PatchProxy intercepts the call,
 * unbind can clear the holder only once.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeProductsDetailAdapter$ProductsDescribeViewHolder_ViewBinding implements Unbinder {
  /**
   * Read by PatchProxy.proxy in unbind; nothing in this class assigns it.
   */
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Holder whose fields the constructor fills; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private NativeProductsDetailAdapter.ProductsDescribeViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsDescribeViewHolder_ViewBinding(NativeProductsDetailAdapter.ProductsDescribeViewHolder target, View source) {
    this.target = target;

    // The string argument only labels the failure message; the id and the class decide which view
    // is found and how it is cast.
    target.llRollPager = Utils.findRequiredViewAsType(source, R.id.ll_rollPager, "field 'llRollPager'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_discount_label, "field 'tvDiscountLabel'", TextView.class);
    target.tvVipReturn = Utils.findRequiredViewAsType(source, R.id.tv_vip_return, "field 'tvVipReturn'", TextView.class);
    target.tvNewUserReturn = Utils.findRequiredViewAsType(source, R.id.tv_new_user_return, "field 'tvNewUserReturn'", TextView.class);
    target.tvReturnStep = Utils.findRequiredViewAsType(source, R.id.tv_return_step, "field 'tvReturnStep'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvNowPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_now_price_label, "field 'tvNowPriceLabel'", TextView.class);
    target.tvRmbLabel = Utils.findRequiredViewAsType(source, R.id.tv_rmb_label, "field 'tvRmbLabel'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvNormalReturn = Utils.findRequiredViewAsType(source, R.id.tv_normal_return, "field 'tvNormalReturn'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.tvSalesLabel = Utils.findRequiredViewAsType(source, R.id.tv_sales_label, "field 'tvSalesLabel'", TextView.class);
    target.tvVReturn = Utils.findRequiredViewAsType(source, R.id.tv_v_return, "field 'tvVReturn'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tvReturnAgain = Utils.findRequiredViewAsType(source, R.id.tv_return_again, "field 'tvReturnAgain'", TextView.class);
    target.llReturnAgain = Utils.findRequiredViewAsType(source, R.id.ll_return_again, "field 'llReturnAgain'", LinearLayout.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llOldPrice = Utils.findRequiredViewAsType(source, R.id.ll_old_price, "field 'llOldPrice'", LinearLayout.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    // The field tvTips is bound to the id tv_detail_tips, so renaming either one means keeping the
    // other in step.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_detail_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // When PatchProxy reports the call as supported, unbind returns here and none of the holder's
    // fields are cleared.
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 503, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    NativeProductsDetailAdapter.ProductsDescribeViewHolder target = this.target;
    // target is nulled before the fields, so a second call finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRollPager = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvDiscountLabel = null;
    target.tvVipReturn = null;
    target.tvNewUserReturn = null;
    target.tvReturnStep = null;
    target.llPrice = null;
    target.tvNowPriceLabel = null;
    target.tvRmbLabel = null;
    target.tvNowPrice = null;
    target.tvNormalReturn = null;
    target.tvSales = null;
    target.tvSalesLabel = null;
    target.tvVReturn = null;
    target.llLabel = null;
    target.tvReturnAgain = null;
    target.llReturnAgain = null;
    target.tvOldPrice = null;
    target.llOldPrice = null;
    target.llTips = null;
    target.tvTips = null;
  }
}
