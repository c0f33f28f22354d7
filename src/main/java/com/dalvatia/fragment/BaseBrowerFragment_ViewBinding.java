/*
 * Wires BaseBrowerFragment's four view fields to views found by id in the fragment's layout, and
 * clears them again on unbind. Each lookup is required: a missing id or a view of the wrong type
 * fails when binding, and the error names the field.
 */
package com.dalvatia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.talvotix.view.LoadingView;

public class BaseBrowerFragment_ViewBinding implements Unbinder {
  private BaseBrowerFragment target;

  @UiThread
  public BaseBrowerFragment_ViewBinding(BaseBrowerFragment target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'xRefreshView'", XRefreshView.class);
    target.mFramWebview = Utils.findRequiredViewAsType(source, R.id.mFramWebview, "field 'mFramWebview'", FrameLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBrowerFragment target = this.target;
    // A second unbind is rejected rather than ignored, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.xRefreshView = null;
    target.mFramWebview = null;
    target.mProgress = null;
  }
}
