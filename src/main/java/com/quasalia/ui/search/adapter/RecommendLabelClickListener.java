/*
 * Turns a click into a call to RecommendLableAdapter.onTagClick, passing the label string captured
 * at creation together with the clicked view. Listeners come from static factories that first
 * offer a Robust patch the chance to return its own instance. On each click, AnnaReceiver's enter
 * hook is asked first, then the patch, and the adapter gets the label only when both decline.
 */
package com.quasalia.ui.search.adapter;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class RecommendLabelClickListener implements View.OnClickListener {
    /**
     * Robust patch redirect consulted by each proxy call here; the built-in body runs whenever the
     * result is unsupported.
     */
    public static ChangeQuickRedirect redirect;
    private final RecommendLableAdapter adapter;
    /**
     * Fixed for the listener's lifetime, so each tag needs its own listener instance to report its
     * own text.
     */
    private final String label;

    private RecommendLabelClickListener(RecommendLableAdapter adapter, String label) {
        this.adapter = adapter;
        this.label = label;
    }

    /**
     * Both adapter and label go into the proxy argument array, so a patch sees them before any
     * listener is built.
     */
    public static View.OnClickListener create(RecommendLableAdapter adapter, String label) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, label}, null, redirect, true, 4003, new Class[]{RecommendLableAdapter.class, String.class}, View.OnClickListener.class);
        return result.isSupported?(View.OnClickListener)result.result:new RecommendLabelClickListener(adapter, label);
    }

    /**
     * Mirrors create under a separate patch index.
     */
    private static View.OnClickListener createInternal(RecommendLableAdapter adapter, String label) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, label}, null, redirect, true, 4001, new Class[]{RecommendLableAdapter.class, String.class}, View.OnClickListener.class);
        return result.isSupported?(View.OnClickListener)result.result:new RecommendLabelClickListener(adapter, label);
    }

    @Override
    public void onClick(View view) {
        // A true result from the enter hook ends the click at onIntercept, skipping the patch, the
        // adapter and onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.adapter.RecommendLableAdapter$$Lambda$1", this, "onClick",new Object[]{view},"V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.adapter.RecommendLableAdapter$$Lambda$1", this, "onClick",new Object[]{view},"V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 4002, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The patch consumed the click; only the exit hook still runs.
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.RecommendLableAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        } else {
            // The stored label is forwarded unchanged, so whatever string the factory received is
            // what onTagClick sees.
            adapter.onTagClick(label,view);
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.RecommendLableAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        }
    }
}
