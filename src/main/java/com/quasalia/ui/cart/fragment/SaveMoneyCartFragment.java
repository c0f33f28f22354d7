/*
 * Shows the logged-in user's cart as a paged two-column grid, with pull-to-refresh and
 * scroll-triggered loading of further pages, next to a WebView that opens a cart page when
 * TaobaoUtil reports a login. getCartData picks the page and posts message 1 to mHandler, 5 s
 * later for a first load or refresh and at once for a further page. The handler then calls the
 * presenter, whose success and failure callbacks parse the JSON into the adapter. When the page's
 * JS interface reports a URL containing the cart-post path, message 2 cancels any pending load and
 * asks for page one immediately. updateLoading maps numeric outcome codes onto the full-screen
 * LoadingView and the footer, keeping page, isAllLoad and isLoadingMore in step; most methods
 * first return early when PatchProxy reports the call as supported for changeQuickRedirect.
 */
package com.quasalia.ui.cart.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsFragment;
import com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter;
import com.quasalia.ui.cart.contract.SaveMoneyCartContract;
import com.quasalia.ui.cart.entity.GuessYouLikeEntity;
import com.quasalia.ui.cart.entity.SaveMoneyCartEntity;
import com.quasalia.ui.cart.presenter.SaveMoneyCartPresenterImpl;
import com.quasalia.utils.PriceUtil;
import com.quasalia.view.SaveMoneyCartRecyclerView;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dalvatia.BrowserDownloadListener;
import com.dalvatia.JsInterface;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SaveMoneyCartFragment extends AbsFragment implements SaveMoneyCartContract.View2, SaveMoneyFragmentAdapter.AuthorizeCallback {
    /**
     * Static redirect object that every PatchProxy check in this class, including the anonymous
     * inner classes, passes along with a per-method numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These bound views stay null until ButterKnife.bind runs in setContentView, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;

    @BindView(R.id.navLoadingView)
    LoadingView mLoadingView;

    @BindView(R.id.rv_save_money_cart)
    SaveMoneyCartRecyclerView mRvSaveMoneyCart;

    /**
     * Reassigned in initWebViewHook to whatever WebViewUtil.configWebViewSetting returns, so later
     * code uses that instance.
     */
    @BindView(R.id.web_hook)
    WebView mWebHook;
    /**
     * Custom pull header built in initializeViews and installed on mRefreshView; getRefreshLayout
     * exposes it.
     */
    private XRefreshLayout xRefreshLayout;
    private View parentView;
    private Activity mActivity;

    private Session mSession;
    private SaveMoneyFragmentAdapter mAdapter;
    protected SaveMoneyCartPresenterImpl presenter;

    /**
     * Holds the latest list parsed by updateGuessData before it is appended to the adapter.
     */
    private ArrayList<GuessYouLikeEntity.GuessEntity> mGuessYouLikeEntityResult;

    /**
     * Grid width; the span lookup lets an adapter item claim 1 or both of these 2 columns.
     */
    private int columnNum = 2;
    /**
     * 1-based page of the next or current cart request; getCartData sets it, mHandler reads it
     * when the delayed message fires, and failure paths step it back by one.
     */
    private int page = 1;
    /**
     * Read only by getGuessParams; cart requests in mHandler pass 20 directly.
     */
    private int pageSize = 20;
    /**
     * Total page count from the last parsed response; starting at 1 means a load-more before any
     * response asks for page 2 > 1 and is refused.
     */
    private int mPageNum = 1;
    private int mListItemSpace;
    /**
     * Set by both authorization callbacks and read or reset through getIsFromAuthorize and
     * setIsFromAuthorize.
     */
    private boolean mIsFromAuthorized = false;
    /**
     * isAllLoad blocks further scroll-triggered loads; isLoadingMore keeps a second load-more from
     * starting while one is pending.
     */
    private boolean isAllLoad = false;
    private boolean isLoadingMore = false;

    private GridLayoutManager layoutManager;

    /**
     * Created once in initializeData and shared with the adapter, so state changes made here show
     * in the list's footer row.
     */
    private RecyclerViewFooter mFooterView;
    private BaseWebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;


    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3132, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);

    }

    /**
     * Inflates without a parent and binds the annotated fields to the new view before returning
     * it.
     */
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{inflater, container}, this, changeQuickRedirect, false, 3133, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container}, this, changeQuickRedirect, false, 3133, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        }
        parentView = inflater.inflate(R.layout.fragment_save_money_cart, null);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    /**
     * mActivity must be assigned before initWebViewHook, which returns without doing anything
     * while it is null.
     */
    @Override
    public void initializeViews(View containerView) {
        if (PatchProxy.proxy(new Object[]{containerView}, this, changeQuickRedirect, false, 3134, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = getActivity();
        mSession = Session.getInstance();
        initWebViewHook();
        mLoadingView.showLoading();
        mRefreshView.setPinnedTime(300);
        xRefreshLayout = new XRefreshLayout(mActivity);
        xRefreshLayout.getHeaderRefrushImg();
        mRefreshView.setCustomHeaderView(xRefreshLayout);
        mRefreshView.setPinnedContent(true);
        mRvSaveMoneyCart.setXRefreshView(mRefreshView);

    }

    /**
     * Wires the hidden cart WebView: download listener, settings, a JS interface exposed to the
     * page as AndroidApi whose fetch callback feeds onApiUrlReceived, a BaseWebViewClient carrying
     * the ad scripts, and a plain chrome client, then loads the page.
     */
    private void initWebViewHook() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3135, new Class[0], Void.TYPE).isSupported || mWebHook == null || mActivity == null) {
            return;
        }
        ArrayList<WebAdJsInfo> webAdJsInfos = WebViewUtil.getJavaScript(mActivity);
        mWebHook.setDownloadListener(new BrowserDownloadListener(mActivity));
        mWebHook = WebViewUtil.configWebViewSetting(mActivity, mWebHook);
        JsInterface jsInterface = JsInterface.create(mActivity);
        jsInterface.setWebView(mWebHook);
        // Every URL the page's script reports arrives in onApiUrlReceived.
        jsInterface.setPushFetchDataCallBack(this::onApiUrlReceived);
        mWebHook.addJavascriptInterface(jsInterface, "AndroidApi");
        mWebViewClient = new BaseWebViewClient(mActivity, webAdJsInfos, null);

        mWebChromeClient = new WebChromeClient();
        mWebHook.setWebViewClient(mWebViewClient);
        mWebHook.setWebChromeClient(mWebChromeClient);
        loadWebUrl();
    }

    /**
     * Reacts only to a non-blank URL containing the cart-post path while the fragment is visible
     * to the user; other URLs are ignored.
     */
    void onApiUrlReceived(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3163, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PriceUtil.isValidString(url) && url.contains("SQCart/PostSQCartItem") && getUserVisibleHint()) {
            Logger.debug("SaveMoneyCartFragment==>apiUrl:" + url);
            Logger.debug("SaveMoneyCartFragment==>getUserVisibleHint:" + getUserVisibleHint());
            // Message 2 with no delay jumps ahead of a pending 5 s message 1 and removes it in the
            // handler.
            mHandler.sendEmptyMessageDelayed(2, 0);
        }
    }

    /**
     * Needs a live activity and all three web objects from initWebViewHook; it loads nothing
     * unless TaobaoUtil reports a login, so calls made before login leave the WebView as it was.
     */
    public void loadWebUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3136, new Class[0], Void.TYPE).isSupported || mActivity == null || mActivity.isFinishing() || mWebHook == null || mWebViewClient == null || mWebChromeClient == null) {
            return;
        }
        if (TaobaoUtil.getInstance().isAlibcLogin()) {
            TaobaoUtil.getInstance().showCart(mActivity, mWebHook, mWebViewClient, mWebChromeClient);
        }
    }

    /**
     * Dereferences mActivity, which initializeViews assigns, so it must run after initializeViews.
     */
    @Override
    public void initializeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Spacing later passed to the grid decoration in updateGuessData.
        mListItemSpace = (int) mActivity.getResources()
                .getDimension(R.dimen.evaluation_list_item_space);
        presenter = new SaveMoneyCartPresenterImpl(getActivity(), this);
        if (mFooterView == null) {
            mFooterView = new RecyclerViewFooter(mActivity);
        }
        mAdapter = new SaveMoneyFragmentAdapter(getActivity(), mFooterView, this, mRefreshView);
        mRvSaveMoneyCart.setAdapter(mAdapter);
        layoutManager = new GridLayoutManager(mActivity, columnNum);
        // Lets the adapter size each row: returning 2 makes an item span the full width, 1 puts it
        // in one of two columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3180, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3180, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                }
                return mAdapter.getSpanSize(position);
            }
        });
        mRvSaveMoneyCart.setLayoutManager(layoutManager);
        initListener();
        Logger.debug("getCartData initializeData");
        // Initial load: neither refresh nor load-more, so the full-screen loader stays visible and
        // the request waits the 5 s delay.
        getCartData(false, false);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLoadingView.setOnLoadingBtnClickListener(this::onLoadingRetryClick);
        mRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a(boolean isPullDown) {
                // isPullDown is ignored; a pull reloads the web cart and re-requests page 1 as a
                // refresh, which leaves the full-screen loader alone.
                if (PatchProxy.proxy(new Object[]{new Byte(isPullDown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3182, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.debug("getCartData onRefresh");
                loadWebUrl();
                getCartData(true, false);
            }
        });
        initRecyclerViewOnScrollListener();
    }

    /**
     * Retry from the loader's button: it switches the loader back to its spinner, then either
     * shows no-network 300 ms later or restarts the same path as the first load.
     */
    void onLoadingRetryClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // State 4 shows the spinner only if the loader is still visible; loadingState 0 clears
        // isAllLoad and isLoadingMore.
        updateLoading(4, 0);
        if (!NetUtil.isNetworkConnected(mActivity)) {
            if (mLoadingView != null) {
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3181, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        updateLoading(2, 0);
                    }
                }, 300);
            }
            return;
        }
        loadWebUrl();
        Logger.debug("getCartData initListener");
        getCartData(false, false);
    }

    /**
     * Scroll listener that starts the next page when the user drags upward near the end of the
     * grid.
     */
    private void initRecyclerViewOnScrollListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRvSaveMoneyCart.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 3183, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3184, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = mRvSaveMoneyCart.getLayoutManager();
                if (layoutManager == null || !(layoutManager instanceof GridLayoutManager)) {
                    return;
                }
                final GridLayoutManager manager = (GridLayoutManager) layoutManager;
                // Trigger distance in items: with 45 items, reaching last visible position 25 (45
                // - 20) while dy > 0 starts a load.
                final int SCROLL_MOVEMENT_RATIO = 20;// 20;微调上拉加载更多出发条件
                int totalItemCount = (manager != null) ? manager.getItemCount() : 0;
                if ((manager.findLastVisibleItemPosition() >= totalItemCount - SCROLL_MOVEMENT_RATIO)
                        && (dy > 0) && !isLoadingMore) { // 手指上滑才会触发加载更多
                    // The flag is raised before the isAllLoad check, so once everything is loaded
                    // it stays true and later scrolls skip this block until updateLoading clears
                    // it with code 0 or 3.
                    isLoadingMore = true;
                    if (isAllLoad) {
                        return;
                    }
                    startLoadMore();
                }
            }
        });
    }

    public SaveMoneyCartContract.Presenter getPresenter() {
        return presenter;
    }

    public XRefreshLayout getRefreshLayout() {
        return xRefreshLayout;
    }

    public XRefreshView getRefreshView() {
        return mRefreshView;
    }

    /**
     * Central request entry: isRefresh marks pull-to-refresh, curLoadMore marks a further page;
     * only a call with both false counts as a first load and brings up the full-screen loader.
     */
    public void getCartData(boolean isRefresh, boolean curLoadMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), new Byte(curLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3140, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Offline: the loader is forced visible only for a first load, and 300 ms later
        // updateLoading shows no-network if the loader is still up.
        if (!NetUtil.isNetworkConnected(mActivity)) {
            if (!isRefresh && !curLoadMore) {
                showLoading();
            }
            if (mLoadingView != null) {
                mLoadingView.postDelayed(this::onNoNetworkDelayed, 300);
            }
            return;
        }
        if (presenter == null) {
            return;
        }
        // Stored in a field because the handler reads it when the delayed message arrives, not
        // when it was posted.
        this.curLoadMore = curLoadMore;

        if (mSession.isLogin() && isTbAuth()) {
            if (!isRefresh && !curLoadMore) {
                showLoading();
            }
            // A further page has no delay; a first load or refresh resets to page 1 and waits 5 s,
            // during which message 2 from the web page can replace it.
            if (curLoadMore) {
                page++;
                delayMilis = 0;
            } else {
                page = 1;
                delayMilis = 5000;
            }
            // With mPageNum 3 and page 3, a load-more raises page to 4, which is past the end, so
            // no request is sent and code 2 marks everything loaded.
            if (page > mPageNum && mPageNum > 0) {
                updateLoading(0, 2);
            } else {
                mHandler.sendEmptyMessageDelayed(1, delayMilis);

            }
        } else {
            // Not logged in or not authorized: no request is made, and the loader is hidden 300 ms
            // later.
            mLoadingView.postDelayed(this::onHideLoadingDelayed, 300);
        }
    }

    /**
     * Runs cart requests on the main thread: what 1 sends the scheduled request with the current
     * page, what 2 forces an immediate reload of page 1.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3179, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Logger.debug("getCartData handleMessage 1");
                    // Page size is fixed at 20 here, not taken from pageSize.
                    presenter.loadSaveMoneyCart(mSession.getToken(), "gouwuche", page, 20, curLoadMore);
                    break;
                case 2:
                    // Drops a still-pending message 1 and resets the paging state so the reload
                    // replaces the list instead of appending to it.
                    mHandler.removeMessages(1);
                    page = 1;
                    curLoadMore = false;
                    Logger.debug("getCartData handleMessage 2");
                    presenter.loadSaveMoneyCart(mSession.getToken(), "gouwuche", page, 20, curLoadMore);
                    break;
            }
        }
    };

    /**
     * Delay for the next message 1; it is kept in a field but only used by getCartData right after
     * being set.
     */
    long delayMilis = 5000;
    boolean curLoadMore = false;

    void onNoNetworkDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateLoading(2, 0);
    }

    void onHideLoadingDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateLoading(0, 0);
    }

    /**
     * Uses the same login check that loadWebUrl needs before it shows the cart page.
     */
    private boolean isTbAuth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3141, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3141, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return TaobaoUtil.getInstance().isAlibcLogin();
    }

    /**
     * Builds paging parameters with page and pageSize, leaving every other field an empty string,
     * and advances page by one after reading it.
     */
    private RequestParams getGuessParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3142, new Class[0], RequestParams.class)) {
            return (RequestParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3142, new Class[0], RequestParams.class);
        }
        RequestParams params = new RequestParams();
        params.put("PageNo", "" + page);
        params.put("PageSize", pageSize);
        params.put("userId", "");
        params.put("ccode", "");
        params.put("UserNick", "");
        params.put("Idfa", "");
        params.put("Imei", "");
        params.put("ImeiMd5", "");
        params.put("Apnm", "");
        params.put("Os", "");
        params.put("Ip", "");
        params.put("Net", "");
        params.put("TBUserId", "");
        page++;
        return params;
    }

    /**
     * Only turns the loader from GONE to VISIBLE; updateLoading changes the loader only while it
     * is visible, so this must come first for a status screen to appear.
     */
    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoadingView != null && mLoadingView.getVisibility() == View.GONE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hideView is skipped when the loader is not currently shown.
     */
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoadingView != null && mLoadingView.isShown()) {
            mLoadingView.hideView();
        }
    }

    public void showNoNetwork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.showNoNetwork();
        }
    }

    /**
     * The presenter's pageNo decides in updateCartData whether this was the last page.
     */
    @Override
    public void onGetSaveMoneyCartSuccess(int statusCode, String content, int pageNo, boolean isLoadMore) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, new Integer(pageNo), new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3146, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateCartData(content, pageNo, isLoadMore);
    }

    /**
     * A failed load-more steps page back so a retry asks for the same page again; a failed first
     * load shows the failure screen only when the list is still empty, otherwise it just hides the
     * loader.
     */
    @Override
    public void onGetSaveMoneyCartFailure(int statusCode, String content, Throwable error, boolean isLoadMore) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, error, new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3147, new Class[]{Integer.TYPE, String.class, Throwable.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<SaveMoneyCartEntity.ShopEntity> shopList = mAdapter.getShopList();
        if (isLoadMore) {
            page--;
            updateLoading(0, 3);
        } else if (shopList == null || shopList.size() == 0) {
            updateLoading(1, 0);
        } else {
            updateLoading(0, 0);
        }
    }

    @Override
    public void onGuessYouLikeDataSuccess(int statusCode, String content, boolean isLoadMore) {
    }

    @Override
    public void onGuessYouLikeDataFailure(int statusCode, String content, Throwable error, boolean isLoadMore) {

    }

    /**
     * Parses the cart JSON and routes every outcome through updateLoading; load-more failures
     * always step page back by one.
     */
    private void updateCartData(String json, int currentPage, boolean isLoadMore) {
        if (PatchProxy.proxy(new Object[]{json, new Integer(currentPage), new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3148, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (StringHelper.isValid(json)) {
            SaveMoneyCartEntity entity = JsonUtil.fromJson(json, SaveMoneyCartEntity.class);
            if (entity == null) {
                if (isLoadMore) {
                    page--;
                    updateLoading(0, 3);
                } else {
                    updateLoading(3, 0);
                }
            } else {
                // Copies two account flags from the response into the application object before
                // the list is updated.
                QuasaliaApplication.getInstance().setUseFhRelation(entity.isUseFhRelation());
                QuasaliaApplication.getInstance().setBindTbId(entity.isBindTbId());

                // The total page count is refreshed on every successful parse, so later
                // getCartData calls compare against the newest value.
                mPageNum = entity.getPageNum();

                ArrayList<SaveMoneyCartEntity.ShopEntity> shopList = entity.getDatas();
                // With pageNum 2, the response for page 2 uses code 4, which sets isAllLoad and
                // puts the footer in its final state; page 1 uses code 0 and keeps scrolling
                // enabled.
                if (currentPage == mPageNum) {
                    updateLoading(0, 4);
                } else {
                    updateLoading(0, 0);
                }
                if (mAdapter != null) {
                    mAdapter.setShopList(shopList, isLoadMore);
                }

            }
        } else {
            // Blank content: a load-more becomes a footer failure with the page rolled back, while
            // a first load shows the load-failed screen.
            if (isLoadMore) {
                page--;
                updateLoading(0, 3);
            } else {
                updateLoading(1, 0);
            }
        }
    }

    /**
     * Appends parsed recommendation items to the adapter, then installs the grid divider using
     * mListItemSpace and the divider color.
     */
    private void updateGuessData(String json, boolean isLoadMore) {
        if (PatchProxy.proxy(new Object[]{json, new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3149, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (StringHelper.isValid(json)) {
            GuessYouLikeEntity entity = JsonUtil.fromJson(json, GuessYouLikeEntity.class);
            if (entity != null) {
                mGuessYouLikeEntityResult = entity.getResult();
                if (mAdapter != null) {
                    mAdapter.appendGuessList(mGuessYouLikeEntityResult);
                }
                if (isLoadMore) {
                    updateLoading(0, 0);
                } else {
                    updateLoading(0, 0);
                }
                mAdapter.addGridDecoration(mRvSaveMoneyCart, mListItemSpace, ContextCompat.getColor(mActivity, R.color.cart_guess_you_like_divider));
            }
        } else {
            // Blank content during a load-more marks the list as fully loaded; blank content for a
            // first load changes nothing.
            if (isLoadMore) {
                updateLoading(0, 2);
            }
        }
    }

    /**
     * state picks the full-screen loader view (0 hide, 1 load failed, 2 no network, 3 no data, 4
     * spinner) and applies only while the loader is visible; loadingState picks the footer and
     * flag change.
     */
    private void updateLoading(int state, int loadingState) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), new Integer(loadingState)}, this, changeQuickRedirect, false, 3150, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        stopRefresh();

        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            if (state == 0) {
                hideLoadingView();
            } else if (state == 1) {
                mLoadingView.showLoadFailedDefault();
            } else if (state == 2) {
                mLoadingView.showNoNetwork();
            } else if (state == 3) {
                mLoadingView.showNoData();
            } else if (state == 4) {
                mLoadingView.showLoadingWithBottomMargin(0);
            }
        }

        // -2 resets the footer, 0 clears both flags, 1 completes a load-more, 2 and 4 mark
        // everything loaded, 3 marks a failed load-more.
        if (loadingState == -2) {
            resetFooterView();
        } else if (loadingState == 0) {
            isAllLoad = false;
            isLoadingMore = false;
        } else if (loadingState == 1) {
            onLoadMoreComplete();
        } else if (loadingState == 2) {
            isAllLoad = true;
            onAllLoadCompleteText();
        } else if (loadingState == 3) {
            isAllLoad = false;
            isLoadingMore = false;
            loadMoreFail();
        } else if (loadingState == 4) {
            isAllLoad = true;
            isLoadingMore = true;
            onAllLoadCompleteText();
        }
    }

    public void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRefreshView.g();
    }

    /**
     * Does nothing if initializeData has not yet created the footer.
     */
    private void resetFooterView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFooterView == null) {
            return;
        }
        mFooterView.setState(-2);
    }

    /**
     * 加载更多完成
     */
    public void onLoadMoreComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only while a load-more is pending, so repeated calls set the footer once.
        if (!isLoadingMore) {
            return;
        }
        isLoadingMore = false;
        mFooterView.setState(0);
    }

    /**
     * 加载完，没有更多了, 使用空话图片通知用户
     */
    public void onAllLoadEmptyImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isAllLoad is set even when no load-more is pending; only the footer change depends on
        // isLoadingMore.
        isAllLoad = true;
        if (!isLoadingMore) {
            return;
        }
        isLoadingMore = false;
        mFooterView.setState(6);
    }

    /**
     * 加载完，没有更多了
     */
    public void onAllLoadCompleteText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same as above but ends with footer state 0 instead of 6.
        isAllLoad = true;
        if (!isLoadingMore) {
            return;
        }
        isLoadingMore = false;
        mFooterView.setState(0);
    }

    /**
     * Puts the footer into state 5 and makes its hint text a retry button.
     */
    public void loadMoreFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFooterView == null) {
            return;
        }
        mFooterView.setState(5);
        TextView hintView = mFooterView.getHintView();
        if (hintView != null) {
            // Clicks are throttled to the first one per 100 ms so a double tap does not start two
            // loads.
            com.jakewharton.rxbinding.view.RxView.clicks(hintView).throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(this::onLoadMoreRetry);
        }
    }

    /**
     * Marks a load-more as pending before starting it, the same as the scroll listener does.
     */
    void onLoadMoreRetry(Void aVoid) {
        if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 3159, new Class[]{Void.class}, Void.TYPE).isSupported) {
            return;
        }
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * Shared by the scroll listener and footer retry; offline it turns straight into a footer
     * failure without touching page.
     */
    private void startLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The second argument to isNetworkConnected is passed as true here, unlike the other
        // network checks in this class.
        if (!NetUtil.isNetworkConnected(mActivity, true)) {
            updateLoading(0, 3);
            return;
        }
        if (mFooterView != null) {
            // The footer enters state 2 before the request is queued.
            mFooterView.setState(2);
        }
        if (presenter != null) {
            Logger.debug("getCartData startLoadMore");
            getCartData(false, true);
        }
    }

    /**
     * Called by the adapter once authorization succeeds: the web cart is loaded, since loadWebUrl
     * now passes its login check, and the cart is requested as a first load.
     */
    @Override
    public void onAuthorizeSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIsFromAuthorized = true;
        //授权了重新加载购物车地址的url
        loadWebUrl();
        Logger.debug("getCartData onAuthorizeSuccess");
        getCartData(false, false);
    }

    @Override
    public void onAuthorizeFailure() {
        // Both authorization outcomes set the same flag; only success triggers a reload.
        mIsFromAuthorized = true;
    }

    public boolean getIsFromAuthorize() {
        return mIsFromAuthorized;
    }

    public void setIsFromAuthorize(boolean isFromAuthorize) {
        mIsFromAuthorized = isFromAuthorize;
    }

    /**
     * Removes any pending message 1 or 2, including one up to 5 s away, so the handler does not
     * call the presenter after the view is gone.
     */
    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
