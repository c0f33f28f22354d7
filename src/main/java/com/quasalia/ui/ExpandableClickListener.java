/*
 * Forwards clicks from SearchTaobaoActivity.SearchResultAdapter to its onMoreClick, wrapped in
 * AnnaReceiver tracing hooks. onClick reports entry first; if the receiver intercepts, only
 * onIntercept runs. In that case the patch check, the callback and the exit report are all
 * skipped. Otherwise a Robust patch may take over the click, and the exit report is sent on both
 * the patched and the normal path. create builds the listener around the adapter.
 */
package com.quasalia.ui;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ExpandableClickListener implements View.OnClickListener {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter that receives the click; it is set once and never replaced.
     */
    private final SearchTaobaoActivity.SearchResultAdapter callback;

    private ExpandableClickListener(SearchTaobaoActivity.SearchResultAdapter callback) {
        this.callback = callback;
    }

    public static View.OnClickListener create(SearchTaobaoActivity.SearchResultAdapter callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 2196,
                new Class[]{SearchTaobaoActivity.SearchResultAdapter.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new ExpandableClickListener(callback);
    }

    private static View.OnClickListener getLambda(SearchTaobaoActivity.SearchResultAdapter callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 2194,
                new Class[]{SearchTaobaoActivity.SearchResultAdapter.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new ExpandableClickListener(callback);
    }

    @Override
    public void onClick(View v) {
        // method tracing hooks around the click
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$1",
                this, "onClick", new Object[]{v}, "V")) {
            // Interception ends the call here: onMethodExit is not reported on this path.
            AnnaReceiver.onIntercept("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$1", this,
                    "onClick", new Object[]{v}, "V");
        } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2195,
                new Class[]{View.class}, void.class).isSupported) {
            // A patch handled the click, so onMoreClick is skipped, but the exit hook still fires
            // to pair with the entry report.
            AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$1", this,
                    "onClick", new Object[]{v}, "V");
        } else {
            // Exit is reported only after onMoreClick returns, so the traced span covers the
            // adapter's work.
            callback.onMoreClick(v);
            AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$1", this,
                    "onClick", new Object[]{v}, "V");
        }
    }
}
