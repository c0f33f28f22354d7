/*
 * Fills the four view fields of a privacy row holder from the row's layout and clears them in
 * unbind. Each lookup fails if the id is missing or the view has another type. Calling unbind a
 * second time throws, because the holder reference has already been cleared.
 */
package com.quasalia.ui.setting.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class PrivacySettingAdapter$PrivacyViewHolder_ViewBinding implements Unbinder {
  private PrivacySettingAdapter.PrivacyViewHolder holder;

  @UiThread
  public PrivacySettingAdapter$PrivacyViewHolder_ViewBinding(PrivacySettingAdapter.PrivacyViewHolder holder, View source) {
    this.holder = holder;

    holder.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rlPrivacy, "field 'rlPrivacy'", RelativeLayout.class);
    holder.tvPrivacyName = Utils.findRequiredViewAsType(source, R.id.tvPrivacyName, "field 'tvPrivacyName'", TextView.class);
    holder.tvGoSetting = Utils.findRequiredViewAsType(source, R.id.tvGoSetting, "field 'tvGoSetting'", TextView.class);
    holder.tvPrivacyDes = Utils.findRequiredViewAsType(source, R.id.tvPrivacyDes, "field 'tvPrivacyDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingAdapter.PrivacyViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing holder before the fields makes any repeat call fail at the check above.
    this.holder = null;

    holder.rlPrivacy = null;
    holder.tvPrivacyName = null;
    holder.tvGoSetting = null;
    holder.tvPrivacyDes = null;
  }
}
