/*
 * Binds HomeEvaluationListActivity's views into its fields and wires three of them, the search
 * bar, its cover copy and the go-to-top button, to the activity's onClickView. Each of those three
 * is kept in a private field so unbind can detach its listener. Lookups fail at once on a missing
 * or mistyped view; unbind clears target, the bound fields and the listeners in that order, and
 * throws if called twice.
 */
package com.quasalia.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeEvaluationListActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Set in the constructor and nulled by unbind; a null here marks the bindings as already
     * cleared.
     */
    private HomeEvaluationListActivity target;

    /**
     * Raw references to the clickable views, kept only so unbind can remove the listeners set on
     * them.
     */
    private View rlSearchBarClickView;
    private View rlSearchBarCoverClickView;
    private View goToTopClickView;

    @UiThread
    public HomeEvaluationListActivity_ViewBinding(HomeEvaluationListActivity target) {
        // Searches from the window's decor view, so the activity's layout must be in place before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeEvaluationListActivity_ViewBinding(HomeEvaluationListActivity target, View source) {
        this.target = target;
        View view;

        target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.ivHeadBg, "field 'ivHeadBg'", ImageView.class);
        target.ivHeadCoverBg = Utils.findRequiredViewAsType(source, R.id.ivHeadCoverBg, "field 'ivHeadCoverBg'", ImageView.class);
        target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tvSearchContent, "field 'tvSearchContent'", TextView.class);
        target.tvSearchContentCover = Utils.findRequiredViewAsType(source, R.id.tvSearchContentCover, "field 'tvSearchContentCover'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        // The description mentions both the field and onClickView so that a missing-view error
        // names everything that depends on this id.
        view = Utils.findRequiredView(source, R.id.rlSearchBar, "field 'rlSearchBar' and method 'onClickView'");
        target.rlSearchBar = Utils.castView(view, R.id.rlSearchBar, "field 'rlSearchBar'", RelativeLayout.class);
        rlSearchBarClickView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive, across all its
        // instances, before the re-enable it posts to the view has run, so rapid double taps reach
        // onClickView once. The anonymous listener captures the target parameter, not this.target,
        // so it keeps calling the activity even after unbind unless removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void doClick(View v) {
                // A supported patch replaces the click handling entirely; onClickView is then not
                // called.
                if (PatchProxy.proxy(new Object[]{v}, this, redirectPatch, false, 3607, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // All three listeners call the same method, so the view passed in is what tells
                // the activity which one was clicked.
                target.onClickView(v);
            }
        });
        target.rlHeadContainer = Utils.findRequiredViewAsType(source, R.id.rlHeadContainer, "field 'rlHeadContainer'", RelativeLayout.class);
        target.rlHeadCoverContainer = Utils.findRequiredViewAsType(source, R.id.rlHeadCoverContainer, "field 'rlHeadCoverContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rlSearchBarCover, "field 'rlSearchBarCover' and method 'onClickView'");
        target.rlSearchBarCover = Utils.castView(view, R.id.rlSearchBarCover, "field 'rlSearchBarCover'", RelativeLayout.class);
        rlSearchBarCoverClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, redirectPatch, false, 3608, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClickView(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The field is mGoToTop but the id is pbGoToTop; the quoted names only label errors, so
        // the id is what must match the layout.
        view = Utils.findRequiredView(source, R.id.pbGoToTop, "field 'mGoToTop' and method 'onClickView'");
        target.mGoToTop = Utils.castView(view, R.id.pbGoToTop, "field 'mGoToTop'", ImageView.class);
        goToTopClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, redirectPatch, false, 3609, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClickView(v);
            }
        });
        target.mUpdateProductBar = Utils.findRequiredView(source, R.id.mUpdateProductBar, "field 'mUpdateProductBar'");
        target.mTvUpdateProductNum = Utils.findRequiredViewAsType(source, R.id.tvUpdateProductNum, "field 'mTvUpdateProductNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A Robust hot-fix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, redirectPatch, false, 3606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HomeEvaluationListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so a second unbind hits the exception above rather than
        // touching released views.
        this.target = null;

        target.ivHeadBg = null;
        target.ivHeadCoverBg = null;
        target.tvSearchContent = null;
        target.tvSearchContentCover = null;
        target.mLoadingView = null;
        target.recyclerview = null;
        target.xRefreshView = null;
        target.appBarLayout = null;
        target.rlSearchBar = null;
        target.rlHeadContainer = null;
        target.rlHeadCoverContainer = null;
        target.rlSearchBarCover = null;
        target.toolbar = null;
        target.mGoToTop = null;
        target.mUpdateProductBar = null;
        target.mTvUpdateProductNum = null;

        // Removing the listeners is what lets the activity be released, since each listener still
        // references it. These three fields are non-null here, since the constructor either set
        // all of them or threw.
        rlSearchBarClickView.setOnClickListener(null);
        rlSearchBarClickView = null;
        rlSearchBarCoverClickView.setOnClickListener(null);
        rlSearchBarCoverClickView = null;
        goToTopClickView.setOnClickListener(null);
        goToTopClickView = null;
    }
}
