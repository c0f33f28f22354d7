/*
 * Connects the title row's one TextView to
 * SaveMoneyFragmentAdapter.CartGuessYouLikeTitleViewHolder and clears it in unbind, which throws
 * if it is called again.
 */
package com.quasalia.ui.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Tag: SaveMoneyFragmentAdapter
 */
public class SaveMoneyFragmentAdapter$CartGuessYouLikeTitleViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SaveMoneyFragmentAdapter.CartGuessYouLikeTitleViewHolder target;

    @UiThread
    public SaveMoneyFragmentAdapter$CartGuessYouLikeTitleViewHolder_ViewBinding(SaveMoneyFragmentAdapter.CartGuessYouLikeTitleViewHolder target, View source) {
        this.target = target;
        // Throws an exception naming tvGuess when tv_guess is missing from source or is not a
        // TextView.
        target.tvGuess = Utils.findRequiredViewAsType(source, R.id.tv_guess, "field 'tvGuess'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // If PatchProxy reports this call as supported, the patched code replaces the check and
        // the clearing below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SaveMoneyFragmentAdapter.CartGuessYouLikeTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first makes a repeated unbind throw.
        this.target = null;

        target.tvGuess = null;
    }
}
