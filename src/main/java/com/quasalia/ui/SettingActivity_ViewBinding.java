/*
 * Binds the settings screen's views to fields of a SettingActivity and routes six clickable rows
 * and buttons to its onViewClick method, using Butter Knife's lookup helpers. The constructor
 * looks up each view by id under a root view, stores it on the target or in a private field, and
 * attaches a debouncing click listener. unbind later clears those same target fields and
 * listeners, so the binding must be constructed once, before unbind, and unbind runs only once.
 * Robust's PatchProxy hooks sit at the top of each method body.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Robust patch slot shared by all instances; while no patch is installed here, the PatchProxy
   * checks below report unsupported and the normal body runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Held only until unbind; a null value means the bindings were already cleared.
   */
  private SettingActivity target;

  /**
   * This and the other private view fields exist so unbind can detach the listeners; the push,
   * protocol, policy and privacy-setting rows get no field on the activity, so this is the only
   * reference kept to them.
   */
  private View topBarBackView;

  private View loginOutView;

  private View pushView;

  private View userProtocolView;

  private View privacyPolicyView;

  private View privacySettingView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window by using the decor view as the root, so every id must be present
    // somewhere in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws IllegalStateException with the quoted description if the id is missing
    // or the view is not a TextView, so a layout change that drops an id fails at bind time rather
    // than later with a null.
    target.tvCreditLevel = Utils.findRequiredViewAsType(source, R.id.tv_credit_level, "field 'tvCreditLevel'", TextView.class);
    target.rlCredit = Utils.findRequiredViewAsType(source, R.id.rlCredit, "field 'rlCredit'", RelativeLayout.class);
    target.vDivide = Utils.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
    // One lookup serves both the field and the click handler; the shared view variable is
    // reassigned for each clickable view below.
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "field 'mTopBarBack' and method 'onViewClick'");
    target.mTopBarBack = Utils.castView(view, R.id.mTopBarBack, "field 'mTopBarBack'", ImageView.class);
    topBarBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier click's reset is still
    // pending, so a fast double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clicked) {
        // If an installed patch handles this click, the result reports isSupported and the patched
        // code replaces the call to onViewClick.
        if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 2243, new Class[]{View.class}, void.class).isSupported) return;
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'mBtnLoginOut' and method 'onViewClick'");
    target.mBtnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'mBtnLoginOut'", Button.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clicked) {
        if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 2244, new Class[]{View.class}, void.class).isSupported) return;
        target.onViewClick(clicked);
      }
    });
    target.mActionRowLabel = Utils.findRequiredViewAsType(source, R.id.mActionRowLabel, "field 'mActionRowLabel'", TextView.class);
    target.mTvGoSetting = Utils.findRequiredViewAsType(source, R.id.tvGoSetting, "field 'mTvGoSetting'", TextView.class);
    // Bound only for its click; the activity receives the row as the clicked view argument and has
    // to tell rows apart by id inside onViewClick.
    view = Utils.findRequiredView(source, R.id.rlPush, "method 'onViewClick'");
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clicked) {
        if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 2245, new Class[]{View.class}, void.class).isSupported) return;
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_protocol, "method 'onViewClick'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clicked) {
        if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 2246, new Class[]{View.class}, void.class).isSupported) return;
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onViewClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clicked) {
        if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 2247, new Class[]{View.class}, void.class).isSupported) return;
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_setting, "method 'onViewClick'");
    privacySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clicked) {
        if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 2248, new Class[]{View.class}, void.class).isSupported) return;
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A patch that handles unbind skips all clearing below.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2242, new Class[0], void.class).isSupported) return;
    SettingActivity target = this.target;
    // A second call to unbind throws instead of nulling fields of an activity that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity even though the local copy is
    // used for the remaining steps.
    this.target = null;

    // Nulls only the fields this binding assigned; any other activity state is left as is.
    target.tvCreditLevel = null;
    target.rlCredit = null;
    target.vDivide = null;
    target.mTopBarBack = null;
    target.mBtnLoginOut = null;
    target.mActionRowLabel = null;
    target.mTvGoSetting = null;

    // Removing each listener drops the anonymous instance that captured the target, so the views
    // no longer keep the activity reachable through it.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    pushView.setOnClickListener(null);
    pushView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    privacySettingView.setOnClickListener(null);
    privacySettingView = null;
  }
}
