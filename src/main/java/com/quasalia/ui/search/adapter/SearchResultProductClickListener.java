/*
 * Builds click listeners that hand clicks to a SearchResultProductAdapter, with two hooks standing
 * in front of it. The public factory first asks a Robust patch for a listener and only builds one
 * itself if no patch answers. On a click, AnnaReceiver decides first whether to intercept, then
 * the patch decides whether it handles the click. The adapter is called only when both decline,
 * and the exit hook fires on every path except the intercepted one.
 */
package com.quasalia.ui.search.adapter;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * Forwards a click on "查看更多" to the product adapter's onSeeMoreClick. The adapter is
 * the only state held.
 */
public final class SearchResultProductClickListener implements View.OnClickListener {
    /**
     * Robust patch redirect; each proxy call in this class falls through to the built-in code when
     * its result is unsupported.
     */
    public static ChangeQuickRedirect redirect;
    private final SearchResultProductAdapter adapter;

    private SearchResultProductClickListener(SearchResultProductAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The cast trusts a supported patch to return an OnClickListener; otherwise a fresh listener
     * wraps adapter.
     */
    public static View.OnClickListener create(SearchResultProductAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, redirect, true, 4030, new Class[]{SearchResultProductAdapter.class}, View.OnClickListener.class);
        return result.isSupported?(View.OnClickListener)result.result:new SearchResultProductClickListener(adapter);
    }

    /**
     * Same fallback as create but with its own patch index.
     */
    private static View.OnClickListener createInternal(SearchResultProductAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, redirect, true, 4028, new Class[]{SearchResultProductAdapter.class}, View.OnClickListener.class);
        return result.isSupported?(View.OnClickListener)result.result:new SearchResultProductClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // If the enter hook claims the click, onIntercept is the only further call: no patch, no
        // adapter call and no exit hook.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.adapter.SearchResultProductAdapter$$Lambda$1", this, "onClick",new Object[]{view},"V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.adapter.SearchResultProductAdapter$$Lambda$1", this, "onClick",new Object[]{view},"V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 4029, new Class[]{View.class}, Void.TYPE).isSupported) {
            // A supported patch has already handled the click, so the adapter is skipped but the
            // exit hook still runs.
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.SearchResultProductAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        } else {
            // The exit hook is called after onSeeMoreClick returns, so it runs after the adapter's
            // work.
            adapter.onSeeMoreClick(view);
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.SearchResultProductAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        }
    }
}
