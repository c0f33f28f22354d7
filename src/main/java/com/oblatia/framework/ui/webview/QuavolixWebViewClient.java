/*
 * Intercepts navigation, resource loading and page lifecycle callbacks of an embedded web view.
 * Custom protocol URLs go to in-app handlers, resources are served from local module files or a
 * web cache, and each finished page gets a JavaScript bridge. shouldOverrideUrlLoading decides for
 * each navigation whether to block it, start an APK download, dispatch it to UiInterpreter or
 * OldWebViewProtocol, fire an external scheme intent or let the view load it. Both
 * shouldInterceptRequest overloads funnel into interceptRequest, which tries module files first,
 * then canInterceptRequest and handleInterceptRequest for the cache. onPageStarted and
 * onPageFinished share the loading view, the error flag and one start/end page-load statistics
 * pair, and onPageFinished injects bridge.js through loadJs. Each method that begins with a
 * PatchProxy.proxy call returns at once when that call reports isSupported, using the patch result
 * instead of its own body.
 */
package com.oblatia.framework.ui.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionCallback;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.event.WebViewStatisticsEvent;
import com.oblatia.framework.ui.event.WebViewStatisticsType;
import com.oblatia.framework.ui.header.HostUrls;
import com.oblatia.framework.ui.toast.TaobaoUrlChecker;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.cache.WebCacheHelper;
import com.oblatia.framework.ui.webview.cache.WebViewCacheManager;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.webview.protocol.OldWebViewProtocol;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;
import de.greenrobot.event.EventBus;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebViewClient来拦截url,处理自定义协议
 */
public class QuavolixWebViewClient extends WebViewClient {

    /**
     * The hosting Activity, used for intents, dialogs, permission requests and toasts, and as the
     * source of the application context for cache access.
     */
    public Activity mContext;        //上下文环境
    private WebView mWebview;        //webview
    private LoadingView mLoadingView;    //加载页
    private PullToRefreshLinearlayoutView mPullRefreshView;
    private boolean isNeedToastWithoutNetWork;  //是否需要toast提示错误信息
    private TextView tvTitle;                   //标题
    private ImageView ivLeftClose;              //左上角关闭
    /**
     * When true, onPageStarted sets the pull-to-refresh label to name the host of the URL being
     * loaded.
     */
    private boolean isShowHeaderHost;
    private Fragment mFragment;
    private boolean bShowShare;
    /**
     * Passed along with every APK download that apkDownload starts.
     */
    private WebViewParamsExtra webViewParamsExtra;

    /**
     * One of the tests in isUrlCanLoadJs; it only matters once the origin URL is non-null and not
     * on a trusted domain.
     */
    private boolean isForceLoadJs;//是否强制加载bridge.js

    /**
     * Forwarded to WebViewLoadingViewManager.handle from both onReceivedError and onPageFinished.
     */
    private boolean isShowLoadingViewIfNoNetwork = true;//无网络是否显示统一加载页面

    /**
     * Read by handleInterceptRequest: when true, a cache miss is not downloaded and the request
     * falls back to normal loading.
     */
    private boolean isSkipCacheIfNotHit = false;//非命中模式下不去下载缓存

    /**
     * Assigned only by the six-argument constructor. onPageFinished nulls it after posting the end
     * event, so a client reports at most one start/end pair, and pageShareStatistics reports
     * nothing after that.
     */
    private PageLoadStatistics pageLoad;//主页面加载统计

    /**
     * Patch redirect consulted by PatchProxy.proxy at the top of the methods; being static, it is
     * shared by every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "webview-QuavolixWebViewClient";

    /**
     * Starts from WebViewController.isOpenCache(). canInterceptRequest switches it off for good
     * when it meets imycache_off or an ignore-listed URL, so every later request through this
     * client skips the cache path.
     */
    private boolean isCacheEnable = true;  //是否拦截缓存

    /**
     * Navigation route for page-load statistics, filled only while pageLoad is set. The linked set
     * keeps first-insertion order and drops repeats, and endPageLoadStatistics reads it in that
     * order.
     */
    private Set<String> setUrls = new LinkedHashSet<>();

    /**
     * When set and isUseModule() is true, resources are first looked up among local module files,
     * and onPageFinished hides the loading view instead of calling the loading-view manager.
     */
    private WebModule mWebModule;       //webModule对象

    /**
     * Page URL the client was opened with. When it is null, canInterceptRequest and
     * handleSchemaJump fall back to the view's original URL, and isUrlCanLoadJs allows the bridge
     * outright.
     */
    private String mOriginUrl;      //原始的url

    /**
     * Last navigated URL that starts with http, kept by setCurrentUrl.
     */
    public String mCurrentUrl;      //当前的url
    private TextView mRightTv;
    private ImageView ivRightMore;
    private boolean isShowMore;
    /**
     * Reported as status 1 or 0 by endPageLoadStatistics; onReceivedError clears it and nothing
     * here sets it back.
     */
    private boolean loadSuccess = true;// 默认成功，加载出错时设为失败，用于统计
    /**
     * True until onPageStarted posts the start event; onPageFinished posts the end event only
     * while this is false, then sets it back to true.
     */
    private boolean startLoadStatistics = true;
    /**
     * One-shot flag: the next doUpdateVisitedHistory clears the back stack and resets it.
     */
    private boolean needClearHistory = false;

    /**
     * Passed to WebViewLoadingViewManager.handle to say whether this client should drive the
     * shared loading page.
     */
    private boolean isHandleLoadingView = true;              //是否在MeetyouWebViewClient中处理无网络显示统一加载页

    /**
     * Set by onReceivedError for failures other than the share URL, and cleared at the end of
     * onPageFinished after being handed to the loading-view manager.
     */
    public boolean isError = false;

    public WebViewParamsExtra getWebViewParamsExtra() {
        return webViewParamsExtra;
    }

    public void setWebViewParamsExtra(WebViewParamsExtra webViewParamsExtra) {
        this.webViewParamsExtra = webViewParamsExtra;
    }

    public boolean isForceLoadJs() {
        return isForceLoadJs;
    }

    public void setForceLoadJs(boolean isForceLoadJs) {
        this.isForceLoadJs = isForceLoadJs;
    }

    public boolean isShowLoadingViewIfNoNetwork() {
        return isShowLoadingViewIfNoNetwork;
    }

    public void setShowLoadingViewIfNoNetwork(boolean isShowLoadingViewIfNoNetwork) {
        this.isShowLoadingViewIfNoNetwork = isShowLoadingViewIfNoNetwork;
    }

