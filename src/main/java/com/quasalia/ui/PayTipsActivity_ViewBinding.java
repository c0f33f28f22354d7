/*
 * Connects PayTipsActivity's annotated fields to views found under a root view, and wires the OK
 * button and the check image to onViewClicked through debounced click listeners. The one-argument
 * constructor uses the window's decor view as that root. unbind reverses the work: it clears the
 * target's view fields and removes both listeners, and it throws if called a second time.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayTipsActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  private PayTipsActivity target;

  /**
   * Kept so unbind can remove the click listeners from the same views.
   */
  private View btnOkView;
  private View ivCheckView;

  @UiThread
  public PayTipsActivity_ViewBinding(PayTipsActivity target) {
    // The decor view only contains the layout views after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTipsActivity_ViewBinding(PayTipsActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, when the id is missing
    // or the view has another type.
    target.mTvNoRedPacketPayTipUp = Utils.findRequiredViewAsType(source, R.id.tvNoRedPacketPayTipUp, "field 'mTvNoRedPacketPayTipUp'", TextView.class);
    target.mTvNoRedPacketPayTipDown = Utils.findRequiredViewAsType(source, R.id.tvNoRedPacketPayTipDown, "field 'mTvNoRedPacketPayTipDown'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btnOk, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    // DebouncingOnClickListener drops repeat clicks until the main loop re-enables it, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0},this,changeQuickRedirect,false,2103,new Class[]{View.class},Void.TYPE).isSupported) return;
        target.onViewClicked(p0);
      }
    });
    target.mLinCheck = Utils.findRequiredViewAsType(source, R.id.linCheck, "field 'mLinCheck'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCheck, "field 'mIvCheck' and method 'onViewClicked'");
    target.mIvCheck = Utils.castView(view, R.id.ivCheck, "field 'mIvCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0},this,changeQuickRedirect,false,2104,new Class[]{View.class},Void.TYPE).isSupported) return;
        target.onViewClicked(p0);
      }
    });
    target.mTvCheckTips = Utils.findRequiredViewAsType(source, R.id.tvCheckTips, "field 'mTvCheckTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
   if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2102, new Class[0], void.class).isSupported) return;

    PayTipsActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoRedPacketPayTipUp = null;
    target.mTvNoRedPacketPayTipDown = null;
    target.mBtnOk = null;
    target.mLinCheck = null;
    target.mIvCheck = null;
    target.mTvCheckTips = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
  }
}
