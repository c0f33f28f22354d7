/*
 * Routes a WebView's navigations: it sends logged-out users to login, hands copy, share, chat,
 * payment and whitelisted app-scheme links to native code, and swallows links on a stored block
 * list. While pages load it pulls product ids, a gendanId/channel pair, the user nick and order
 * ids out of URLs and cookies into shared fields; shouldOverrideUrlLoading, onPageStarted and
 * onPageFinished write them, and addTrackOrder reads them to post a signed order record once an
 * order id and a gendanId are both known. After each page finishes it injects the cached script
 * list after a delay and asks the page, through the window.DOCUMENT bridge, for share data,
 * bottom-menu type and the isneedprv flag. Construction must run first, because it loads the
 * script cache and block list from Session; stopJsLoad cancels any injection still pending.
 */
package com.talvotix.webclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvotix.callback.FetchDataCallBack;
import com.talvotix.common.ApiUrlBuilder;
import com.talvotix.entity.Result;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IQiYu;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.CommitLogUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.InterceptUtil;
import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.UMengUtils;
import com.talvotix.utils.UmsAgentUtil;
import com.talvotix.view.LoadingView;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.library.util.analytics.EventReporter;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class BaseWebViewClient extends WebViewClient {

    /**
     * Reset at every onPageStarted and set only by showLoaddingView, so it reflects just the
     * current load; subclasses and isWebError read it.
     */
    protected boolean mIsWebError;

    private static int API = Build.VERSION.SDK_INT;
    /**
     * Set by every navigation and page start; the share and bridge-read methods inject script into
     * this view, so they do nothing before the first callback.
     */
    private WebView currentWebView;
    /**
     * Assigned only in onPageFinished; stopJsLoad uses it to cancel the pending injection, so
     * before any page finishes that call has no effect.
     */
    private WebView mWebView;
    /**
     * Scripts injected after each page finishes; replaced by the Session cache whenever that cache
     * parses to a non-empty list.
     */
    private ArrayList<WebAdJsInfo> javaScriptList;
    /**
     * Set true by the first onPageFinished and changed afterwards only through setIsLoaded; share
     * links that arrive earlier just show a toast.
     */
    private boolean isLoaded = false;
    private Activity mActivity;
    /**
     * Tracking id that comes from unid, ttid or ali_trackid URL parts or from setUnidAndChannel;
     * the last writer wins, and no order is reported while it is empty.
     */
    private String gendanId;
    /**
     * Last product id read from a detail-page URL; addTrackOrder uses it only when both buffer and
     * the Session product id are empty.
     */
    private String productId = "";
    /**
     * Channel sent with an order; taken from the trailing lowercase part of the unid, or from its
     * last character when that part is empty.
     */
    private String taobaoChannel;
    private int openTbType;
    private String currentUrl;
    private IwebReadTitle iwebReadTitle;
    /**
     * Created once in onPageFinished and reused for every later injection; nulled when the
     * activity is finishing or stopJsLoad runs.
     */
    Runnable runnable;
    private String sourceMall;
    /**
     * Latch so that only the first URL routed through shouldOverrideUrlLoading is kept as
     * firstUrl.
     */
    boolean isFirstUrl = true;
    private FetchDataCallBack fetchDataCallBack = null;
    private LoadingView mLoadingView;
    /**
     * Milliseconds between onPageFinished and script injection; setDelayTime changes it for later
     * pages only.
     */
    private int delayTime = 1000;

    /**
     * Uses an empty source and no fetch callback.
     */
    public BaseWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptList, LoadingView loadingview) {
        this.mLoadingView = loadingview;
        fetchDataCallBack = null;
        initBaseWebViewClient(mActivity, javaScriptList, "");

    }

    /**
     * A null or empty source becomes "", so WebViewUtil.geIsFilter always receives a string.
     */
    public BaseWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptList, String source, LoadingView loadingview) {
        this.mLoadingView = loadingview;
        fetchDataCallBack = null;
        if (!StringHelper.isNotEmpty(source)) {
            source = "";
        }
        initBaseWebViewClient(mActivity, javaScriptList, source);
    }

    /**
     * The only constructor that keeps a FetchDataCallBack, which onPageFinished then calls after
     * every finished page.
     */
    public BaseWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptList, FetchDataCallBack callBack, LoadingView loadingview) {
        this.mLoadingView = loadingview;
        if (!StringHelper.isNotEmpty(sourceMall)) {
            sourceMall = "";
        }
        initBaseWebViewClient(mActivity, javaScriptList, sourceMall, callBack);

    }

    /**
     * Passes a null callback, so no fetch callback fires until setFetchDataCallBack is called.
     */
    private void initBaseWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptList, String source) {
        fetchDataCallBack = null;
        if (!StringHelper.isNotEmpty(source)) {
            source = "";
        }
        initBaseWebViewClient(mActivity, javaScriptList, source, null);
    }


    /**
     * The caller's script list is only a fallback: a non-empty parsed list from the Session cache
     * replaces it. The block list is loaded here so the first navigation can already use it.
     */
    private void initBaseWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptList, String sourceMall, FetchDataCallBack callBack) {
        this.mActivity = mActivity;
        this.javaScriptList = javaScriptList;
        fetchDataCallBack = callBack;
        runnable = null;
        this.sourceMall = sourceMall;
        String cacheWebJs = Session.newInstance(mActivity.getApplicationContext()).getJsList();
        if (cacheWebJs != null && cacheWebJs != "") {
            ArrayList<WebAdJsInfo> localCaheWebJs = WebViewUtil.parseJson(cacheWebJs);
            if (localCaheWebJs != null && localCaheWebJs.size() > 0) {
                this.javaScriptList = localCaheWebJs;
            }

        }
        getWebInterceptLinksData();
    }


    private ArrayList<String> mWebInterceptLinks;

    /**
     * Parses the stored JSON array of link prefixes once; a later call does nothing when the list
     * already exists. On a JSONException the entries read before the failure are kept.
     */
    private void getWebInterceptLinksData() {
        if (mWebInterceptLinks == null) {
            String webInterceptLinks = Session.newInstance(mActivity).getWebInterceptLinks();
            if (StringHelper.isNotEmpty(webInterceptLinks)) {
                mWebInterceptLinks = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(webInterceptLinks);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String url = jsonArray.getString(i);
                            mWebInterceptLinks.add(url);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when the navigation is consumed. Steps run in a fixed order: offline intercept
     * check, first-URL capture, login redirect, data harvesting and order reporting for every URL,
     * then exactly one exclusive action branch.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String rawurl) {
        currentWebView = view;
        String url = rawurl;
        Logger.debug("baseclientUrl:" + url);
        // The geofence intercept decision is computed only while the network is not ready and the
        // latch is armed; a positive result disarms the latch until the interceptGo branch re-arms
        // it.
        if (!NetUtil.isNetworkStateReady(mActivity)) {
            NetUtil.refreshNetworkState(mActivity);
            if (isFirstNeedIntercept) {
                String lastGeofenceStr = Session.newInstance(mActivity).getLastGeofenceStr();
                List commonInterceptConfigs = Session.newInstance(mActivity).getCommonInterceptConfigs();
                if (StringHelper.isNotEmpty(lastGeofenceStr)) {
                    isNeedIntercept = InterceptUtil.isNeedIntercept(lastGeofenceStr, url, commonInterceptConfigs);
                }
                if (isNeedIntercept) {
                    isFirstNeedIntercept = false;
                }
            }
        }
        // Kept as the page to go back to when the geofence branch blocks a later link.
        if (isFirstUrl) {
            firstUrl = url;
            isFirstUrl = false;
        }
        boolean b = false;
        //登录拦截
        if (!Session.newInstance(mActivity).isLogin() && StringHelper.isNotEmpty(url)
                && url.contains("quasalia/login")) {
            UiInterpreter.getInstance().create(IActivityJump.class).switchToLoginActivity(false);

            b = true;
        } else {

            // On the order-confirmation URL the cached Session product id is cleared, so
            // addTrackOrder falls back to buffer or productId; the nick is re-read from that URL's
            // cookies.
            if (StringHelper.isNotEmpty(url) && url.contains("buy.m.tmall.com/order")) {
                Session.newInstance(mActivity).setProductId("");
                userNick = "";
                userNick = getUserNick(url);
            }
            if (StringHelper.isNotEmpty(url) && (url.contains("taobao.com/awp/core/detail") || url
                    .contains("detail.m.tmall.com/item"))) {

                // The id query parameter of a detail page becomes productId; an empty value leaves
                // the previous id in place.
                if (url.contains("taobao.com/awp/core/detail") && url.contains("id=")) {
                    String tempProductId = GendanManager.getInstance(mActivity).getParaNameValue(url, "id");
                    if (StringHelper.isNotEmpty(tempProductId)) {
                        productId = tempProductId;
                    }
                    if (StringHelper.isNotEmpty(productId)) {
                        Logger.debug("productId1:" + productId);
                    }
                }

                if (!StringHelper.isNotEmpty(url) || !url.contains("detail.m.tmall.com/item") || !url.contains("id=")) {

                } else {
                    // Same extraction for the second detail-page pattern; both read the same id
                    // parameter, so matching both gives the same result.
                    String tempProductId = GendanManager.getInstance(mActivity).getParaNameValue(url, "id");
                    if (StringHelper.isNotEmpty(tempProductId)) {
                        productId = tempProductId;
                    }
                    if (StringHelper.isNotEmpty(productId)) {
                        Logger.debug("productId:" + productId);
                    }
                }
            }

            if (StringHelper.isNotEmpty(url) && url.contains("ali_trackid")) {
                // The first piece that StringUtils.getBetweenString returns for the "," and ":"
                // delimiters becomes gendanId; empty results leave the old value.
                List<String> items = StringUtils.getBetweenString(",", ":", url);
                if (StringHelper.isNotEmptyList(items)) {
                    String tempUnid = items.get(0);
                    if (StringHelper.isNotEmpty(tempUnid)) {

                        gendanId = tempUnid;

                    }
                }
            }

            if (StringHelper.isNotEmpty(url) && url.contains("pay_order_id") || url.contains("trade_pay")
                    || url.contains("batch_payment.do")) {
                // The id comes straight from pay_order_id when present. Otherwise the URL is
                // decoded three times, because return_url can sit under several layers of
                // percent-encoding: %25253D becomes %253D, then %3D, then =.
                String orderIdTemp = GendanManager.getInstance(mActivity).getParaNameValue(url, "pay_order_id");
                Logger.debug("orderId:" + orderIdTemp);
                String bizOrderId = orderIdTemp;
                if (!StringHelper.isNotEmpty(orderIdTemp)) {
                    // 多次解码后从 return_url 中取 bizOrderId
                    String newUrl = "";
                    String decodeUrl = url;
                    int index = 3;
                    for (int i = 0; i < index; i++) {
                        decodeUrl = Uri.decode(decodeUrl);
                        newUrl = decodeUrl;
                    }
                    String returnUrl = GendanManager.getParaNameValue(newUrl, "return_url");
                    // When return_url has no bizOrderId, the empty pay_order_id value is kept, so
                    // the report step below is skipped.
                    if (returnUrl != null) {
                        bizOrderId = GendanManager.getParaNameValue(returnUrl, "bizOrderId");
                        Logger.debug("decode:bizOrderId:" + bizOrderId);
                        if (!StringHelper.isNotEmpty(bizOrderId)) {
                            bizOrderId = orderIdTemp;
                        }
                    }
                }
                // At most one report per 3000 ms: with redirects at t=1000 and t=2500 only the
                // first is sent, and one at t=4000 is sent again.
                if (StringHelper.isNotEmpty(bizOrderId) && StringHelper.isNotEmpty(gendanId)) {
                    long currentTime = System.currentTimeMillis();
                    //避免短时间内重复上报订单
                    if (mLastBackTime == 0 || currentTime - mLastBackTime >= 3000) {
                        mLastBackTime = currentTime;
                        addTrackOrder(bizOrderId, productId, gendanId, taobaoChannel, url);
                    }
                }
            }

            // Runs for every URL, so a unid parameter on any later link replaces the gendanId and
            // channel.
            getUnidChannelCommon(url);

            // The cart-order URL rebuilds buffer from its buyParam product ids; addTrackOrder
            // prefers buffer over every other product id.
            if (StringHelper.isNotEmpty(url) && url.contains("h5.m.taobao.com/cart/order")) {
                buffer.setLength(0);
                userNick = "";
                userNick = getUserNick(url);
                String calcProductId = calcProductId(url);
                if (StringHelper.isNotEmpty(calcProductId)) {
                    buffer.append(calcProductId);
                }
            }
            if (StringHelper.isNotEmpty(url) && url.contains("/invite?copy")) {
                if (url.contains("txt=")) {
                    if (url.indexOf("txt=") + 4 > 0) {
                        // Everything after txt= is URL-decoded and copied. The navigation is
                        // consumed even when decoding fails and nothing is copied.
                        String copy_target = url
                                .substring(url.indexOf("txt=") + 4, url.length());
                        try {
                            StringUtils.copy(URLDecoder.decode(copy_target), mActivity);
                            ToastUtil.getInstance(mActivity).showShort("复制成功");
                        } catch (IllegalArgumentException e) {
                            Logger.debug("copy text decode failed:" + copy_target);
                        }
                    }
                }
                b = true;
            } else if (StringHelper.isNotEmpty(url) && url
                    .contains("sharechannel=friend") && !BaseUtil.isFastClick(1000)) {
                // readShareFromHtml always returns true, so share links are consumed. A repeat tap
                // within 1000 ms fails the isFastClick guard and moves on to the later branches.
                // Each channel passes its own type code to the page.
                b = readShareFromHtml(9, 1);
            } else if (StringHelper.isNotEmpty(url) && url
                    .contains("sharechannel=weixin") && !BaseUtil.isFastClick(1000)) {
                b = readShareFromHtml(7, 1);
            } else if (StringHelper.isNotEmpty(url) && url
                    .contains("sharechannel=qzone") && !BaseUtil.isFastClick(1000)) {
                b = readShareFromHtml(8, 1);
            } else if (StringHelper.isNotEmpty(url) && url
                    .contains("sharechannel=qq") && !BaseUtil.isFastClick(1000)) {
                b = readShareFromHtml(2, 1);
            } else if (StringHelper.isNotEmpty(url) && url
                    .contains("sharechannel=weibo") && !BaseUtil.isFastClick(1000)) {
                b = readShareFromHtml(3, 1);
            } else if (StringHelper.isNotEmpty(url) && url.contains("/meiqia.com/chat")) {
                // The chat link opens the native customer-service screen, and the page does not
                // load it.
                UMengUtils.onEvent(mActivity, "my_dd_lxkf");
                ProtocolInterpreter.getDefault().create(IQiYu.class).switchToQiYu(mActivity, null, null);
                b = true;
            } else if (openWechatPay(url)) {
                b = true;
            } else if (openAliPay(url)) {
                b = true;
            } else if (isNeedIntercept && InterceptUtil.interceptGo(Session.newInstance(mActivity)
                    .getLastGeofenceStr(), url, Session.newInstance(mActivity).getCommonInterceptConfigs())) {
                view.loadUrl(firstUrl);
                isFirstNeedIntercept = true;
                b = true;
            } else if (schemeOpenApp(url)) {
                b = true;
            } else {
                // Links matching a stored block-list entry, by prefix or substring, are consumed
                // silently.
                if (mWebInterceptLinks != null && mWebInterceptLinks.size() > 0) {
                    for (int i = 0; i < mWebInterceptLinks.size(); i++) {
                        String interceptLink = mWebInterceptLinks.get(i);
                        if (StringHelper.isNotEmpty(interceptLink) && (url.startsWith(interceptLink) || url.contains
                                (interceptLink))) {
                            return true;
                        }
                    }
                }
                // Anything not handled above goes to the default WebViewClient behaviour.
                b = super.shouldOverrideUrlLoading(view, url);
            }
        }
        return b;
    }

    /**
     * Result of the last geofence intercept check; the interceptGo branch reads it only while it
     * is true.
     */
    boolean isNeedIntercept = false;
    /**
     * Armed latch for that check; cleared by a positive result and re-armed after the block branch
     * reloads firstUrl.
     */
    boolean isFirstNeedIntercept = true;

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * The error flag is cleared before anything else, so an error from an earlier page does not
     * carry over; unid data is harvested at page start as well.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mIsWebError = false;
        currentUrl = url;
        Logger.debug("baseclientUrlonPageStarted:" + url);
        currentWebView = view;
        getUnidChannelCommon(url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.debug("baseclientUrlonPageFinished:" + url);
        // Automatic image loading is switched back on unless WebViewUtil.geIsFilter says the
        // source mall should stay filtered; blocking of network images is always lifted.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            if (!WebViewUtil.geIsFilter(sourceMall)) {
                view.getSettings().setLoadsImagesAutomatically(true);
                Logger.debug("isNeedFilter:auto");
            }
        }
        if (view.getSettings().getBlockNetworkImage()) {
            view.getSettings().setBlockNetworkImage(false);
        }
        if (view != null) {
            mWebView = view;
            // While the activity is alive, injection is scheduled after delayTime; if it is
            // finishing, the pending runnable is removed so script never runs into a closing page.
            if (!mActivity.isFinishing()) {
                if (runnable == null) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                WebViewUtil.loadJavaScript(javaScriptList, view);
                            }
                        }
                    };
                }
                view.postDelayed(runnable, delayTime);
            } else {
                view.removeCallbacks(runnable);
                runnable = null;
            }
        }

        isLoaded = true;
        if (iwebReadTitle != null) {
        }


        // Both calls go to currentWebView and report back through the window.DOCUMENT bridge; they
        // rely on the page having finished loading.
        readEnterTypeFromHtml();
        readIsNeedPrvFromHtml();

        if (fetchDataCallBack != null) {
            fetchDataCallBack.onResult(mActivity, null);
        }
        // Harvesting here covers loads that never pass through shouldOverrideUrlLoading, such as
        // the initial loadUrl.
        getProductId(url);
        getUnidChannelCommon(url);
        getUnidChannelBaseBaichuan(url);
    }

    /**
     * Call when leaving the page so a queued injection does not run.
     */
    public void stopJsLoad() {
        if (mWebView != null) {
            mWebView.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Builds a javascript: URL that calls window.DOCUMENT.setShare with seven fields read from
     * elements by id, falling back from value to content, src or href and to '' when missing,
     * followed by type and callBackSuccess. A script error sends seven empty fields. Always
     * returns true, and it reports exceptions instead of throwing.
     */
    public boolean readShareFromHtml(final int type, final int callBackSuccess) {
        try {
            if (!isLoaded) {
                ToastUtil.getInstance(mActivity).showShort("操作太快咯，请稍后再试");
            } else {
                if (currentWebView != null) {
                    final String shareUrl =
                            "javascript:try{window.DOCUMENT.setShare((document.getElementById(\"sharetype\") " +
                                    "&& document.getElementById(\"sharetype\").value) || '',(document" +
                                    ".getElementById(\"shareimglist\") && document.getElementById(\"shareimglist\")" +
                                    ".value) || '',(document.getElementById(\"sharetext\") && document.getElementById" +
                                    "(\"sharetext\").value) || '',(document.getElementById(\"sharecontent\") && " +
                                    "(document.getElementById(\"sharecontent\").value || document.getElementById" +
                                    "(\"sharecontent\").content)) || '',(document.getElementById(\"shareimg\") && " +
                                    "(document.getElementById(\"shareimg\").value || document.getElementById(\"shareimg" +
                                    "\").src)) || '',(document.getElementById(\"shareurl\") && (document.getElementById" +
                                    "(\"shareurl\").value || document.getElementById(\"shareurl\").href)) || '',(document" +
                                    ".getElementById(\"sharetitle\") && (document.getElementById(\"sharetitle\").value || " +
                                    "document.getElementById(\"sharetitle\").content)) || '',"
                                    + type + "," + callBackSuccess + ");}catch(e){window.DOCUMENT.setShare('','','','','','','',"
                                    + type + "," + callBackSuccess + ")}";
                    currentWebView.loadUrl(shareUrl);
                }
            }
        } catch (Exception ex) {
            EventReporter.reportTryCatchException(mActivity, ex);
        }
        return true;
    }

    /**
     * Passes the entertype element's value to setBottomMenuType, or '' when the element is absent
     * or the read throws.
     */
    public void readEnterTypeFromHtml() {
        try {
            if (currentWebView != null) {
                currentWebView.loadUrl("javascript:try{window.DOCUMENT.setBottomMenuType(document.getElementById(\"entertype\").value" +
                        " || '');}catch(e){window.DOCUMENT.setBottomMenuType('');}");
            }
        } catch (Exception ex) {
            EventReporter.reportTryCatchException(mActivity, ex);
        }
    }

    /**
     * Passes the isneedprv element's value to getParamIsNeedPrv, or '' when the element is absent
     * or the read throws.
     */
    public void readIsNeedPrvFromHtml() {
        try {
            if (currentWebView != null) {
                currentWebView.loadUrl("javascript:try{window.DOCUMENT.getParamIsNeedPrv(document.getElementById(\"isneedprv\").value" +
                        " || '');}catch(e){window.DOCUMENT.getParamIsNeedPrv('');}");
            }
        } catch (Exception ex) {
            EventReporter.reportTryCatchException(mActivity, ex);
        }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setIwebReadTitle(IwebReadTitle iwebReadTitle) {
        this.iwebReadTitle = iwebReadTitle;
    }

    /**
     * Callback that receives the WebView when the page title should be read; setIwebReadTitle
     * stores the listener.
     */
    public interface IwebReadTitle {
        void onBackReadTitle(final WebView view);
    }

    /**
     * Time of the last order report; 0 means nothing has been reported yet, which lets the first
     * report through at once.
     */
    private long mLastBackTime = 0;
    /**
     * Optional bar that showLoaddingView hides while the error view is shown.
     */
    private View mRlProductBar;

    /**
     * Comma-joined product ids from the cart-order page; cleared when that page is reached again
     * and after a successful report.
     */
    StringBuffer buffer = new StringBuffer();
    /**
     * Nick read from cookies on order or cart pages; addTrackOrder decodes it in place before
     * sending.
     */
    private String userNick;
    private String firstUrl;


    /**
     * Does nothing when the network is unavailable. The product id comes from buffer first, then
     * the Session cache, then the parameter; with none of them it returns without sending. The
     * Sign is BaseMD5Util.getOrderSign over the normalised order id, that product id and the
     * Base64 source URL.
     */
    private void addTrackOrder(final String orderId, final String productId, final String gendanId, final String channel,
                               final String url) {
        if (NetUtil.isNetworkAvailable(mActivity)) {
            final Session session = Session.newInstance(mActivity);
            String cacheProductId = session.getProductId();
            EventReporter.onEvent(mActivity, "gmcg");
            String token = session.getToken();
            RequestParams params = new RequestParams();
            //decode转译orderId
            final String dealOrderId = Uri.encode(Uri.decode(orderId));
            params.put("OrderId", dealOrderId);
            String deviceId = session.getDeviceId();
            if (!StringHelper.isNotEmpty(deviceId)) {
                deviceId = UmsAgentUtil.getDeviceInfo();
            }
            params.put("DeviceId", deviceId);
            params.put("SessionId", UmsAgentUtil.getSessionId(mActivity));
            params.put("AppId", AppSettingUtil.getInstance().getAnalyticsAppId());
            String source = url;
            // The Base64 form of the URL is sent and signed; an empty URL is sent unchanged.
            if (StringHelper.isNotEmpty(source)) {
                source = StringUtils.getBase64(url);
            }
            params.put("OrderSourceUrl", source);
            String md5Input;
            if (buffer != null && buffer.length() > 0) {
                String md5 = BaseMD5Util.getOrderSign(dealOrderId, (buffer.toString()), source);
                params.put("ProductId", buffer.toString());
                md5Input = md5;
            } else {
                if (StringHelper.isNotEmpty(cacheProductId)) {
                    String md5 = BaseMD5Util.getOrderSign(dealOrderId, cacheProductId, source);
                    params.put("ProductId", cacheProductId);
                    md5Input = md5;
                } else {
                    if (StringHelper.isNotEmpty(productId)) {
                        String md5 = BaseMD5Util.getOrderSign(dealOrderId, productId, source);
                        params.put("ProductId", productId);
                        md5Input = md5;
                    } else {
                        return;
                    }
                }
            }

            params.put("Channel", channel);
            Logger.debug("md5:" + md5Input);
            params.put("Sign", md5Input);
            params.put("Unid", gendanId);
            params.put("Platform", AppSettingUtil.getInstance().getAppPlatform());


            // Two decodes undo double encoding, for example %2541 becomes %41 and then A; the
            // field itself is overwritten with the decoded value.
            if (StringHelper.isNotEmpty(userNick)) {
                for (int i = 0; i < 2; i++) {
                    userNick = Uri.decode(userNick);
                }
            }
            params.put("UserNick", userNick);
            // Only a response whose rt is 1 clears the Session product id and buffer, so a failed
            // or rejected report leaves them for the next order.
            HttpClientUtil.getInstance().post(
                    mActivity, ApiUrlBuilder.getInstance()
                            .getAddTrackOrderUrl(), params, token,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
                            if (StringHelper.isNotEmptyBytes(responseBody)) {
                                String jsonStr = new String(responseBody);
                                if (StringHelper.isNotEmpty(jsonStr)) {
                                    Result result = JsonUtil.fromJson(jsonStr, Result.class);
                                    if (result != null && result.getRt() == 1) {
                                        session.setProductId("");
                                        buffer.setLength(0);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] header, byte[] responseBody,
                                              Throwable error) {
                            StringHelper.log("onFailure:", responseBody);
                        }
                    });
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public void setFetchDataCallBack(FetchDataCallBack fetchDataCallBack) {
        this.fetchDataCallBack = fetchDataCallBack;
    }

    /**
     * Legacy error callback. The bridge-loaded sentinel URL is ignored; only http or https
     * failures show the error view, but every other non-empty failing URL is logged with the error
     * code.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (StringHelper.isNotEmpty(failingUrl) && !("wvjbscheme://__BRIDGE_LOADED__".equals(failingUrl))) {
            com.library.util.Logger.debug("onReceivedError:failingurl:" + failingUrl);
            if (failingUrl.startsWith("http://") || failingUrl.startsWith("https://")) {
                showLoaddingView();
            }
            StringBuffer sb = new StringBuffer();
            sb.append(currentWebView.getUrl()).append("|").append(errorCode);
            CommitLogUtil.commitLogMethod(mActivity, sb.toString(), 2);
        }
    }

    /**
     * Newer error callback. The error view is shown only for main-frame requests, while errors
     * from every request, subresources included, are logged as URL|code.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request != null && error != null) {
            if (request.isForMainFrame()) {
                String url = request.getUrl().getPath();
                if (StringHelper.isNotEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                    showLoaddingView();
                }
            }

            StringBuffer sb = new StringBuffer();
            sb.append(request.getUrl()).append("|").append(error.getErrorCode());
            CommitLogUtil.commitLogMethod(mActivity, sb.toString(), 2);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request != null) {
            if (request.isForMainFrame()) {
            }
        }
    }

    /**
     * Does nothing once the activity is finishing or when no LoadingView was given. Otherwise it
     * marks the web error, hides the product bar, and shows the load-failed state when connected
     * or the no-network state when not.
     */
    public void showLoaddingView() {
        if (!mActivity.isFinishing() && mLoadingView != null) {
            mIsWebError = true;
            if (mRlProductBar != null && mRlProductBar.getVisibility() == View.VISIBLE) {
                mRlProductBar.setVisibility(View.GONE);
            }
            if (NetUtil.isNetworkConnected(mActivity, true)) {
                mLoadingView.showLoadFailedDefault();
            } else {
                mLoadingView.showNoNetwork();
            }
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every SSL error cancels the load; the user is never asked to continue.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * Splits the buyParam value on commas and takes a product id from each part with RegexUtil,
     * joining them with commas: a buyParam of "a,b" gives "idA,idB". Any exception during
     * extraction returns "", and the cart branch then leaves buffer empty.
     */
    public String calcProductId(String url) {
        StringBuffer buffer = new StringBuffer();
        String productIdBuffer = "";
        try {
            String buyParam = GendanManager.getInstance(mActivity).getParaNameValue(url, "buyParam");
            Log.e("urlTest", "buyParam:" + buyParam);
            String[] buyParams = buyParam.split(",");
            if (buyParams != null && buyParams.length > 0) {
                for (int i = 0; i < buyParams.length; i++) {
                    String productId = RegexUtil.getProductId(buyParams[i]);
                    if (i == 0) {
                        buffer.append(productId);
                    } else {
                        buffer.append("," + productId);
                    }
                }
                Log.e("urlTest", "buffer:" + this.buffer.toString());
            }
        } catch (Exception e) {
            return productIdBuffer;
        }
        productIdBuffer = buffer.toString();
        return productIdBuffer;
    }

    /**
     * Reads the cookie for the URL and tries the keys lgc, _nk_ and tracknick in that order; the
     * first non-empty value wins. An empty URL, no match or any exception gives "".
     */
    public String getUserNick(String url) {

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = "";
            if (StringHelper.isNotEmpty(url)) {
                cookie = cookieManager.getCookie(url);
                Log.e("weburlrequest:", url + "cookie:" + cookie);
                String nick = RegexUtil.getUserNick(cookie, "lgc");
                if (StringHelper.isNotEmpty(nick)) {
                    return nick;
                } else {
                    nick = RegexUtil.getUserNick(cookie, "_nk_");
                    if (StringHelper.isNotEmpty(nick)) {
                        return nick;
                    } else {
                        nick = RegexUtil.getUserNick(cookie, "tracknick");
                        if (StringHelper.isNotEmpty(nick)) {
                            return nick;
                        }
                    }
                }
            }

            return "";
        } catch (Exception ex) {
            return "";
        }

    }

    public void setRlProductBar(View rlProductBar) {
        mRlProductBar = rlProductBar;
    }

    public boolean isWebError() {
        return mIsWebError;
    }

    /**
     * These values last only until URL parsing in the navigation hooks finds a newer unid or ttid.
     */
    public void setUnidAndChannel(String gendanId, String taobaoChannel) {
        this.gendanId = gendanId;
        this.taobaoChannel = taobaoChannel;
        Logger.debug("url:gendanId:" + this.gendanId + ",taobaoChannel:" + taobaoChannel);
    }

    /**
     * Same detail-page extraction as in shouldOverrideUrlLoading, applied to finished loads.
     */
    private void getProductId(String url) {
        if (StringHelper.isNotEmpty(url) && url.contains("taobao.com/awp/core/detail") || url
                .contains("detail.m.tmall.com/item")) {
            if (url.contains("taobao.com/awp/core/detail") && url.contains("id=")) {
                String tempProductId = GendanManager.getInstance(mActivity).getParaNameValue(url, "id");
                if (StringHelper.isNotEmpty(tempProductId)) {
                    productId = tempProductId;
                }
                if (StringHelper.isNotEmpty(productId)) {
                    Logger.debug("productId1:" + productId);
                }
            }
            if (!StringHelper.isNotEmpty(url) || !url.contains("detail.m.tmall.com/item") || !url.contains
                    ("id=")) {

            } else {
                String tempProductId = GendanManager.getInstance(mActivity).getParaNameValue(url, "id");
                if (StringHelper.isNotEmpty(tempProductId)) {
                    productId = tempProductId;
                }
                if (StringHelper.isNotEmpty(productId)) {
                    Logger.debug("productId:" + productId);
                }
            }
        }
    }

    /**
     * The unid check runs on the decoded URL, but the value is read from the raw URL through
     * GendanManager. If RegexUtil.getLastLowCase returns nothing, the channel is the last
     * character: a unid of "123" gives channel "3".
     */
    private void getUnidChannelCommon(String url) {
        if (!StringHelper.isNotEmpty(url)) {
            return;
        }
        if (Uri.decode(url).contains("unid")) {
            String tempUnid = GendanManager.getInstance(mActivity).getParaNameValue(url,
                    "unid");
            if (StringHelper.isNotEmpty(tempUnid)) {
                gendanId = tempUnid;
                String tempEntertype = RegexUtil.getLastLowCase(tempUnid);
                if (StringHelper.isNotEmpty(tempEntertype)) {
                    taobaoChannel = tempEntertype;
                } else {
                    taobaoChannel = tempUnid.charAt(tempUnid.length() - 1) + "";
                }

            }
        }
    }

    /**
     * The ttid value is reduced to a unid and then mixed into gendanId. The channel changes only
     * when the trailing part is not numeric, falling back to the unid's last character when that
     * part is empty.
     */
    private void getUnidChannelBaseBaichuan(String url) {
        if (Uri.decode(url).contains("ttid=")) {
            String tempBaichuanUnid = GendanManager.getInstance(mActivity).getParaNameValue
                    (url, "ttid");
            if (StringHelper.isNotEmpty(tempBaichuanUnid)) {
                String unId = RegexUtil.getUnid(tempBaichuanUnid);
                if (StringHelper.isNotEmpty(unId)) {
                    gendanId = RegexUtil.getMixUnid(unId);
                    String last = RegexUtil.getLastLowCase(unId);
                    if (StringUtils.isNumeric(last)) {

                    } else {
                        if (StringHelper.isNotEmpty(last)) {
                            taobaoChannel = last;
                        } else {
                            taobaoChannel = unId.charAt(unId.length() - 1) + "";
                        }
                    }
                }
            }

        }
    }

    /**
     * Only URLs whose prefix is on the white list are opened through ACTION_VIEW; a launch failure
     * is reported and returns false, so the page keeps the link.
     */
    private boolean schemeOpenApp(String url) {
        boolean b = false;
        try {
            Logger.debug("BaseWebViewClient==>schemeOpenApp:" + url);
            if (isWhiteScheme(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
                b = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.reportTryCatchException(mActivity, e);
        }
        return b;
    }


    /**
     * Reads the list from the Session singleton rather than the per-activity instance used
     * elsewhere.
     */
    private ArrayList<String> getWhiteList() {
        return Session.getInstance().getAppLinkWhiteArryForMall();
    }

    private boolean isWhiteScheme(String url) {
        boolean b = false;
        try {
            ArrayList<String> schemeArray = getWhiteList();
            if (schemeArray != null && schemeArray.size() > 0) {
                for (int i = 0; i < schemeArray.size(); i++) {
                    String schale = schemeArray.get(i);
                    if (StringHelper.isNotEmpty(schale) && StringHelper.isNotEmpty(url) && url.startsWith(schale)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return b;
    }

    /**
     * Opens the wallet pay scheme without checking for a handler first; when no app can take it,
     * startActivity throws, the error is reported and false is returned.
     */
    private boolean openWechatPay(String url) {
        boolean b = false;
        try {
            if (StringHelper.isNotEmpty(url) && url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mActivity.startActivity(intent);
                b = true;
            }
        } catch (Exception e) {
            EventReporter.reportTryCatchException(mActivity, e);
        }
        return b;
    }


    /**
     * Checks for a handler first and shows a toast when none is installed, returning false so the
     * later routing branches still run.
     */
    private boolean openAliPay(String url) {
        boolean b = false;
        try {
            if (StringHelper.isNotEmpty(url) && url.startsWith("alipays://")) {
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(intent);
                    b = true;
                } else {
                    ToastUtil.getInstance(mActivity).showShort("未安装支付宝客户端");
                    b = false;
                }

            }
        } catch (Exception e) {
            EventReporter.reportTryCatchException(mActivity, e);
            b = false;
        }
        return b;
    }

    /**
     * Takes effect the next time onPageFinished schedules injection; a runnable already posted
     * keeps its old delay.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
}
