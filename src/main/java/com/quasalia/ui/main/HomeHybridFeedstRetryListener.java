/*
 * Routes LoadingView's retry-button press to a HomeHybridFeedstActivity: create returns a listener
 * holding the activity, and onLoadingSubmitBtnClick calls its onLoadingRetry. Each factory and the
 * callback first consults PatchProxy with the shared static quickRedirect. When the result reports
 * isSupported, a factory returns that result cast to the listener type, and the callback stops
 * before reaching the activity.
 */
package com.quasalia.ui.main;

import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeHybridFeedstRetryListener implements LoadingView.OnLoadingBtnClickListener {
    /**
     * Static, so one value governs diversion for every listener here; null unless assigned.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final HomeHybridFeedstActivity activity;

    private HomeHybridFeedstRetryListener(HomeHybridFeedstActivity activity) {
        this.activity = activity;
    }

    private static LoadingView.OnLoadingBtnClickListener createDefault(HomeHybridFeedstActivity activity) {
        // The static form: a null receiver, true, and a class array naming the one activity
        // parameter and the listener return type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3663, new Class[]{HomeHybridFeedstActivity.class}, LoadingView.OnLoadingBtnClickListener.class);
        if (proxy.isSupported) {
            return (LoadingView.OnLoadingBtnClickListener) proxy.result;
        }
        return new HomeHybridFeedstRetryListener(activity);
    }

    public static LoadingView.OnLoadingBtnClickListener create(HomeHybridFeedstActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3665, new Class[]{HomeHybridFeedstActivity.class}, LoadingView.OnLoadingBtnClickListener.class);
        if (proxy.isSupported) {
            return (LoadingView.OnLoadingBtnClickListener) proxy.result;
        }
        // A new listener per call, holding the given activity.
        return new HomeHybridFeedstRetryListener(activity);
    }

    @Override // com.talvotix.view.LoadingView.OnLoadingBtnClickListener
    public void onLoadingSubmitBtnClick() {
        // Empty argument and type arrays, since the callback takes nothing and returns void.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only when PatchProxy left the press unhandled.
        this.activity.onLoadingRetry();
    }
}
