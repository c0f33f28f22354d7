/*
 * Looks up the activity's six pager and top-bar view fields by id under a root view and routes
 * clicks on the four top-bar buttons to onViewClick. Each clickable view is also kept in its own
 * field so unbind can detach its listener later. The one-argument constructor uses the window's
 * decor view as that root, and unbind clears the activity's fields and listeners and may run only
 * once.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.NoScrollViewPager;

public class NewBaseBrowerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NewBaseBrowerActivity activity;

  private View viewBack;

  private View viewTextRight;

  private View viewRight;

  private View viewClose;

  @UiThread
  public NewBaseBrowerActivity_ViewBinding(NewBaseBrowerActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewBaseBrowerActivity_ViewBinding(final NewBaseBrowerActivity activity, View source) {
    this.activity = activity;

    View view;
    // A required lookup throws when the id is missing or the view cannot be cast, rather than
    // leaving the field null.
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "field 'mTopBarBack' and method 'onViewClick'");
    activity.mTopBarBack = Utils.castView(view, R.id.mTopBarBack, "field 'mTopBarBack'", RelativeLayout.class);
    viewBack = view;
    // The debouncing listener filters a click that arrives while another is still being handled,
    // so a quick double tap runs onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTopBarTextRight, "field 'mTopBarTextRight' and method 'onViewClick'");
    activity.mTopBarTextRight = Utils.castView(view, R.id.mTopBarTextRight, "field 'mTopBarTextRight'", TextView.class);
    viewTextRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTopBarRight, "field 'mTopBarRight' and method 'onViewClick'");
    activity.mTopBarRight = Utils.castView(view, R.id.mTopBarRight, "field 'mTopBarRight'", RelativeLayout.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTopBarClose, "field 'mTopBarClose' and method 'onViewClick'");
    activity.mTopBarClose = Utils.castView(view, R.id.mTopBarClose, "field 'mTopBarClose'", RelativeLayout.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // This view gets no listener because its id is not in the activity's @OnClick list.
    activity.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBaseBrowerActivity activity = this.activity;
    // A second call throws, because the first one has already cleared activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.viewPager = null;
    activity.mTopBarBack = null;
    activity.mTopBarTextRight = null;
    activity.mTopBarRight = null;
    activity.mTopBarClose = null;
    activity.mTopBarText = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTextRight.setOnClickListener(null);
    viewTextRight = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
