/*
 * Base fragment for a pull-to-refresh WebView page: initializeViews binds the layout, creates the
 * WebView, attaches download, chrome, JavaScript bridge and page clients, and shows the loading
 * view until content arrives. Subclasses and the host NewBaseBrowerActivity set the link, share
 * bridge, pull-refresh flag and refresh markers through setters, and the values read in
 * initializeViews must be set before it runs. Two title paths, the chrome client's title listener
 * and iwebReadTitle, write page titles into the activity's top bar under similar filtering rules.
 * onResume forwards a pending previous-page refresh to the JavaScript side, and onDestroy tears
 * the WebView down through destory.
 */
package com.dalvatia.fragment;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.quasalia.R;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.ui.NewBaseBrowerActivity;
import com.quasalia.utils.PriceUtil;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.Logger;
import com.dalvatia.JsInterface;
import com.dalvatia.WebPageListener;
import com.dalvatia.WebProgressChromeClient;
import com.dalvatia.WebShareBridge;
import com.dalvatia.BrowserDownloadListener;

import java.util.ArrayList;

public abstract class BaseBrowerFragment extends AbsFragment implements LoadingView.OnLoadingBtnClickListener{
    protected BaseWebViewClient mWebViewClient;
    protected WebProgressChromeClient mWebChromeClient;
    @BindView(R.id.mFramWebview)
    FrameLayout mFramWebview;
    @BindView(R.id.progress_bar)
    ProgressBar mProgress;
    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.refresh_view)
    XRefreshView xRefreshView;
    protected WebView mWebView;
    protected String webLink;
    protected WebShareBridge parseHtmlContent;
    protected ArrayList<WebAdJsInfo> javaScriptList;
    protected ImageView mTopBarRight;
    protected Context mContext;
    protected String categoryCode;
    /**
     * Value handed to notifyNeedRefreshPrePage; only values above 0 trigger the call, and it is
     * reset to 0 after sending or on destroy.
     */
    protected int needRefreshPrePage = 0;
    protected String needRefreshPrePageURL;
    public H5NativeSearchConfig h5NativeSearchConfig;
    /**
     * Read once in initializeViews to enable the refresh view, so setCanPullToRefresh only has
     * effect when called before that point.
     */
    private boolean bCanPullRefresh;
    /**
     * Lets onResume skip the first resume after creation, so a pending refresh is only sent when
     * the page is returned to.
     */
    private boolean isFirstEnter = true;
    /**
     * When valid, iwebReadTitle shows this text instead of a page title that passed the URL-like
     * and login-page checks.
     */
    String tmpTitle;

    /**
     * Runs only when the activity's category number is 1 and the view is non-null; a valid title
     * from activity.getWebTitle always wins over the page's own title.
     */
    protected BaseWebViewClient.IwebReadTitle iwebReadTitle = new BaseWebViewClient.IwebReadTitle() {
        @Override
        public void onBackReadTitle(WebView view) {
            if (activity != null && activity.getCategoryNum() == 1 && view != null) {
                String title;
                // A page that ended in a web error is treated as having no title, so the top bar
                // is blanked unless the activity supplies one.
                if (mWebViewClient != null && mWebViewClient.isWebError()) {
                    title = null;
                } else {
                    title = view.getTitle();
                }
                if (PriceUtil.isValidString(activity.getWebTitle())) {
                    activity.getTopBarText().setText(activity.getWebTitle());
                } else if (PriceUtil.isValidString(title)) {
                    Logger.debug(title);
                    // Titles that look like a URL are not shown: for example
                    // "m.site.com/item?id=5" contains "/" and "?", so the bar is set to an empty
                    // string.
                    if (title.contains("/")
                            || title.contains("=")
                            || title.contains("?")) {
                        activity.getTopBarText().setText("");
                    } else if ("手机淘宝网 - 会员登录".equals(title)) {
                        activity.getTopBarText().setText("淘宝");
                    } else if (PriceUtil.isValidString(tmpTitle)) {
                        activity.getTopBarText().setText(tmpTitle);
                    } else {
                        activity.getTopBarText().setText(title);
                    }
                } else {
                    activity.getTopBarText().setText("");
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use in initializeViews and both loadUrl overloads, which cast it to
        // Activity, so the fragment must be attached to an Activity.
        mContext = context;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        // The container is not passed as parent, so the layout is neither attached here nor given
        // layout params from it.
        return inflater.inflate(R.layout.fragment_base, null);
    }

    @Override
    protected void initializeViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // The loading view stays visible until hideLoadingView or a client hides it.
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);
        xRefreshView.setEnabled(bCanPullRefresh);
        // Only pull-down refresh is used; pull-up loading is switched off.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(mContext));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is built in code and added to the refresh view filling its bounds.
        mWebView = new XWebView(mContext);

        xRefreshView.addView(mWebView, params);
        mWebView.setDownloadListener(new BrowserDownloadListener(mContext));
        // Later code uses the instance returned by configWebViewSetting, not necessarily the one
        // added above.
        mWebView = WebViewUtil.configWebViewSetting(mContext, mWebView);
        mWebChromeClient = new WebProgressChromeClient(mProgress);
        xRefreshView.setPinnedTime(300);
        // On pull, the page reloads, then 500 ms later g is called on the refresh view through a
        // Handler on the calling thread's looper.
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                refresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.g();
                    }
                }, 500);
            }
        });
        // Same rules as iwebReadTitle except that tmpTitle is not consulted and a web error turns
        // the title into an empty string.
        mWebChromeClient.setTitleListener(new WebPageListener() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (activity != null
                        && activity.getCategoryNum() == 1) {
                    String finalTitle = title;
                    if (mWebViewClient != null && mWebViewClient.isWebError()) {
                        finalTitle = "";
                    }
                    if (PriceUtil.isValidString(activity.getWebTitle())) {
                        activity.getTopBarText().setText(activity.getWebTitle());
                    } else if (PriceUtil.isValidString(finalTitle)) {
                        if (finalTitle.contains("/")
                                || finalTitle.contains("=")
                                || finalTitle.contains("?")) {
                            activity.getTopBarText().setText("");
                        } else if ("手机淘宝网 - 会员登录".equals(finalTitle)) {
                            activity.getTopBarText().setText("淘宝");
                        } else {
                            activity.getTopBarText().setText(finalTitle);
                        }
                    } else {
                        activity.getTopBarText().setText("");
                    }
                }
            }
        });
        mWebView.setWebChromeClient(mWebChromeClient);
        // The share bridge is exposed to page scripts as "DOCUMENT" only if setParseHtmlContent
        // was called before initializeViews.
        if (parseHtmlContent != null) {
            parseHtmlContent.setRefreshView(xRefreshView);
            mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
        }
        // A new bridge is built on each view creation; the cast throws ClassCastException if the
        // context is not an Activity.
        jsInterface = JsInterface.create((Activity) mContext);
        jsInterface.setWebView(mWebView);
        // Search configs reported by the page reach this fragment through the listener built here.
        jsInterface.setSearchConfigListener(BrowserConfigListener.create(this));
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        // javaScriptList has no setter here, so subclasses must assign it before initializeViews
        // if the client should receive scripts.
        mWebViewClient = new BaseWebViewClient((Activity) mContext, javaScriptList, mLoadingView);
        mWebView.setWebViewClient(mWebViewClient);

        setProgressTip("正在分享中...");
        // Software rendering is forced only for two specific device models on API level 19.
        if (("OPPO R7".equals(Build.MODEL)
                || "OPPO R8007".equals(Build.MODEL))
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (mWebView != null) {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    final void setH5NativeSearchConfig(H5NativeSearchConfig h5NativeSearchConfig) {
        this.h5NativeSearchConfig = h5NativeSearchConfig;
    }

    @Override
    protected void initializeData() {
        // Falls back to the hosting activity when no activity was assigned; the cast fails if the
        // host is not a NewBaseBrowerActivity.
        if (activity == null && getActivity() != null) {
            this.activity = (NewBaseBrowerActivity) getActivity();
        }
    }

    public void refresh() {
        // mWebView is null after destory, so refresh becomes a no-op then.
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        // Retry prefers the URL the loading view stored (showNoNetwork records it) and falls back
        // to the WebView's current URL, loading it with an empty callback.
        String url = mLoadingView.getWebViewUrl();
        if (!PriceUtil.isValidString(url)) {
            url = mWebView.getUrl();
        }
        loadUrl(url, "");
    }

    public void setCanPullToRefresh(boolean bCanPullRefresh) {
        this.bCanPullRefresh = bCanPullRefresh;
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

    /**
     * 隐藏加载视图
     */
    public void hideLoadingView() {
        // Hides only when the view exists and is currently shown.
        if (mLoadingView != null && mLoadingView.isShown()) {
            mLoadingView.hideView();
        }
    }

    /**
     * 显示无网络
     */
    public void showNoNetwork() {
        if (mWebView != null) {
            // Stores the current URL, with 1, so a later retry click can reload it.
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
        destory();
        //清除刷新参数
        needRefreshPrePage = 0;
        needRefreshPrePageURL = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // Example: setNeedRefreshPrePage(2) before opening another page; on return,
        // notifyNeedRefreshPrePage(2, url) runs once and both fields are cleared so later resumes
        // send nothing.
        if(!isFirstEnter) {
            if (needRefreshPrePage > 0) {
                jsInterface.notifyNeedRefreshPrePage(needRefreshPrePage, needRefreshPrePageURL);
                //清除刷新参数
                needRefreshPrePage = 0;
                needRefreshPrePageURL = null;
            }
        }
        isFirstEnter = false;
    }

    /**
     * Stops the client's JavaScript loading and drops it, resets the chrome client, then pauses,
     * clears and removes the WebView from its parent before destroying it.
     */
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
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulling lets refresh and showNoNetwork skip work after teardown.
            mWebView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the TaobaoUtil singleton.
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
    }

    public void setNeedRefreshPrePageURL(String needRefreshPrePageURL) {
        this.needRefreshPrePageURL = needRefreshPrePageURL;
    }

    public void setNeedRefreshPrePage(int needRefreshPrePage) {
        this.needRefreshPrePage = needRefreshPrePage;
    }

    private boolean isShowCloseBtn = false;
    public boolean isShowCloseBtn() {
        return isShowCloseBtn;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.isShowCloseBtn = showCloseBtn;
    }

    protected NewBaseBrowerActivity activity;
    protected JsInterface jsInterface;

    public void loadUrl(String url) {
        // Loads through the LoadUrlManager singleton, built from the application context rather
        // than the activity.
        LoadUrlManager.getInstance(mContext.getApplicationContext()).loadUrl(mWebView, mLoadingView, url);
    }

    public void loadUrl(String url, String callback) {
        // Loads through TaobaoUtil.showH5Page with this fragment's clients and loading view,
        // passing the callback name along; mContext must be an Activity.
        TaobaoUtil.getInstance().showH5Page((Activity) mContext, mWebView, mWebViewClient, mWebChromeClient, url, mLoadingView, 1, callback);
    }
}
