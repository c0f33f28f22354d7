/*
 * Connects the activity's annotated fields to views found under a root view, which by default is
 * the window's decor view. It also sends clicks on the search box to onCliclView through a
 * debouncing listener. unbind clears each field and the click listener, and a second call throws
 * IllegalStateException. Both doClick and unbind first ask PatchProxy and run their body only when
 * it reports the call as unsupported.
 */
package com.quasalia.ui.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.view.LetterIndexSlideBar;
import com.quasalia.view.NativeSaveMoneyAssistantRecyclerView;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeSaveMoneyAssistantActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NativeSaveMoneyAssistantActivity target;

    private View searchView;

    @UiThread
    public NativeSaveMoneyAssistantActivity_ViewBinding(NativeSaveMoneyAssistantActivity target) {
        // Uses the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeSaveMoneyAssistantActivity_ViewBinding(final NativeSaveMoneyAssistantActivity target, View source) {
        this.target = target;
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
        target.letterIndexSlideBar = Utils.findRequiredViewAsType(source, R.id.letterIndexSlideBar, "field 'letterIndexSlideBar'", LetterIndexSlideBar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", NativeSaveMoneyAssistantRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
        // The message names both the field and the click method, so a missing view fails with both
        // uses named.
        View view = Utils.findRequiredView(source, R.id.mTopBarSearchEt, "field 'mTopBarSearchEt' and method 'onCliclView'");
        target.mTopBarSearchEt = Utils.castView(view, R.id.mTopBarSearchEt, "field 'mTopBarSearchEt'", EditText.class);
        // Kept so unbind can remove the listener after the activity field is cleared.
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // A supported proxy result means the click is handled elsewhere, and onCliclView
                // is skipped.
                if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3018, new Class[]{View.class}, Void.TYPE).isSupported){
                target.onCliclView(view);
            }

            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3017, new Class[0], Void.TYPE).isSupported){
        NativeSaveMoneyAssistantActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.xRefreshView = null;
        target.letterIndexSlideBar = null;
        target.recyclerview = null;
        target.loadingView = null;
        target.mTopBarSearchEt = null;

        // Detaching the listener stops it from calling into the cleared activity.
        searchView.setOnClickListener(null);
        searchView = null;

    }

    }
}
