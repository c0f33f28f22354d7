/*
 * Binds SearchTaobaoActivity's two help frames, the no-history image and the top search area to
 * views found under a root view, and clears those fields again in unbind. No click listeners are
 * set here, so unbind only nulls fields.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchTaobaoActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SearchTaobaoActivity target;

  @UiThread
  public SearchTaobaoActivity_ViewBinding(SearchTaobaoActivity target) {
    // Uses the window's decor view as the root, which holds the layout only after the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTaobaoActivity_ViewBinding(SearchTaobaoActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing, and the typed ones also throw when the view has a
    // different class.
    target.mFlNoviceHelp = Utils.findRequiredViewAsType(source, R.id.flNoviceHelp, "field 'mFlNoviceHelp'", FrameLayout.class);
    target.mFlNoviceHelpGifPlayEnd = Utils.findRequiredViewAsType(source, R.id.flNoviceHelpGifPlayEnd, "field 'mFlNoviceHelpGifPlayEnd'", FrameLayout.class);
    target.mImgNoHistory = Utils.findRequiredViewAsType(source, R.id.img_no_history, "field 'mImgNoHistory'", ImageView.class);
    // Kept as a plain View, so no cast is checked for this field.
    target.rlTopSearch = Utils.findRequiredView(source, R.id.rlTopSearch, "field 'rlTopSearch'");
  }

  @Override
  @CallSuper
  public void unbind() {
   if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2209, new Class[0], void.class).isSupported) return;

    SearchTaobaoActivity target = this.target;
    // Throws on a second call, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlNoviceHelp = null;
    target.mFlNoviceHelpGifPlayEnd = null;
    target.mImgNoHistory = null;
    target.rlTopSearch = null;
  }
}
