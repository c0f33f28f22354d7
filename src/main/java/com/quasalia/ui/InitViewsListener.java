/*
 * Relays default-tab changes to SearchTaobaoActivity.changeDefaultTab. create wraps the activity
 * in this listener, which implements the activity's own OnDefaultTabChangeListener interface.
 * Before forwarding, each call checks PatchProxy for a Robust patch. If a patch handles the call,
 * the activity is not told of the change.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class InitViewsListener implements SearchTaobaoActivity.OnDefaultTabChangeListener {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target of every unpatched tab change; the reference is fixed at construction.
     */
    private final SearchTaobaoActivity activity;

    private InitViewsListener(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    public static SearchTaobaoActivity.OnDefaultTabChangeListener create(SearchTaobaoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2164,
                new Class[]{SearchTaobaoActivity.class}, SearchTaobaoActivity.OnDefaultTabChangeListener.class);
        // With no patch, a new listener is built on each call.
        return result.isSupported ? (SearchTaobaoActivity.OnDefaultTabChangeListener) result.result
                : new InitViewsListener(activity);
    }

    private static SearchTaobaoActivity.OnDefaultTabChangeListener getLambda(SearchTaobaoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2162,
                new Class[]{SearchTaobaoActivity.class}, SearchTaobaoActivity.OnDefaultTabChangeListener.class);
        return result.isSupported ? (SearchTaobaoActivity.OnDefaultTabChangeListener) result.result
                : new InitViewsListener(activity);
    }

    @Override
    public void onDefaultTabChanged(int position) {
        // The method returns void, so a patch that handles the call just suppresses the forward;
        // there is no result to pass back.
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2163,
                new Class[]{int.class}, void.class).isSupported) {
            activity.changeDefaultTab(position);
        }
    }
}
