/*
 * Connects AboutQuasaliaActivity's annotated fields and click handler to its inflated views. The
 * constructor looks up authInfo, vDivide and mTvCompany in the source view, stores them into the
 * activity, and gives authInfo and mTvCompany debouncing listeners that forward to onViewClicked.
 * unbind reverses this once, nulling the activity fields and detaching both listeners.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AboutQuasaliaActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
  private AboutQuasaliaActivity target;

  private View authInfoView;
  private View mTvCompanyView;

  @UiThread
  public AboutQuasaliaActivity_ViewBinding(AboutQuasaliaActivity target) {
    // With no explicit source, lookups run against the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutQuasaliaActivity_ViewBinding(final AboutQuasaliaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method, when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.authInfo, "field 'authInfo' and method 'onViewClicked'");
    target.authInfo = view;
    authInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void doClick(View clickedView) {
          // DebouncingOnClickListener calls doClick only for clicks it does not treat as rapid
          // repeats; a redirect can still take over here.
          if (!PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 1600, new Class[]{View.class}, Void.TYPE).isSupported) {
              target.onViewClicked(clickedView);
          }
      }
    });
    target.vDivide = Utils.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
    view = Utils.findRequiredView(source, R.id.mTvCompany, "field 'mTvCompany' and method 'onViewClicked'");
    // castView also checks that the found view is a TextView before it is assigned.
    target.mTvCompany = Utils.castView(view, R.id.mTvCompany, "field 'mTvCompany'", TextView.class);
    mTvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void doClick(View clickedView) {
          if (!PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 1601, new Class[]{View.class}, Void.TYPE).isSupported) {
              target.onViewClicked(clickedView);
          }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1599, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    AboutQuasaliaActivity target = this.target;
    // target serves as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authInfo = null;
    target.vDivide = null;
    target.mTvCompany = null;

    // The listeners hold the activity, so they are removed from the views before the view
    // references are dropped.
    authInfoView.setOnClickListener(null);
    authInfoView = null;
    mTvCompanyView.setOnClickListener(null);
    mTvCompanyView = null;
  }
}
