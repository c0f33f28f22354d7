package com.quasalia.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.braribex.entity.AdModule;
import com.braribex.home.HomeBannerController;
import com.library.util.NetUtil;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.main.adapter.HomeFeedsAdapter;
import com.quasalia.ui.main.search.HomePresenter;
import com.quasalia.ui.main.view.HybridHomeView;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home tab (tab type 1 / the "chaogaofan" fallback tab): a two-column feed of products, reviews and
 * ads loaded page by page through HomePresenter, under a collapsing head with the search bar (and
 * a cover copy of it once the head is scrolled away), the sign-in entry and the page's banners.
 */
public class HomeHybridFeedstActivity extends AbsFragmentActivity implements HybridHomeView<HyBridRecommand> {

    private static final int SPAN_COUNT = 2;
    /** Rows before the end at which the next page is requested. */
    private static final int LOAD_MORE_THRESHOLD = 4;

    // Bound by HomeHybridFeedstActivity_ViewBinding.
    LoadingView mLoadingView;
    XRefreshView xRefreshView;
    RecyclerView recyclerview;
    RelativeLayout rlSearchBar;
    RelativeLayout rlHeadContainer;
    RelativeLayout rlHeadCoverContainer;
    RelativeLayout rlSearchBarCover;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    ImageView ivHeadBg;
    ImageView ivHeadCoverBg;
    TextView tvSearchContent;
    TextView tvSearchContentCover;
    ImageView mGoToTop;
    ImageView ivSignIn;
    private LinearLayout llHomeBanner;
    private HomeBannerController bannerController;

    private HomePresenter presenter;
    private HomeFeedsAdapter feedsAdapter;
    private final List<HyBridRecommand> feedList = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean isLoadingMore;
    private boolean isAllLoaded;
    private int pageCount;
    private String searchUrl;
    private String signInUrl;

    @Override
    public void prepareData() {
        presenter = new HomePresenter(this, this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home_hybrid_feedst);
        ButterKnife.bind(this);
    }

    @Override
    public void initializeViews() {
        llHomeBanner = findViewById(R.id.llHomeBanner);
        bannerController = new HomeBannerController(this);
        layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        recyclerview.setLayoutManager(layoutManager);
        feedsAdapter = new HomeFeedsAdapter(this, feedList, SPAN_COUNT);
        recyclerview.setAdapter(feedsAdapter);
        xRefreshView.setPinnedTime(300);
        xRefreshView.setPullLoadEnable(false);
        mGoToTop.setVisibility(View.GONE);
        rlHeadCoverContainer.setVisibility(View.GONE);
        initListener();
        EventBusHelper.register(this);
        loadFirstPage();
    }

    @Override
    public void initializeData() {
    }

    /** First load, once the list and its adapter exist (initializeViews runs after initializeData). */
    private void loadFirstPage() {
        mLoadingView.showLoading();
        presenter.refreshSearch();
        presenter.refreshSignIn();
        presenter.loadHybridFeeds(0);
    }

