/*
 * Connects PrivacySettingActivity's annotated view fields and its back-button handler to views in
 * a layout, and undoes those links in unbind. The constructor looks up each view by id and fails
 * if a required one is missing. unbind may run only once; after that the activity is no longer
 * referenced.
 */
package com.quasalia.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  private View backView;

  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    View view;
    target.topBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'topBarText'", TextView.class);
    target.rvPrivacySeting = Utils.findRequiredViewAsType(source, R.id.rvPrivacySetingList, "field 'rvPrivacySeting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "method 'onViewClick'");
    backView = view;
    // Taps go to onViewClick, and the debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarText = null;
    target.rvPrivacySeting = null;

    // Removing the listener stops the back view from holding a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
