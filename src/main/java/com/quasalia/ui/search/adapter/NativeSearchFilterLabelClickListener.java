/*
 * Turns a click into a call to NativeSearchResultFilterLabelRVAdapter.dispatchClick, passing the
 * adapter bound at construction and the clicked view. Instances come only from the static
 * factories, which first let a Robust patch supply the listener. On each click, onClick consults
 * AnnaReceiver's enter hook first, then the Robust patch check, and reaches the adapter only when
 * both decline.
 */
package com.quasalia.ui.search.adapter;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class NativeSearchFilterLabelClickListener implements View.OnClickListener {
    /**
     * Robust patch redirect read by every PatchProxy.proxy call in this class; whenever the
     * returned result is not supported, the built-in code runs instead.
     */
    public static ChangeQuickRedirect redirect;
    private final NativeSearchResultFilterLabelRVAdapter adapter;

    private NativeSearchFilterLabelClickListener(NativeSearchResultFilterLabelRVAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the patch's listener when the proxy result is supported, otherwise a new instance
     * bound to adapter; the cast expects the patch to return an OnClickListener.
     */
    public static View.OnClickListener create(NativeSearchResultFilterLabelRVAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, redirect, true, 3993, new Class[]{NativeSearchResultFilterLabelRVAdapter.class}, View.OnClickListener.class);
        return result.isSupported?(View.OnClickListener)result.result:new NativeSearchFilterLabelClickListener(adapter);
    }

    /**
     * Same fallback as create, but under its own patch index, so each factory can be patched on
     * its own.
     */
    private static View.OnClickListener createInternal(NativeSearchResultFilterLabelRVAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, redirect, true, 3991, new Class[]{NativeSearchResultFilterLabelRVAdapter.class}, View.OnClickListener.class);
        return result.isSupported?(View.OnClickListener)result.result:new NativeSearchFilterLabelClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // When the enter hook returns true, only onIntercept is reported: neither the patch nor
        // dispatchClick runs, and onMethodExit is not called on this branch.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.adapter.NativeSearchResultFilterLabelRVAdapter$$Lambda$2", this, "onClick",new Object[]{view},"V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.adapter.NativeSearchResultFilterLabelRVAdapter$$Lambda$2", this, "onClick",new Object[]{view},"V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 3992, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Reached when a Robust patch has handled the click itself; the exit hook still fires
            // after the enter hook.
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.NativeSearchResultFilterLabelRVAdapter$$Lambda$2", this, "onClick", new Object[]{view}, "V");
        } else {
            // The adapter is reached only here, after both the hook and the patch declined; the
            // exit hook runs after dispatchClick returns.
            NativeSearchResultFilterLabelRVAdapter.dispatchClick(adapter,view);
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.NativeSearchResultFilterLabelRVAdapter$$Lambda$2", this, "onClick", new Object[]{view}, "V");
        }
    }
}
