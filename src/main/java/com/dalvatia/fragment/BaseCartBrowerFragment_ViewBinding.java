/*
 * Same wiring as for the base browser fragment but for the cart variant's three fields: loading
 * view, pull-to-refresh container and progress bar. The web view itself is created in code, not
 * bound.
 */
package com.dalvatia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.talvotix.view.LoadingView;

public class BaseCartBrowerFragment_ViewBinding implements Unbinder {
  private BaseCartBrowerFragment target;

  @UiThread
  public BaseCartBrowerFragment_ViewBinding(BaseCartBrowerFragment target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'xRefreshView'", XRefreshView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCartBrowerFragment target = this.target;
    // Clearing target before the fields keeps the once-only rule, so a later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.xRefreshView = null;
    target.mProgress = null;
  }
}
