/*
 * Uses ButterKnife to bind the views of NativeSearchResultCategoryActivity's layout into its
 * fields and attach click handlers, and undoes both in unbind. The constructor looks up each id
 * under the given root and writes straight into the activity's fields, so those fields cannot be
 * private. Three clickable views all call the same target.onViewClicked, so the activity has to
 * tell them apart by view id. unbind may run only once; after it, every bound field on the
 * activity is null.
 */
package com.quasalia.ui.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.ClearEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.smarttablayout.SmartTabLayout;

public class NativeSearchResultCategoryActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Set to null by unbind, so a null here means the bindings are already cleared.
   */
  private NativeSearchResultCategoryActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the other two View fields below
   * serve the same purpose.
   */
  private View tvFilterView;

  private View sortIntegratedView;

  private View topBarBackView;

  @UiThread
  public NativeSearchResultCategoryActivity_ViewBinding(NativeSearchResultCategoryActivity target) {
    // Uses the window's decor view as the lookup root. Every required id must therefore already be
    // in the activity's view tree, which means content has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeSearchResultCategoryActivity_ViewBinding(final NativeSearchResultCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field when the id is
    // missing or has the wrong type. A layout lacking any of these views therefore fails during
    // construction.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    // The description names both the field and the method, so an error for a missing tvFilter
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once. This anonymous class captures
    // target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 3929, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(p0);
      }
    });
    target.etTaobaoSearch = Utils.findRequiredViewAsType(source, R.id.et_taobao_search, "field 'etTaobaoSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.sort_integrated, "field 'sortIntegrated' and method 'onViewClicked'");
    target.sortIntegrated = Utils.castView(view, R.id.sort_integrated, "field 'sortIntegrated'", TextView.class);
    sortIntegratedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 3930, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(p0);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mVsLoadingView = Utils.findRequiredViewAsType(source, R.id.vsLoadingView, "field 'mVsLoadingView'", ViewStub.class);
    target.upImg = Utils.findRequiredViewAsType(source, R.id.upImg, "field 'upImg'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    // statusView, linearHeader and rlTopSearch are bound as plain View, so no type check is made
    // for them.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.linearHeader = Utils.findRequiredView(source, R.id.linear_header, "field 'linearHeader'");
    target.mWebHook = Utils.findRequiredViewAsType(source, R.id.web_hook, "field 'mWebHook'", WebView.class);
    target.rvTopLables = Utils.findRequiredViewAsType(source, R.id.rvTopLables, "field 'rvTopLables'", RecyclerView.class);
    target.rlTopSearch = Utils.findRequiredView(source, R.id.mBrowerTopBar, "field 'rlTopSearch'");
    // mTopBarBack gets only a click handler and no activity field, so unbind just clears its
    // listener.
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "method 'onViewClicked'");
    topBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 3931, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // If a patch handles unbind, all clearing is skipped, including the double-call check.
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3928, new Class[0], void.class).isSupported) {
      return;
    }
    NativeSearchResultCategoryActivity target = this.target;
    // A second unbind ends here with an exception instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind call throws even if a step below fails
    // partway.
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.mDrawerLayout = null;
    target.mCoordinatorLayout = null;
    target.mDrawerContent = null;
    target.tvFilter = null;
    target.etTaobaoSearch = null;
    target.sortIntegrated = null;
    target.appBarLayout = null;
    target.mVsLoadingView = null;
    target.upImg = null;
    target.toolBar = null;
    target.statusView = null;
    target.linearHeader = null;
    target.mWebHook = null;
    target.rvTopLables = null;
    target.rlTopSearch = null;

    // Removing the listeners drops each view's reference to a handler that holds target. These
    // view fields are non-null here because the constructor either set them or threw.
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    sortIntegratedView.setOnClickListener(null);
    sortIntegratedView = null;
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
  }
}
