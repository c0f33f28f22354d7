/*
 * Binds the views of a BottomPopUpsUtil to its fields and sends clicks on four of them to its
 * onClickView. The constructor looks up each view in source by id and casts it to the field's
 * type. For the clickable ones it also keeps the raw view and attaches a debouncing listener.
 * unbind clears every field and listener, and it may run only once per binding, because clearing
 * the target marks the binding as used.
 */
package com.quasalia.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BottomPopUpsUtil_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set in the constructor and nulled by unbind; a null here is what makes a second unbind throw.
   */
  private BottomPopUpsUtil target;

  /**
   * These four are kept only so unbind can detach the click listeners after the target's own
   * fields have been nulled.
   */
  private View rlPopShadeView;
  private View rlPopContentView;
  private View tvRefreshView;
  private View tvCancleView;

  @UiThread
  public BottomPopUpsUtil_ViewBinding(final BottomPopUpsUtil target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id, so the layout must contain every view bound here;
    // the message names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.rlPopShade, "field 'rlPopShade' and method 'onClickView'");
    target.rlPopShade = Utils.castView(view, R.id.rlPopShade, "field 'rlPopShade'", RelativeLayout.class);
    rlPopShadeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // being handled, so a burst of taps across these views reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // When a Robust patch handles the click, it replaces the call to onClickView.
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4334, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        // All four clickable views share onClickView, which has to tell them apart by the View
        // passed in.
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPopContent, "field 'rlPopContent' and method 'onClickView'");
    target.rlPopContent = Utils.castView(view, R.id.rlPopContent, "field 'rlPopContent'", RelativeLayout.class);
    rlPopContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4335, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh' and method 'onClickView'");
    target.tvRefresh = Utils.castView(view, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4336, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'tvCancle' and method 'onClickView'");
    target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4337, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.onClickView(v);
      }
    });
    // These five views get no listener, so they are found and cast in one step and need no extra
    // field here.
    target.popUpsWebView = Utils.findRequiredViewAsType(source, R.id.popUpsWebView, "field 'popUpsWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loaddingView, "field 'mLoadingView'", LoadingView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.linLoadingTip = Utils.findRequiredViewAsType(source, R.id.lin_loading_tip, "field 'linLoadingTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4333, new Class[0], Void.TYPE).isSupported) {
          return;
      }
    BottomPopUpsUtil target = this.target;
    // A second call fails here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the target keeps no views after unbinding.
    target.rlPopShade = null;
    target.rlPopContent = null;
    target.tvRefresh = null;
    target.tvCancle = null;
    target.popUpsWebView = null;
    target.progressBar = null;
    target.mLoadingView = null;
    target.ivLoading = null;
    target.linLoadingTip = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the target and would otherwise keep it reachable from its view.
    rlPopShadeView.setOnClickListener(null);
    rlPopShadeView = null;
    rlPopContentView.setOnClickListener(null);
    rlPopContentView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
