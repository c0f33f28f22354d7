package com.quasalia.ui.search.activity;

import android.app.AlertDialog;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.SearchResultPagerAdapter;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.entity.FilterLabels;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.entity.SecondLabel;
import com.quasalia.ui.search.adapter.RecommendLableAdapter;
import com.quasalia.ui.search.fragment.NativeSearchResultFilterMenuFragment;
import com.quasalia.ui.search.fragment.NativeSearchResultFragment;
import com.quasalia.ui.search.listener.OnLabelClickListener;
import com.quasalia.ui.search.presenter.NativeSearchResultPresenter;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.SearchResultClickHandler;
import com.quasalia.utils.TimeUtils;
import com.quasalia.view.ClearEditText;
import com.braribex.entity.SecondAd;
import com.library.util.JsonUtil;
import com.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Native search results of a keyword, one tab per category ("全部", "9.9包邮", "搜券", the categories
 * SearchModelImpl requests), each a NativeSearchResultFragment; a sort choice, the filter side menu
 * (NativeSearchResultFilterMenuFragment) and the labels of the keyword narrow the list.
 * Started by the search page, the search pop-ups and "quasalia://native/searchlist"
 * (PageNavigator.openNativeSearchCategoryWith*). Extras: "keyword", "search_module_type",
 * "search_result_default_tab", "search_come_from", "search_click_type", "h5_native_search_config",
 * the pop-up's "search_pop_good"/"search_pop_good_pos" and its cached first page
 * ("is_gain_search_pop_cache", "search_pop_filter_lable_cache", "search_pop_result_cache",
 * "search_pop_result_cache_status").
 */
public class NativeSearchResultCategoryActivity extends AbsAppCompatActivity implements OnLabelClickListener {
    private static final String[] CATEGORIES = {"全部", "9.9包邮", "搜券"};
    private static final String[] SORT_NAMES = {"综合", "销量优先", "价格从低到高", "价格从高到低"};
    private static final String[] SORT_TYPES = {"", "sale", "price_asc", "price_desc"};

    SmartTabLayout smartTabLayout;
    ViewPager viewPager;
    DrawerLayout mDrawerLayout;
    CoordinatorLayout mCoordinatorLayout;
    FrameLayout mDrawerContent;
    TextView tvFilter;
    ClearEditText etTaobaoSearch;
    TextView sortIntegrated;
    AppBarLayout appBarLayout;
    ViewStub mVsLoadingView;
    ImageView upImg;
    Toolbar toolBar;
    View statusView;
    View linearHeader;
    WebView mWebHook;
    RecyclerView rvTopLables;
    View rlTopSearch;

    public String mCreateTime;
    private String keyword;
    private int searchModuleType;
    private int defaultTab;
    private String searchComeFrom;
    private int searchClickType;
    private H5NativeSearchConfig h5NativeSearchConfig;
    private int searchPopGoodPos = -1;
    private boolean isGainSearchPopCache;
    private String searchPopFilterLableCache;
    private String searchPopResultCache;
    private int searchPopResultCacheStatus;
    private boolean isSuperUser;
    private int appBarLayoutStatus = 1;
    private String menuLabelsOf;

