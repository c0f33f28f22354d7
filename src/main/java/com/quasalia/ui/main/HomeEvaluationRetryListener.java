/*
 * Connects a HomeEvaluationListActivity to LoadingView's retry button: the listener that create
 * returns calls the activity's onLoadingRetry when the button is pressed. Both factories and the
 * callback first pass their arguments to PatchProxy along with the shared static quickRedirect.
 * When the result reports isSupported, the factories return the cast result instead of building a
 * listener, and the callback returns without calling the activity.
 */
package com.quasalia.ui.main;

import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeEvaluationRetryListener implements LoadingView.OnLoadingBtnClickListener {
    /**
     * Null unless assigned; being static, one value steers PatchProxy for every listener of this
     * class.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final HomeEvaluationListActivity activity;

    private HomeEvaluationRetryListener(HomeEvaluationListActivity activity) {
        this.activity = activity;
    }

    private static LoadingView.OnLoadingBtnClickListener createDefault(HomeEvaluationListActivity activity) {
        // A null receiver with true marks the static factory; the class array lists the one
        // activity parameter.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3583, new Class[]{HomeEvaluationListActivity.class}, LoadingView.OnLoadingBtnClickListener.class);
        if (proxy.isSupported) {
            return (LoadingView.OnLoadingBtnClickListener) proxy.result;
        }
        return new HomeEvaluationRetryListener(activity);
    }

    public static LoadingView.OnLoadingBtnClickListener create(HomeEvaluationListActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3585, new Class[]{HomeEvaluationListActivity.class}, LoadingView.OnLoadingBtnClickListener.class);
        if (proxy.isSupported) {
            return (LoadingView.OnLoadingBtnClickListener) proxy.result;
        }
        // Reached only when PatchProxy did not supply a listener; the activity reference is kept
        // for later presses.
        return new HomeEvaluationRetryListener(activity);
    }

    @Override // com.talvotix.view.LoadingView.OnLoadingBtnClickListener
    public void onLoadingSubmitBtnClick() {
        // No arguments, so an empty Object array and empty Class array are passed, with Void.TYPE
        // for the void return.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The retry itself is left to the activity.
        this.activity.onLoadingRetry();
    }
}
