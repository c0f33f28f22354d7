package com.quasalia.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.ui.main.adapter.HomePagerAdapter;
import com.quasalia.ui.main.fragment.HomeBFragment;
import com.quasalia.ui.main.search.SearchPresenter;
import com.quasalia.ui.main.view.CategoryView;
import com.quasalia.ui.main.view.NestedScrollView;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.smarttablayout.SmartTabLayout;
import com.talvotix.view.LoadingView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Home plan B of the home tab ("haojia", see HomePresenterImpl): the category bar from the server
 * (SearchPresenter.loadCategoryBar), one HomeBFragment page per category in a pager, and a cover
 * copy of the bar pinned at the top once the real one has scrolled away. Each page loads its
 * category's goods page by page through the presenter.
 */
public class HomeBActivity extends AbsFragmentActivity implements CategoryView {

    /** How long the "updated goods" bar stays. */
    private static final long UPDATE_BAR_MILLIS = 2000;

    // Bound by HomeBActivity_ViewBinding.
    View statusBarFix;
    View statusBarCoverFix;
    ImageView titleCover;
    ImageView titleCoverBg;
    LinearLayout llTitleRight;
    SmartTabLayout smartTabLayoutCover;
    RelativeLayout rlBar;
    RelativeLayout rlCategoryBarContainerCover;
    ImageView ivCategoryBtnCover;
    ImageView ivShadeCover;
    LoadingView mLoadingView;
    ViewPager mViewPager;
    NestedScrollView mScrollView;
    SmartTabLayout smartTabLayout;
    RelativeLayout rlCategoryBarContainer;
    ImageView ivCategoryBtn;
    ImageView ivShade;
    View mUpdateProductBar;
    TextView mTvUpdateProductNum;
    LinearLayout linSortUpBannerContainer;
    XRefreshView xRefreshView;
    ImageView mGoToTop;
    View mProductsCount;
    TextView mTvPcc;
    TextView mTvPtc;

    private SearchPresenter presenter;
    private HomePagerAdapter pagerAdapter;
    private final ArrayList<HomeBFragment> fragments = new ArrayList<>();
    private final ArrayList<CategoryBarEntity.CategoryEntity> categories = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideUpdateBar = new Runnable() {
        @Override
        public void run() {
            if (mUpdateProductBar != null) {
                mUpdateProductBar.setVisibility(View.GONE);
            }
        }
    };

    private int currentTab;
    private String currentCategoryName;

    @Override
    public void prepareData() {
        presenter = new SearchPresenter(this, this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home_b);
        ButterKnife.bind(this);
    }

