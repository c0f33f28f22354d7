/*
 * Binds the views of HomeBActivity's layout into the activity's fields and later clears them. The
 * constructor looks up each view by resource id in a source view, by default the window's decor
 * view, and fails at once if any view is absent or of the wrong type. unbind may run at most once,
 * after binding; it drops the fields so the activity no longer references its views. Neither
 * method registers click listeners, so unbind has only fields to clear.
 */
package com.quasalia.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.ui.main.view.NestedScrollView;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.smarttablayout.SmartTabLayout;

public class HomeBActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Non-null from construction until unbind, which sets it to null; that null is how a second
     * unbind is detected.
     */
    private HomeBActivity target;

    @UiThread
    public HomeBActivity_ViewBinding(HomeBActivity target) {
        // Uses the whole window as the search root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeBActivity_ViewBinding(HomeBActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException if no view with this id exists under
        // source; the quoted text names the field in that message.
        target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
        target.statusBarCoverFix = Utils.findRequiredView(source, R.id.status_bar_cover_fix, "field 'statusBarCoverFix'");
        // The AsType form also casts, throwing if the view found is not an ImageView; plain
        // findRequiredView is used only where the field is a bare View.
        target.titleCover = Utils.findRequiredViewAsType(source, R.id.title_cover, "field 'titleCover'", ImageView.class);
        target.titleCoverBg = Utils.findRequiredViewAsType(source, R.id.rl_title_cover_bg, "field 'titleCoverBg'", ImageView.class);
        target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        target.smartTabLayoutCover = Utils.findRequiredViewAsType(source, R.id.smartTabLayout_cover, "field 'smartTabLayoutCover'", SmartTabLayout.class);
        target.rlBar = Utils.findRequiredViewAsType(source, R.id.rlBar, "field 'rlBar'", RelativeLayout.class);
        target.rlCategoryBarContainerCover = Utils.findRequiredViewAsType(source, R.id.rlCategoryBarContainer_cover, "field 'rlCategoryBarContainerCover'", RelativeLayout.class);
        target.ivCategoryBtnCover = Utils.findRequiredViewAsType(source, R.id.ivCategoryBtn_cover, "field 'ivCategoryBtnCover'", ImageView.class);
        target.ivShadeCover = Utils.findRequiredViewAsType(source, R.id.ivShade_cover, "field 'ivShadeCover'", ImageView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.category_loading_view, "field 'mLoadingView'", LoadingView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
        target.rlCategoryBarContainer = Utils.findRequiredViewAsType(source, R.id.rlCategoryBarContainer, "field 'rlCategoryBarContainer'", RelativeLayout.class);
        target.ivCategoryBtn = Utils.findRequiredViewAsType(source, R.id.ivCategoryBtn, "field 'ivCategoryBtn'", ImageView.class);
        target.ivShade = Utils.findRequiredViewAsType(source, R.id.ivShade, "field 'ivShade'", ImageView.class);
        target.mUpdateProductBar = Utils.findRequiredView(source, R.id.mUpdateProductBar, "field 'mUpdateProductBar'");
        target.mTvUpdateProductNum = Utils.findRequiredViewAsType(source, R.id.tvUpdateProductNum, "field 'mTvUpdateProductNum'", TextView.class);
        // Field and id names differ here and below (linSortUpBannerContainer from
        // linTopBannerContainer, xRefreshView from refreshLayout), so the id, not the field name,
        // is what must match the layout.
        target.linSortUpBannerContainer = Utils.findRequiredViewAsType(source, R.id.linTopBannerContainer, "field 'linSortUpBannerContainer'", LinearLayout.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'xRefreshView'", XRefreshView.class);
        target.mGoToTop = Utils.findRequiredViewAsType(source, R.id.pbGoToTop, "field 'mGoToTop'", ImageView.class);
        target.mProductsCount = Utils.findRequiredView(source, R.id.linProductsCount, "field 'mProductsCount'");
        target.mTvPcc = Utils.findRequiredViewAsType(source, R.id.tvPbCurrentCount, "field 'mTvPcc'", TextView.class);
        target.mTvPtc = Utils.findRequiredViewAsType(source, R.id.tvPbTotalCount, "field 'mTvPtc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A Robust hot-fix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, redirectPatch, false, 3524, new Class[0], Void.TYPE).isSupported) {
            // When the patch handles unbind, none of the clearing below runs and target keeps its
            // value.
            return;
        }
        HomeBActivity target = this.target;
        if (target == null) {
            // Fires on a second unbind, because the first one left target null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field before the views means a repeated call fails fast instead of nulling
        // an already cleared activity again.
        this.target = null;

        // Nulling every bound field drops the activity's references to its view hierarchy; after
        // this, dereferencing any of these fields in the activity throws NullPointerException.
        target.statusBarFix = null;
        target.statusBarCoverFix = null;
        target.titleCover = null;
        target.titleCoverBg = null;
        target.llTitleRight = null;
        target.smartTabLayoutCover = null;
        target.rlBar = null;
        target.rlCategoryBarContainerCover = null;
        target.ivCategoryBtnCover = null;
        target.ivShadeCover = null;
        target.mLoadingView = null;
        target.mViewPager = null;
        target.mScrollView = null;
        target.smartTabLayout = null;
        target.rlCategoryBarContainer = null;
        target.ivCategoryBtn = null;
        target.ivShade = null;
        target.mUpdateProductBar = null;
        target.mTvUpdateProductNum = null;
        target.linSortUpBannerContainer = null;
        target.xRefreshView = null;
        target.mGoToTop = null;
        target.mProductsCount = null;
        target.mTvPcc = null;
        target.mTvPtc = null;
    }
}