    public boolean isSkipCacheIfNotHit() {
        return isSkipCacheIfNotHit;
    }

    public void setSkipCacheIfNotHit(boolean skipCacheIfNotHit) {
        isSkipCacheIfNotHit = skipCacheIfNotHit;
    }

    /**
     * Remembers the module file path found for a resource URL, so WebModuleUtils.hasContainURL
     * runs once per URL. It is concurrent because interception callbacks can arrive off the main
     * thread. Only non-null paths are stored, since this map rejects null values.
     */
    private Map<String, String> mModuleCacheMap = new ConcurrentHashMap<String, String>();

    /**
     * Told after each page finish whether back and forward navigation are possible.
     */
    private WebViewBottomBarController mWebViewBottomBarController = null; // 浮层工具栏

    public ImageView getIvLeftClose() {
        return ivLeftClose;
    }

    public void setIvLeftClose(ImageView ivLeftClose) {
        this.ivLeftClose = ivLeftClose;
    }

    /**
     * @param context
     * @param webView
     */
    public QuavolixWebViewClient(Activity context, WebView webView) {
        mContext = context;
        mWebview = webView;
        startLoadStatistics = true;
        // The cache switch is read once here, so later changes in WebViewController do not reach a
        // client that already exists.
        isCacheEnable = WebViewController.getInstance().isOpenCache();
    }

