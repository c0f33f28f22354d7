/*
 * Turns a view click into a call to NativeSearchResultFilterLabelRVAdapter.dispatchClick for the
 * adapter it holds. Instances come only from the static factories, and each factory first lets
 * PatchProxy supply its own listener through patchRedirect. Each click is reported to AnnaReceiver
 * on entry. The adapter is reached only when neither AnnaReceiver nor PatchProxy takes the call.
 */
package com.quasalia.ui.search.adapter;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * Click listener that forwards a view click to the NativeSearchResultFilterLabelRVAdapter it holds.
 */
public final class FilterLabelClickListener implements View.OnClickListener {
    /**
     * Static redirect passed to every PatchProxy call in this class, both in the factories and in
     * onClick.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final NativeSearchResultFilterLabelRVAdapter adapter;

    private FilterLabelClickListener(NativeSearchResultFilterLabelRVAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns PatchProxy's listener when it reports the call supported; otherwise returns a new
     * instance bound to the given adapter, null included.
     */
    public static View.OnClickListener create(NativeSearchResultFilterLabelRVAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, patchRedirect, true, 3956, new Class[]{NativeSearchResultFilterLabelRVAdapter.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new FilterLabelClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // When onMethodEnter returns true, onIntercept runs in place of the click and no
        // onMethodExit follows. Otherwise exit is reported after either the PatchProxy path or the
        // adapter dispatch.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.adapter.FilterLabelRVAdapter$$Lambda$2", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.adapter.FilterLabelRVAdapter$$Lambda$2", this, "onClick",
                    new Object[]{view}, "V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3955, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.FilterLabelRVAdapter$$Lambda$2", this, "onClick",
                    new Object[]{view}, "V");
        } else {
            // If dispatchClick throws, the onMethodExit report below is not reached.
            NativeSearchResultFilterLabelRVAdapter.dispatchClick(this.adapter, view);
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.FilterLabelRVAdapter$$Lambda$2", this, "onClick",
                    new Object[]{view}, "V");
        }
    }

    /**
     * Builds a listener the same way as create, through its own PatchProxy check.
     */
    private static View.OnClickListener createInstance(NativeSearchResultFilterLabelRVAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, patchRedirect, true, 3954, new Class[]{NativeSearchResultFilterLabelRVAdapter.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new FilterLabelClickListener(adapter);
    }
}
