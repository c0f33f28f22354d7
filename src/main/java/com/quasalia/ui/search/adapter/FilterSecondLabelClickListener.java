/*
 * Bridges a chip's view click back to FilterSecondLabelAdapter through its package-level
 * dispatchLabelClick, which reaches the adapter's private onLabelClick. bindLabel creates one of
 * these for each bound chip. Before forwarding, each click is reported to AnnaReceiver, which can
 * intercept it. PatchProxy can also take the call or supply a replacement listener at creation.
 */
package com.quasalia.ui.search.adapter;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class FilterSecondLabelClickListener implements View.OnClickListener {
    /**
     * Static redirect used by every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final FilterSecondLabelAdapter adapter;

    private FilterSecondLabelClickListener(FilterSecondLabelAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns PatchProxy's listener when supported, otherwise a new instance tied to the adapter.
     */
    public static View.OnClickListener create(FilterSecondLabelAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, patchRedirect, true, 3966, new Class[]{FilterSecondLabelAdapter.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new FilterSecondLabelClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // An intercept means onIntercept is the only follow-up call. A PatchProxy-handled click or
        // a forwarded click both end with onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.adapter.FilterSecondLabelAdapter$$Lambda$1", this,
                "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.adapter.FilterSecondLabelAdapter$$Lambda$1", this,
                    "onClick", new Object[]{view}, "V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3965, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.FilterSecondLabelAdapter$$Lambda$1", this,
                    "onClick", new Object[]{view}, "V");
        } else {
            // The view forwarded is the tapped chip, whose position tag onLabelClick reads. If
            // this call throws, the exit report is skipped.
            FilterSecondLabelAdapter.dispatchLabelClick(this.adapter, view);
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.FilterSecondLabelAdapter$$Lambda$1", this,
                    "onClick", new Object[]{view}, "V");
        }
    }

    /**
     * Same construction as create, behind its own PatchProxy check.
     */
    private static View.OnClickListener createInstance(FilterSecondLabelAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, patchRedirect, true, 3964, new Class[]{FilterSecondLabelAdapter.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new FilterSecondLabelClickListener(adapter);
    }
}
