/*
 * Shows the product search results for one category in a pull-to-refresh list. It builds each
 * search request from the keyword and filter fields, then turns the presenter's replies into
 * list-footer states and full-page loading states. Filter taps come in through
 * presenterLabelAndSearchResult, which normalizes the price, area and label fields and asks the
 * host activity to reload labels. loadFirstPage rebuilds the keyword, resets paging and calls
 * presenterGetSearchResult, and replies are handled in updateSearchResultData. Paging counters and
 * a snapshot of the last request's parameters are shared so that an unchanged repeat request can
 * be skipped, and nearly every method first lets PatchProxy supply a result.
 */
package com.quasalia.ui.search.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.FilterLabels;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.Labels;
import com.quasalia.entity.SearchResultData;
import com.quasalia.entity.SecondLabel;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.ui.search.adapter.SearchResultProductAdapter;
import com.quasalia.ui.search.appbar.AppBarStatusProvider;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.TimeUtils;
import com.quasalia.view.NativeSearchResultRecyclerView;
import com.oblatia.ecobase.view.flowlayout.FlowLayout;
import com.oblatia.ecobase.view.flowlayout.TagAdapter;
import com.oblatia.ecobase.view.flowlayout.TagFlowLayout;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.UMengUtils;
import com.talvotix.view.LoadingView;
import com.google.gson.Gson;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 结果页面
 */
public class NativeSearchResultFragment extends AbsFragment implements AppBarStatusProvider, TagFlowLayout.OnTagClickListener {
    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports isSupported, the method
     * returns the proxy's result (or just returns) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.mps)
    NativeSearchResultRecyclerView resultRecyclerView;
    /**
     * Set in onAttach and used for inflating tag views, reading resources and reporting analytics
     * events.
     */
    private Context mContext;

    /**
     * Assigned lazily in initializeData from getActivity(). Several callbacks return early while
     * it is null, and loadFirstPage instead marks the fragment to do its first load later.
     */
    private NativeSearchResultCategoryActivity activity;
    /**
     * Supplies the raw price interval and the selected-label map. When it is null, price
     * normalization is skipped and checkFilterImgStatus counts zero selected labels.
     */
    private NativeSearchResultFilterMenuFragment filterMenuFragment;

    /**
     * Created in initializeViews; the null checks on it elsewhere cover calls that arrive before
     * the views exist.
     */
    private SearchResultProductAdapter adapter;

    /**
     * Kept so the scroll listener can read the first visible item position.
     */
    private LinearLayoutManager linearLayoutManager;

    //请求参数相关
    private int pageSize = 20;
    /**
     * 1-based number of the page last requested. loadNextPage moves it forward by one, and
     * loadFirstPage sets it back to 1; pageSize is sent unchanged as PageSize.
     */
    private int page = 1;
    /**
     * startPrice and endPrice hold the normalized range that is actually sent, while sLowPrice and
     * sHighPrice below keep the raw text from the filter menu.
     */
    private String endPrice;
    private String sortType;
    private boolean isTmall;
    private String area;
    private String startPrice;
    private String keyword_label;
    /**
     * The activity keyword followed by keyword_label. It is rebuilt in loadFirstPage, sent as the
     * keyword parameter and compared by compareFilterCondition.
     */
    private String newKeyWord;
    private String sLowPrice;
    private String sHighPrice;

    // 上次请求参数
    private String lastKeyWord;
    /**
     * The last* fields are filled by setLastSearchResultParams right after each request is sent,
     * and compareFilterCondition compares against them.
     */
    private String lastStartPrice;
    private String lastEndPrice;
    private boolean lastIsTmall;
    private String lastArea;
    private int lastPage = 1;
    private String lastSortType;
    // 是否判断跟上次请求参数一致
    private boolean isCompareFilterCondition = false;

    /**
     * Created in onAttach; it supplies the user id and login state to requests and to click
     * handling.
     */
    private Session mSession;

    /**
     * Count of filter labels selected by default: 2 for the all-categories code and 1 otherwise,
     * as set in setCategoryCode.
     */
    private int defaultSelectedLabelNum;
    private String categoryCode;
    /**
     * Stays true until a first load has been started. initializeData and switchTabUpdateDate each
     * start it once and clear the flag, and loadFirstPage sets it back when no activity is
     * attached.
     */
    private boolean isFirstOnCreate = true;
    /**
     * Total page count reported with the first page. loadFirstPage resets it to 0, so loadNextPage
     * treats the list as finished until a new first page arrives.
     */
    private int serverPageNum;
    /**
     * Tracks whether the back-to-top image is currently shown, as decided by the scroll listener
     * and refrushResult.
     */
    private boolean isShowTop = false;
    /**
     * Product list from the most recent successful first page.
     */
    private List<SearchResultData.ResultBean> mProductLists;

    /**
     * Recommended words from the latest response. presenterGetSearchResult clears it before each
     * request, so a failed request leaves none. The list drives the recommended-label footer and
     * the no-result tag panel.
     */
    private ArrayList<String> keyWord;
    /**
     * When false, switchTabUpdateDate rebuilds the list if the super-user status has changed.
     */
    private boolean mChangeTabUpdateUi = true;


    /**
     * The recommended-label panel views are created on first need by initRecommendLableView.
     * refrushResult uses a null mRecommendLableViewStub to tell that the panel has not been
     * inflated yet.
     */
    private TagAdapter tagAdapter;
    private TagFlowLayout mTagFlowLayout;
    private ViewStub mRecommendLableViewStub;
    private TextView mTvRecommendLableTopTip;
    private View mRecommendLableView;
    private View parentView;
    /**
     * Injected by ButterKnife.bind in initializeViews; it stays null until that call.
     */
    @BindView(R.id.refreshView)
    XRefreshView mXRefreshView;
    @BindView(R.id.navLoadingView)
    LoadingView navLoadingView;

