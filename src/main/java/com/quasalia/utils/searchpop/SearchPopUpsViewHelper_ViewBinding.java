/*
 * Binds the views of an inflated layout to the fields of a SearchPopUpsViewHelper, wires two click
 * handlers, and undoes all of it on unbind. The constructor finds each required view by id in
 * source and casts it to the field's type. A missing or mistyped view therefore throws during
 * binding, naming the quoted field. The change-keyword button and the cancel view both send clicks
 * through debounced listeners to the same target.onClickView, which receives the clicked view.
 * unbind may succeed only once, and afterwards every bound field of the target is null.
 */
package com.quasalia.utils.searchpop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchPopUpsViewHelper_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held only until unbind, which sets it to null; a null target marks the bindings as already
     * cleared.
     */
    private SearchPopUpsViewHelper target;

    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View changeKeywordSearchBtnView;
    private View cancelView;

    @UiThread
    public SearchPopUpsViewHelper_ViewBinding(SearchPopUpsViewHelper target, View source) {
        this.target = target;

        View view;
        target.rlPopContent = Utils.findRequiredViewAsType(source, R.id.rlPopContent, "field 'rlPopContent'", RelativeLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
        target.searchNoResultPop = Utils.findRequiredView(source, R.id.searchNoResultPop, "field 'searchNoResultPop'");
        target.tvKeywordTip = Utils.findRequiredViewAsType(source, R.id.tvKeywordTip, "field 'tvKeywordTip'", TextView.class);
        // Found as a plain View first so the same reference can take the listener and be stored
        // for unbind, then cast for the typed field.
        view = Utils.findRequiredView(source, R.id.tvChangeKeywordSearchBtn, "field 'tvChangeKeywordSearchBtn' and method 'onClickView'");
        target.tvChangeKeywordSearchBtn = Utils.castView(view, R.id.tvChangeKeywordSearchBtn, "field 'tvChangeKeywordSearchBtn'", TextView.class);
        this.changeKeywordSearchBtnView = view;
        // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
        // a burst of taps reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View p0) {
                // A patch that claims the click stops it here, and onClickView is not called.
                if (PatchProxy.proxy(new Object[]{p0}, this, quickRedirect, false, 5419, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancle, "field 'tvCancle' and method 'onClickView'");
        target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, quickRedirect, false, 5420, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClickView(p0);
            }
        });
        target.rlSearchTop = Utils.findRequiredView(source, R.id.rlSearchTop, "field 'rlSearchTop'");
        target.etTaobaoSearch = Utils.findRequiredViewAsType(source, R.id.et_taobao_search, "field 'etTaobaoSearch'", EditText.class);
        target.tvSearchKeyword = Utils.findRequiredViewAsType(source, R.id.tvSearchKeyword, "field 'tvSearchKeyword'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // If a patch handles unbind, nothing below runs and all bindings stay in place.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SearchPopUpsViewHelper target = this.target;
        // A second unbind finds target null and throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Every field set in the constructor is cleared, so the helper keeps no view
            // references after unbind.
            this.target = null;
            target.rlPopContent = null;
            target.rvList = null;
            target.loadingView = null;
            target.searchNoResultPop = null;
            target.tvKeywordTip = null;
            target.tvChangeKeywordSearchBtn = null;
            target.tvCancle = null;
            target.rlSearchTop = null;
            target.etTaobaoSearch = null;
            target.tvSearchKeyword = null;
            // The listeners capture target, so they are removed from the views before the stored
            // references are dropped.
            this.changeKeywordSearchBtnView.setOnClickListener(null);
            this.changeKeywordSearchBtnView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
        }
    }
}
