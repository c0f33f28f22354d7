/*
 * Fills ProductsPicTitleViewHolder.tvPicTitle from the row's tv_pic_title view when the holder is
 * created, and nulls it in unbind, which throws IllegalStateException on a second call.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeProductsDetailAdapter$ProductsPicTitleViewHolder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;

  private NativeProductsDetailAdapter.ProductsPicTitleViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsPicTitleViewHolder_ViewBinding(NativeProductsDetailAdapter.ProductsPicTitleViewHolder target,
      View source) {
    this.target = target;

    target.tvPicTitle = Utils.findRequiredViewAsType(source, R.id.tv_pic_title, "field 'tvPicTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Returns without clearing anything when PatchProxy reports the call as supported.
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 504, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    NativeProductsDetailAdapter.ProductsPicTitleViewHolder target = this.target;
    // A null target means unbind already ran, so the field is cleared only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPicTitle = null;
  }
}
