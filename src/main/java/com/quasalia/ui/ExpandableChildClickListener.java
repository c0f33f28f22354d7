/*
 * Turns a click on a result row of SearchTaobaoActivity's SearchResultAdapter into a call to
 * adapter.onLabelOneClick, passing the row position captured when the listener was made. Callers
 * get instances through create, which first lets a loaded Robust patch return its own listener
 * through the static patchRedirect and only otherwise builds one. onClick first reports entry to
 * AnnaReceiver, which can cut the call short. If it does not, the Robust patch gets a chance to
 * replace the body, and only then is the adapter called.
 */
package com.quasalia.ui;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class ExpandableChildClickListener implements View.OnClickListener {
    /**
     * Robust hook read by every PatchProxy.proxy call in this class; being static, one patch
     * governs both factories and all instances.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final SearchTaobaoActivity.SearchResultAdapter adapter;
    /**
     * Fixed at construction and passed unchanged to onLabelOneClick on every click, so the
     * listener always reports the row it was built for.
     */
    private final int position;

    private ExpandableChildClickListener(
            SearchTaobaoActivity.SearchResultAdapter adapter,
            int position
    ) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(
            SearchTaobaoActivity.SearchResultAdapter adapter,
            int position
    ) {
        // A loaded Robust patch may supply the listener instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, null, patchRedirect, true, 2208, new Class[]{SearchTaobaoActivity.SearchResultAdapter.class, Integer.TYPE}, View.OnClickListener.class);
        // A supported patch result is cast to View.OnClickListener, so a patch must return that
        // type or this cast throws ClassCastException.
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }

        return new ExpandableChildClickListener(adapter, position);
    }

    /**
     * Works like create but passes a different numeric argument to PatchProxy.
     */
    private static View.OnClickListener createPatched(
            SearchTaobaoActivity.SearchResultAdapter adapter,
            int position
    ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, null, patchRedirect, true, 2206, new Class[]{SearchTaobaoActivity.SearchResultAdapter.class, Integer.TYPE}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }

        return new ExpandableChildClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        // A true result from onMethodEnter means the receiver takes over: onIntercept is called
        // instead of onMethodExit, and neither the patch nor the adapter runs.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$5", this, "onClick",  new Object[]{view},  "V")) {
             AnnaReceiver.onIntercept("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$5", this, "onClick",  new Object[]{view},  "V"); return;
        }
            // The patch is consulted only after the receiver declined. Both branches end with
            // onMethodExit, but an exception thrown from onLabelOneClick would skip that exit
            // report.
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 2207, new Class[]{View.class}, Void.TYPE).isSupported) {
             AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$5", this, "onClick",  new Object[]{view},  "V"); return;
            } else {
           adapter.onLabelOneClick(position, view);
           AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$5", this, "onClick",  new Object[]{view},  "V"); return;
        }
    }
}