    /**
     * Label data set by the host; getListLabels reads the first-level labels from it for the
     * adapter.
     */
    private FilterLabels searchResultLabelData;

    /**
     * Super-user flag taken from a reply that changed it, or set through setIsSuper.
     * switchTabUpdateDate compares it with the activity's flag.
     */
    private boolean mIsSuperUser;
    /**
     * When false, list tag clicks log an extra analytics event. The value is also passed to the
     * adapter as its special-banner flag.
     */
    private boolean isFromQuasaliaLables = true;
    /**
     * Handed back to the activity in switchTabUpdateDate so its top labels match this tab.
     */
    private List<SecondLabel> mTopRecommendLables;

    /**
     * Keeps the context and creates the session before any view or data setup, because listeners
     * and requests read both.
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4056, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        mContext = context;
        mSession = Session.newInstance(QuasaliaApplication.getInstance().getApp());
    }

    /**
     * Inflates the page layout without a parent. The root is kept in parentView because
     * initRecommendLableView looks up its stub and panel views there later.
     */
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 4057, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        parentView = inflater.inflate(R.layout.fragment_native_search_result_page, null);
        return parentView;
    }

    /**
     * Binding must run first, since the loading view, list and refresh view used below are
     * injected by it. The loading view starts out showing, so the first reply's errorState decides
     * whether it is hidden or turned into an error view. initListener comes last because it needs
     * both the adapter and the loading view.
     */
    @Override
    public void initializeViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4058, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ButterKnife.bind(this, view);
        navLoadingView.showLoading();
        adapter = new SearchResultProductAdapter(getActivity(), R.layout.native_search_result_items_new);
        adapter.setCategory(categoryCode);
        linearLayoutManager = new LinearLayoutManager(mContext);
        resultRecyclerView.setLayoutManager(linearLayoutManager);
        resultRecyclerView.setAdapter(adapter);
        adapter.setPageInfo(pageSize, page);
        mXRefreshView.setPinnedTime(300);
        mXRefreshView.setCustomHeaderView(new XRefreshLayout(mContext));
        mXRefreshView.setPinnedContent(true);
        resultRecyclerView.setXRefreshView(mXRefreshView);

        initListener();
    }

    /**
     * Starts the first load only for the tab whose category equals the activity's current
     * category; other tabs wait for switchTabUpdateDate. defaultFilterCondition runs before
     * loadFirstPage so the request carries the default range "0".."999999999" and empty filters.
     */
    @Override
    public void initializeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity == null && getActivity() != null) {
            activity = (NativeSearchResultCategoryActivity) getActivity();
        }
        if (isFirstOnCreate && PriceUtil.isValidString(categoryCode) && categoryCode.equals(activity.getCurrentCategoryCode())) {
            defaultFilterCondition();
            loadFirstPage(true);
            isFirstOnCreate = false;
        }
    }

    /**
     * Called when this tab becomes the current one. It decides whether to rebuild on a super-user
     * change, start a first load, retry after a failure, or just restore the activity's toolbar
     * and top labels.
     */
    public void switchTabUpdateDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) return;

        // A changed super-user status rebuilds the list only after the first load, and only while
        // mChangeTabUpdateUi is false.
        if (mIsSuperUser != activity.getIsSuperUser() && !isFirstOnCreate && !mChangeTabUpdateUi) {
            updateView();
        }

        // On the first visit, filters are reset and the activity's top labels hidden. The activity
        // is then asked to load labels with argument 1; products are not requested directly here.
        if (isFirstOnCreate) {
            defaultFilterCondition();
            activity.getRvTopLables().setVisibility(View.GONE);
            activity.getLabel(1);
            isFirstOnCreate = false;
        } else if (navLoadingView != null && navLoadingView.getVisibility() == View.VISIBLE
                && navLoadingView.getLoadingViewStatus() == 2 && NetUtil.isNetworkAvailable(activity)) {
            // Retry path: the loading view is still visible with status 2 and the network is
            // available again, so offset loading is shown and labels are reloaded.
            activity.getRvTopLables().setVisibility(View.GONE);
            showOffsetLoading();
            activity.getLabel(1);
        } else {
            // Otherwise the earlier result is kept. On page 1 with a product list, the toolbar
            // scroll-out flag follows whether any product exists, and the top labels are restored
            // in both branches.
            if (page == 1 && adapter != null && adapter.getProducts() != null) {
                activity.setToolBarScrollScreenOut(adapter.getProducts().size() > 0);
                activity.updateTopRecommendLables(mTopRecommendLables);
            }else{
                activity.updateTopRecommendLables(mTopRecommendLables);
            }

        }
    }

    /**
     * Clears the list and shows offset loading, then repeats the request with the current page and
     * filter fields; page is not reset here.
     */
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 清除之前的数据
        clearUIData();
        presenterGetSearchResult();
    }

    //事件监听初始化
    private void initListener() {
        // Wires scroll, load-more, item click, loading-view and pull-to-refresh callbacks; each
        // one routes into the activity or into the paging methods of this fragment.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //滚动监听
        resultRecyclerView.setAppBarLayoutObserved(this);
        resultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 4098, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 4099, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The back-to-top image appears once the first visible item is past position 1,
                // unless the full-page loading view is showing.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 1 && navLoadingView.getVisibility() != View.VISIBLE) {
                    isShowTop = true;
                    activity.getUpImg().setVisibility(View.VISIBLE);
                } else {
                    isShowTop = false;
                    activity.getUpImg().setVisibility(View.GONE);
                }

                super.onScrolled(recyclerView, dx, dy);
            }


        });

        // Load-more requests from the adapter go through onLoadMoreRequested to loadNextPage.
        adapter.setLoadMoreListener(this::onLoadMoreRequested, resultRecyclerView);

        //事件监听
        adapter.setListener(new SearchResultProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, SearchResultData.ResultBean product, int position) {

                if (PatchProxy.proxy(new Object[]{view, product, new Integer(position)}, this, changeQuickRedirect, false, 4100, new Class[]{View.class, SearchResultData.ResultBean.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity == null) {
                    return;
                }
                TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "result_commodity");
                // The click is handed to the activity's result-click helper together with the
                // activity keyword and search source.
                activity.getClickSerachResultGoodUtil().onSearchResultClick(product, position, activity.getKeyword(), activity.getSearchComeFrom());
            }

            @Override
            public void onTagClick(String label) {
                if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 4101, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity == null) return;
                // The extra analytics event is logged only when isFromQuasaliaLables is false; the
                // page event below is always reported.
                if (!isFromQuasaliaLables) {
                    AnalyticsUtil.onEvent(mContext, AnalyticsUtil.clickMidKeyword);
                }
                TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "result_keyword");
                activity.onClickListLabelEvent(label);
            }

            @Override
            public void onMoreClick(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4102, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity == null) return;
                // An empty url ends the handler with nothing reported.
                if (!StringHelper.isNotEmpty(url)) {
                    return;
                }
                // Logged-in users get a search action report and then the link opened; anyone else
                // is sent to login, with the url passed as an argument.
                if (mSession.isLogin()) {
                    ApiConfig.getInstance().reportSearchAction(ApiConfig.SEARCH_PAGE, mSession.getUserId(), mSession.getUnidString(), ApiConfig.SEARCH_SOURCE);
                    GendanManager.getInstance().goToGendangLink(activity, url, null);
                } else {
                    PageNavigator.openLoginWithSerializable(activity, false, 321, "come_from", "", url, 12);
                }
            }
        });

        // Item state changes reported by the adapter are routed to onNetworkStateChanged.
        adapter.setItemListener(this::onNetworkStateChanged);
        adapter.setAppBarStatusProvider(this);
        navLoadingView.setOnLoadingBtnClickListener(this::onLoadingButtonClicked);
        navLoadingView.setOnReSearchBtnClickListener(new LoadingView.OnReSearchBtnClickListener() {
            @Override
            public void onReSearchClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4104, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                activity.onReSearchBtnClickEvent();
            }

            @Override
            public void onSearchKeywordClick(String keyword) {
                if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 4105, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.onReSearchTextClickEvent(keyword);
            }
        });

        // The listener's a() callback reloads the first page with false, so existing items stay
        // until the reply arrives instead of being cleared.
        mXRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4106, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.a();
                loadFirstPage(false);
            }
        });
    }

    /**
     * Adapter load-more entry point; it only delegates to loadNextPage.
     */
    final void onLoadMoreRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadNextPage();
    }

    /**
     * Only state 3 triggers a reload. The load-more footer is reset first, so the repeated request
     * for the current page can show its own state.
     */
    final void onNetworkStateChanged(int activeNetwork) {
        if (PatchProxy.proxy(new Object[]{new Integer(activeNetwork)}, this, changeQuickRedirect, false, 4087, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (activeNetwork == 3) {
            adapter.resetLoadMoreState();
            //重新监测一遍网络
            if (NetUtil.checkNetworkAvailable(mContext, true)) {
                presenterGetSearchResult();
            } else {
                // If the network check fails, the request is still repeated after 500 ms through
                // the loading view's post queue.
                navLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4103, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        presenterGetSearchResult();
                    }
                }, 500);
            }
        }
    }

    /**
     * Shows offset loading and lets the activity decide what to reload; with no activity, only the
     * loading view changes.
     */
    final void onLoadingButtonClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showOffsetLoading();
        if (activity != null) {
            activity.onClickNavLoadingBtnEvent();
        }
    }

    /**
     * Starts a new search with the text of a tapped tag from the no-result panel. The module type
     * is set to 10 first and the word is saved to history. Taps on views that are not TextViews do
     * nothing, and the method always returns true.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position), parent}, this, changeQuickRedirect, false, 4063, new Class[]{View.class, Integer.TYPE, FlowLayout.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        AnalyticsUtil.onEvent(mContext, "fenci_tuijian");
        if (view != null && view instanceof TextView) {
            TextView tv = (TextView) view;
            // Concatenating with "" turns the CharSequence into a String.
            String keyWord = "" + tv.getText();
            if (activity != null) {
                activity.setSearchModuleType(10);
                activity.onReSearchTextClickEvent(keyWord);
                activity.saveSearchHistory(keyWord);
            }
        }
        return true;
    }


    /**
     * 第一页数据拉取时显示的状态
     */
    public void loadFirstPage(boolean isShowLoadingBar) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowLoadingBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4064, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no activity, nothing is requested and isFirstOnCreate is set so a later
        // initializeData or switchTabUpdateDate does the load. Example keyword: "shoes" plus a
        // keyword_label of " red" gives newKeyWord "shoes red".
        if (activity != null) {
            activity.setToolBarScrollScreenOut(true);
            newKeyWord = activity.getKeyword() + keyword_label;
            //是否需要拉取第一页数据
            if (!activity.getCacheSearchResult()) {
                activity.setFilterImgStatus();
                // The request is skipped only when comparison was enabled and all seven snapshot
                // fields match.
                if (!compareFilterCondition()) {
                    // true clears the list and shows loading; false, as used by pull-to-refresh,
                    // keeps the old items visible.
                    if (isShowLoadingBar) {
                        clearUIData();
                    }
                    // Page and total are reset together, so loadNextPage cannot advance until the
                    // new first page reports its count.
                    page = 1;
                    serverPageNum = 0;
                    presenterGetSearchResult();
                }
            }
            // Comparison applies to one call only; setCompareFilterCondition must enable it again
            // before the next one.
            isCompareFilterCondition = false;
        } else {
            isFirstOnCreate = true;
        }
    }

    private void loadNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: with serverPageNum 3, page 3 sends nothing and sets the end footer (recommended
        // labels or no more data); page 2 becomes 3 and is requested.
        if (page >= serverPageNum) {
            refrushResult(isShowRecommendLableView(adapter != null && adapter.getProducts() != null ? adapter.getProducts().size() : 0) ? 4 : 2, 0, null, null);
        } else {
            page++;
            presenterGetSearchResult();
        }
    }

    public void presenterGetSearchResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before every request so the reply alone decides the recommended words.
        keyWord = null;
        // 拉取服务器
        RequestParams searchProductsParams = new RequestParams();
        // The key joins the user id and the current millisecond time with "_".
        searchProductsParams.put("key", mSession.getUserId() + "_" + String.valueOf(System.currentTimeMillis()));
        searchProductsParams.put("keyword", newKeyWord);
        searchProductsParams.put("PageNo", "" + page);
        searchProductsParams.put("PageSize", pageSize);
        searchProductsParams.put("sort", sortType);
        searchProductsParams.put("startPrice", startPrice);
        searchProductsParams.put("endPrice", endPrice);
        searchProductsParams.put("isTmall", Boolean.valueOf(isTmall));
        searchProductsParams.put("Area", area);
        // Category id parameters are always sent empty; the category goes to the presenter
        // separately as categoryCode.
        searchProductsParams.put("parentCid", "");
        searchProductsParams.put("cids", "");
        searchProductsParams.put("userId", mSession.getUserId());

        activity.getSearchResultPresenter().setSearchKeyword(newKeyWord);

        activity.getSearchResultPresenter().requestSearchResult(searchProductsParams, page, categoryCode, false);

        // The snapshot is taken after sending, so the next compareFilterCondition compares against
        // exactly this request.
        setLastSearchResultParams();
    }

    /**
     * 点击标签拉取数据
     */
    public void presenterLabelAndSearchResult(int requestType, String selectLabelEn, String selectLabel, boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestType), selectLabelEn, selectLabel, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4067, new Class[]{Integer.TYPE, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Request types 1 and 2 renormalize prices, and types 1 and 3 apply the tapped label, so
        // type 1 does both. Any exception, such as non-numeric price text in Integer.valueOf, is
        // reported and skips every later step, including the label reload.
        try {
            if ((requestType == 1 || requestType == 2) && filterMenuFragment != null) {
                String[] prices = filterMenuFragment.getPriceInterval();
                // The raw texts are replaced only when the menu returns exactly two entries;
                // otherwise the previous values are kept.
                if (prices != null && prices.length == 2) {
                    sLowPrice = prices[0];
                    sHighPrice = prices[1];
                }
                int lowPrice = 0;
                int highPrice = 0;
                if (PriceUtil.isValidString(sLowPrice)) {
                    lowPrice = Integer.valueOf(sLowPrice);
                }

                if (PriceUtil.isValidString(sHighPrice)) {
                    highPrice = Integer.valueOf(sHighPrice);
                }
                // Both bounds at 0, or both at 999999999, fall back to the default range: empty
                // low and high text give startPrice "0" and endPrice "999999999".
                if ((lowPrice == 0 && highPrice == 0) || lowPrice == highPrice && lowPrice == 999999999) {
                    startPrice = "0";
                    endPrice = "999999999";
                } else {
                    // An empty high bound means no upper limit: low "50" with high "" gives
                    // "50".."999999999".
                    if (highPrice == 0 && !PriceUtil.isValidString(sHighPrice)) {
                        highPrice = 999999999;
                    }
                    // A reversed range is swapped in the ints, the raw texts and the filter menu:
                    // low "500" with high "100" sends startPrice "100" and endPrice "500".
                    if (lowPrice > highPrice) {
                        if (filterMenuFragment != null) {
                            filterMenuFragment.notifyChangedPriceInterval(sHighPrice, sLowPrice);
                            String temp = sLowPrice;
                            sLowPrice = sHighPrice;
                            sHighPrice = temp;
                        }
                        int tempNum = lowPrice;
                        lowPrice = highPrice;
                        highPrice = tempNum;
                    }
                    startPrice = "" + lowPrice;
                    endPrice = "" + highPrice;
                }
            }

            if (requestType == 1 || requestType == 3) {
                if ("宝贝类型".equals(selectLabelEn)) {
                    isTmall = "天猫".endsWith(selectLabel) && checked;
                } else if ("所在地".equals(selectLabelEn)) {
                    // The area is cleared for the literal "全国" and whenever the tap unchecks;
                    // otherwise the tapped label becomes the area.
                    if ("全国".equals(selectLabel)) {
                        selectLabel = "";
                    } else if (!checked) {
                        selectLabel = "";
                    }
                    area = selectLabel;
                } else {
                    // Any other label group edits keyword_label through getNewKeyWordLabel; an
                    // invalid label clears keyword_label entirely.
                    keyword_label = PriceUtil.isValidString(selectLabel) ? getNewKeyWordLabel(selectLabel, checked) : "";
                }
            }
            if (activity != null) {
                // Products are not requested here; the activity reloads labels with argument 1
                // instead.
                activity.getLabel(1);
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(mContext, e);
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes " " + label in keyword_label. Example: "" checked with "red" gives " red"; "
     * red" checked with "big" gives " red big"; " red big" unchecked for "red" gives " big".
     * Checking a label already present leaves the text unchanged.
     */
    private String getNewKeyWordLabel(@NonNull String label, boolean checked) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{label, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4068, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String newKeyWord = keyword_label != null ? keyword_label : "";
        if (checked) {
            if (!(PriceUtil.isValidString(keyword_label) && keyword_label.contains(" " + label))) {
                newKeyWord = keyword_label + " " + label;
            }
        } else if (PriceUtil.isValidString(keyword_label) && keyword_label.contains(" " + label)) {
            newKeyWord = keyword_label.replace(" " + label, "");
        }
        return newKeyWord;
    }

    /**
     * requestType 1 carries JSON to parse. Type 2 shows the load-failed state and type 3 the
     * no-network state. On later pages these show in the footer; on page 1 the full-page loading
     * view is made visible and used instead.
     */
    public void updateSearchResultData(String resultJson, int requestType, int requestPage) {
        if (PatchProxy.proxy(new Object[]{resultJson, new Integer(requestType), new Integer(requestPage)}, this, changeQuickRedirect, false, 4069, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // recordLog runs both before and after handling; it records only while page is 1.
            recordLog();
            if (requestType == 3) {
                if (requestPage > 1) {
                    refrushResult(3, 2, null, null);
                } else {
                    showNavLoadingView();
                    refrushResult(0, 2, null, null);
                }
            } else if (requestType == 1) {
                SearchResultData searchResultData = null;
                try {
                    Gson gson = new Gson();
                    searchResultData = gson.fromJson(resultJson, SearchResultData.class);
                } catch (Exception e) {
                    // A parse failure on page 1 shows the load-failed page; on later pages the
                    // views stay as they were. The return skips the closing recordLog.
                    if (requestPage == 1) {
                        showNavLoadingView();
                        refrushResult(0, 1, null, null);
                    }
                    AnalyticsUtil.reportTryCatchException(mContext, e);
                    return;
                }
                if (searchResultData != null) {
                    keyWord = searchResultData.getKeyWord();
                    String rtType = searchResultData.getRt();
                    boolean isSuperUser = searchResultData.getIsSuperUser();
                    boolean isUseCashGift = searchResultData.isUseCashGift();
                    // The cash-gift flag is stored in the session as "1" or "0" and also passed to
                    // the adapter.
                    mSession.setIsUseCashGift(isUseCashGift ? "1" : "0");
                    adapter.setUseCashGift(isUseCashGift);

                    QuasaliaApplication.getInstance().setUseFhRelation(searchResultData.isUseFhRelation());
                    QuasaliaApplication.getInstance().setBindTbId(searchResultData.isBindTbId());
                    // The activity's flag, and this fragment's copy, are updated only when the
                    // value changes; the application-wide flag is set only for logged-in users.
                    if (activity.getIsSuperUser() != isSuperUser) {
                        mIsSuperUser = isSuperUser;

                        activity.setIsSuperUser(isSuperUser);
                    }
                    if (mSession.isLogin()) {
                        QuasaliaApplication.getInstance().setIsSuperUser(isSuperUser);
                    }

                    // A valid rt marks a server-side error. "0" shows the retry view with the
                    // message, "1" shows the keyword error view with the suggested keyword, and
                    // other values leave the views unchanged.
                    if (PriceUtil.isValidString(rtType)) {
                        //有rt时为异常情况
                        if ("0".equals(rtType)) {
                            refrushResult(0, 4, searchResultData.getMsg(), null);
                        } else if ("1".equals(rtType)) {
                            refrushResult(0, 5, searchResultData.getMsg(), searchResultData.getKeyword());
                        }
                    } else {
                        // Zero pages and no results show the empty state with the server message.
                        if (searchResultData.getPageNum() == 0 && (searchResultData.getResult() == null || searchResultData.getResult().size() == 0)) {
                            refrushResult(0, 3, searchResultData.getMsg(), null);
                        } else {
                            adapter.setSpecialBanner(isFromQuasaliaLables);
                            adapter.setSeeMore(searchResultData.isPrompt(), searchResultData.getPromptDesc(), searchResultData.getPromptLink());
                            if (requestPage == 1) {
                                // The first page sets the total page count. The recorded count is
                                // goodsTotal plus totalResults, as text.
                                serverPageNum = searchResultData.getPageNum();
                                activity.recordSearchKeyword(String.valueOf(searchResultData.getGoodsTotal() + searchResultData.getTotalResults()));
                                // A first page with no products shows the empty state without a
                                // message, after expanding the app bar and scrolling to the top.
                                if (searchResultData.getResult() == null || searchResultData.getResult().size() == 0) {
                                    activity.getAppBarLayout().setExpanded(true);
                                    resultRecyclerView.scrollToPosition(0);
                                    refrushResult(0, 3, null, null);
                                } else {
                                    mProductLists = searchResultData.getResult();
                                    adapter.setPageInfo(mProductLists.size(), requestPage);
                                    adapter.setData(mProductLists, getListLabels(), searchResultData.getGoodsTotal(), isSuperUser);
                                    activity.getAppBarLayout().setExpanded(true);
                                    // A pending position from the activity is used once when it
                                    // lies inside the new list and is then reset to -1; otherwise
                                    // the list scrolls to the top.
                                    int pos = activity.getSearchPopGoodPos();
                                    if (pos != -1 && pos < mProductLists.size()) {
                                        resultRecyclerView.scrollToPosition(pos);
                                        activity.setSearchPopGoodPos(-1);
                                    } else {
                                        resultRecyclerView.scrollToPosition(0);
                                    }
                                    // With more pages, refresh only stops and load-more stays
                                    // active; a single page ends with the recommended-label footer
                                    // or the no-more-data footer.
                                    if (serverPageNum > 1) {
                                        refrushResult(0, 0, null, null);
                                    } else {
                                        refrushResult(isShowRecommendLableView(adapter.getProducts().size()) ? 4 : 2,
                                                0,
                                                null, null);
                                    }
                                }
                            } else if (requestPage > 1) {
                                // On the last page, the end footer counts the existing items plus
                                // the new ones. For example, 2 shown plus 1 new is 3 products,
                                // which shows recommended labels if any words came back. Earlier
                                // pages keep the load-more footer loading.
                                if (requestPage >= searchResultData.getPageNum()) {
                                    refrushResult(isShowRecommendLableView(adapter.getProducts().size() + (searchResultData.getResult() != null ? searchResultData.getResult().size() : 0)) ? 4 : 2,
                                            0,
                                            null, null);
                                } else {
                                    refrushResult(1, 0, null, null);
                                }
                                // Page info is set before appending, using the size of this page.
                                adapter.setPageInfo(searchResultData.getResult() != null ? searchResultData.getResult().size() : 0, requestPage);
                                adapter.appendData(searchResultData.getResult());
                            }
                        }
                    }
                } else {
                    // A null parse result is treated as empty only on page 1.
                    if (requestPage == 1) refrushResult(0, 3, null, null);
                }
            } else if (requestType == 2) {
                if (requestPage > 1) {
                    refrushResult(3, 1, null, null);
                } else {
                    showNavLoadingView();
                    refrushResult(0, 1, null, null);
                }
            }
            recordLog();
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(mContext, e);
            e.printStackTrace();
        }
    }

    /**
     * True only for 1 to 3 products with at least one recommended word; each true result also logs
     * an analytics event.
     */
    private boolean isShowRecommendLableView(int productCount) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(productCount)}, this, changeQuickRedirect, false, 4070, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean isShow = productCount >= 1 && productCount <= 3 && keyWord != null && keyWord.size() > 0;
        if (isShow) {
            AnalyticsUtil.onEvent(mContext, "fenci_xianshi");
        }
        return isShow;
    }

    /**
     * listHearderState：列表底部状态；errorState：整页加载视图状态
     */
    public void refrushResult(int listHearderState, int errorState, String message, String suggestKeyword) {
        if (PatchProxy.proxy(new Object[]{new Integer(listHearderState), new Integer(errorState), message, suggestKeyword}, this, changeQuickRedirect, false, 4071, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Footer states: 0 stops refresh; 1 shows load-more loading; 2 stops refresh and shows no
        // more data; 3 shows a load-more error; 4 stops refresh and shows the recommended labels.
        // Any other value leaves the footer alone, and nothing happens without an adapter.
        if (adapter != null) {
            if (listHearderState == 0) {
                stopRefresh();
            } else if (listHearderState == 1) {
                adapter.showLoadMoreLoading();
            } else if (listHearderState == 2) {
                stopRefresh();
                adapter.showNoMoreData();
            } else if (listHearderState == 3) {
                adapter.showLoadMoreError();
            } else if (listHearderState == 4) {
                stopRefresh();
                adapter.showRecommendLables(keyWord);
            }
        }

        // The tag panel is hidden on every call; only errorState 3 can show it again.
        setRecommendLableViewVisiable(View.GONE);
        // errorState 0 to 2 affects only a visible loading view: 0 hides it, 1 shows load failed,
        // 2 shows no network. States 1 and 2 also expand the app bar and hide back-to-top.
        if (navLoadingView.getVisibility() == View.VISIBLE) {
            if (errorState == 0) {
                navLoadingView.hideView();
            } else if (errorState == 1) {
                activity.getAppBarLayout().setExpanded(true);
                isShowTop = false;
                activity.getUpImg().setVisibility(View.GONE);
                navLoadingView.showLoadFailedDefault();
                activity.setToolBarScrollScreenOut(false);
            } else if (errorState == 2) {
                activity.getAppBarLayout().setExpanded(true);
                isShowTop = false;
                activity.getUpImg().setVisibility(View.GONE);
                navLoadingView.showNoNetwork();
                activity.setToolBarScrollScreenOut(false);
            }
        }

        // State 3 applies even when the loading view is hidden. With recommended words, the tag
        // panel replaces the loading view; it is inflated with keyWord the first time and refilled
        // afterwards.
        if (errorState == 3) {
            activity.getAppBarLayout().setExpanded(true);
            isShowTop = false;
            activity.getUpImg().setVisibility(View.GONE);
            if (keyWord != null && keyWord.size() > 0) {
                if (mRecommendLableViewStub == null) {
                    initRecommendLableView();
                } else {

                    tagAdapter.setData(keyWord);
                    tagAdapter.notifyDataChanged();
                    setRecommendLableViewVisiable(View.VISIBLE);
                }
                navLoadingView.hideView();
                AnalyticsUtil.onEvent(mContext, "fenci_xianshi");
            } else {
                // Without words, a valid server message is shown. Otherwise the first empty text
                // is used when no label, flag, area or price text is active, and the second when
                // any of them is.
                if (PriceUtil.isValidString(message)) {
                    navLoadingView.showSearchEmpty(message);
                } else {
                    if (!PriceUtil.isValidString(keyword_label) && !isTmall
                            && !PriceUtil.isValidString(area)
                            && !PriceUtil.isValidString(sLowPrice) && !PriceUtil.isValidString(sHighPrice)) {
                        navLoadingView.showSearchEmpty(QuasaliaApplication.getInstance().getApp().getResources().getString(R.string.nav_search_no_result_one));
                    } else {
                        navLoadingView.showSearchEmpty(QuasaliaApplication.getInstance().getApp().getResources().getString(R.string.nav_search_no_result_two));
                    }
                }
            }
            activity.setToolBarScrollScreenOut(false);
        } else if (errorState == 4) {
            navLoadingView.showSearchRetry(message);
            activity.setToolBarScrollScreenOut(false);
        } else if (errorState == 5) {
            navLoadingView.showSearchKeywordError(message, suggestKeyword);
            activity.setToolBarScrollScreenOut(false);
        }
    }

    /**
     * The stub is inflated once; refrushResult calls this only while mRecommendLableViewStub is
     * null, and later shows refill the existing adapter. Tag taps come back to this fragment's
     * onTagClick.
     */
    private void initRecommendLableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecommendLableViewStub = (ViewStub) parentView.findViewById(R.id.vs_nav_no_result_recommend_lable);
        mRecommendLableViewStub.inflate();
        mRecommendLableView = parentView.findViewById(R.id.l_recommend_lable);
        mTagFlowLayout = (TagFlowLayout) parentView.findViewById(R.id.tag_flow_layout);
        mTvRecommendLableTopTip = (TextView) parentView.findViewById(R.id.tvRecommendLableTopTip);
        mTvRecommendLableTopTip.setText(mContext.getResources().getString(R.string.search_pop_recommend_lable_top_tip));

        // Each tag view is inflated from the label layout, and its text is set only when the
        // layout's root is a TextView.
        tagAdapter = new TagAdapter(keyWord) {
            @Override
            public View getView(FlowLayout parent, int position, Object label) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position), label}, this, changeQuickRedirect, false, 4107, new Class[]{FlowLayout.class, Integer.TYPE, Object.class}, View.class);
                if (patchProxyResult.isSupported) {
                    return (View) patchProxyResult.result;
                }
                View view = LayoutInflater.from(mContext).inflate(R.layout.search_pop_recommend_lable,
                        mTagFlowLayout, false);
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setText((String) label);
                }
                return view;
            }
        };
        mTagFlowLayout.setAdapter(tagAdapter);
        //设置点击监听事件
        mTagFlowLayout.setOnTagClickListener(this);
    }

    /**
     * Changes visibility only when it differs; before the panel is inflated it does nothing.
     */
    private void setRecommendLableViewVisiable(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4073, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mRecommendLableView != null && mRecommendLableView.getVisibility() != type) {
            mRecommendLableView.setVisibility(type);
        }
    }

    /**
     * Makes the loading view visible only when it is GONE, hiding the tag panel first; an
     * INVISIBLE view is left as it is.
     */
    private void showNavLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (navLoadingView.getVisibility() == View.GONE) {
            setRecommendLableViewVisiable(View.GONE);
            navLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获得标签Label
     */
    @Nullable
    private List<FirstLabel> getListLabels() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4075, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // Returns null when either the label data or its inner data is missing.
        List<FirstLabel> listLabels;
        Labels labels = null;
        if (searchResultLabelData != null) {
            labels = searchResultLabelData.getData();
        }
        if (labels != null) {
            listLabels = labels.getLabel();
        } else {
            listLabels = null;
        }
        return listLabels;
    }

    /**
     * Reads the page field, not the reply's page, so the duration is recorded only while the
     * latest request is for page 1.
     */
    private void recordLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (page == 1) {
            ApiConfig.getInstance().recordPageDuration(TimeUtils.getTimestamp(), "", activity.mCreateTime, mSession.getUserId());
        }
    }

    /**
     * 恢复默认筛选条件
     */
    public void defaultFilterCondition() {
        // Sort type and page are not reset. The default range matches the no-range case in
        // presenterLabelAndSearchResult, so checkFilterImgStatus sees no active filter.
        keyword_label = "";
        startPrice = "0";
        endPrice = "999999999";
        isTmall = false;
        area = "";
        sLowPrice = "";
        sHighPrice = "";
    }

    /**
     * 拉取服务器前的参数
     */
    private void setLastSearchResultParams() {
        // Copies exactly the seven fields that compareFilterCondition checks.
        lastKeyWord = newKeyWord;
        lastStartPrice = startPrice;
        lastEndPrice = endPrice;
        lastIsTmall = isTmall;
        lastArea = area;
        lastPage = page;
        lastSortType = sortType;
    }

    /**
     * 判断筛选区域选中标签样式状态
     */
    public boolean checkFilterImgStatus() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4077, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Example: for the all-categories code the default is 2, so 3 selected labels mark the
        // filter active, and 2 only do so when isTmall is set or an area is present.
        int selectedLabelNum = filterMenuFragment != null && filterMenuFragment.getSelectedLabelMap() != null ? filterMenuFragment.getSelectedLabelMap().size() : 0;
        boolean status = false;
        if (selectedLabelNum > defaultSelectedLabelNum) {
            status = true;
        } else if (selectedLabelNum == defaultSelectedLabelNum) {
            if (isTmall) {
                status = true;
            } else if (PriceUtil.isValidString(area)) {
                status = true;
            }
        }

        // Any raw price text marks the filter active, whatever the label count.
        if (PriceUtil.isValidString(sLowPrice) || PriceUtil.isValidString(sHighPrice)) {
            status = true;
        }
        return status;
    }

    /**
     * 对比跟上次操作产生的商品列表影响因子是否变化
     */
    public boolean compareFilterCondition() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4078, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean result = false;
        // True only when comparison is enabled and sort, keyword, both price bounds, area, flag
        // and page all match the last request.
        if (isCompareFilterCondition && equalsStr(lastSortType, sortType) && equalsStr(lastKeyWord, newKeyWord)
                && equalsStr(lastStartPrice, startPrice) && equalsStr(lastEndPrice, endPrice) && equalsStr(lastArea, area)
                && lastIsTmall == isTmall && page == lastPage) {
            result = true;
        }
        return result;
    }

    /**
     * Two values that both fail PriceUtil.isValidString count as equal; a valid value matches only
     * an identical string.
     */
    private boolean equalsStr(String prevStr, String aftStr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{prevStr, aftStr}, this, changeQuickRedirect, false, 4079, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean result = false;
        if ((!PriceUtil.isValidString(prevStr) || prevStr.equals(aftStr))
                && (!PriceUtil.isValidString(aftStr) || aftStr.equals(prevStr))) {
            result = true;
        }
        return result;
    }


    /**
     * 清空列表中的数据
     */
    public void clearUIData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an adapter nothing happens, not even the loading view.
        if (adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
            showOffsetLoading();
        }
    }


    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * Also derives defaultSelectedLabelNum, so it should run before checkFilterImgStatus is used.
     */
    public void setCategoryCode(String categoryCode) {
        if (PatchProxy.proxy(new Object[]{categoryCode}, this, changeQuickRedirect, false, 4081, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.categoryCode = categoryCode;
        if ("全部".equals(categoryCode)) {
            defaultSelectedLabelNum = 2;
        } else {
            defaultSelectedLabelNum = 1;
        }
    }

    public NativeSearchResultFilterMenuFragment getFilterMenuFragment() {
        return filterMenuFragment;
    }

    public void setFilterMenuFragment(NativeSearchResultFilterMenuFragment filterMenuFragment) {
        this.filterMenuFragment = filterMenuFragment;
    }

    public void setCompareFilterCondition(boolean compareFilterCondition) {
        isCompareFilterCondition = compareFilterCondition;
    }

    public void setFirstOnCreate(boolean firstOnCreate) {
        isFirstOnCreate = firstOnCreate;
    }

    public boolean isFirstOnCreate() {
        return isFirstOnCreate;
    }

    public void setChangeTabUpdateUi(boolean changeTabUpdateUi) {
        mChangeTabUpdateUi = changeTabUpdateUi;
    }

    /**
     * Scroll failures are reported instead of thrown.
     */
    public void setTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (resultRecyclerView != null) {
                resultRecyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            UMengUtils.reportTryCatchException(ApplicationHolder.getApplication(), e);
        }
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public FilterLabels getSearchResultLabelData() {
        return searchResultLabelData;
    }

    public void setSearchResultLabelData(FilterLabels searchResultLabelData) {
        this.searchResultLabelData = searchResultLabelData;
    }

    public String getNewKeyWord() {
        return newKeyWord;
    }

    public void setNewKeyWord(String newKeyWord) {
        this.newKeyWord = newKeyWord;
    }

    public String getKeyword_label() {
        return keyword_label;
    }

    public String getsLowPrice() {
        return sLowPrice;
    }

    public String getsHighPrice() {
        return sHighPrice;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * Bottom margin is half the app bar height; if reading it fails, the error is reported and the
     * margin stays 0.
     */
    private void showOffsetLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int bottomMargin = 0;
        try {
            bottomMargin = ((NativeSearchResultCategoryActivity) getActivity()).getAppBarHeight() / 2;
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(mContext, e);
        }
        setRecommendLableViewVisiable(View.GONE);
        navLoadingView.showLoadingWithBottomMargin(bottomMargin);
    }


    public void setIsSuper(boolean isSuper) {
        mIsSuperUser = isSuper;
    }


    public void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mXRefreshView.g();
    }


    /**
     * Forwards the activity's app bar status, or 0 when no activity is attached.
     */
    @Override
    public int getAppBarLayoutStatus() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4085, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int appBarLayoutStatus = 0;
        if (activity != null) {
            appBarLayoutStatus = activity.getAppBarLayoutStatus();
        }
        return appBarLayoutStatus;
    }

    public boolean isFromQuasaliaLables() {
        return isFromQuasaliaLables;
    }

    public void setIsFromQuasaliaLables(boolean isFromQuasaliaLables) {
        this.isFromQuasaliaLables = isFromQuasaliaLables;
    }

    public List<SecondLabel> getTopRecommendLables() {
        return mTopRecommendLables;
    }

    public void setTopRecommendLables(List<SecondLabel> topRecommendLables) {
        mTopRecommendLables = topRecommendLables;
    }

}
