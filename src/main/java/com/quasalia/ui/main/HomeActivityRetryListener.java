/*
 * Adapts a HomeActivity to LoadingView's retry-button callback: create wraps the activity in a
 * listener, and a press of the loading view's button calls the activity's onLoadingRetry. Each
 * factory and the callback first asks PatchProxy, through the shared static quickRedirect, whether
 * a replacement handles the call. If the result reports isSupported, the default body is skipped:
 * a factory returns the replacement's result and the callback simply returns.
 */
package com.quasalia.ui.main;

import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeActivityRetryListener implements LoadingView.OnLoadingBtnClickListener {
    /**
     * Shared by every instance and both factories, and null unless assigned; PatchProxy reads it
     * to decide whether to divert a call.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final HomeActivity activity;

    private HomeActivityRetryListener(HomeActivity activity) {
        this.activity = activity;
    }

    private static LoadingView.OnLoadingBtnClickListener createDefault(HomeActivity activity) {
        // Static methods pass a null receiver and true, and the class array and return type
        // describe the single HomeActivity parameter and the listener result.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3427, new Class[]{HomeActivity.class}, LoadingView.OnLoadingBtnClickListener.class);
        if (proxy.isSupported) {
            return (LoadingView.OnLoadingBtnClickListener) proxy.result;
        }
        // Same outcome as create: a fresh listener bound to the given activity.
        return new HomeActivityRetryListener(activity);
    }

    public static LoadingView.OnLoadingBtnClickListener create(HomeActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3429, new Class[]{HomeActivity.class}, LoadingView.OnLoadingBtnClickListener.class);
        if (proxy.isSupported) {
            return (LoadingView.OnLoadingBtnClickListener) proxy.result;
        }
        return new HomeActivityRetryListener(activity);
    }

    @Override // com.talvotix.view.LoadingView.OnLoadingBtnClickListener
    public void onLoadingSubmitBtnClick() {
        // An instance call, so this and false are passed, with no arguments and a void result.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached only when no replacement took the click; the retry work itself belongs to the
        // activity.
        this.activity.onLoadingRetry();
    }
}
