/*
 * Base for cart screens that show a web page inside a pull-to-refresh container, with a loading
 * overlay and a progress bar. The lifecycle drives it: onAttach stores the context,
 * initializeViews binds the views, builds the web view and attaches its clients and JavaScript
 * bridges, and onDestroy tears the web view down. Pages load through two loadUrl overloads, and
 * the loading view's retry button reloads either the URL it recorded or the current page. A
 * counter set from outside asks the page, on the next resume, to refresh an earlier page through
 * the JavaScript bridge.
 */
package com.dalvatia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.quasalia.R;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.ui.cart.CartActivity;
import com.quasalia.utils.PriceUtil;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.dalvatia.BrowserDownloadListener;
import com.dalvatia.JsInterface;
import com.dalvatia.WebProgressChromeClient;
import com.dalvatia.WebShareBridge;

import java.util.ArrayList;

public abstract class BaseCartBrowerFragment extends AbsFragment implements
        LoadingView.OnLoadingBtnClickListener {

    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;

    @BindView(R.id.refresh_view)
    XRefreshView xRefreshView;

    @BindView(R.id.progress_bar)
    ProgressBar mProgress;

    /**
     * Set in onAttach. initializeViews and the two-argument loadUrl cast it to Activity, so the
     * host must be one.
     */
    protected Context mContext;
    protected WebView mWebView;

    /**
     * Filled lazily in initializeData from the host activity, and the cast requires the host to be
     * a CartActivity.
     */
    protected CartActivity activity;
    protected ArrayList<WebAdJsInfo> javaScriptList;
    protected BaseWebViewClient mWebViewClient;
    protected WebShareBridge parseHtmlContent;
    protected WebProgressChromeClient mWebChromeClient;
    protected JsInterface jsInterface;
    public H5NativeSearchConfig h5NativeSearchConfig;
    protected String webLink;
    protected String categoryCode;
    /**
     * Read only once, in initializeViews, so setCanPullToRefresh must be called before the views
     * are built to have any effect.
     */
    private boolean bCanPullRefresh = true;
    protected String needRefreshPrePageURL;
    /**
     * Number passed to the page on the next resume that is not the first, where zero means nothing
     * to do. Example: setNeedRefreshPrePage(2) while another screen is on top makes the following
     * onResume call notifyNeedRefreshPrePage(2, url) and then reset both values.
     */
    protected int needRefreshPrePage = 0;
    private boolean isFirstEnter = true;
    private boolean isShowCloseBtn;
    protected ImageView mTopBarRight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so any layout params on the root element of the layout are not
        // applied.
        View view =
                inflater.inflate(R.layout.fragment_cart_fragment_base, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view together with the fragment, which relies on initializeViews having
        // run.
        mWebView.onResume();
        // The first resume is skipped so the request fires only when the user comes back to this
        // screen, and clearing afterwards makes it fire once.
        if (isFirstEnter == false && needRefreshPrePage > 0) {
            jsInterface.notifyNeedRefreshPrePage(needRefreshPrePage, needRefreshPrePageURL);
            needRefreshPrePage = 0;
            needRefreshPrePageURL = null;
        }
        isFirstEnter = false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initializeViews(View contentView) {
        ButterKnife.bind(this, contentView);
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);
        xRefreshView.setEnabled(bCanPullRefresh);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(mContext));
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view is made in code and added as the refresh container's content rather than
        // declared in the layout.
        mWebView = new XWebView(mContext);
        xRefreshView.addView(mWebView, p);
        mWebView.setDownloadListener(new BrowserDownloadListener(mContext));
        mWebView = WebViewUtil.configWebViewSetting(mContext, mWebView);
        mWebChromeClient = new WebProgressChromeClient(mProgress);
        xRefreshView.setPinnedTime(300);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The header is hidden after a fixed 500 ms whether or not the reload has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }
        });
        mWebView.setWebChromeClient(mWebChromeClient);
        // The DOCUMENT bridge is exposed only if setParseHtmlContent was called before the views
        // were built.
        if (parseHtmlContent != null) {
            parseHtmlContent.setRefreshView(xRefreshView);
            mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
        }
        // The AndroidApi bridge is always exposed, and the search config it reports is kept in
        // h5NativeSearchConfig.
        jsInterface = JsInterface.create((Activity) mContext);
        jsInterface.setWebView(mWebView);
        jsInterface.setSearchConfigListener(new JsInterface.SearchConfigListener() {
            @Override
            public void onSearchConfig(H5NativeSearchConfig h5NativeSearchConfig) {
                BaseCartBrowerFragment.this.h5NativeSearchConfig = h5NativeSearchConfig;
            }
        });
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        // Passes the loading view so the client can update it as pages load. javaScriptList is
        // whatever the subclass set beforehand and is null by default.
        mWebViewClient = new BaseWebViewClient((Activity) mContext, javaScriptList, mLoadingView);
        mWebView.setWebViewClient(mWebViewClient);
        setProgressTip("正在分享中...");
        // Those two models on API 19 (KITKAT) get software rendering for the web view instead of
        // hardware layers.
        if ("OPPO R7".equals(Build.MODEL) || "OPPO R8007".equals(Build.MODEL)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                if (mWebView != null) {
                    mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }

        }
    }

    public XRefreshView getxRefreshView() {
        return xRefreshView;
    }

    public LoadingView getmLoadingView() {
        return mLoadingView;
    }

    @Override
    protected void initializeData() {
        if (activity == null && getActivity() != null) {
            activity = (CartActivity) getActivity();
        }
    }

    public void refresh() {
        if (mWebView != null) {
            mWebView.reload();
        }

    }

    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        // Retry prefers the URL the loading view recorded, as showNoNetwork stores it, and falls
        // back to the web view's current URL.
        if (PriceUtil.isValidString(mLoadingView.getWebViewUrl())) {
            loadUrl(mLoadingView.getWebViewUrl(), "");
        } else {
            loadUrl(mWebView.getUrl(), "");
        }
    }

    public void setCanPullToRefresh(boolean isCanPullRefresh) {
        this.bCanPullRefresh = isCanPullRefresh;
    }

    public void loadUrl(String url) {
        // Loads through the shared LoadUrlManager, which gets the loading view as well as the web
        // view.
        LoadUrlManager.getInstance(mContext.getApplicationContext()).loadUrl(mWebView, mLoadingView, url);
    }

    public void loadUrl(String url, String referer) {
        // Loads through TaobaoUtil with both clients and the loading view, so initializeViews must
        // have run first. The referer is passed on unchanged.
        TaobaoUtil.getInstance().showH5Page((Activity) mContext, mWebView, mWebViewClient, mWebChromeClient, url, mLoadingView, 1, referer);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    public WebChromeClient getWebChormeClient() {
        return mWebChromeClient;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public void setParseHtmlContent(WebShareBridge parseHtmlContent) {
        this.parseHtmlContent = parseHtmlContent;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void hideLoadingView() {
        if (mLoadingView != null && mLoadingView.isShown()) {
            mLoadingView.hideView();
        }
    }

    public void showNoNetwork() {
        if (mWebView != null) {
            // Records the current URL with the loading view so its retry button can reload that
            // page.
            mLoadingView.setWebViewInfo(mWebView.getUrl(), 1);
            mLoadingView.showNoNetwork();
        }
    }

    public LoadingView getLoadingView() {
        return mLoadingView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the web view first, then clears any pending refresh request so it cannot fire
        // later.
        destory();
        needRefreshPrePage = 0;
        needRefreshPrePageURL = null;
    }

    @SuppressWarnings("deprecation")
    public void destory() {
        if (mWebViewClient != null) {
            mWebViewClient.stopJsLoad();
            mWebViewClient = null;
        }
        mWebChromeClient.reset();
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            ViewGroup parent = ((ViewGroup) mWebView.getParent());
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to TaobaoUtil.
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
    }

    public void setNeedRefreshPrePageURL(String needRefreshPrePageURL) {
        this.needRefreshPrePageURL = needRefreshPrePageURL;
    }

    public void setNeedRefreshPrePage(int needRefreshPrePage) {
        this.needRefreshPrePage = needRefreshPrePage;
    }
}
