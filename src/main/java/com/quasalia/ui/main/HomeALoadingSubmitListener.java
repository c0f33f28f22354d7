/*
 * Bridges LoadingView's submit-button callback to HomeAActivity.onLoadingRetry through a listener
 * built by the static factory. Each method starts by asking Robust's PatchProxy whether a patch
 * takes over; if so, the patch result (or nothing) is returned and the normal body is skipped.
 */
package com.quasalia.ui.main;

import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Adapts HomeAActivity.onLoadingRetry to LoadingView's submit-button callback. It holds
 * the activity for as long as the LoadingView keeps this listener.
 */
public final class HomeALoadingSubmitListener implements LoadingView.OnLoadingBtnClickListener {
    public static ChangeQuickRedirect redirectPatch;
  private final HomeAActivity activity;

  private HomeALoadingSubmitListener(HomeAActivity activity) {
    this.activity = activity;
  }

  @Override public void onLoadingSubmitBtnClick() {
      if (PatchProxy.proxy(new Object[0], this, redirectPatch, false, 3342, new Class[0], Void.TYPE).isSupported) {
          return;
      }
    activity.onLoadingRetry();
  }

    /**
     * Arguments are packed as an Object array with a matching Class array so a patch can be
     * matched to this exact signature; without a patch, a fresh listener is returned on every
     * call.
     */
    public static LoadingView.OnLoadingBtnClickListener create(HomeAActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, redirectPatch, true, 3343, new Class[]{HomeAActivity.class}, LoadingView.OnLoadingBtnClickListener.class);
        return proxy.isSupported ? (LoadingView.OnLoadingBtnClickListener) proxy.result : new HomeALoadingSubmitListener(activity);
    }

    private static LoadingView.OnLoadingBtnClickListener wrap(HomeAActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, redirectPatch, true, 3341, new Class[]{HomeAActivity.class}, LoadingView.OnLoadingBtnClickListener.class);
        return proxy.isSupported ? (LoadingView.OnLoadingBtnClickListener) proxy.result : new HomeALoadingSubmitListener(activity);
    }
}
