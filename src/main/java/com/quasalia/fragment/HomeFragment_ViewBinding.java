/*
 * Binds HomeFragment's recycler view and loading view from an inflated layout, and clears them
 * again. The constructor writes both views into the fragment's fields and keeps the fragment.
 * unbind nulls those fields and drops the fragment, and a null fragment reference marks that
 * unbind has already run.
 */
package com.quasalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description:首页的HomeFragment的bind
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment home;
    public static ChangeQuickRedirect changeQuickRedirect;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment home, View source) {
        this.home = home;
        // findRequiredViewAsType throws if the id is missing from source or the view is of another
        // type. A layout without these ids therefore fails at bind time, and the message names the
        // field.
        home.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'mRecyclerView'", RecyclerView.class);
        home.mLoadingView = Utils.findRequiredViewAsType(source, R.id.pb_loading_view, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // This uses the PatchProxy.proxy form: isSupported on the result means a patch has already
        // handled the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HomeFragment home = this.home;
        // A second unbind throws IllegalStateException, because the first one set home to null.
        if (home == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.home = null;
        home.mRecyclerView = null;
        home.mLoadingView = null;
    }
}
