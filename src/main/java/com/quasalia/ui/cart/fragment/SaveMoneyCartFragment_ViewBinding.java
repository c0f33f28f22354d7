/*
 * Connects SaveMoneyCartFragment to its layout. The constructor looks up four views by id in the
 * source view and assigns them to the fragment's fields, and unbind later clears those same four
 * fields. The binding remembers its target so that unbind knows which fragment to clear, and
 * setting the target to null makes a second unbind throw.
 */
package com.quasalia.ui.cart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.view.SaveMoneyCartRecyclerView;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SaveMoneyCartFragment_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This is non-null from construction until the first unbind, and it serves as the marker for
   * whether the bindings are still active.
   */
  private SaveMoneyCartFragment target;

  @UiThread
  public SaveMoneyCartFragment_ViewBinding(SaveMoneyCartFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view has a different type. The
    // quoted text names the field in that error message.
    target.mWebHook = Utils.findRequiredViewAsType(source,  R.id.web_hook, "field 'mWebHook'",WebView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source,  R.id.navLoadingView, "field 'mLoadingView'",LoadingView.class);
    target.mRvSaveMoneyCart = Utils.findRequiredViewAsType(source,  R.id.rv_save_money_cart, "field 'mRvSaveMoneyCart'",SaveMoneyCartRecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source,  R.id.refreshView, "field 'mRefreshView'",XRefreshView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // If a patch handles unbind, none of the lines below run, so the fields stay set and target is
    // not cleared.
    if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3185,new Class[0],Void.TYPE).isSupported) {
      SaveMoneyCartFragment target = this.target;
      if(target==null)  throw new IllegalStateException("Bindings already cleared.");
      // target is cleared before the view fields, so any later unbind hits the check above and
      // throws instead of silently doing nothing.
      this.target = null;
      target.mWebHook = null;
      target.mLoadingView = null;
      target.mRvSaveMoneyCart = null;
      target.mRefreshView = null;
    }
  }
}
