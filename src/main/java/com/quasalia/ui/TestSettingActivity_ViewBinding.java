/*
 * Connects TestSettingActivity's annotated fields to views under a root and routes six buttons to
 * onViewClick. The constructor looks up each id, failing fast on a missing one, assigns the
 * activity's fields, and keeps each clickable view so unbind can remove its listener. Each
 * listener's doClick first offers the call to a Robust patch, then forwards to onViewClick. unbind
 * clears fields and listeners and works once: it nulls target and throws on a second call.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TestSettingActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private TestSettingActivity target;

  /**
   * These view fields exist only so unbind can detach the click listeners; views that take no
   * listener are not kept here.
   */
  private View topBarBackView;

  private View aliLoginView;

  private View aliLogoutView;

  private View openTbView;

  private View openTbAppView;

  private View protocolDialogView;

  @UiThread
  public TestSettingActivity_ViewBinding(TestSettingActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window. The
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestSettingActivity_ViewBinding(final TestSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and appears in the exception if the id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "field 'mTopBarBack' and method 'onViewClick'");
    // castView checks that the view is an ImageView, so a different view type under this id fails
    // here rather than at first use.
    target.mTopBarBack = Utils.castView(view, R.id.mTopBarBack, "field 'mTopBarBack'", ImageView.class);
    topBarBackView = view;
    // The anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clickedView) {
        if(PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 2343, new Class[]{View.class}, void.class).isSupported){
            return;
        }
        // The same onViewClick receives every bound button, and it tells them apart by the clicked
        // view's id.
        target.onViewClick(clickedView);
      }
    });
    // No listener is set on these views, so findRequiredViewAsType finds and casts them in one
    // step, and no view field is kept.
    target.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvAliInfo = Utils.findRequiredViewAsType(source, R.id.tv_ali_info, "field 'mTvAliInfo'", TextView.class);
    target.mSwitchMainProtocol = Utils.findRequiredViewAsType(source, R.id.mSwitchMainProtocol, "field 'mSwitchMainProtocol'", Switch.class);
    // Only the method is bound for this button; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.mBtnAliLogin, "method 'onViewClick'");
    aliLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clickedView) {
        if(PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 2344, new Class[]{View.class}, void.class).isSupported){
            return;
        }
        target.onViewClick(clickedView);
      }
    });
    // The same pattern repeats for each remaining button: store the view for unbind, then attach a
    // debouncing listener that forwards to onViewClick.
    view = Utils.findRequiredView(source, R.id.mBtnAliLogout, "method 'onViewClick'");
    aliLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clickedView) {
        if(PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 2345, new Class[]{View.class}, void.class).isSupported){
            return;
        }
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnOpenTb, "method 'onViewClick'");
    openTbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clickedView) {
        if(PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 2346, new Class[]{View.class}, void.class).isSupported){
            return;
        }
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnOpenTb2, "method 'onViewClick'");
    openTbAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clickedView) {
        if(PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 2347, new Class[]{View.class}, void.class).isSupported){
            return;
        }
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnProtocolDialog, "method 'onViewClick'");
    protocolDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clickedView) {
        if(PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 2348, new Class[]{View.class}, void.class).isSupported){
            return;
        }
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2342, new Class[0], void.class).isSupported){
        return;
    }
    // Copied to a local before the field is cleared, so the activity's fields can still be nulled
    // after the binding is marked released.
    TestSettingActivity target = this.target;
    // A second call throws here instead of dereferencing views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields this binding assigned are cleared; the activity's other fields stay untouched.
    target.mTopBarBack = null;
    target.mTopBarText = null;
    target.mTvInfo = null;
    target.mTvAliInfo = null;
    target.mSwitchMainProtocol = null;

    // Each listener is removed before its view field is dropped, so a view that outlives this
    // binding no longer reaches the activity through it.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
    aliLoginView.setOnClickListener(null);
    aliLoginView = null;
    aliLogoutView.setOnClickListener(null);
    aliLogoutView = null;
    openTbView.setOnClickListener(null);
    openTbView = null;
    openTbAppView.setOnClickListener(null);
    openTbAppView = null;
    protocolDialogView.setOnClickListener(null);
    protocolDialogView = null;
  }
}
