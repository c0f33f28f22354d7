/*
 * Lets a HomeBActivity receive LoadingView's retry-button press: create binds the activity into a
 * new listener, and onLoadingSubmitBtnClick forwards the press to the activity's onLoadingRetry.
 * Before running its default body, each factory and the callback hands the call to PatchProxy with
 * the shared static quickRedirect. If the result reports isSupported, a factory returns that
 * result cast to the listener type, and the callback returns without touching the activity.
 */
package com.quasalia.ui.main;

import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeBRetryListener implements LoadingView.OnLoadingBtnClickListener {
    /**
     * One value for the whole class; it stays null unless set, and PatchProxy consults it on every
     * call below.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final HomeBActivity activity;

    private HomeBRetryListener(HomeBActivity activity) {
        this.activity = activity;
    }

    private static LoadingView.OnLoadingBtnClickListener createDefault(HomeBActivity activity) {
        // The null receiver and true flag mark a static call; the arrays carry the HomeBActivity
        // argument and its declared type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3504, new Class[]{HomeBActivity.class}, LoadingView.OnLoadingBtnClickListener.class);
        if (proxy.isSupported) {
            return (LoadingView.OnLoadingBtnClickListener) proxy.result;
        }
        return new HomeBRetryListener(activity);
    }

    public static LoadingView.OnLoadingBtnClickListener create(HomeBActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3506, new Class[]{HomeBActivity.class}, LoadingView.OnLoadingBtnClickListener.class);
        if (proxy.isSupported) {
            return (LoadingView.OnLoadingBtnClickListener) proxy.result;
        }
        // Each call builds a new listener, so two calls with one activity give two distinct
        // objects.
        return new HomeBRetryListener(activity);
    }

    @Override // com.talvotix.view.LoadingView.OnLoadingBtnClickListener
    public void onLoadingSubmitBtnClick() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only runs when PatchProxy did not handle the press.
        this.activity.onLoadingRetry();
    }
}