    private final List<NativeSearchResultFragment> fragments = new ArrayList<>();
    private NativeSearchResultFilterMenuFragment filterMenuFragment;
    private NativeSearchResultPresenter searchResultPresenter;
    private SearchResultClickHandler clickSerachResultGoodUtil;
    private RecommendLableAdapter topLableAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_native_search_result_category);
        new NativeSearchResultCategoryActivity_ViewBinding(this);
    }

    @Override
    public void prepareData() {
        mCreateTime = TimeUtils.getTimestamp();
        keyword = getIntent().getStringExtra("keyword");
        keyword = keyword == null ? "" : keyword;
        searchModuleType = getIntent().getIntExtra("search_module_type", 0);
        defaultTab = getIntent().getIntExtra("search_result_default_tab", 0);
        searchComeFrom = getIntent().getStringExtra("search_come_from");
        searchClickType = getIntent().getIntExtra("search_click_type", 2);
        h5NativeSearchConfig = (H5NativeSearchConfig) getIntent().getSerializableExtra("h5_native_search_config");
        searchPopGoodPos = getIntent().getIntExtra("search_pop_good_pos", -1);
        isGainSearchPopCache = getIntent().getBooleanExtra("is_gain_search_pop_cache", false);
        searchPopFilterLableCache = getIntent().getStringExtra("search_pop_filter_lable_cache");
        searchPopResultCache = getIntent().getStringExtra("search_pop_result_cache");
        searchPopResultCacheStatus = getIntent().getIntExtra("search_pop_result_cache_status", 1);
        searchResultPresenter = new NativeSearchResultPresenter(this, this);
        clickSerachResultGoodUtil = new SearchResultClickHandler(this, searchModuleType, new BottomPopUpsUtil(this));
    }

    @Override
    public void initializeViews() {
        etTaobaoSearch.setText(keyword);
        etTaobaoSearch.setOnClickListener(CategoryTabClickListener.create(this));
        upImg.setOnClickListener(CategorySortClickListener.create(this));
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener.create(this));
        topLableAdapter = new RecommendLableAdapter(this, null);
        topLableAdapter.setOnLabelClickListener(this::onClickListLabelEvent);
        rvTopLables.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTopLables.setAdapter(topLableAdapter);

        filterMenuFragment = new NativeSearchResultFilterMenuFragment();
        filterMenuFragment.setCategoryCode(CATEGORIES[0]);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, filterMenuFragment).commit();
        for (String category : CATEGORIES) {
            NativeSearchResultFragment fragment = new NativeSearchResultFragment();
            fragment.setCategoryCode(category);
            fragment.setFilterMenuFragment(filterMenuFragment);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new SearchResultPagerAdapter(getSupportFragmentManager(), fragments));
        smartTabLayout.setCustomTabView((container, position, adapter) -> {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(CATEGORIES[position]);
            return tab;
        });
        smartTabLayout.setDistributeEvenly(true);
        smartTabLayout.setViewPager(viewPager);
        smartTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                searchResultPresenter.setPageIndex(position);
                filterMenuFragment.setCategoryCode(CATEGORIES[position]);
                getCurrentCategoryFragment().switchTabUpdateDate();
            }
        });
        if (defaultTab > 0 && defaultTab < CATEGORIES.length) {
            viewPager.setCurrentItem(defaultTab, false);
        }
        searchResultPresenter.setPageIndex(viewPager.getCurrentItem());
    }

    @Override
    public void initializeData() {
        // The labels of the keyword fill the filter menu; the current tab loads its first page itself.
        if (isGainSearchPopCache && PriceUtil.isValidString(searchPopFilterLableCache)) {
            updateLabelData(searchPopFilterLableCache, 1, 0, getCurrentCategoryCode());
        } else {
            getLabel(0);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTopBarBack:
                finish();
                break;
            case R.id.tvFilter:
                mDrawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.sort_integrated:
                new AlertDialog.Builder(this).setItems(SORT_NAMES, (dialog, which) -> onSortSelected(which)).show();
                break;
        }
    }

    private void onSortSelected(int which) {
        sortIntegrated.setText(SORT_NAMES[which]);
        for (NativeSearchResultFragment fragment : fragments) {
            fragment.setSortType(SORT_TYPES[which]);
            fragment.setFirstOnCreate(fragment != getCurrentCategoryFragment());
        }
        getCurrentCategoryFragment().loadFirstPage(true);
    }

    /**
     * 1 asks for the labels and then the first page of the current tab; 0 only for the labels.
     */
    public void getLabel(int requestId) {
        NativeSearchResultFragment fragment = getCurrentCategoryFragment();
        String label = fragment.getKeyword_label();
        searchResultPresenter.requestLabels(keyword + (label == null ? "" : label), requestId, fragment.getCategoryCode());
    }

    @Override
    public void updateLabelData(String data, int status, int requestId, String category) {
        NativeSearchResultFragment fragment = getCategoryFragment(category);
        if (fragment == null) {
            return;
        }
        if (status == 1 && PriceUtil.isValidString(data)) {
            FilterLabels labels = null;
            try {
                labels = JsonUtil.fromJson(data, FilterLabels.class);
            } catch (Exception e) {
                AnalyticsUtil.reportTryCatchException(this, e);
            }
            fragment.setSearchResultLabelData(labels);
            if (labels != null && labels.getData() != null) {
                List<FirstLabel> label = labels.getData().getLabel();
                fragment.setTopRecommendLables(label != null && !label.isEmpty() ? label.get(0).getSecond() : null);
                // The menu is filled once per keyword and tab, so the choices made in it stay.
                if (fragment == getCurrentCategoryFragment() && !(category + keyword).equals(menuLabelsOf)) {
                    try {
                        filterMenuFragment.updateFilterMenu(labels.getData().getNavigator());
                        menuLabelsOf = category + keyword;
                    } catch (CloneNotSupportedException e) {
                        AnalyticsUtil.reportTryCatchException(this, e);
                    }
                }
            }
            if (fragment == getCurrentCategoryFragment()) {
                updateTopRecommendLables(fragment.getTopRecommendLables());
            }
        }
        if (requestId == 1) {
            fragment.loadFirstPage(true);
        }
    }

    @Override
    public void updateSearchResultData(String data, int status, int page, String category) {
        NativeSearchResultFragment fragment = getCategoryFragment(category);
        if (fragment != null) {
            fragment.updateSearchResultData(data, status, page);
        }
    }

    @Override
    public void updateSearchBannerData(SecondAd secondAd) {
    }

    /**
     * The pop-up's cached first page is shown once instead of requesting it.
     */
    public boolean getCacheSearchResult() {
        if (!isGainSearchPopCache || !PriceUtil.isValidString(searchPopResultCache)) {
            return false;
        }
        isGainSearchPopCache = false;
        getCurrentCategoryFragment().updateSearchResultData(searchPopResultCache, searchPopResultCacheStatus, 1);
        return true;
    }

    public void presenterLabelAndSearchResult(int requestType, String selectLabelEn, String selectLabel, boolean checked) {
        getCurrentCategoryFragment().presenterLabelAndSearchResult(requestType, selectLabelEn, selectLabel, checked);
    }

    public void setCompareFilterCondition(boolean compareFilterCondition) {
        getCurrentCategoryFragment().setCompareFilterCondition(compareFilterCondition);
    }

    public void closeFilterMenu() {
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * The reset button: back to no filter, the menu refilled from the keyword's labels.
     */
    public void resetSearchResult(int requestId) {
        filterMenuFragment.resetFilterMenu();
        getCurrentCategoryFragment().defaultFilterCondition();
        menuLabelsOf = null;
        getLabel(requestId);
    }

    public void setFilterImgStatus() {
        tvFilter.setSelected(getCurrentCategoryFragment().checkFilterImgStatus());
    }

    /** A label of the list or of the top row searches the keyword with it. */
    public void onClickListLabelEvent(String label) {
        onReSearchTextClickEvent(keyword + " " + label);
    }

    public void onReSearchTextClickEvent(String newKeyword) {
        keyword = newKeyword;
        etTaobaoSearch.setText(newKeyword);
        menuLabelsOf = null;
        for (NativeSearchResultFragment fragment : fragments) {
            fragment.defaultFilterCondition();
            fragment.setFirstOnCreate(fragment != getCurrentCategoryFragment());
        }
        filterMenuFragment.resetFilterMenu();
        getLabel(1);
    }

    public void onReSearchBtnClickEvent() {
        getLabel(1);
    }

    public void onClickNavLoadingBtnEvent() {
        getLabel(1);
    }

    public void onSearchBarClick(View view) {
        PageNavigator.openSearchTaobaoWithConfig(this, keyword, searchComeFrom, h5NativeSearchConfig, searchModuleType,
                true, searchClickType, viewPager.getCurrentItem());
    }

    public void onUpImgClick(View view) {
        getCurrentCategoryFragment().setTop();
        appBarLayout.setExpanded(true);
        upImg.setVisibility(View.GONE);
    }

    /** 1: the bar is fully shown, 2: fully scrolled away, 0: between. */
    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            appBarLayoutStatus = 1;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            appBarLayoutStatus = 2;
        } else {
            appBarLayoutStatus = 0;
        }
    }

    /** The search bar scrolls away with the list only while the list has products. */
    public void setToolBarScrollScreenOut(boolean scroll) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolBar.getLayoutParams();
        params.setScrollFlags(scroll ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS : 0);
        toolBar.setLayoutParams(params);
    }

    public void updateTopRecommendLables(List<SecondLabel> labels) {
        topLableAdapter.setLabels(labels);
        rvTopLables.setVisibility(labels != null && !labels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void recordSearchKeyword(String goodsTotal) {
        AnalyticsUtil.onEvent(this, "native_search_result", (Object) (keyword + ":" + goodsTotal));
    }

    public void saveSearchHistory(String word) {
        LinkedHashSet<String> history = mSession.getSearchHistory();
        history.remove(word);
        history.add(word);
        mSession.setSearchHistory(history);
    }

    public NativeSearchResultFragment getCurrentCategoryFragment() {
        return fragments.get(viewPager.getCurrentItem());
    }

    private NativeSearchResultFragment getCategoryFragment(String category) {
        for (NativeSearchResultFragment fragment : fragments) {
            if (fragment.getCategoryCode().equals(category)) {
                return fragment;
            }
        }
        return null;
    }

    public String getCurrentCategoryCode() {
        return CATEGORIES[viewPager.getCurrentItem()];
    }

    public NativeSearchResultPresenter getSearchResultPresenter() {
        return searchResultPresenter;
    }

    public SearchResultClickHandler getClickSerachResultGoodUtil() {
        return clickSerachResultGoodUtil;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSearchComeFrom() {
        return searchComeFrom;
    }

    public void setSearchModuleType(int searchModuleType) {
        this.searchModuleType = searchModuleType;
    }

    public boolean getIsSuperUser() {
        return isSuperUser;
    }

    public void setIsSuperUser(boolean isSuperUser) {
        this.isSuperUser = isSuperUser;
    }

    public int getSearchPopGoodPos() {
        return searchPopGoodPos;
    }

    public void setSearchPopGoodPos(int searchPopGoodPos) {
        this.searchPopGoodPos = searchPopGoodPos;
    }

    public ImageView getUpImg() {
        return upImg;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public int getAppBarHeight() {
        return appBarLayout.getHeight();
    }

    public int getAppBarLayoutStatus() {
        return appBarLayoutStatus;
    }

    public RecyclerView getRvTopLables() {
        return rvTopLables;
    }
}