    private void initListener() {
        mLoadingView.setOnLoadingBtnClickListener(HomeHybridFeedstRetryListener.create(this));
        // the view calls both a() and a(boolean) for one pull; one refresh answers it
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a(boolean isPullDown) {
                refresh();
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                // The go-to-top button shows once the first screen of the feed has scrolled away.
                mGoToTop.setVisibility(first > SPAN_COUNT * 3 ? View.VISIBLE : View.GONE);
                if (dy > 0 && !isLoadingMore && !isAllLoaded
                        && layoutManager.findLastVisibleItemPosition() >= feedsAdapter.getItemCount() - LOAD_MORE_THRESHOLD) {
                    loadMore();
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                // The cover search bar replaces the head's one once the head is mostly collapsed.
                int range = appBar.getTotalScrollRange();
                boolean collapsed = range > 0 && -verticalOffset >= range / 2;
                rlHeadCoverContainer.setVisibility(collapsed ? View.VISIBLE : View.GONE);
                xRefreshView.setEnabled(verticalOffset == 0);
            }
        });
    }

    private void refresh() {
        isAllLoaded = false;
        presenter.refreshSearch();
        presenter.loadHybridFeeds(0);
        // The pull header is closed shortly after the request is sent (HomeHybridFeedstTask).
        mHandler.postDelayed(HomeHybridFeedstTask.create(this), 500);
    }

    private void loadMore() {
        if (pageCount > 0 && presenter.getPageNo() > pageCount) {
            isAllLoaded = true;
            return;
        }
        isLoadingMore = true;
        presenter.loadMoreFeeds();
    }

    /**
     * A failed page leaves loading blocked for a second, so a scroll does not retry at once.
     */
    private void loadMoreFail() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeHybridFeedstLoadMoreFailAction.create(HomeHybridFeedstActivity.this).call(null);
            }
        }, 1000);
    }

    /** Closes the pull-to-refresh header. */
    final void closeRefreshHeader() {
        if (xRefreshView != null) {
            xRefreshView.g();
        }
    }

    /** Retry button of the loading view: loads the first page again. */
    final void onLoadingRetry() {
        mLoadingView.showLoading();
        if (!NetUtil.isNetworkAvailable(this)) {
            refrushResult(0, 2);
            return;
        }
        presenter.loadHybridFeeds(0);
    }

    /** End of the pause after a failed page: the next scroll may load again. */
    final void endLoadMorePause(Void ignored) {
        isLoadingMore = false;
    }

    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.rlSearchBar || id == R.id.rlSearchBarCover) {
            AnalyticsUtil.onEvent(this, "home-search");
            if (PriceUtil.isValidString(searchUrl)) {
                PageNavigator.openBrowser(this, searchUrl, "");
            } else {
                PageNavigator.openSearchTaobaoWithDefaults(this, null, "home", null, 1,
                        "0".equals(mSession.getTopSearchPageWithH5()));
            }
        } else if (id == R.id.pbGoToTop) {
            goToTop(false);
        } else if (id == R.id.ivSignIn) {
            if (PriceUtil.isValidString(signInUrl)) {
                new GendanManager(this).openBubbleGendanLink(this, signInUrl, "home-sign");
            }
        }
    }

    @Override
    public void updateLoadingView(int state) {
        if (state == 0) {
            mLoadingView.hideView();
        } else if (state == 1) {
            mLoadingView.showLoadFailedDefault();
        } else if (state == 2) {
            mLoadingView.showNoNetwork();
        } else if (state == 3) {
            mLoadingView.showLoading();
        }
    }

    /**
     * state 0: first page (pageIndex 1 failed, 2 no network); 2: empty page; 3: a further page failed
     * (pageIndex 1) or had no network (2).
     */
    @Override
    public void refrushResult(int state, int pageIndex) {
        xRefreshView.g();
        if (state == 0) {
            if (feedList.isEmpty()) {
                updateLoadingView(pageIndex == 2 ? 2 : 1);
            }
        } else if (state == 2) {
            isAllLoaded = true;
            isLoadingMore = false;
        } else if (state == 3) {
            loadMoreFail();
        }
    }

    @Override
    public void updateAdUI(List<AdModule> adModuleList) {
        // each ad module of the first page is rendered into a box of its own under the head
        llHomeBanner.removeAllViews();
        if (adModuleList != null) {
            for (AdModule module : adModuleList) {
                LinearLayout box = new LinearLayout(this);
                box.setOrientation(LinearLayout.VERTICAL);
                bannerController.renderModule(box, module, -1, xRefreshView);
                llHomeBanner.addView(box);
            }
        }
    }

    @Override
    public void updateSearchUI(String topSearchTitle, String topSearchHint, String topHotSearch, String topSearchUrl) {
        // The hint is the text shown in both search bars; the two images are the head's and the
        // cover's backgrounds.
        if (PriceUtil.isValidString(topSearchHint)) {
            tvSearchContent.setText(topSearchHint);
            tvSearchContentCover.setText(topSearchHint);
        }
        if (PriceUtil.isValidString(topHotSearch)) {
            ImageLoaderUtils.displayImageWithContext(topHotSearch, ivHeadBg, 3, getApplicationContext());
        }
        if (PriceUtil.isValidString(topSearchUrl)) {
            ImageLoaderUtils.displayImageWithContext(topSearchUrl, ivHeadCoverBg, 3, getApplicationContext());
        }
    }

    @Override
    public void updateSignInUI(String mSignInImage, int mSignInStatus, int signReward, String url, int signDays) {
        signInUrl = url;
        if (PriceUtil.isValidString(mSignInImage)) {
            ivSignIn.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImageWithContext(mSignInImage, ivSignIn, 3, getApplicationContext());
        } else {
            ivSignIn.setVisibility(PriceUtil.isValidString(url) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateHybridFeedsList(int state, int pageIndex, int total, ArrayList<HyBridRecommand> list) {
        xRefreshView.g();
        updateLoadingView(0);
        pageCount = total;
        isLoadingMore = false;
        boolean first = pageIndex <= 1;
        if (list == null || list.isEmpty()) {
            if (first) {
                feedsAdapter.addItems(new ArrayList<HyBridRecommand>(), true);
                mLoadingView.showNoData();
            }
            isAllLoaded = true;
            return;
        }
        feedsAdapter.addItems(list, first);
        // The next request asks for the following page.
        presenter.setPageNo(pageIndex + 1);
        isAllLoaded = total > 0 && pageIndex >= total;
    }

    @Override
    public void goToTop(boolean noanim) {
        if (noanim) {
            recyclerview.scrollToPosition(0);
        } else {
            recyclerview.smoothScrollToPosition(0);
        }
        appBarLayout.setExpanded(true, !noanim);
        mGoToTop.setVisibility(View.GONE);
    }

    @Override
    public void dismissHomeTabCircleTip() {
        MainActivity main = MainActivity.getInstance();
        if (main != null && main.getIvHomeCircleTip() != null) {
            main.getIvHomeCircleTip().setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(Map<String, Object> event) {
        if (event != null) {
            presenter.handleEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the tab host, which handles back for every tab.
        if (getParent() != null) {
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
