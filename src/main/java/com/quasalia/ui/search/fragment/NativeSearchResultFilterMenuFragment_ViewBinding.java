/*
 * Connects the filter menu fragment to its inflated layout: it fills the recyclerView, tvReset and
 * tvSure fields and routes taps on both texts to the fragment's onClick. The constructor looks up
 * each view by id. unbind undoes every field assignment and click listener, and it may run only
 * once per binding object.
 */
package com.quasalia.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeSearchResultFilterMenuFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * unbind clears this; a null value marks the bindings as already removed.
     */
    private NativeSearchResultFilterMenuFragment target;

    /**
     * resetView and sureView are kept so that unbind can detach the click listeners set in the
     * constructor.
     */
    private View resetView;
    private View sureView;
    @UiThread
    public NativeSearchResultFilterMenuFragment_ViewBinding(final NativeSearchResultFilterMenuFragment target, View source) {
        this.target = target;

        // ButterKnife's Utils throws IllegalStateException, naming the field, when the id is
        // absent or the view has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view_reset = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onClick'");
        target.tvReset = Utils.castView(view_reset, R.id.tvReset, "field 'tvReset'", TextView.class);
        resetView = view_reset;
        // DebouncingOnClickListener drops clicks that follow another within the same main-thread
        // frame, so a quick double tap reaches onClick once.
        view_reset.setOnClickListener(new DebouncingOnClickListener() {
                                   public static ChangeQuickRedirect changeQuickRedirect;
                                   @Override
                                   public void doClick(View viewreset) {
                                       if (PatchProxy.proxy(new Object[]{viewreset}, this, changeQuickRedirect, false,
                                               4054, new Class[]{View.class}, Void.TYPE).isSupported) {
                                           return;
                                       }
                                       // Passes the tapped view on, so that onClick can switch on
                                       // its id.
                                       target.onClick(viewreset);
                                   }
                               }
        );
        View view_sure = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view_sure, R.id.tvSure, "field 'tvSure'", TextView.class);
        sureView = view_sure;
        // Same wiring as Reset. Both texts share the fragment's single onClick.
        view_sure.setOnClickListener(new DebouncingOnClickListener() {
                                       public static ChangeQuickRedirect changeQuickRedirect;
                                       @Override
                                       public void doClick(View viewsurit) {
                                           if (PatchProxy.proxy(new Object[]{viewsurit}, this, changeQuickRedirect, false,
                                                   4055, new Class[]{View.class}, Void.TYPE).isSupported) {
                                               return;
                                           }
                                           target.onClick(viewsurit);
                                       }
                                   }
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 4053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NativeSearchResultFilterMenuFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvReset = null;
        target.tvSure = null;

        // The listeners capture target, so they are detached before the view references are
        // dropped. After that the views no longer keep the fragment reachable.
        resetView.setOnClickListener(null);
        resetView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
