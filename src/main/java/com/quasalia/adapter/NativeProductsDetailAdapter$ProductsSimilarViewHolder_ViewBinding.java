/*
 * Fills the title, banner container and row root of ProductsSimilarViewHolder from its inflated
 * layout, and nulls the same three fields in unbind. The holder's constructor triggers this
 * through ButterKnife.bind, and unbind throws IllegalStateException if it is called again after
 * clearing.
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

public class NativeProductsDetailAdapter$ProductsSimilarViewHolder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;

  private NativeProductsDetailAdapter.ProductsSimilarViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsSimilarViewHolder_ViewBinding(NativeProductsDetailAdapter.ProductsSimilarViewHolder target,
      View source) {
    this.target = target;

    // ProductsPicTitleViewHolder looks up the same id, but each holder searches only its own
    // inflated row, so the two never share a view.
    target.tvPicTitle = Utils.findRequiredViewAsType(source, R.id.tv_pic_title, "field 'tvPicTitle'", TextView.class);
    target.llSimilarRollPager = Utils.findRequiredViewAsType(source, R.id.ll_similar_rollPager, "field 'llSimilarRollPager'", LinearLayout.class);
    target.llSimilar = Utils.findRequiredViewAsType(source, R.id.ll_similar, "field 'llSimilar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // PatchProxy may end unbind here, in which case no field is cleared.
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 506, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    NativeProductsDetailAdapter.ProductsSimilarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPicTitle = null;
    target.llSimilarRollPager = null;
    target.llSimilar = null;
  }
}
