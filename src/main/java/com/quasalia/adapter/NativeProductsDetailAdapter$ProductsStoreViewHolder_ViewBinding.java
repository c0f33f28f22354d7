/*
 * Fills every view field of ProductsStoreViewHolder from the shop row's layout when the holder is
 * constructed, then nulls them all in unbind. The adapter's bindStore and bindCreditLevel read
 * these fields. Each id listed here must therefore exist in the store row layout with the stated
 * view type, or construction throws with the field name in the message. unbind works once: it
 * nulls target before the fields and throws IllegalStateException on any later call, unless
 * PatchProxy reports the call as supported and it returns before clearing.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeProductsDetailAdapter$ProductsStoreViewHolder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Set in the constructor and cleared by unbind; a null value means the holder's fields have
   * already been released.
   */
  private NativeProductsDetailAdapter.ProductsStoreViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsStoreViewHolder_ViewBinding(NativeProductsDetailAdapter.ProductsStoreViewHolder target,
      View source) {
    this.target = target;

    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvDesScore = Utils.findRequiredViewAsType(source, R.id.tv_des_score, "field 'tvDesScore'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvServiceScore = Utils.findRequiredViewAsType(source, R.id.tv_service_score, "field 'tvServiceScore'", TextView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.tvDeliveryScore = Utils.findRequiredViewAsType(source, R.id.tv_delivery_score, "field 'tvDeliveryScore'", TextView.class);
    target.ivMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'ivMall'", ImageView.class);
    target.btnShop = Utils.findRequiredViewAsType(source, R.id.btn_shop, "field 'btnShop'", Button.class);
    // bindStore casts llStore's layout params to RecyclerView.LayoutParams and sets their height,
    // so this view must stay the row's root.
    target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
    // bindCreditLevel empties llCreditLevel and refills it with icon views.
    target.llCreditLevel = Utils.findRequiredViewAsType(source, R.id.ll_credit_level, "field 'llCreditLevel'", LinearLayout.class);
    target.tvDesLevel = Utils.findRequiredViewAsType(source, R.id.tv_des_level, "field 'tvDesLevel'", TextView.class);
    target.tvServiceLevel = Utils.findRequiredViewAsType(source, R.id.tv_service_level, "field 'tvServiceLevel'", TextView.class);
    target.tvDeliveryLevel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_level, "field 'tvDeliveryLevel'", TextView.class);
    target.llDes = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'llDes'", LinearLayout.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    // bindStore replaces rlShop's layout params with new LinearLayout.LayoutParams to switch its
    // height between 105 dp and wrap content.
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A supported PatchProxy result returns here, before target is checked or any field is
    // cleared.
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 507, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    NativeProductsDetailAdapter.ProductsStoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShop = null;
    target.tvShop = null;
    target.tvDes = null;
    target.tvDesScore = null;
    target.tvService = null;
    target.tvServiceScore = null;
    target.tvDelivery = null;
    target.tvDeliveryScore = null;
    target.ivMall = null;
    target.btnShop = null;
    target.llStore = null;
    target.llCreditLevel = null;
    target.tvDesLevel = null;
    target.tvServiceLevel = null;
    target.tvDeliveryLevel = null;
    target.llDes = null;
    target.llService = null;
    target.llDelivery = null;
    target.rlShop = null;
  }
}
