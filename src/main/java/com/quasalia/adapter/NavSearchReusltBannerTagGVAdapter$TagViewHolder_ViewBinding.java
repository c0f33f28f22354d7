/*
 * Finds the tag TextView and LinearLayout of a TagViewHolder in an inflated item view and sets
 * them on the holder, then clears them again on unbind, following ButterKnife's Unbinder contract.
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
import com.meituan.robust.PatchProxyResult;

public class NavSearchReusltBannerTagGVAdapter$TagViewHolder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private NavSearchReusltBannerTagGVAdapter.TagViewHolder holder;

  @UiThread
  public NavSearchReusltBannerTagGVAdapter$TagViewHolder_ViewBinding(NavSearchReusltBannerTagGVAdapter.TagViewHolder target, View source) {
    this.holder = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.linTag = Utils.findRequiredViewAsType(source, R.id.linTag, "field 'linTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 552, new Class[0], Void.TYPE);
    if (proxyResult.isSupported) {
      return;
    }
    NavSearchReusltBannerTagGVAdapter.TagViewHolder holder = this.holder;
    // A second unbind throws, because the first call cleared the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields are nulled, which marks this binding as used up.
    this.holder = null;

    holder.tvTag = null;
    holder.linTag = null;
  }
}
