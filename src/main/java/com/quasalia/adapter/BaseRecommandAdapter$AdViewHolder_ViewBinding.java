/*
 * Connects the single nested RecyclerView of an AdViewHolder to its layout view and detaches it
 * again later. The constructor looks the view up once and stores it in the holder, and unbind
 * reverses that; unbind succeeds only once per binding.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseRecommandAdapter$AdViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private BaseRecommandAdapter.AdViewHolder target;

    @UiThread
    public BaseRecommandAdapter$AdViewHolder_ViewBinding(BaseRecommandAdapter.AdViewHolder target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When patchRedirect supplies a replacement for this method, that replacement has already
        // run and the normal clearing below is skipped.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseRecommandAdapter.AdViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
    }
}
