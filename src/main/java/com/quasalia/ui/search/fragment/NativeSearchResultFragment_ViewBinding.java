/*
 * Fills the NativeSearchResultFragment's loading view, result list and pull-to-refresh view from
 * its inflated layout, and clears them again in unbind. A binding object can be unbound only once.
 */
package com.quasalia.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.view.NativeSearchResultRecyclerView;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeSearchResultFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NativeSearchResultFragment target;

    @UiThread
    public NativeSearchResultFragment_ViewBinding(NativeSearchResultFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view is not of the
        // requested type.
        target.navLoadingView = Utils.findRequiredViewAsType(source, R.id.navLoadingView, "field 'navLoadingView'", LoadingView.class);
        // This field is bound from the id mps, which does not match the field's name.
        target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.mps, "field 'resultRecyclerView'", NativeSearchResultRecyclerView.class);
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mXRefreshView'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 4108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NativeSearchResultFragment target = this.target;
        // A repeated unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navLoadingView = null;
        target.resultRecyclerView = null;
        target.mXRefreshView = null;
    }
}
