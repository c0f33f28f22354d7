/*
 * Binds HomeHybridFeedstActivity's views into its fields and attaches debounced click listeners to
 * four of them, the search bar, its cover, the go-to-top button and the sign-in image, each
 * forwarding to the activity's onClickView. The untyped clickable views are also kept here so
 * unbind can detach their listeners. The constructor throws on the first missing or mistyped view;
 * unbind, valid once, clears target, then the bound fields, then the four listeners.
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

public class HomeHybridFeedstActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Holds the activity until unbind; unbind nulls it and treats an already-null value as a
     * repeated call.
     */
    private HomeHybridFeedstActivity target;

    /**
     * One field per clickable view; each is non-null after a successful constructor and is nulled
     * again by unbind.
     */
    private View rlSearchBarClickView;
    private View rlSearchBarCoverClickView;
    private View goToTopClickView;
    private View signInClickView;

    @UiThread
    public HomeHybridFeedstActivity_ViewBinding(HomeHybridFeedstActivity target) {
        // Uses the decor view as the search root, so every id below must be somewhere in the
        // window at this point.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeHybridFeedstActivity_ViewBinding(HomeHybridFeedstActivity target, View source) {
        this.target = target;
        // Temporary slot for each untyped clickable view, needed because the same view is both
        // cast into a field and given a listener.
        View view;

        // findRequiredViewAsType throws IllegalStateException if the id is absent and also fails
        // if the view is not a LoadingView; the quoted text only labels that message.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rlSearchBar, "field 'rlSearchBar' and method 'onClickView'");
        target.rlSearchBar = Utils.castView(view, R.id.rlSearchBar, "field 'rlSearchBar'", RelativeLayout.class);
        rlSearchBarClickView = view;
        // The listener captures the target parameter directly, so it would keep reaching the
        // activity after unbind if it were not removed there; ButterKnife's debouncing also
        // ignores clicks until its posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void doClick(View v) {
                // If a Robust patch handles the click, onClickView is skipped.
                if (PatchProxy.proxy(new Object[]{v}, this, redirectPatch, false, 3682, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // All four listeners share onClickView, so the view argument is the only way the
                // activity can tell which was tapped.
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
                if (PatchProxy.proxy(new Object[]{v}, this, redirectPatch, false, 3683, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClickView(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.ivHeadBg, "field 'ivHeadBg'", ImageView.class);
        target.ivHeadCoverBg = Utils.findRequiredViewAsType(source, R.id.ivHeadCoverBg, "field 'ivHeadCoverBg'", ImageView.class);
        target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tvSearchContent, "field 'tvSearchContent'", TextView.class);
        target.tvSearchContentCover = Utils.findRequiredViewAsType(source, R.id.tvSearchContentCover, "field 'tvSearchContentCover'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pbGoToTop, "field 'mGoToTop' and method 'onClickView'");
        target.mGoToTop = Utils.castView(view, R.id.pbGoToTop, "field 'mGoToTop'", ImageView.class);
        goToTopClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, redirectPatch, false, 3684, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClickView(v);
            }
        });
        // Like the other three, the sign-in image gets its own saved view so unbind can detach
        // this listener separately.
        view = Utils.findRequiredView(source, R.id.ivSignIn, "field 'ivSignIn' and method 'onClickView'");
        target.ivSignIn = Utils.castView(view, R.id.ivSignIn, "field 'ivSignIn'", ImageView.class);
        signInClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, redirectPatch, false, 3685, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A Robust hot-fix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, redirectPatch, false, 3681, new Class[0], Void.TYPE).isSupported) {
            // A patch that handles unbind leaves target, the fields and all four listeners
            // untouched.
            return;
        }
        HomeHybridFeedstActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so a repeated call throws at the check above instead of reaching the
        // listener views again.
        this.target = null;

        // Dropping these fields removes the activity's references to its views; any later
        // dereference of them in the activity fails.
        target.mLoadingView = null;
        target.xRefreshView = null;
        target.recyclerview = null;
        target.rlSearchBar = null;
        target.rlHeadContainer = null;
        target.rlHeadCoverContainer = null;
        target.rlSearchBarCover = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.ivHeadBg = null;
        target.ivHeadCoverBg = null;
        target.tvSearchContent = null;
        target.tvSearchContentCover = null;
        target.mGoToTop = null;
        target.ivSignIn = null;

        // Detaching each listener releases the captured activity; these views are never null here,
        // because a failed constructor throws before an instance exists.
        rlSearchBarClickView.setOnClickListener(null);
        rlSearchBarClickView = null;
        rlSearchBarCoverClickView.setOnClickListener(null);
        rlSearchBarCoverClickView = null;
        goToTopClickView.setOnClickListener(null);
        goToTopClickView = null;
        signInClickView.setOnClickListener(null);
        signInClickView = null;
    }
}