    public void setFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    public void setWebModule(WebModule webModule) {
        mWebModule = webModule;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public boolean isHandleLoadingView() {
        return isHandleLoadingView;
    }

    public void setHandleLoadingView(boolean handleLoadingView) {
        this.isHandleLoadingView = handleLoadingView;
    }

    public boolean isError() {
        return isError;
    }

    public void setIsError(boolean mIsError) {
        this.isError = mIsError;
    }

    /**
     * The cache, bridge and open-app checks read this when they run, so a value set after a load
     * has started affects only later checks.
     */
    public void setOriginUrl(String originUrl) {
        mOriginUrl = originUrl;
    }

    /**
     * 设置右边tv分享按钮
     *
     * @param tv
     */
    public void setRightTv(TextView tv) {
        this.mRightTv = tv;
    }

    public void setRightIv(ImageView iv) {
        this.ivRightMore = iv;
    }

    /**
     * When true, updateRightShareTv never touches the share text view.
     */
    public void setIsShowMore(boolean is) {
        this.isShowMore = is;
    }

    /**
     * Lets updateRightShareTv show the share text view; when false, that view is hidden instead.
     */
    public void setBShowShare(boolean show) {
        this.bShowShare = show;
    }

    public void setWebViewBottomBarController(WebViewBottomBarController webViewBottomBarController) {
        this.mWebViewBottomBarController = webViewBottomBarController;
    }

    public boolean isNeedClearHistory() {
        return needClearHistory;
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    /**
     * @param context
     * @param webView
     * @param loadingView loadingView加载页
     */
    public QuavolixWebViewClient(Activity context, WebView webView, LoadingView loadingView) {
        this(context, webView);
        mLoadingView = loadingView;
    }

    public QuavolixWebViewClient(Activity context, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullView, TextView tv) {
        this(context, webView);
        mLoadingView = loadingView;
        mPullRefreshView = pullView;
        tvTitle = tv;
    }

    /**
     * The only constructor that sets pageLoad; the others leave page-load statistics off.
     */
    public QuavolixWebViewClient(Activity context, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullView, TextView tv, PageLoadStatistics pageLoad) {
        this(context, webView, loadingView, pullView, tv);
        this.pageLoad = pageLoad;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (PatchProxy.proxy(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, 16465, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported)
            return;
        try {
            Logger.log(TAG, "onReceivedSslError sslError-------->:" + sslError.toString());
            // Only the channel value "201", compared ignoring case, hands the error to the
            // superclass default. Every other channel cancels the handler, which stops the load
            // that hit the certificate error.
            if (ChannelUtil.getChannel(mContext).equalsIgnoreCase("201")) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            } else {
                sslErrorHandler.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 16466, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Any error marks the load failed for the end statistics event, even when the failing URL
        // is the share protocol handled below.
        loadSuccess = false;
        super.onReceivedError(view, errorCode, description, failingUrl);

        try {
            // A failed load of the in-app share URL is not treated as an error page: the URL is
            // dispatched to UiInterpreter, and the error flag and views stay untouched.
            if (!StringUtils2.isEmpty(failingUrl) && failingUrl.contains("oblatia:///share/do")) {
                UiInterpreter.getInstance().dispatch(failingUrl);
            } else {
                isError = true;
                Logger.log(TAG, "onReceivedError errorCode-------->:" + errorCode + "------>description：" + description + "   failingUrl: " + failingUrl);
                // Module pages skip the loading-view manager; plain pages let it decide what the
                // loading view shows for the error.
                if (mWebModule == null || !mWebModule.isUseModule()) {
                    com.oblatia.framework.ui.webview.WebViewLoadingViewManager.getInstance().handle(mContext, isHandleLoadingView(), isShowLoadingViewIfNoNetwork(), isError, mLoadingView, "");
                }
                // Visibility follows the loading view. When it is visible, the web view and pull
                // view are hidden; when it exists but is hidden, they are shown; with no loading
                // view, nothing changes. onPageFinished applies the same rule at its end.
                if (mLoadingView == null || mLoadingView.getVisibility() == View.VISIBLE) {
                    if (mLoadingView != null) {
                        if (mWebview != null) {
                            mWebview.setVisibility(View.GONE);
                        }
                        if (mPullRefreshView != null)
                            mPullRefreshView.setVisibility(View.GONE);
                    }
                } else {
                    if (mWebview != null) {
                        mWebview.setVisibility(View.VISIBLE);
                    }
                    if (mPullRefreshView != null)
                        mPullRefreshView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (PatchProxy.proxy(new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16467, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        super.doUpdateVisitedHistory(view, url, isReload);
        Logger.log(TAG, "doUpdateVisitedHistory:" + url + "==>isReload:" + isReload);
        // Clearing here, after the new entry is recorded, leaves only the current page in the
        // history. The flag is reset first so it applies just once.
        if (isNeedClearHistory()) {
            setNeedClearHistory(false);
            view.clearHistory();
        }
    }

    /**
     * Returns mCurrentUrl, or the view's own URL when mCurrentUrl is null or empty and a view is
     * given; with neither available, the empty or null value comes back.
     */
    public String getCurrentUrl(WebView view) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16468, new Class[]{WebView.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (StringUtils2.isEmpty(mCurrentUrl)) {
            if (view != null) {
                return view.getUrl();
            }
        }
        return mCurrentUrl;
    }

    public void setCurrentUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16469, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        // The prefix check also admits https; custom schemes and file URLs never replace the
        // current URL.
        if (url.startsWith("http")) {
            mCurrentUrl = url;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 16470, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Every URL offered here joins the statistics route while pageLoad is set, including URLs
        // that are blocked below.
        if (pageLoad != null) {
            setUrls.add(url);
        }
        try {
            // Any URL containing about:blank is swallowed before it can change the current URL.
            if (url.contains("about:blank")) {
                return true;
            }
            setCurrentUrl(url);
            Logger.log(TAG, "---->shouldOverrideUrlLoading:" + url);

            // 黑名单中的url
            boolean isInBlackList = WebViewController.getInstance().getWebViewManager().isInBlackList(url);
            if (isInBlackList) {
                Logger.log(TAG, "---->黑名单链接：" + url);
                return true;
            }
            // The .apk test is a plain substring match, so it also catches URLs where .apk appears
            // only in the query. Such links never load in the page and go to handleWifiDownload
            // instead.
            if (url.contains(".apk")) {
                handleWifiDownload(url);
                return true;
            } else {
                //拦截用户自定义url并进行跳转
                try {
                    // UiInterpreter gets first pick of the URL; a true result means it handled the
                    // navigation, and a share statistic may be recorded. An exception here is
                    // printed, and the URL falls through to the older protocol.
                    boolean is = UiInterpreter.getInstance().dispatch(url);
                    if (is) {
                        pageShareStatistics(url);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A new OldWebViewProtocol is built for each URL from the current views. A false
                // result from handleShouldOverrideUrl stops the navigation with true; only a true
                // result lets the checks below run.
                OldWebViewProtocol oldWebViewProtocol = new OldWebViewProtocol(mContext, mWebview, mLoadingView, mPullRefreshView, tvTitle);
                boolean is = oldWebViewProtocol.handleShouldOverrideUrl(mContext, url);
                if (!is) {
                    Logger.log(TAG, "---->shouldOverrideUrlLoading：" + is);
                    return true;
                } else if (!TextUtils.isEmpty(url) && url.contains("meiyouecoshare:///")) {
                    try {
                        String urlDecode = URLDecoder.decode(url, "UTF-8");
                        WebViewDO webViewDO = new WebViewDO(); // 淘商品详情分享
                        webViewDO.setUrl(webView.getUrl());
                        url = EcoAliTaejs.addItemIdAndOther(urlDecode, webView.getUrl());
                        webViewDO.setObject(url);
                        WebViewListener listener = WebViewController.getInstance().getWebViewListener();
                        if (listener != null) {
                            listener.handleClickShare(mContext, webViewDO);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Returned even when decoding fails or no listener is registered, so a share
                    // URL never loads in the page.
                    return true;
                } else {
                    WebViewManager webViewManager = WebViewController.getInstance().getWebViewManager();
                    boolean isSchema = false;
                    //服务端控制
                    List<String> schemeList = webViewManager != null ? webViewManager.getListSchema() : null;
                    // With a server-supplied scheme list, a URL counts as an external scheme only
                    // if it starts with one of the entries. For example, an entry "tel:" makes
                    // "tel:123" a scheme jump, while a scheme absent from the list loads in the
                    // page.
                    if (schemeList != null && schemeList.size() > 0) {//有schema处理软件的,按规则来
                        Logger.log(TAG, "服務端控制scheam拦截");
                        Iterator<String> iterator = schemeList.iterator();
                        while (iterator.hasNext()) {
                            String schema = iterator.next();
                            if (schema != null && url.startsWith(schema)) {
                                isSchema = true;
                                break;
                            }
                        }
                    } else {//没有schema处理软件的，暴力一点
                        Logger.log(TAG, "暴力拦截");
                        if (!url.startsWith("http") && !url.startsWith("file")) {
                            isSchema = true;
                        }
                    }
                    if (isSchema) {
                        handleSchemaJump(url);
                        return true;
                    } else {
                        boolean isIntercept = WebViewController.getInstance().getWebViewManager().isInBlackList(url);
                        if (isIntercept) {
                            return true;
                        } else {
                            // URLs that no rule above claimed get the superclass default handling.
                            return super.shouldOverrideUrlLoading(webView, url);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception blocks the navigation rather than letting a half-checked URL load.
            e.printStackTrace();
            return true;
        }
    }

    /**
     * scheme跳转处理
     *
     * @param url
     */
    public void handleSchemaJump(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16471, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A URL containing any path registered with UiInterpreter counts as an in-app scheme
            // and is exempt from the open-app blacklist below.
            List<String> schemePathList = UiInterpreter.getInstance().getRegisteredPaths();
            boolean isQuavolixSchema = false;
            if (schemePathList != null) {
                Iterator<String> iterator = schemePathList.iterator();
                while (iterator.hasNext()) {
                    String schemePath = iterator.next();
                    if (url.contains(schemePath)) {
                        isQuavolixSchema = true;
                        break;
                    }
                }
            }
            try {//来源页面在黑名单中时，不跳转第三方应用
                // The blacklist is checked against the page that opened this client (or the view's
                // original URL), not against the target URL.
                String mOriginalUrl = mOriginUrl == null ? mWebview.getOriginalUrl() : mOriginUrl;
                boolean isAtBlackList = WebViewController.getInstance().getWebViewManager().isInOpenAppBlackList(mOriginalUrl);
                // All four conditions must hold to suppress the jump: not an in-app path, not
                // http, not file, and a blacklisted origin. If the check itself throws, the intent
                // below is still fired.
                if (!isQuavolixSchema && !url.startsWith("http") && !url.startsWith("file") && isAtBlackList) {
                    Logger.log(TAG, "---->loadUrl黑名单链接：" + "isQuavolixSchema：" + isQuavolixSchema + "--》url：" + url + "==》isAtBlackList:" + isAtBlackList);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The URL goes to whichever app handles ACTION_VIEW for it. When none does,
            // startActivity throws, and the outer catch only prints the exception.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional. When set, its download status gates handleWifiDownload, and apkDownload resets its
     * APK info before each download.
     */
    private WebApkDownloadController mWebApkDownloadController = null;

    public void handleWifiDownload(final String mUrl) {
        if (PatchProxy.proxy(new Object[]{mUrl}, this, changeQuickRedirect, false, 16472, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new download starts only when there is no controller or its status is -1, 2 or 3; any
        // other status, such as 0 or 1, makes the click do nothing.
        if (mWebApkDownloadController == null || mWebApkDownloadController.getDownloadStatus() == -1
                || mWebApkDownloadController.getDownloadStatus() == 3
                || mWebApkDownloadController.getDownloadStatus() == 2) {
            // On Wi-Fi the download starts at once; on any other connection the user is asked
            // first through showIsDownloadDialog.
            if (NetworkUtil.isWifi(mContext)) {
                apkDownload(mUrl);
            } else {
                showIsDownloadDialog(mUrl);
            }
        }
    }

    public void apkDownload(String mUrl) {
        if (PatchProxy.proxy(new Object[]{mUrl}, this, changeQuickRedirect, false, 16473, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Downloads need WRITE_EXTERNAL_STORAGE. Without it, the download runs only after the
        // permission is granted, and a denial drops the request silently.
        boolean hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionManager.getInstance().requestPermissions((Context) mContext, permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16494, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Same setup as the already-permitted branch below: a type 1 extra carrying
                    // the origin page, the controller's APK info reset, then the download manager
                    // call and a hint toast.
                    DownloadExtra extra = new DownloadExtra();
                    extra.type = 1;
                    extra.originUrl = mOriginUrl;
                    if (mWebApkDownloadController != null && mWebApkDownloadController != null) {
                        mWebApkDownloadController.initDownloadApkInfo(null);
                    }
                    WebViewController.getInstance().getWebViewDownloadManager().download(mUrl, extra, getWebViewParamsExtra());
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.quavolix_download_hint));
                }

                @Override
                public void onDenied(String permission) {
                }
            });
        } else {
            DownloadExtra extra = new DownloadExtra();
            extra.type = 1;
            extra.originUrl = mOriginUrl;
            if (mWebApkDownloadController != null && mWebApkDownloadController != null) {
                mWebApkDownloadController.initDownloadApkInfo(null);
            }
            WebViewController.getInstance().getWebViewDownloadManager().download(mUrl, extra, getWebViewParamsExtra());
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.quavolix_download_hint));
        }
    }

    public void setWebApkDownloadController(WebApkDownloadController webApkDownloadController) {
        mWebApkDownloadController = webApkDownloadController;
    }

    private void showIsDownloadDialog(final String mUrl) {
        if (PatchProxy.proxy(new Object[]{mUrl}, this, changeQuickRedirect, false, 16474, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shown only off Wi-Fi. Confirming calls apkDownload, so the permission check still
        // applies; cancelling does nothing.
        XiuAlertDialog dialog = new XiuAlertDialog(mContext, "应用下载", "您当前为非WIFI环境，点击确认继续下载。");
        dialog.setContentPadding(40, 0, 20, 20);
        dialog.setContentGravity(Gravity.LEFT);
        dialog.setOkTextRes(R.string.confirm);
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setClickCallback(new XiuAlertDialog.ClickCallback() {
            @Override
            public void onOk() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16495, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                apkDownload(mUrl);
            }

            @Override
            public void onCancle() {
            }
        });
        dialog.show();
    }

    /**
     * 是否拦截该请求并走缓存
     *
     * @param url
     * @param request
     * @return
     */
    public boolean canInterceptRequest(String url, WebResourceRequest request) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, request}, this, changeQuickRedirect, false, 16475, new Class[]{String.class, WebResourceRequest.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            // Checks run in order and the first failing one returns false. Reaching the end means
            // the URL is a GET resource, not rejected or ignore-listed, opened from a trusted
            // origin page.
            if (!isCacheEnable) {
                Logger.log(TAG, "==》canInterceptRequest isCacheEnable");
                return false;
            }
            // imycache_off in any URL turns caching off for every later request through this
            // client, not just this one.
            if (url.contains("imycache_off")) {
                isCacheEnable = false;
                Logger.log(TAG, "==》canInterceptRequest imycache_off");
                return false;
            }
            // A null request, as on the pre-Lollipop path, skips the method test; otherwise only
            // GET requests can be served from the cache.
            if (request != null && !request.getMethod().equalsIgnoreCase("get")) {
                Logger.log(TAG, "==》canInterceptRequest request.getMethod() not get");
                return false;
            }
            // 忽略缓存列表中的url
            boolean isInIgnoreCacheList = WebViewController.getInstance().isInIgnoreCacheList(url);
            if (isInIgnoreCacheList) {
                // Like imycache_off, an ignore-listed URL disables the cache switch permanently
                // for this client.
                isCacheEnable = false;
                Logger.log(TAG, "==》canInterceptRequest isInIgnoreCacheList");
                return false;
            }
            if (QuavolixWebViewClient.isRejectUrl(url, request)) {
                Logger.log(TAG, "==》canInterceptRequest isRejectUrl");
                return false;
            }
            // Only URLs that WebViewUrlUitl.isResUrl recognizes as resources qualify.
            if (!WebViewUrlUitl.isResUrl(url)) {
                Logger.log(TAG, "==》canInterceptRequest !isResUrl");
                return false;
            }

            // Trust is judged on the page that opened the client, so resources requested by an
            // untrusted page are never served from the cache, whatever host they come from.
            String mOriginalUrl = mOriginUrl == null ? mWebview.getOriginalUrl() : mOriginUrl;
            boolean isQuavolixDomain = DomainManager.getInstance().isTrustedDomain(mOriginalUrl);
            if (!isQuavolixDomain) {
                Logger.log(TAG, "==》canInterceptRequest not isQuavolixDomain:" + mOriginUrl);
                return false;
            }
            if (url.contains("imycache_on")) {
                return true;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否为不缓存的请求
     *
     * @param url
     * @param request
     * @return
     */
    public static boolean isRejectUrl(String url, WebResourceRequest request) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, request}, null, changeQuickRedirect, true, 16476, new Class[]{String.class, WebResourceRequest.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // True means the request must not be cached. Empty and scheme-less strings are rejected
        // first; for example "a.png" parses with no scheme.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (Uri.parse(url).getScheme() == null) {
            return true;
        }

        // The URL checks apply in every case. The method and header checks below need a request,
        // so a null request, as from regainInWhenNews or the pre-Lollipop path, is judged by the
        // URL alone.
        if (url.contains("imycache_off")) {
            return true;
        }

        // ajax=1 in the query rejects the URL, while ajax=0 or no ajax parameter passes this
        // check.
        Map<String, String> mapParams = WebViewUrlUitl.getParamMapByUri(Uri.parse(url));
        if (mapParams.get("ajax") != null && StringUtils2.toInt(mapParams.get("ajax")) == 1) {
            // 带有ajax=1的参数，属于异步请求，不缓存
            return true;
        }

        // 使用post方法请求的，属于接口，不缓存
        if (request != null && request.getMethod().equalsIgnoreCase("post")) {
            return true;
        }
        // HEADER中带有X-Requested-With的，属于异步请求，不缓存
        if (request != null && request.getRequestHeaders().get("X-Requested-With") != null) {
            return true;
        }

        // 属于视频和音频的，不缓存
        if (WebViewUrlUitl.isMediaUrl(url)) {
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 16477, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (patchProxyResult.isSupported) {
            return (WebResourceResponse) patchProxyResult.result;
        }
        // On Lollipop and later, the WebResourceRequest overload does the interception, so this
        // string overload defers to the default. Only older systems intercept here, with no
        // request object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return super.shouldInterceptRequest(view, url);
        }
        return interceptRequest(url, view, null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 16478, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (patchProxyResult.isSupported) {
            return (WebResourceResponse) patchProxyResult.result;
        }
        // Both overloads meet in interceptRequest; here the request carries the method and headers
        // used by the module and cache checks.
        return interceptRequest(request.getUrl().toString(), view, request);
    }

    /**
     * 读取本地模板资源文件，文件存在时把资源文件返回给webview
     *
     * @param url      请求资源的url
     * @param filePath 资源文件的路径
     * @return
     */
    private WebResourceResponse getResponseFromFile(String url, String filePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, filePath}, this, changeQuickRedirect, false, 16479, new Class[]{String.class, String.class}, WebResourceResponse.class);
        if (patchProxyResult.isSupported) {
            return (WebResourceResponse) patchProxyResult.result;
        }
        // Returns null when the file is missing or cannot be opened, which callers treat as a
        // miss.
        WebResourceResponse webResourceResponse = null;
        File cacheFile = new File(filePath);
        if (cacheFile.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(cacheFile);
                if (fileInputStream != null) {
                    // The stream opened here is handed to the response for the web view to read.
                    webResourceResponse = getResponseFromIn(url, fileInputStream);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return webResourceResponse;
    }

    private WebResourceResponse getWebResourceResponseFromString(String referer, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{referer, url}, this, changeQuickRedirect, false, 16480, new Class[]{String.class, String.class}, WebResourceResponse.class);
        if (patchProxyResult.isSupported) {
            return (WebResourceResponse) patchProxyResult.result;
        }
        try {
            // Only the path part of the URL names the local file; e.g. a file URL with path
            // /data/x/index.js reads that file.
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            WebResourceResponse resourceResponse = getResponseFromFile(url, path);
            if(resourceResponse != null){
                return resourceResponse;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private WebResourceResponse interceptRequest(String url, WebView view, WebResourceRequest request) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, view, request}, this, changeQuickRedirect, false, 16481, new Class[]{String.class, WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (patchProxyResult.isSupported) {
            return (WebResourceResponse) patchProxyResult.result;
        }
        // Every lookup below uses the URL rewritten by HostUrls.convertUrl, including the cache
        // key.
        url = HostUrls.convertUrl(url);
        setClickEvent(url);
        Logger.log("webviewmodule", "loadrequest start" + System.currentTimeMillis() + "==>url:" + url);
        WebResourceResponse result = null;
        try {
            if (mWebModule != null && mWebModule.isUseModule() && StringUtils2.startsWith(url, "file://")) { // file协议
                result = getWebResourceResponseFromString(url, url);
                if (result != null) {
                    Logger.log(TAG, "加载模板的缓存");
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWebModule != null && mWebModule.isUseModule() && request != null) {
            String referer = request.getRequestHeaders().get("Referer");

            if (!StringUtils2.isBlank(referer)) {
                if (StringUtils2.startsWith(referer, "file://")) {
                    result = getWebResourceResponseFromString(referer, url);
                    if (result != null) {
                        Logger.log(TAG, "加载模板的缓存");
                        return result;
                    }
                } else {
                    // The remembered path is tried first. On a miss, WebModuleUtils.hasContainURL
                    // is asked, and a non-null answer is stored for this URL.
                    String filePath = mModuleCacheMap.get(url);
                    if (StringUtils2.isBlank(filePath)) {
                        filePath = WebModuleUtils.getInstance().hasContainURL(mContext, referer, request.getUrl());
                        if (filePath != null) {
                            mModuleCacheMap.put(url, filePath);
                        }
                    }
                    if (filePath != null) {
                        result = getResponseFromFile(url, filePath);
                        if (result != null) {
                            Logger.log(TAG, "加载模板的缓存");
                            return result;
                        }
                    }
                }
            }
        }
        // Step three: anything the module steps did not serve goes to the web cache only when
        // canInterceptRequest allows it; otherwise the default handling runs, through the overload
        // that matches the call.
        if (!canInterceptRequest(url, request)) {
            Logger.log(TAG, "加载原始的缓存");
            if (request == null) {
                return super.shouldInterceptRequest(view, url);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }
        Logger.log(TAG, "handleInterceptRequest");
        result = handleInterceptRequest(url, view, request);

        return result;
    }

    private void setClickEvent(String url) {
    }


    /**
     * 从缓存中拦截请求，未命中时下载资源
     */
    public WebResourceResponse handleInterceptRequest(String url, WebView view, WebResourceRequest request) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, view, request}, this, changeQuickRedirect, false, 16482, new Class[]{String.class, WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (patchProxyResult.isSupported) {
            return (WebResourceResponse) patchProxyResult.result;
        }
        try {
            // With web caching switched off in the WebCacheHelper config, null is returned, which
            // leaves the request to the web view.
            if (!WebCacheHelper.getInstance().getConfig().enableCacheWebView) {
                return null;
            } else {
                // interceptorUrl normalizes the URL before it is used as the cache key.
                url = WebViewCacheManager.interceptorUrl(url);
                // The local name shadows the Activity field, so from here on mContext is the
                // application context.
                Context mContext = this.mContext.getApplicationContext();
                InputStream in = WebViewCacheManager.getInstance(mContext).readCache(url);

                // On a cache miss, the resource is downloaded through regainIn unless
                // isSkipCacheIfNotHit is set. Having no network is only logged, and the download
                // is still attempted.
                if (in == null && !isSkipCacheIfNotHit()) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        //处理本地资源未下载的情况
                        Logger.log(TAG, "cache is null And network fail,url=" + url);
                    }
                    Logger.log(TAG, "没有命中资源,进行下载=>>" + url);
                    in = regainIn(mContext, url);
                }
                // Still no stream (download skipped, URL rejected or download failed): the default
                // handling loads the resource.
                if (in == null) {
                    if (request == null) {
                        return super.shouldInterceptRequest(view, url);
                    } else {
                        return super.shouldInterceptRequest(view, request);
                    }
                }
                return getResponseFromIn(url, in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 重新获取流
     *
     * @param context
     * @param url
     * @return
     */
    public InputStream regainIn(Context context, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 16483, new Class[]{Context.class, String.class}, InputStream.class);
        if (patchProxyResult.isSupported) {
            return (InputStream) patchProxyResult.result;
        }
        return regainInWhenNews(context, url);
    }

    /**
     * 下载资源并返回流，不缓存的url返回null
     *
     * @return inputstream
     */
    public InputStream regainInWhenNews(Context context, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 16484, new Class[]{Context.class, String.class}, InputStream.class);
        if (patchProxyResult.isSupported) {
            return (InputStream) patchProxyResult.result;
        }
        // The reject rules are applied again with no request, so only the URL checks count. A
        // rejected URL returns null and is never downloaded.
        if (isRejectUrl(url, null)) {
            return null;
        }

        InputStream in = WebViewCacheManager.getInstance(context)
                .downloadForWebview(url);
        return in;
    }

    /**
     * 获取响应
     *
     * @param url
     * @param in
     * @return
     */
    public WebResourceResponse getResponseFromIn(String url, InputStream in) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, in}, this, changeQuickRedirect, false, 16485, new Class[]{String.class, InputStream.class}, WebResourceResponse.class);
        if (patchProxyResult.isSupported) {
            return (WebResourceResponse) patchProxyResult.result;
        }
        Logger.log("webviewmodule", "getResponseFromIn" + System.currentTimeMillis());
        Logger.log(TAG, "handleInterceptRequest 命中资源=>>" + url);
        // The MIME type comes from the URL alone, and the encoding is always UTF-8, whatever the
        // resource is.
        String mimeType = WebViewUrlUitl.getMimeType(url);
        WebResourceResponse res = new WebResourceResponse(mimeType, "UTF-8",
                in);
        // A fresh response may have no header map, so one is created and attached before a header
        // is added.
        Map<String, String> map = res.getResponseHeaders();
        if (map == null) {
            map = new HashMap<String, String>();
            res.setResponseHeaders(map);
        }
        // The wildcard Access-Control-Allow-Origin header lets pages from any origin read the
        // locally served resource through cross-origin requests.
        map.put("Access-Control-Allow-Origin", "*");
        return res;
    }

    /**
     * 页面加载完成后是否加载api，子类可重写
     *
     * @return
     */
    public boolean needLoadApi() {
        // The default is true, so onPageFinished calls WebModule.loadApi whenever a module is set.
        return true;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 16486, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported)
            return;
        super.onPageFinished(view, url);
        // The bottom bar reflects the history state after this load.
        if (mWebViewBottomBarController != null && view != null) {
            mWebViewBottomBarController.updateBottomBarState(view.canGoBack(), view.canGoForward());
        }
        Logger.log("WebModule", "onPageFinished");
        // Static flag on WebViewController, shared by every client and cleared as soon as any page
        // finishes.
        WebViewController.isFirstTimeUseX5 = false;
        // A CustomWebView keeps its own finished flag; other WebView types are left alone.
        if (mWebview instanceof CustomWebView) {
            ((CustomWebView) mWebview).setOnPageFinish(true);
        }
        Logger.log(TAG, "MethodMonitor:onPageFinished(WebView view, String url).");
        // loadApi runs for any module that is set, even one whose isUseModule() is false;
        // subclasses can turn it off through needLoadApi.
        if (mWebModule != null && needLoadApi()) {
            mWebModule.loadApi(mWebview);
        }

        mWebview.requestFocus();
        // The fragment is registered with EventBus at most once, checked on each finish, so it
        // receives the events posted next.
        if (mFragment != null && !EventBus.getDefault().isRegistered(mFragment)) {
            EventBus.getDefault().register(mFragment);
        }
        // Event 9 or 10 follows canGoBack of this client's view, and 103 is posted after every
        // finish.
        if (mWebview.canGoBack()) {
            EventBus.getDefault().post(new WebViewEvent(9));
        } else {
            EventBus.getDefault().post(new WebViewEvent(10));
        }
        EventBus.getDefault().post(new WebViewEvent(103));

        // Ends statistics only if onPageStarted already posted the start. The finishing URL joins
        // the route, the end event is posted, and pageLoad is cleared so no later page reports
        // again.
        if (pageLoad != null && !startLoadStatistics) {
            setUrls.add(url);
            endPageLoadStatistics();
            pageLoad = null;
            startLoadStatistics = true;
            setUrls.clear();
        }
        try {
            Logger.log(TAG, "-->onPageFinished isError:" + isError);
            // Plain pages hide the top-left close button and let the loading-view manager react to
            // isError; module pages just hide the loading view.
            if (mWebModule == null || !mWebModule.isUseModule()) {
                if (getIvLeftClose() != null) {
                    getIvLeftClose().setVisibility(View.GONE);
                }
                com.oblatia.framework.ui.webview.WebViewLoadingViewManager.getInstance().handle(mContext, isHandleLoadingView(), isShowLoadingViewIfNoNetwork(), isError, mLoadingView, url);
            } else {
                if (mLoadingView != null) {
                    mLoadingView.hide();
                }
            }
            if (mLoadingView == null || mLoadingView.getVisibility() == View.VISIBLE) {
                if (mLoadingView != null) {
                    if (mWebview != null) {
                        mWebview.setVisibility(View.GONE);
                    }
                    if (mPullRefreshView != null)
                        mPullRefreshView.setVisibility(View.GONE);
                }
            } else {
                if (mWebview != null) {
                    mWebview.setVisibility(View.VISIBLE);
                }
                if (mPullRefreshView != null)
                    mPullRefreshView.setVisibility(View.VISIBLE);
            }
            // Reset only after the loading view was updated with it, so the next load starts
            // without a stale error.
            isError = false;
            if (TaobaoUrlChecker.isTaobaoItemUrl(url)) {
                //淘宝商品页js方法判断逻辑，js动态加载
                if (mWebview != null) mWebview.loadUrl("javascript:"
                        + "function getPsEcoTeaItemPrice(){"
                        + "var p=document.getElementById('item-price-line').getElementsByTagName('ins')[0];"
                        + "var p1=p.childNodes;"
                        + "var p2=p.getElementsByClassName('lp');"
                        + "var txt='';"
                        + "for(i=0;i<p1.length;i++){"
                        + "if(i%2==0) " + "{txt=txt+p1[i].nodeValue;}else{if(i==1) {txt=txt+p2[0].innerHTML;}else{txt=txt+p2[1].innerHTML;}}};"
                        + "return txt;}"

                        + "function getPsEcoTeaItemImage(){"
                        + "return document.getElementsByClassName('dt-slider-cont')[0].getElementsByClassName('dt-slct-ul')[0].firstChild.firstChild.src;}"

                        + "function getPsEcoTeaItemName(){"
                        + "return document.getElementsByClassName('dtif-h')[0].innerHTML;}"

                        + "function PsEcoTaeshare(){"
                        + "try{" + "var v2=getPsEcoTeaItemPrice();"
                        + "var v3=getPsEcoTeaItemImage();"
                        + "var v1=getPsEcoTeaItemName();"
                        + "}catch(e){}"
                        + "window.location.href=\'meiyouecoshare:///{"
                        + "\"price\":\"" + "' + v2 + '" + "\","
                        + "\"imageURL\":\"" + "' + v3 + '" + "\","
                        + "\"title\":\"" + "' + String(v1).replace(/[\\\\\"]/g,'\\\\$&') + '" + "\""
                        + "}\';}");

                // The price text interleaves child nodes: even-index nodes add their own text,
                // index 1 adds the first lp element and later odd indices add the second; e.g.
                // nodes [t0, lp, t2, lp, t4] give t0+lp0+t2+lp1+t4. Backslashes and quotes in the
                // title are escaped so the JSON stays valid.
                updateRightShareTv(View.VISIBLE);
            } else if (TaobaoUrlChecker.isTmallItemUrl(url)) {
                //天猫商品页js方法判断逻辑，js动态加载
                if (mWebview != null) mWebview.loadUrl("javascript:"
                        + "function getPsEcoTeaTmallItemPrice(){"
                        + "var txt='';var price=document.getElementById('s-price').getElementsByClassName('item price-bar pnormal')[0].getElementsByClassName('mui-price big')[0];"
                        + "var rmb=price.getElementsByClassName('mui-price-rmb')[0].innerHTML;"
                        + "txt=txt+rmb;"
                        + "var integer=price.getElementsByClassName('mui-price-integer')[0].innerHTML;"
                        + "txt=txt+integer;"
                        + "return txt;}"

                        + "function getPsEcoTeaTmallItemImage(){"
                        + "return document.getElementsByClassName('itbox main')[0].getElementsByClassName('item')[0].children[0].src;}"

                        + "function getPsEcoTeaTmallItemName(){"
                        + "return document.getElementById('s-title').getElementsByClassName('main')[0].getElementsByTagName('h1')[0].innerHTML;}"

                        + "function PsEcoTaeshare(){"
                        + "try{" + "var v2=getPsEcoTeaTmallItemPrice();"
                        + "var v3=getPsEcoTeaTmallItemImage();"
                        + "var v1=getPsEcoTeaTmallItemName()"
                        + "}catch(e){}"
                        + "window.location.href=\'meiyouecoshare:///{"
                        + "\"price\":\"" + "' + v2 + '" + "\","
                        + "\"imageURL\":\"" + "' + v3 + '" + "\","
                        + "\"title\":\"" + "' + String(v1).replace(/[\\\\\"]/g,'\\\\$&') + '" + "\""
                        + "}\';}");

                // Same flow for isTmallItemUrl pages, except the price is the currency-symbol
                // element followed by the integer part, and the image and title come from other
                // page elements. The share button is shown here too.
                updateRightShareTv(View.VISIBLE);
            } else if (TaobaoUrlChecker.isTaobaoUrl(url)) {
            }
            // Every page except about:blank gets the bridge, subject to isUrlCanLoadJs.
            if (!url.contains("about:blank")) {
                // 非空白页时加载bridge js
                loadJs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否为自己的域名，可以支持js方式通知bridge
     *
     * @return
     */
    private boolean isUrlCanLoadJs() {// 判断bridgejs是否加载
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16487, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            // The origin URL decides first: a null origin allows loading, and so do a trusted
            // domain, the open_oblatia_bridge=1 flag or isForceLoadJs.
            String url = mOriginUrl;
            boolean isTrusted = false;
            if (url != null) {
                isTrusted = DomainManager.getInstance().isTrustedDomain(url);
                if (isTrusted) {
                    return true;
                }
                if (url.contains("open_oblatia_bridge=1")) {
                    // 是否包含使JS能够访问bridge的标志
                    return true;
                }
                if (isForceLoadJs()) {
                    return true;
                }
            } else {
                return true;
            }
            // Otherwise a CustomWebView's first URL gets the same three tests, and a null first
            // URL allows loading. Other view types, or a first URL that fails all three tests, end
            // in false.
            if (mWebview instanceof CustomWebView) {
                String webUrl = ((CustomWebView) mWebview).getFirstUrl();
                if (webUrl != null) {
                    isTrusted = DomainManager.getInstance().isTrustedDomain(webUrl);
                    if (isTrusted) {
                        return true;
                    }
                    if (webUrl.contains("open_oblatia_bridge=1")) {
                        // 是否包含使JS能够访问bridge的标志
                        return true;
                    }
                    if (isForceLoadJs()) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception errs toward loading the bridge.
            return true;
        }
        return false;
    }

    /**
     * 加载js
     */
    private void loadJs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16488, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            boolean isCanLoadJs = isUrlCanLoadJs();
            if (!isCanLoadJs) {
                return;
            }
            // The stub marks the page with hasQuavoLixURIBridge and defines runURIAction, which
            // packs path and params into JSON for tlsj.callURIBridge; e.g. runURIAction('a/b',
            // {x:1}) sends {"path":"a/b","params":{"x":1}}. The script element it appends has no
            // content.
            String injectionScript = "var script = document.createElement('script');";
            injectionScript += "script.type = 'text/javascript';";
            injectionScript += "window.hasQuavoLixURIBridge = 1;";
            injectionScript += "function runURIAction(path, params) { var data = new Object(); data['path'] = path; data['params'] = params; tlsj.callURIBridge(JSON.stringify(data)); };";
            injectionScript += "document.body.appendChild(script);";
            mWebview.loadUrl("javascript:" + injectionScript);
            mWebview.loadUrl("javascript:window.isAndroid=1;");
            //需要把js文件内容从文件中读出来，然后添加到js标签里边
            TaskDispatcher.addTaskWithMsg(mContext, "", new TaskDispatcher.TaskCallback() {

                @Override
                public Object onExcute() {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16496, new Class[]{}, Object.class);
                    if (patchProxyResult.isSupported) {
                        return patchProxyResult.result;
                    }
                    // bridge.js is read from the web cache by its URL and falls back to the copy
                    // in the app assets when the cache has nothing; the content returned here is
                    // what onFinish expects as its argument.
                    String content = WebViewCacheManager.getInstance(mContext).readCacheString("http://js.webcdn.example/sdk/bridge.js");
                    if (StringUtils2.isEmpty(content)) {
                        content = FileUtils.readAssetFile(mContext.getApplicationContext(), "bridge.js");
                        Logger.log(TAG, "没有获取到js缓存，开始加载JS:" + "\n" + content);
                    } else {
                        Logger.log(TAG, "获取到缓存，开始加载JS:" + "\n" + content);
                    }
                    return content;
                }

                @Override
                public void onFinish(Object object) {
                    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 16497, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String content = (String) object;
                    // With empty content, the page keeps only the stub injected above.
                    if (StringUtils2.isEmpty(content)) {
                        Logger.log(TAG, "发送异常了，获取js为空:" + "\n" + content);
                        return;
                    }
                    Logger.log(TAG, "开始加载JS:" + "\n" + content);
                    // Percent signs are escaped as %25 because a javascript: URL is
                    // percent-decoded before it runs; e.g. the source text 100%20 would otherwise
                    // run as "100 ".
                    mWebview.loadUrl("javascript:" + content.replace("%", "%25"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRightShareTv(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 16489, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // While the more menu is shown, the share text view is left alone. Otherwise it takes the
        // requested visibility only if sharing is allowed, and is hidden if not.
        if (isShowMore) {
            return;
        }
        if (mRightTv != null && bShowShare) {
            mRightTv.setVisibility(visibility);
        } else if (mRightTv != null && !bShowShare) {
            mRightTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 16490, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported)
            return;
        super.onPageStarted(view, url, favicon);
        // The pull label names the host of the starting URL; a URL without a host is formatted as
        // "null".
        if (isShowHeaderHost) {
            if (mPullRefreshView != null && StringUtils2.isNotEmpty(url)) {
                Uri srcUri = Uri.parse(url);
                mPullRefreshView.setPullLabel(String.format("此网页由%s提供", srcUri.getHost()));
            }
        }
        // The first start of a load with statistics on posts the start event and clears
        // startLoadStatistics; every started URL joins the route.
        if (pageLoad != null && !TextUtils.isEmpty(url)) {
            if (startLoadStatistics) {
                startLoadStatistics = false;
                startPageLoadStatistics(url);
            }
            setUrls.add(url);
        }
    }

    /**
     * 设置是否在页面加载失败的时候需要toast提醒
     *
     * @param isNeed
     */
    public void setNeedToastWithoutNetWork(boolean isNeed) {
        isNeedToastWithoutNetWork = isNeed;
    }

    public void setShowHeaderHost(boolean isShowHeaderHost) {
        this.isShowHeaderHost = isShowHeaderHost;
    }

    /**
     * 主页面加载统计
     *
     * @param url
     */
    private void startPageLoadStatistics(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16491, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (pageLoad == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The event is a one-element JSON array holding position, ordinal, plan_id, extraparam,
        // type "start" and the landing URL, posted on EventBus as a PAGE_LOAD statistics event. A
        // JSONException leaves later fields unset, but the event is still posted.
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("position", pageLoad.position);
            json.put("ordinal", pageLoad.ordinal);
            json.put("plan_id", pageLoad.planid);
            json.put("extraparam", pageLoad.getExtraParam());
            json.put("type", "start");
            json.put("landing_url", url);
        } catch (JSONException e) {
        }
        array.put(json);
        EventBus.getDefault().post(new WebViewStatisticsEvent(WebViewStatisticsType.PAGE_LOAD, array.toString()));
    }

    private void endPageLoadStatistics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16492, new Class[0], Void.TYPE).isSupported)
            return;
        if (pageLoad == null) {
            return;
        }
        // status is 1 unless onReceivedError fired at any time since this client was created.
        int loadSuccessInt = loadSuccess ? 1 : 0;
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("position", pageLoad.position);
            json.put("ordinal", pageLoad.ordinal);
            json.put("plan_id", pageLoad.planid);
            json.put("extraparam", pageLoad.getExtraParam());
            json.put("status", loadSuccessInt);
            json.put("type", "end");
            String url = null;
            JSONArray routes = new JSONArray();
            // The last URL in the set becomes landing_url, and all of them form url_routes in
            // first-seen order; e.g. start A, redirect to B and finish B gives routes [A, B] and
            // landing B.
            Iterator iterator = setUrls.iterator();
            while (iterator.hasNext()) {
                url = (String) iterator.next();
                routes.put(url);
            }
            if (url != null) {
                json.put("landing_url", url);
            }
            json.put("url_routes", routes);
        } catch (JSONException e) {
        }
        array.put(json);
        EventBus.getDefault().post(new WebViewStatisticsEvent(WebViewStatisticsType.PAGE_LOAD, array.toString()));
    }

    private void pageShareStatistics(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16493, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (pageLoad == null) {
            return;
        }
        // Only UiInterpreter URLs whose params query value is JSON with type 0 count as page
        // shares; a non-empty fromURL is then reported against pageLoad. Any other type, a missing
        // fromURL or a parse error reports nothing.
        try {
            Uri uri = Uri.parse(url);
            Map params = WebViewUrlUitl.getParamMap(uri);
            String value = (String) params.get("params");
            if (value != null) {
                JSONObject temp = new JSONObject(value);
                if (temp.has("type") && temp.getInt("type") == 0) {
                    String shareUrl = temp.getString("fromURL");
                    if (!TextUtils.isEmpty(shareUrl)) {
                        WebViewFragment.pageShareStatistics(pageLoad, shareUrl);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
