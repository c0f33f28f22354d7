/*
 * Passes item clicks from a FilterSecondLabelAdapter on to
 * NativeSearchResultFilterLabelRVAdapter.dispatchItemClick for the adapter it holds. Instances
 * come only from the static factories, and each lets PatchProxy return a replacement listener
 * first. Each onItemClick is reported to AnnaReceiver with the RecyclerView, view and boxed
 * position. It then runs in one of three ways: intercepted, handled by PatchProxy, or forwarded to
 * the adapter. To receive clicks, the result must be registered with
 * FilterSecondLabelAdapter.setOnItemClickListener.
 */
package com.quasalia.ui.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * Takes item clicks from a FilterSecondLabelAdapter and forwards them to the NativeSearchResultFilterLabelRVAdapter
 * it holds.
 */
public final class FilterLabelItemClickListener implements FilterSecondLabelAdapter.OnItemClickListener {
    /**
     * Static redirect shared by every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final NativeSearchResultFilterLabelRVAdapter adapter;

    private FilterLabelItemClickListener(NativeSearchResultFilterLabelRVAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns PatchProxy's listener when the call is supported, otherwise a new instance wrapping
     * the adapter.
     */
    public static FilterSecondLabelAdapter.OnItemClickListener create(NativeSearchResultFilterLabelRVAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, patchRedirect, true, 3953, new Class[]{NativeSearchResultFilterLabelRVAdapter.class}, FilterSecondLabelAdapter.OnItemClickListener.class);
        return result.isSupported ? (FilterSecondLabelAdapter.OnItemClickListener) result.result : new FilterLabelItemClickListener(adapter);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // The position is boxed into a new argument array for each report. A true result from
        // onMethodEnter leads to onIntercept only, with no forwarding and no exit report.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.adapter.FilterLabelRVAdapter$$Lambda$1", this,
                "onItemClick", new Object[]{recyclerView, view, new Integer(position)}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.adapter.FilterLabelRVAdapter$$Lambda$1", this,
                    "onItemClick", new Object[]{recyclerView, view, new Integer(position)}, "V");
        } else if (PatchProxy.proxy(new Object[]{recyclerView, view, new Integer(position)}, this, patchRedirect, false, 3952, new Class[]{RecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.FilterLabelRVAdapter$$Lambda$1", this,
                    "onItemClick", new Object[]{recyclerView, view, new Integer(position)}, "V");
        } else {
            // The RecyclerView, clicked view and position pass through unchanged. If
            // dispatchItemClick throws, the exit report is skipped.
            NativeSearchResultFilterLabelRVAdapter.dispatchItemClick(this.adapter, recyclerView, view, position);
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.FilterLabelRVAdapter$$Lambda$1", this,
                    "onItemClick", new Object[]{recyclerView, view, new Integer(position)}, "V");
        }
    }

    /**
     * Same construction as create, behind its own PatchProxy check.
     */
    private static FilterSecondLabelAdapter.OnItemClickListener createInstance(NativeSearchResultFilterLabelRVAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, patchRedirect, true, 3951, new Class[]{NativeSearchResultFilterLabelRVAdapter.class}, FilterSecondLabelAdapter.OnItemClickListener.class);
        return result.isSupported ? (FilterSecondLabelAdapter.OnItemClickListener) result.result : new FilterLabelItemClickListener(adapter);
    }
}
