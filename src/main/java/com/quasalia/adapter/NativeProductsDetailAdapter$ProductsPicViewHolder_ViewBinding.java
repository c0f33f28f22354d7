/*
 * Fills the two ProductsPicViewHolder fields, the picture view and the no-data text, from the row
 * layout and nulls them in unbind. A missing id or a wrong view type makes the constructor throw,
 * and a second unbind throws IllegalStateException.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeProductsDetailAdapter$ProductsPicViewHolder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;

  private NativeProductsDetailAdapter.ProductsPicViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsPicViewHolder_ViewBinding(NativeProductsDetailAdapter.ProductsPicViewHolder target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvPicNoData = Utils.findRequiredViewAsType(source, R.id.tv_pic_no_data, "field 'tvPicNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A supported PatchProxy result ends unbind here and leaves both fields set.
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 505, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    NativeProductsDetailAdapter.ProductsPicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a later unbind fails at the check above.
    this.target = null;

    target.ivPic = null;
    target.tvPicNoData = null;
  }
}