    @Override
    public void initializeViews() {
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments, categories);
        mViewPager.setAdapter(pagerAdapter);
        smartTabLayout.setViewPager(mViewPager);
        smartTabLayoutCover.setViewPager(mViewPager);
        smartTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                if (position < categories.size() && categories.get(position) != null) {
                    currentCategoryName = categories.get(position).getName();
                }
                HomeBFragment fragment = currentFragment();
                if (fragment != null) {
                    fragment.loadIfEmpty();
                    showProductsCount(fragment);
                }
            }
        });
        rlCategoryBarContainerCover.setVisibility(View.GONE);
        mUpdateProductBar.setVisibility(View.GONE);
        mGoToTop.setVisibility(View.GONE);
        mProductsCount.setVisibility(View.GONE);
        mGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop(false);
            }
        });
        mScrollView.setOnScrollListener(new NestedScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int oldScrollY) {
                // The cover bar stands in for the real one once it has scrolled out of sight.
                int barTop = rlCategoryBarContainer.getTop();
                rlCategoryBarContainerCover.setVisibility(barTop > 0 && scrollY >= barTop ? View.VISIBLE : View.GONE);
                mGoToTop.setVisibility(scrollY > mScrollView.getHeight() ? View.VISIBLE : View.GONE);
            }
        });
        xRefreshView.setPinnedTime(300);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                refresh();
            }

            @Override
            public void a(boolean isPullDown) {
                refresh();
            }
        });
        mLoadingView.setOnLoadingBtnClickListener(HomeBRetryListener.create(this));
        EventBusHelper.register(this);
    }

    @Override
    public void initializeData() {
        mLoadingView.showLoading();
        presenter.updateSearch();
        presenter.loadCategoryBar(currentTab, currentCategoryName);
    }

    private void refresh() {
        presenter.loadCategoryBar(currentTab, currentCategoryName);
        HomeBFragment fragment = currentFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /** Retry button of the loading view: the category bar again. */
    final void onLoadingRetry() {
        mLoadingView.showLoading();
        presenter.loadCategoryBar(currentTab, currentCategoryName);
    }

    /** A top-bar image: reports its label; an image that carries a link (its tag) opens it. */
    final void onTopBarImageClick(String label, int position, View view) {
        AnalyticsUtil.onEvent(this, "home-topbar", label);
        Object link = view == null ? null : view.getTag();
        if (link instanceof String && PriceUtil.isValidString((String) link)) {
            PageNavigator.openBrowser(this, (String) link, label);
        }
    }

    private boolean sameCodes(ArrayList<CategoryBarEntity.CategoryEntity> newCategories) {
        if (categories.isEmpty() || newCategories.size() != categories.size() || fragments.size() != categories.size()) {
            return false;
        }
        for (int i = 0; i < newCategories.size(); i++) {
            CategoryBarEntity.CategoryEntity a = categories.get(i);
            CategoryBarEntity.CategoryEntity b = newCategories.get(i);
            if (a == null || b == null || a.getCode() == null || !a.getCode().equals(b.getCode()) || fragments.get(i) == null) {
                return false;
            }
        }
        return true;
    }

    private HomeBFragment currentFragment() {
        int index = mViewPager == null ? -1 : mViewPager.getCurrentItem();
        return index >= 0 && index < fragments.size() ? fragments.get(index) : null;
    }

    private HomeBFragment fragmentOfCode(String code) {
        for (HomeBFragment fragment : fragments) {
            if (fragment != null && fragment.getCategoryEntity() != null && code != null
                    && code.equals(fragment.getCategoryEntity().getCode())) {
                return fragment;
            }
        }
        return null;
    }

    /** First page of a category page's goods. */
    public void loadGoods(HomeBFragment fragment) {
        presenter.loadGoods(fragment.getCategoryEntity(), fragment.getCategoryIndex());
    }

    /** A further page of a category page's goods. */
    public void loadMoreGoods(HomeBFragment fragment, int pageIndex) {
        presenter.loadMoreGoods(fragment.getCategoryEntity(), pageIndex);
    }

    private void showProductsCount(HomeBFragment fragment) {
        // Pages loaded so far out of the category's page count.
        int count = fragment.getGoodsCount();
        mProductsCount.setVisibility(count > 0 && fragment.getPageCount() > 0 ? View.VISIBLE : View.GONE);
        mTvPcc.setText(String.valueOf(fragment.getPageIndex()));
        mTvPtc.setText(String.valueOf(fragment.getPageCount()));
    }

    /**
     * 0 shown, 1 failed, 2 no network, 3 no categories, 4 a category's goods are being asked for
     * (the page keeps showing what it has).
     */
    @Override
    public void updateLoadingView(int state) {
        if (state == 0) {
            mLoadingView.hideView();
        } else if (state == 1) {
            mLoadingView.showLoadFailedDefault();
        } else if (state == 2) {
            mLoadingView.showNoNetwork();
        } else if (state == 3) {
            mLoadingView.showNoData();
        }
    }

    /**
     * From SearchPresenter: -1 the category bar failed (pageIndex 1) or had no network (2), or a
     * category's goods were already current (0); -2 a goods request was sent; 0 a first page
     * failed (1) or had no network (2); 2 a further page was empty; 3 a further page failed.
     */
    @Override
    public void refrushResult(int state, int pageIndex) {
        if (state == -2) {
            return;
        }
        xRefreshView.g();
        HomeBFragment fragment = currentFragment();
        if (state == -1) {
            if (categories.isEmpty()) {
                updateLoadingView(pageIndex == 2 ? 2 : (pageIndex == 1 ? 1 : 0));
            }
            if (pageIndex == 0 && fragment != null) {
                fragment.loadFinished(false);
            }
        } else if (state == 0) {
            if (fragment != null) {
                fragment.loadFinished(false);
                if (fragment.getGoodsCount() == 0 && categories.isEmpty()) {
                    updateLoadingView(pageIndex == 2 ? 2 : 1);
                }
            }
        } else if (state == 2) {
            if (fragment != null) {
                fragment.loadFinished(true);
            }
        } else if (state == 3) {
            if (fragment != null) {
                fragment.loadFinished(false);
            }
        }
    }

    /** The category bar: one page per category; the page named before (or at the same index) stays selected. */
    @Override
    public void updateHomeBanners(int state, String key, CategoryBarEntity categoryBarEntity) {
        xRefreshView.g();
        if (categoryBarEntity == null || categoryBarEntity.getCategories() == null) {
            return;
        }
        ArrayList<CategoryBarEntity.CategoryEntity> newCategories = categoryBarEntity.getCategories();
        if (sameCodes(newCategories)) {
            // The same categories: the pages and their goods stay, with the new entries.
            for (int i = 0; i < newCategories.size(); i++) {
                categories.set(i, newCategories.get(i));
                fragments.get(i).setCategoryEntity(newCategories.get(i));
            }
            return;
        }
        categories.clear();
        categories.addAll(newCategories);
        fragments.clear();
        // New pages have no goods yet, so no category may count as already loaded.
        presenter.getKeyByCode().clear();
        for (int i = 0; i < categories.size(); i++) {
            HomeBFragment fragment = new HomeBFragment();
            CategoryBarEntity.CategoryEntity category = categories.get(i);
            fragment.setCategoryEntity(category);
            if (category != null) {
                fragment.setCategoryIndex(i, category.getName());
            }
            fragments.add(fragment);
        }
        int selected = state >= 0 && state < categories.size() ? state : 0;
        if (PriceUtil.isValidString(key)) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i) != null && key.equals(categories.get(i).getName())) {
                    selected = i;
                    break;
                }
            }
        }
        pagerAdapter.setData(fragments, categories);
        smartTabLayout.setViewPager(mViewPager);
        smartTabLayoutCover.setViewPager(mViewPager);
        currentTab = selected;
        if (!categories.isEmpty()) {
            currentCategoryName = categories.get(selected) == null ? null : categories.get(selected).getName();
            mViewPager.setCurrentItem(selected, false);
        }
    }

    /** A page of goods for the category with this code (key); page 1 also refreshes its cache key. */
    @Override
    public void updateGoodsList(int state, int pageIndex, String key, CategoryRecommand categoryRecommand) {
        xRefreshView.g();
        HomeBFragment fragment = fragmentOfCode(key);
        if (fragment == null) {
            return;
        }
        if (categoryRecommand == null) {
            fragment.loadFinished(false);
            return;
        }
        if (pageIndex <= 1 && PriceUtil.isValidString(key) && PriceUtil.isValidString(categoryRecommand.getKey())) {
            presenter.getKeyByCode().put(key, categoryRecommand.getKey());
        }
        fragment.showGoods(pageIndex, categoryRecommand.getPageCount(), categoryRecommand.getCateGoryGoods());
        presenter.updatePageIndex(fragment.getCategoryEntity());
        if (fragment == currentFragment()) {
            showProductsCount(fragment);
        }
    }

    @Override
    public void goToTop(boolean noanim) {
        if (noanim) {
            mScrollView.scrollTo(0, 0);
        } else {
            mScrollView.smoothScrollTo(0, 0);
        }
        HomeBFragment fragment = currentFragment();
        if (fragment != null) {
            fragment.goToTop();
        }
        mGoToTop.setVisibility(View.GONE);
    }

    /** The big image is the head's background, the small one the cover bar's. */
    @Override
    public void updateSearchUI(String topSearchTitle, String topSearchHint, String topHotSearch, String topSearchUrl) {
        if (PriceUtil.isValidString(topHotSearch)) {
            ImageLoaderUtils.displayImageWithContext(topHotSearch, titleCoverBg, 3, getApplicationContext());
        }
        if (PriceUtil.isValidString(topSearchUrl)) {
            ImageLoaderUtils.displayImageWithContext(topSearchUrl, titleCover, 3, getApplicationContext());
        }
    }

    /** Shows how many goods were updated for a while; "0" (nothing new) hides the bar. */
    @Override
    public void showUpdateBar(String updateInfo, int downloadStatus) {
        mHandler.removeCallbacks(hideUpdateBar);
        if (!PriceUtil.isValidString(updateInfo) || "0".equals(updateInfo)) {
            mUpdateProductBar.setVisibility(View.GONE);
            return;
        }
        mTvUpdateProductNum.setText(updateInfo);
        mUpdateProductBar.setVisibility(View.VISIBLE);
        mHandler.postDelayed(hideUpdateBar, UPDATE_BAR_MILLIS);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the tab host, which handles back for every tab.
        if (getParent() != null) {
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
