/*
 * Routes product links and item ids either into the Baichuan trade SDK or into ordinary WebView
 * loading, and wraps the SDK's login, logout and session queries. The entry points (the showH5Page
 * overloads, showTbDetail, showTaobaoDetail4Url and showTaobaoDetailId) first check Session
 * switches and the product source. A path that goes to the SDK then resolves a pid through getPid
 * and initTakeParams, works out a tracking unid from the url, a channel code or an encrypted unid
 * fetched through BaseUtil, sets the SDK channel, and ends in AlibcTrade.show. Several openers act
 * only after the SDK user is logged in, and run the open step inside the login success callback.
 * One singleton holds shared mutable state (exParams, curUrl, mHandler), so every caller sees the
 * same values. initAlibcSdk starts the SDK's asynchronous initialisation and only logs the
 * outcome; nothing here waits for it.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.quasalia.taobao.TradeCallback;
import com.talvotix.protocol.IBaiChuan;
import com.talvotix.protocol.IOrderMatch;
import com.talvotix.view.LoadingView;
import com.library.util.Logger;
import com.library.util.StringHelper;
import com.library.util.analytics.EventReporter;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton obtained through getInstance; the instance fields below are therefore shared by every
 * caller for the life of the process.
 */
public class TaobaoUtil {

    /**
     * Log tag used by the SDK init callbacks and by the debug lines in the showH5Page overloads.
     */
    public static String TAG = "alibaba";
    /**
     * Extra parameters passed to AlibcTrade.show by show, showCart, showAliPage4Url and
     * openTbWithUrl. Only show and showCart create the map, lazily and at most once. showCart adds
     * its entry only when it is the one that creates the map, so whether that entry exists depends
     * on which of the two ran first. Until either has run, the field is null when the other two
     * read it.
     */
    private Map<String, String> exParams;
    /**
     * Working copy of the link that the unid-based openers rewrite before building an AlibcPage.
     * It is written inside asynchronous callbacks on a shared singleton, so two overlapping opens
     * can overwrite each other's value.
     */
    String curUrl;
    /**
     * Double-checked locking: the unsynchronised first check keeps the common path lock-free, and
     * the second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static TaobaoUtil getInstance() {
        if (instance == null) {
            synchronized (TaobaoUtil.class) {
                if (instance == null) {
                    instance = new TaobaoUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the SDK's asynchronous init on the application context. Success and failure are only
     * logged, so callers cannot tell whether init has finished before they open a page.
     */
    public static void initAlibcSdk() {
        AlibcTradeSDK.asyncInit(ApplicationHolder.getApplication(),new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG,"阿里百川SDK初始化成功");
            }

            @Override
            public void onFailure(int i, String s) {
                // Logs the failure code and message joined with no separator, e.g. code 10 and
                // message "x" log as "10x".
                Log.e(TAG,""+i+""+s);
            }
        });
    }
    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a non-null reference to an object that is not fully built.
     */
    private static volatile TaobaoUtil instance = null;
    /**
     * Captured once when the singleton is built; every switch and id lookup below reads this same
     * Session object.
     */
    Session mSession = Session.getInstance();

    private TaobaoUtil() {
    }

    public void onDestory() {
    }

    /**
     * Host activities must forward their onActivityResult here, so that the SDK's CallbackContext
     * receives the results of screens the SDK started, such as the login screen used by the login
     * methods below.
     */
    public void onActivityResultFromTaobao(int requestCode, int resultCode, Intent data) {
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Created with the no-argument constructor, so it binds to the Looper of whichever thread
     * first calls getInstance. Its only use is the delayed act.finish() in showTb4UrlWithUnid,
     * which therefore runs on that thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Opens a page inside the caller's WebView in H5 mode with redirect off and no taoke params.
     * It creates exParams with no entries if no map exists yet.
     */
    private void show(Activity context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcBasePage page) {

        if(exParams==null){
            exParams = new HashMap<>();
        }

        AlibcTrade.show(context, webView, webViewClient, webChromeClient, page, new AlibcShowParams(OpenType.H5, false), null, exParams, new TradeCallback());

    }

    /**
     * Opens the cart page in the caller's WebView with the same H5 settings as show, but it seeds
     * exParams with one entry when it creates the map itself.
     */
    public void showCart(Activity context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        if(exParams==null){
            exParams = new HashMap<>();
            exParams.put("","appisvcode");
        }

        AlibcTrade.show(context, webView, webViewClient, webChromeClient, new AlibcMyCartsPage(), new AlibcShowParams(OpenType.H5, false), null, exParams, new TradeCallback());

    }

    /**
     * Loads url either through the SDK or as plain web content, using referId as the SDK channel
     * value when it is given.
     */
    public void showH5Page(Activity context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                           String url, LoadingView loadingView, int loadType, String fhPath, String referId) {
        try {
            // Returns without loading anything when url is empty or no WebView was given; the
            // loading view is left as it is.
            if (!StringHelper.isNotEmpty(url) || webView == null) {
                return;
            }
            boolean isOpenBaicuan = false;
            // The SDK path is taken only when the link qualifies and the Session Baichuan switch
            // is on; otherwise isOpenBaicuan stays false and the web branch below runs.
            if (isTaobaoUrl(url, fhPath)) {//是淘宝链接
                isOpenBaicuan = mSession.isOpenAliBCSwitch();
            }
            if (isOpenBaicuan) {
                // The loading view is hidden before the SDK call because the SDK, not
                // LoadUrlManager, now drives the WebView.
                if (loadingView != null) {
                    loadingView.hideView();
                }
                // The channel is set before show so that the page opened next carries this value;
                // an empty string is used when referId is absent.
                if (StringHelper.isNotEmpty(referId)) {
                    AlibcTradeSDK.setChannel("0",referId);
                } else {//使用默认的referid
                    AlibcTradeSDK.setChannel("0","");
                }

                show(context, webView, webViewClient, webChromeClient, new AlibcPage(url));
            } else {
                // loadType picks the loader: 1 uses LoadUrlManager.loadUrl, 2 uses
                // LoadUrlManager.loadUrlWithToken, and any other value calls webView.loadUrl
                // directly. The loading view is passed on in the first two cases and left alone in
                // the third.
                if (loadType == 1) {
                    LoadUrlManager.getInstance(ApplicationHolder.getApplication()).loadUrl(webView, loadingView, url);
                } else if (loadType == 2) {
                    LoadUrlManager.getInstance(ApplicationHolder.getApplication()).loadUrlWithToken(webView, loadingView, url);
                } else {
                    webView.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.reportTryCatchException(context,e);
        }
    }

    /**
     * Same routing as the referId overload, except that the SDK channel value comes from the unid
     * query parameter of url itself (via getUrlUnid) rather than from a separate argument.
     */
    public void showH5Page(Activity context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                           String url, LoadingView loadingView, int loadType, String fhPath) {
        try {
            if (!StringHelper.isNotEmpty(url) || webView == null) {
                return;
            }
            boolean isOpenBaicuan = false;
            if (isTaobaoUrl(url, fhPath)) {//是淘宝链接
                isOpenBaicuan = mSession.isOpenAliBCSwitch();
            }
            // Logs the link check on its own, evaluated a second time here, not the combined value
            // of isOpenBaicuan.
            Logger.debug(TAG + ":isOpenBaicuan:" + isTaobaoUrl(url, fhPath));
            if (isOpenBaicuan) {
                if (loadingView != null) {
                    loadingView.hideView();
                }

                String unid = getUrlUnid(url);
                if (StringHelper.isNotEmpty(unid)) {//设置referid
                    // The channel is first set to the empty value and then immediately to the
                    // url's unid, so the unid is what is in effect when show runs.
                    AlibcTradeSDK.setChannel("0", "");

                    AlibcTradeSDK.setChannel("0", unid);
                } else {//使用默认的referid
                    AlibcTradeSDK.setChannel("0", "");
                }
                show(context, webView, webViewClient, webChromeClient, new AlibcPage(url));
            } else {
                if (loadType == 1) {
                    LoadUrlManager.getInstance(ApplicationHolder.getApplication()).loadUrl(webView, loadingView, url);
                } else if (loadType == 2) {
                    LoadUrlManager.getInstance(ApplicationHolder.getApplication()).loadUrlWithToken(webView, loadingView, url);
                } else {
                    webView.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.reportTryCatchException(context,e);
        }
    }

    /**
     * When fenzhan is false the SDK is never used, even for a qualifying link with the switch on;
     * when fenzhan is true this behaves like the other overloads, with an empty channel value.
     */
    public void showH5Page(Activity context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, String url,
                           LoadingView loadingView, int loadType, String fhPath, boolean fenzhan) {
        try {
            if (!StringHelper.isNotEmpty(url) || webView == null) {
                return;
            }
            boolean isOpenBaicuan = false;
            if (isTaobaoUrl(url, fhPath)) {//是淘宝链接
                isOpenBaicuan = mSession.isOpenAliBCSwitch();
            }
            // Equivalent to fenzhan && isOpenBaicuan.
            if (fenzhan ? isOpenBaicuan : false) {
                if (loadingView != null) {
                    loadingView.hideView();
                }
                AlibcTradeSDK.setChannel("0", "");
                show(context, webView, webViewClient, webChromeClient, new AlibcPage(url));
            } else {
                if (loadType == 1) {
                    LoadUrlManager.getInstance(ApplicationHolder.getApplication()).loadUrl(webView, loadingView, url);
                } else if (loadType == 2) {
                    LoadUrlManager.getInstance(ApplicationHolder.getApplication()).loadUrlWithToken(webView, loadingView, url);
                } else {
                    webView.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.reportTryCatchException(context,e);
        }
    }

    //判断url或fhPath是否为淘宝、天猫链接
    public static boolean isTaobaoUrl(String url, String fhPath) {
        return (StringHelper.isNotEmpty(url) && (url.contains("tmall") || url.contains("")) || (StringHelper.isNotEmpty(fhPath) && (fhPath.contains("")
                || fhPath.contains("")
                || fhPath.contains("tmall")
                || fhPath.contains("")
        ))) && (url == null || !url.contains(""));
    }


    /**
     * Opens the cart through show only when the Session Baichuan switch is on; otherwise the call
     * does nothing.
     */
    public void showMyCartsPage(Activity context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        if (mSession.isOpenAliBCSwitch()) {
            show(context, webView, webViewClient, webChromeClient, new AlibcMyCartsPage());
        }
    }

    /**
     * Main dispatcher for a product click. Checks run in order: moduleType 6 opens by item id
     * through the SDK; moduleType 7 and any url containing useFhRelation go to the eight-argument
     * showH5Page with loadType 1. Everything else depends on the link check and switch, on
     * clickType, and then on the product switch for source. Exceptions are only printed, not
     * reported as in the simpler overloads.
     */
    public void showH5Page(Activity context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                           String productId, String tbProductId, int moduleType, int loadType, String url, LoadingView loadingView
            , String fhPath, String externalId, String source, int openid, boolean isOpenAliBC, String referId, int clickType) {

        try {
            if (moduleType == 6) {
                // showDetail4Baicuan may finish asynchronously after fetching an encrypted unid;
                // the loading view is hidden right away, before that fetch returns.
                showDetail4Baicuan(context, webView, webViewClient, webChromeClient, productId, moduleType, externalId, tbProductId, url, referId);
                if (loadingView != null) {
                    loadingView.hideView();
                }
            } else if (moduleType == 7) {
                showH5Page(context, webView, webViewClient, webChromeClient, url, loadingView, 1, fhPath);
            } else if (StringHelper.isNotEmpty(url) && url.contains("useFhRelation")) {
                showH5Page(context, webView, webViewClient, webChromeClient, url, loadingView, 1, "");
            } else {
                boolean isOpenBaicuan = false;
                if (isTaobaoUrl(url, fhPath)) {//是淘宝链接
                    isOpenBaicuan = mSession.isOpenAliBCSwitch();
                }
                Logger.debug(TAG + ":isOpenBaicuan:" + isOpenBaicuan);
                // clickType 1 ignores the per-source product switches. It opens the url through
                // the SDK inside the WebView when allowed, and loads it as web content otherwise.
                if (clickType == 1) {
                    if (isOpenBaicuan) {//打开百川
                        showUrlDetail4Baicuan(context, webView, webViewClient, webChromeClient, productId, moduleType, externalId, tbProductId, url, referId);
                        if (loadingView != null) {
                            loadingView.hideView();
                        }
                    } else {
                        //使用默认的referid
                        AlibcTradeSDK.setChannel("0", "");
                        // In this chain only the direct webView.loadUrl branch hides the loading
                        // view itself; the LoadUrlManager branches receive it as an argument.
                        if (loadType == 1) {
                            LoadUrlManager.getInstance(ApplicationHolder.getApplication()).loadUrl(webView, loadingView, url);
                        } else if (loadType == 2) {
                            LoadUrlManager.getInstance(ApplicationHolder.getApplication()).loadUrlWithToken(webView, loadingView, url);
                        } else {
                            webView.loadUrl(url);
                            if (loadingView != null) {
                                loadingView.hideView();
                            }
                        }
                    }
                } else {
                    if (isOpenBaicuan) {
                        // Per-source switch from Session. For moduleType 5 the caller's
                        // isOpenAliBC must also be true: for example, switch on and isOpenAliBC
                        // false gives false. Every other moduleType ignores isOpenAliBC.
                        boolean isOpenBaicuanByProduct = checkProductSwitch(source);
                        if (moduleType == 5) {
                            isOpenBaicuanByProduct = isOpenBaicuanByProduct && isOpenAliBC ? true : false;
                        }
                        if (isOpenBaicuanByProduct) {
                            // Read once here; it decides between opening by item id and opening
                            // the url for the source compared just below.
                            boolean needIdPid = isNeedIdWithPid();
                            if ("".equals(source)) {
                                if (needIdPid) {
                                    showDetail4Baicuan(context, webView, webViewClient, webChromeClient, productId, moduleType, externalId, tbProductId, url, referId);
                                    if (loadingView != null) {
                                        loadingView.hideView();
                                    }
                                } else {
                                    showH5Page(context, webView, webViewClient, webChromeClient, url, loadingView, 1, fhPath);
                                }
                            } else {
                                // A url that starts with http is routed to the eight-argument
                                // showH5Page, which repeats the link and switch check; anything
                                // else opens by item id.
                                if (StringHelper.isNotEmpty(url) && checkIsValidUrl(url)) {
                                    showH5Page(context, webView, webViewClient, webChromeClient, url, loadingView, 1, fhPath);
                                } else {
                                    showDetail4Baicuan(context, webView, webViewClient, webChromeClient, productId, moduleType, externalId, tbProductId, url, referId);
                                    if (loadingView != null) {
                                        loadingView.hideView();
                                    }
                                }
                            }
                        } else {
                            if ("".equals(source)) {
                                // With openid 1 a valid http url may still open as web content;
                                // any other openid always opens by item id.
                                if (openid == 1) {
                                    if (StringHelper.isNotEmpty(url) && checkIsValidUrl(url)) {//以H5打开
                                        showH5Page(context, webView, webViewClient, webChromeClient, url, loadingView, 1, fhPath);
                                    } else {
                                        showDetail4Baicuan(context, webView, webViewClient, webChromeClient, productId, moduleType, externalId, tbProductId, url, referId);
                                        if (loadingView != null) {
                                            loadingView.hideView();
                                        }
                                    }
                                } else {
                                    showDetail4Baicuan(context, webView, webViewClient, webChromeClient, productId, moduleType, externalId, tbProductId, url, referId);
                                    if (loadingView != null) {
                                        loadingView.hideView();
                                    }
                                }
                            } else {
                                if (StringHelper.isNotEmpty(url) && checkIsValidUrl(url)) {
                                    showH5Page(context, webView, webViewClient, webChromeClient, url, loadingView, 1, fhPath);
                                } else {
                                    showDetail4Baicuan(context, webView, webViewClient, webChromeClient, productId, moduleType, externalId, tbProductId, url, referId);
                                    if (loadingView != null) {
                                        loadingView.hideView();
                                    }
                                }
                            }

                        }
                    } else {
                        //使用默认的referid
                        AlibcTradeSDK.setChannel("0", "");
                        // Reached when the link does not qualify or the Baichuan switch is off:
                        // the channel is reset to the empty value and the url loads as web content
                        // according to loadType.
                        if (loadType == 1) {
                            LoadUrlManager.getInstance(ApplicationHolder.getApplication()).loadUrl(webView, loadingView, url);
                        } else if (loadType == 2) {
                            LoadUrlManager.getInstance(ApplicationHolder.getApplication()).loadUrlWithToken(webView, loadingView, url);
                        } else {
                            webView.loadUrl(url);
                            if (loadingView != null) {
                                loadingView.hideView();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private boolean checkIsNeedAliBC(String url, boolean isNeedAliBC) {
        Log.e("", "url" + url);
        if (url.contains("/quasalia/tdjconver?") && mSession != null) {
            String aliBCVersion = mSession.getAliBCVersionString();
            String androidVersion = getAndroidVersion();
            if (StringHelper.isNotEmpty(aliBCVersion) && StringHelper.isNotEmpty(androidVersion) && aliBCVersion.contains(androidVersion)) {//有版本号列表才判断是否在版本之内
                isNeedAliBC = false;
            }
        }
        return isNeedAliBC;
    }

    private String getAndroidVersion() {
        String version = "";
        try {
            version = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return version;
    }

    private void showPid4Test(Activity act, String pid) {
        if("test".equals(ChannelUtil.getChannelCode(act))){
        }
    }
    /**
     * Returns false without opening anything when needIdWithPid is false; otherwise returns
     * whatever showTaobaoDetail reports.
     */
    public boolean openTaobaoDetail(Activity context, Object productObject, boolean needIdWithPid) {
        return needIdWithPid ? showTaobaoDetail(context, productObject) : false;
    }

    /**
     * Looks up the IBaiChuan implementation through the ProtocolInterpreter and delegates to it;
     * the result is that implementation's return value.
     */
    public boolean showTaobaoDetail(Activity activity, Object detail) {
        return ProtocolInterpreter.getDefault().create(IBaiChuan.class).showTaobaoDetail(activity, detail);
    }

    public boolean showTaobaoDetail4Url(final Activity act, final String link, final int moduleType, final String h5Pid
            , final String productId, final String referId) {
        // A non-empty link opens by url once the user is logged in. An empty link falls back to
        // opening productId as an item id, with a pid resolved from moduleType and h5Pid.
        if (StringHelper.isNotEmpty(link)) {
            if (isAlibcLogin()) {
                showTbDetail4Url(act, link, moduleType, h5Pid, productId);
            } else {
                // The open runs only from the login success callback; on failure nothing opens and
                // the caller is not told.
                login(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int i) {
                        showTbDetail4Url(act, link, moduleType, h5Pid, productId);
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            }
        } else {
            showTaobaoDetailId(act, productId, getPid(moduleType, h5Pid), moduleType, null);
        }
        // Always returns true, including when login is still pending or later fails.
        return true;
    }

    /**
     * Records the click, then opens url in native mode with redirect on and no taoke params.
     * exParams here is a fresh local map, not the shared field.
     */
    private void showTbDetail4Url(Activity act, String url, int moduleType, String pid, String productId) {
        SetUmengAnalytics.addProductClick(act, SetUmengAnalytics.OPEN_TAOBAO, productId, mSession.getUserId());
        Map<String, String> exParams = new HashMap<String, String>();
        exParams.put("", mSession.getVersionName());
        String pidStr = getPid(moduleType, pid);
        AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native, true);
        AlibcPage detailPage = new AlibcPage(url);
        showOpenTbToast(act);
        AlibcTrade.show(act, detailPage, alibcShowParams, null, exParams, new TradeCallback());
    }

    /**
     * Unlike showTaobaoDetail4Url, this does no login check, and it attaches taoke params built
     * from the resolved pid, with the adzone derived from that pid.
     */
    public void showTb4Url(final Activity act, final String url, final int moduleType, String pid
            , final String productId) {
        if (StringHelper.isNotEmpty(url)) {
            SetUmengAnalytics.addProductClick(act, SetUmengAnalytics.OPEN_TAOBAO, productId, mSession.getUserId());
            Map<String, String> exParams = new HashMap<String, String>();
            exParams.put("", mSession.getVersionName());
            String pidStr = getPid(moduleType, pid);

            AlibcTaokeParams alibcTaokeParams = initTakeParams(pidStr, true);
            AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native, true);
            AlibcPage detailPage = new AlibcPage(url);
            showOpenTbToast(act);
            AlibcTrade.show(act, detailPage, alibcShowParams, alibcTaokeParams, exParams, new TradeCallback());
        } else {
            showTaobaoDetailId(act, productId, getPid(moduleType, pid), moduleType, null);
        }
    }

    /**
     * Used by checkIsTmallOrTb, isNeedKeepDialog, isOpenTbRecord and productClick to check whether
     * the app is installed before native opening is chosen.
     */
    public boolean checkIsInstallTb(Activity act) {
        return AppUtils.isAppInstalled(act, "");
    }

    /**
     * True only when the app is installed and the url passes isTbOrTmall.
     */
    public boolean checkIsTmallOrTb(Activity act, String url) {
        boolean isInstall = checkIsInstallTb(act);
        boolean isTmallOrTb = isTbOrTmall(url);
        return isInstall && isTmallOrTb;
    }


    /**
     * 打开淘宝详情
     *
     * @param act
     * @param link
     * @param pid
     * @param channelCode
     * @param productId
     * @param moduleType   模板类型
     * @param isNeedFinish 打开淘宝后是否延迟关闭当前页面
     */
    public void showTaobaoDetail4Url(final Activity act, final String link, final String pid, final String channelCode, final String productId, final int moduleType, final boolean isNeedFinish, final String referId) {
        // Opens link after ensuring login; channelCode feeds the unid computation and isNeedFinish
        // controls the delayed close of act. Exceptions thrown while starting the flow are
        // printed; those raised later inside callbacks are not caught here.
        try {
            if (isAlibcLogin()) {
                showTb4UrlWithUnid(act, link, pid, channelCode, productId, moduleType, isNeedFinish);
            } else {
                login(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int i) {
                        showTb4UrlWithUnid(act, link, pid, channelCode, productId, moduleType, isNeedFinish);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTb4UrlWithUnid(final Activity act, final String link, final String pid, final String channelCode, final String productId, final int moduleType, final boolean isNeedFinish) {
        // The encrypted unid arrives asynchronously, so everything below runs in BaseUtil's
        // callback, on whatever thread it uses.
        BaseUtil.GetEncryptUnidString(act, new EncryptyUnidCallBack() {
            @Override
            public void onSuccess(String encryptedUnid) {
                SetUmengAnalytics.addProductClick(act, SetUmengAnalytics.OPEN_TAOBAO, productId, mSession.getUserId());
                Map<String, String> exParams = new HashMap<String, String>();
                exParams.put("", mSession.getVersionName());
                String pidStr = getPid(moduleType, pid);
                AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native, true);
                curUrl = link;
                // The fetched encrypted unid is the default for getUnid, so a custom unid already
                // in the link or a channelCode can take its place.
                String unid = getUnid(link, channelCode, encryptedUnid);
                AlibcTradeSDK.setChannel("0", "");
                AlibcTradeSDK.setChannel("0", unid);
                // curUrl is passed through StringUtils.replaceTokenReg with the key unid and the
                // computed value, and the result is the page that opens.
                curUrl = StringUtils.replaceTokenReg(curUrl, "unid", unid);
                AlibcPage detailPage = new AlibcPage(curUrl);
                showOpenTbToast(act);
                AlibcTrade.show(act, detailPage, alibcShowParams, null, exParams, new TradeCallback());
                // act is finished 1000 ms after the SDK call, on mHandler's thread. mHandler is
                // set when the singleton is built, so the null check always passes.
                if (isNeedFinish) {//延迟1秒关闭自己
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                act.finish();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Fallback when the encrypted unid cannot be fetched: Session's stored encrypted
                // unid is used as the default instead. This branch neither sets the SDK channel
                // nor finishes the activity.
                SetUmengAnalytics.addProductClick(act, SetUmengAnalytics.OPEN_TAOBAO, productId, mSession.getUserId());
                Map<String, String> exParams = new HashMap<String, String>();
                exParams.put("", mSession.getVersionName());
                AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native, true);
                curUrl = link;
                String defaultUnid = mSession.getEncryptUnid();
                String unid = getUnid(link, channelCode, defaultUnid);
                curUrl = StringUtils.replaceTokenReg(curUrl, "unid", unid);
                AlibcPage detailPage = new AlibcPage(curUrl);
                showOpenTbToast(act);
                AlibcTrade.show(act, detailPage, alibcShowParams, null, exParams, new TradeCallback());
            }
        });
    }

    /**
     * @param act
     * @param tbid       淘宝的商品ID
     * @param pid
     * @param moduleType 模板类型
     * @param info
     */
    public void showTaobaoDetailId(final Activity act, final String tbid, final String pid, final int moduleType, final Object info) {
        // With no info object the item opens immediately without a login check. With info, the
        // user must be logged in. personMatchOrder runs only when login had to be shown and
        // succeeded, not when the user was already logged in.
        try {

            if (info == null) {
                openTbIdPid(act, tbid, pid, moduleType);
            } else {
                if (isAlibcLogin()) {
                    openTbIdPid(act, tbid, pid, moduleType);
                } else {
                    login(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int i) {
                            ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(act, info);
                            openTbIdPid(act, tbid, pid, moduleType);
                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an item by id natively with redirect on, using a fresh empty exParams and taoke params
     * built from the pid resolved by getPid.
     */
    private void openTbIdPid(Activity act, String productId, String pid, int moduleType) {
        SetUmengAnalytics.addProductClick(act, SetUmengAnalytics.OPEN_TAOBAO, productId, mSession.getUserId());
        Map<String, String> exParams = new HashMap<String, String>();
        String pidStr = getPid(moduleType, pid);
        AlibcTaokeParams alibcTaokeParams = initTakeParams(pidStr, true);
        AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native, true);
        showOpenTbToast(act);
        showToastIdWithPid(act, productId, pidStr);
        AlibcDetailPage detailPage = new AlibcDetailPage(productId);
        // alibcTaokeParams cannot be null here because initTakeParams always returns a new object.
        com.orhanobut.logger.Logger.d("pidExit:" + alibcTaokeParams.isPidExist() + ",pid:" + alibcTaokeParams.pid, new Object[0]);
        AlibcTrade.show(act, detailPage, alibcShowParams, alibcTaokeParams, exParams, new TradeCallback());
    }

    /**
     * Casts context to Activity inside the try, so a non-Activity context causes a
     * ClassCastException that is caught and yields false.
     */
    public boolean isNeedOpenTb(Context context, Object object) {
        boolean needIdPid = false;
        try {
            if (showTaobaoDetail((Activity) context, object)) {
                needIdPid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needIdPid;
    }

    //判断是天猫、淘宝链接
    public boolean isTbOrTmall(String url) {
        // A null or empty url returns false before any substring test runs.
        return StringHelper.isNotEmpty(url) && (url.contains("") || url.contains("") || url.contains("tmall") || url.contains(""));
    }

    /**
     * A non-empty pid is returned unchanged; only a null or empty pid is replaced by a default
     * chosen from moduleType, and any moduleType not listed gets the final default.
     */
    public String getPid(int moduleType, String pid) {
        if (!StringHelper.isNotEmpty(pid)) {
            if (moduleType == 4) {
                pid = "";
            } else if (moduleType == 1) {
                pid = "";
            } else if (moduleType == 2
                    || moduleType == 3
                    || moduleType == 8
                    || moduleType == 9
                    || moduleType == 10
                    ) {
                pid = "";
            } else if (moduleType == 5) {
                pid = !StringHelper.isNotEmpty(pid) ? "" : pid;
            } else {
                pid = "";
            }
        }

        return pid;
    }

    /**
     * Works out the unid for a link. A unid of four or more characters already in the url wins. A
     * shorter one is replaced: by the channel id from getQuasaliaChannelId when referId is a
     * channel id, by defaultUnid + referId when another referId is given, or else by defaultUnid +
     * the url's value. For example, url unid "ab", referId "x9" (not a channel id) and default "D"
     * give "Dx9". With no url unid and no referId the result is defaultUnid. A null defaultUnid
     * concatenates as "null".
     */
    final String getUnid(String url, String referId, String defaultUnid) {
        String unid = "";
        String unidFromUrl = GendanManager.getParaNameValue(url, "unid");//优先返回url中的unid
        if (StringHelper.isNotEmpty(unidFromUrl)) {//url中有unid
            if (unidFromUrl.length() >= 4) {//自定的unid
                unid = unidFromUrl;
            } else {//默认unid拼接referId
                if (StringHelper.isNotEmpty(referId)) {
                    if (StringUtils2.isChannelId(referId)) {
                        unid = StringUtils.getQuasaliaChannelId(referId, mSession.getUserId());
                    } else {
                        unid = defaultUnid + referId;
                    }
                } else {
                    unid = defaultUnid + unidFromUrl;
                }
            }
        } else {//url中没有unid
            if (StringHelper.isNotEmpty(referId)) {
                if (StringUtils2.isChannelId(referId)) {
                    unid = StringUtils.getQuasaliaChannelId(referId, mSession.getUserId());
                } else {
                    unid = defaultUnid + referId;
                }
            } else {
                unid = defaultUnid;
            }
        }
        return unid;
    }

    //商品开关
    public boolean checkProductSwitch(String source) {
        // && binds tighter than ||, so each clause reads as source matches AND that source's
        // Session flag equals "1". For example, "quasalia" uses the same flag as "putongfan". A
        // null source matches no clause and gives false.
        boolean isOpen = false;
        isOpen = "chaogaofan".equals(source) && "1".equals(mSession.getGoMobileTabaoTypeOfCGF()) ||
                ("putongfan".equals(source) || "quasalia".equals(source)) && "1".equals(mSession.getGoMobileTabaoTypeOfPTF()) ||
                "".equals(source) && "1".equals(mSession.getGoMobileTabaoTypeOfZK()) || "lingquanjian".equals(source) && "1".equals(mSession.getGoMobileTabaoTypeOfLQJ());
        return isOpen;
    }

    /**
     * Records analytics only; nothing is opened. With the switch on, an event is recorded only
     * when the app is missing and the url is a Taobao or Tmall link. With the switch off, an H5
     * event is always recorded.
     */
    public void productClick(Activity actitivty, String source, String productId, String url) {
        boolean isOpenBaicuan = checkProductSwitch(source);
        boolean isTmallOrTb = isTbOrTmall(url);
        if (isOpenBaicuan) {//开商品开关了
            if (!checkIsInstallTb(actitivty) && isTmallOrTb) {//未安装淘宝
                SetUmengAnalytics.addProductClick(actitivty, SetUmengAnalytics.OPEN_TB_NOT_INSTALL, productId, mSession.getUserId());
            }
        } else {//未开商品开关
            SetUmengAnalytics.addProductClick(actitivty, SetUmengAnalytics.OPEN_H5, productId, mSession.getUserId());
        }
    }

    /**
     * 根据商品开关的判断
     *
     * @param productType
     * @param filterType
     * @return
     */
    public boolean checkProductTypeSwitch(String productType, String filterType) {
        // filterType must be non-null whenever the switch for productType is on, because equals is
        // called on it only in that case.
        return checkProductSwitch(productType) && filterType.equals(productType);
    }

    /**
     * A url matches when it contains any non-empty entry of the Session white list as a substring;
     * the first match ends the scan. A null or empty url, a null or empty list, or an exception
     * while reading the list all give false.
     */
    public boolean checkWhiteList(String url) {
        boolean isWhiteUrl = false;
        if (StringHelper.isNotEmpty(url)) {
            try {
                List<String> customWhileList = mSession.getTbLinkWhiteList();
                if (customWhileList == null) {
                    return isWhiteUrl;
                }
                if (customWhileList.size() == 0) {
                    return isWhiteUrl;
                }
                for (int index = 0; index < customWhileList.size(); index++) {
                    String whiteUrl = customWhileList.get(index);
                    if (StringHelper.isNotEmpty(whiteUrl) && url.contains(whiteUrl)) {
                        isWhiteUrl = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return isWhiteUrl;
    }

    /**
     * A plain prefix test, so https links also pass, as does any string that merely starts with
     * those four letters.
     */
    private boolean checkIsValidUrl(String url) {
        if (StringHelper.isNotEmpty(url) && url.startsWith("http")) {
            return true;
        }
        return false;
    }

    /**
     * Always returns a new object with the pid set. When needAdzone is true it also sets the
     * adzone id that getAdzoneid derives from the pid and adds a taokeAppkey entry to a new
     * extraParams map.
     */
    private AlibcTaokeParams initTakeParams(String pid, boolean needAdzone) {
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid(pid);
        String taokeAppkey = checkPidType(pid) ? "" : "";
        if (needAdzone) {
            alibcTaokeParams.setAdzoneid(getAdzoneid(pid));
            alibcTaokeParams.extraParams = new HashMap<>();
            alibcTaokeParams.extraParams.put("taokeAppkey", taokeAppkey);
        }
        return alibcTaokeParams;
    }

    private boolean checkPidType(String pid) {
        if (!StringHelper.isNotEmpty(pid)) {
            return false;
        } else {
            return pid.contains("");
        }
    }

    /**
     * Splits the pid on underscores and takes the last part, but only when there are more than
     * three parts: "mm_1_2_3" gives 4 parts and returns "3", while "mm_1_2" gives 3 parts and
     * returns an empty string. An empty pid or any exception also yields an empty string.
     */
    private String getAdzoneid(String pid) {
        String adzoneid = "";
        try {
            if (StringHelper.isNotEmpty(pid)) {
                String[] pidString = pid.split("_");
                if (pidString != null && pidString.length > 3) {
                    adzoneid = pidString[pidString.length - 1];
                }
            }
        } catch (Exception e) {

        }
        return adzoneid;
    }

    /**
     * 按商品类型打开淘宝详情
     *
     * @param detemineSource 来源
     * @param type           类型
     */
    public void showTbDetail(Activity act, String pid, final String detemineSource, String type, String productId, String unid, String url, int moduleType, int httpType) {
        // These three types always open by url through the eight-argument showTaobaoDetail4Url,
        // with unid passed as its channelCode, so it feeds getUnid's referId argument.
        // isNeedFinish is false, so the current screen stays open.
        if ("chaogaofan".equals(type) || "quasalia".equals(type) || "putongfan".equals(type)) {
            showTaobaoDetail4Url(act, url, pid, unid, productId, moduleType, false, type);
        }
        if ("".equals(type)) {
            if (isNeedIdWithPid()) {
                showTaobaoDetailId(act, productId, pid, moduleType, null);
            } else {
                // When the Session id/pid switch is off, httpType 1 opens by url; any other
                // httpType opens by item id, and only when productId is non-empty.
                if (httpType == 1) {
                    showTaobaoDetail4Url(act, url, pid, unid, productId, moduleType, false, type);
                } else {
                    if (StringHelper.isNotEmpty(productId)) {
                        showTaobaoDetailId(act, productId, pid, moduleType, null);
                    }
                }

            }
        }

    }

    /**
     * 按商品类型打开淘宝详情
     *
     * @param detemineSource 来源
     * @param type           类型
     */
    public void showTbDetail(Activity act, String pid, final String detemineSource, String type, String productId, String unid, String url, int moduleType, int httpType, boolean needIdWithPid) {
        // Same dispatch as the previous overload, except that the final fallback opens by item id
        // even when productId is empty.
        if ("chaogaofan".equals(type) || "quasalia".equals(type) || "putongfan".equals(type)) {
            showTaobaoDetail4Url(act, url, pid, unid, productId, moduleType, false, type);
        }
        if ("".equals(type)) {
            if (isNeedIdWithPid()) {
                showTaobaoDetailId(act, productId, pid, moduleType, null);
            } else {
                if (httpType == 1) {
                    showTaobaoDetail4Url(act, url, pid, unid, productId, moduleType, false, type);
                } else {
                    showTaobaoDetailId(act, productId, pid, moduleType, null);
                }

            }
        }
    }


    /**
     * True only when Session's open-phone switch equals exactly 1; callers then open items by id
     * and pid instead of by url.
     */
    public boolean isNeedIdWithPid() {
        boolean needIdPid = false;
        if (mSession.getOpenPhoneTBSwitch() == 1) {//打开id、pid的方式
            needIdPid = true;
        }
        return needIdPid;
    }

    /**
     * Same idea for the coupon product type, but the Session open type must equal exactly 2.
     */
    public boolean isLQJNeedIdWithPid() {
        boolean needIdPid = false;
        if (mSession.getLQJOpenType() == 2) {//打开id、pid的方式
            needIdPid = true;
        }
        return needIdPid;
    }

    /**
     * 是否弹窗口
     *
     * @param act
     * @param url
     * @param type
     * @return
     */
    public boolean isNeedKeepDialog(Activity act, String url, String type) {
        // All four checks are evaluated before combining. checkIsTmallOrTb already includes the
        // install check, so isInstall repeats it without changing the result.
        boolean isOpenBaicuan = checkProductSwitch(type);//商品开关
        boolean isTmallOrTb = checkIsTmallOrTb(act, url);
        boolean isInstall = checkIsInstallTb(act);
        boolean isKeepDialogType = checkKeepDialogProductType(type);//可以弹窗的商品

        return isOpenBaicuan && isTmallOrTb && isInstall && isKeepDialogType;
    }


    /**
     * 商品开关已开、是淘宝天猫链接且已安装淘宝
     *
     * @param act
     * @param url
     * @param type
     * @return
     */
    public boolean isOpenTbRecord(Activity act, String url, String type) {
        // Same as isNeedKeepDialog without the product-type restriction.
        boolean isOpenBaicuan = checkProductSwitch(type);//商品开关
        boolean isTmallOrTb = checkIsTmallOrTb(act, url);
        boolean isInstall = checkIsInstallTb(act);

        return isOpenBaicuan && isTmallOrTb && isInstall;
    }

    /**
     * Adds the caller's isNeedOpenTb flag as a fifth condition, so a false flag always gives
     * false.
     */
    public boolean isNeedKeepDialog(Activity act, String url, String type, boolean isNeedOpenTb) {
        boolean isOpenBaicuan = checkProductSwitch(type);//商品开关
        boolean isTmallOrTb = checkIsTmallOrTb(act, url);
        boolean isInstall = checkIsInstallTb(act);
        boolean isKeepDialogType = checkKeepDialogProductType(type);//可以弹窗的商品

        return isOpenBaicuan && isTmallOrTb && isInstall && isKeepDialogType && isNeedOpenTb;
    }

    /**
     * Only these three source values allow the dialog; any other value, including null, gives
     * false.
     */
    private boolean checkKeepDialogProductType(String type) {
        return "chaogaofan".equals(type) ||
                "quasalia".equals(type) ||
                "putongfan".equals(type);
    }


    /**
     * The productId argument is used as a unid: a non-empty value is used directly. Otherwise the
     * url's own unid is used when it is present and not numeric. Failing both, an encrypted unid
     * is fetched and combined with channelCode. For example, a url unid of "12345" is numeric, so
     * it is ignored and the fetch runs.
     */
    private void showUrlDetail4Baicuan(final Activity context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                                       String productId, final int moduleType, String nomalPid, String tbProductId, final String url, final String channelCode) {

        String urlUnid = productId;
        if (StringHelper.isNotEmpty(productId)) {//已传入unid时直接使用
        } else {//取url中的unid
            String unidInUrl = getUrlUnid(url);
            if (StringHelper.isNotEmpty(unidInUrl) && !StringUtils.isNumeric(unidInUrl)) {
                urlUnid = unidInUrl;
            }
        }
        if (StringHelper.isNotEmpty(urlUnid)) {
            showDetailUrl4Baicuan(context, urlUnid, moduleType, nomalPid, url, webView, webViewClient, webChromeClient);
        } else {
            // The page opens only from this callback; when the fetch fails nothing opens and the
            // caller is not told.
            BaseUtil.GetEncryptUnidString(context, new EncryptyUnidCallBack() {
                @Override
                public void onSuccess(String encryptedUnid) {
                    String urll = url;
                    String defunid = encryptedUnid;
                    // With a channelCode the unid becomes encryptedUnid + channelCode, and the
                    // url's unid is rewritten to match, so the opened url and the SDK channel
                    // carry the same value.
                    if (StringHelper.isNotEmpty(channelCode)) {
                        defunid = encryptedUnid + channelCode;
                        urll = StringUtils.replaceTokenReg(url, "unid", defunid);
                    }
                    showDetailUrl4Baicuan(context, defunid, moduleType, nomalPid, urll, webView, webViewClient, webChromeClient);
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    /**
     * Same unid resolution as showUrlDetail4Baicuan, but the final step opens tbProductId as an
     * item page instead of the url.
     */
    private void showDetail4Baicuan(final Activity context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                                    final String productId, final int moduleType, final String nomalPid, final String tbProductId, final String url, final String channelCode) {

        String urlUnid = productId;
        if (StringHelper.isNotEmpty(productId)) {//已传入unid时直接使用
        } else {//取url中的unid
            String unidInUrl = getUrlUnid(url);
            if (StringHelper.isNotEmpty(unidInUrl) && !StringUtils.isNumeric(unidInUrl)) {
                urlUnid = unidInUrl;
            }
        }
        if (StringHelper.isNotEmpty(urlUnid)) {
            showDetailIdPid4Baicuan(context, urlUnid, moduleType, nomalPid, tbProductId, webView, webViewClient, webChromeClient);
        } else {
            BaseUtil.GetEncryptUnidString(context, new EncryptyUnidCallBack() {
                @Override
                public void onSuccess(String encryptedUnid) {
                    String urll = url;
                    String defunid = encryptedUnid;
                    if (StringHelper.isNotEmpty(channelCode)) {
                        defunid = encryptedUnid + channelCode;
                        urll = StringUtils.replaceTokenReg(url, "unid", defunid);
                    }
                    showDetailIdPid4Baicuan(context, defunid, moduleType, nomalPid, tbProductId, webView, webViewClient, webChromeClient);
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    /**
     * Its productId argument is the resolved unid and is set as the SDK channel value. The item
     * page for tbProductId then opens in the caller's WebView in H5 mode, with taoke params from
     * the resolved pid.
     */
    private void showDetailIdPid4Baicuan(Activity act, String productId, int moduleType, String nomalPid, String tbProductId, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        HashMap<String, String> exParams = new HashMap<>();
        AlibcTradeSDK.setChannel("0", productId);
        String pid = getPid(moduleType, nomalPid);
        AlibcTaokeParams alibcTaokeParams = initTakeParams(pid, true);
        AlibcDetailPage detailPage = new AlibcDetailPage(tbProductId);
        showToastIdWithPid(act, tbProductId, pid);
        AlibcTrade.show(act, webView, webViewClient, webChromeClient, detailPage, new AlibcShowParams(OpenType.H5, false), alibcTaokeParams, exParams, new TradeCallback());
    }

    /**
     * Sets the resolved unid as the SDK channel and opens url as a plain page in the caller's
     * WebView in H5 mode. No taoke params reach AlibcTrade.show from here.
     */
    private void showDetailUrl4Baicuan(Activity act, String productId, int moduleType, String nomalPid, String url, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        HashMap<String, String> exParams = new HashMap<>();
        AlibcTradeSDK.setChannel("0", productId);
        String pid = getPid(moduleType, nomalPid);
        AlibcTaokeParams alibcTaokeParams = initTakeParams(pid, true);
        AlibcTrade.show(act, webView, webViewClient, webChromeClient, new AlibcPage(url), new AlibcShowParams(OpenType.H5, false), null, exParams, new TradeCallback());
    }

    private void showToastIdWithPid(Activity act, String tbProductId, String pid) {
    }


    /**
     * Shows the login screen, if needed, and ignores the result.
     */
    public void login() {
        login(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });


    }

    /**
     * When the user is already logged in this returns without calling callback at all. Callers
     * that need the callback therefore check isAlibcLogin first and take the logged-in path
     * themselves.
     */
    public void login(final AlibcLoginCallback callback) {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()) {

            return;
        }
        alibcLogin.showLogin(callback);
    }

    /**
     * Unlike the AlibcLoginCallback overload, this always shows login without checking isLogin; a
     * null callback makes the call do nothing.
     */
    public void login(final FhAlibcLoginCallback callback) {
        if (callback != null) {
            AlibcLoginCallback alibcLoginCallback = new AlibcLoginCallback() {
                @Override
                public void onSuccess(int i) {
                    callback.onSuccess(i);
                }

                @Override
                public void onFailure(int i, String s) {
                    callback.onFailure(i, s);
                }
            };
            AlibcLogin.getInstance().showLogin(alibcLoginCallback);
        }
    }

    /**
     * Logs out, if logged in, and only logs the outcome.
     */
    public void logout() {
        logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                Logger.debug("Taobao:logout success");
            }

            @Override
            public void onFailure(int i, String s) {
                Logger.debug("Taobao:logout fallure");
            }
        });
    }

    /**
     * When the user is not logged in this returns without calling callback.
     */
    public void logout(final AlibcLoginCallback callback) {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (!alibcLogin.isLogin()) {
            return;
        }
        alibcLogin.logout(callback);
    }

    /**
     * Delegates to the AlibcLoginCallback overload, so here too the callback is never called when
     * the user is already logged out; a null callback does nothing.
     */
    public void logout(final FhAlibcLoginCallback callback) {
        if (callback != null) {
            AlibcLoginCallback alibcLoginCallback = new AlibcLoginCallback() {
                @Override
                public void onSuccess(int i) {
                    callback.onSuccess(i);
                    Logger.debug("Taobao:logout success");
                }

                @Override
                public void onFailure(int i, String s) {
                    callback.onFailure(i, s);
                    Logger.debug("Taobao:logout fallure");
                }
            };
            logout(alibcLoginCallback);
        }
    }

    /**
     * Returns an empty string for an empty url; otherwise whatever GendanManager reports for the
     * unid parameter.
     */
    private String getUrlUnid(String url) {
        String referId = "";
        if (StringHelper.isNotEmpty(url)) {
            referId = GendanManager.getParaNameValue(url, "unid");
        }
        return referId;
    }

    /**
     * Opens url natively once the user is logged in; when login fails nothing opens.
     */
    public void showTb4Url(final Activity act, final String url) {
        if (isAlibcLogin()) {
            showAliPage4Url(act, url);
        } else {
            login(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int i) {
                    showAliPage4Url(act, url);
                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }
    }

    /**
     * Uses the shared exParams field, whose contents depend on whether show or showCart ran
     * earlier, and passes no taoke params.
     */
    private void showAliPage4Url(Activity act, String url) {
        AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native, true);
        AlibcPage detailPage = new AlibcPage(url);
        showOpenTbToast(act);
        AlibcTrade.show(act, detailPage, alibcShowParams, null, exParams, new TradeCallback());
    }

    /**
     * 该商品类型是否需要appkey
     *
     * @param type
     * @return
     */
    private boolean isNeedAppKey(String type) {
        boolean needAppKey = false;
        if ("lingquanjian".equals(type)) {
            needAppKey = true;
        }
        else if ("".equals(type)) {
            needAppKey = true;
        }
        return needAppKey;
    }

    /**
     * 百川参数
     *
     * @param openType
     * @param redirect
     * @return
     */
    final AlibcShowParams initAlibcShowParams(OpenType openType, boolean redirect) {
        // Every native opener in this class passes OpenType.Native with redirect true here; the
        // in-WebView openers build their own H5, no-redirect params inline.
        return new AlibcShowParams(openType, redirect);
    }


    /**
     * The toast is posted through runOnUiThread, so this can be called from SDK or unid callbacks
     * on other threads. It is skipped for a null or finishing activity.
     */
    final void showOpenTbToast(final Activity act) {
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance(act).showShort("正在打开淘宝APP...");
                }
            });
        }
    }

    public boolean isLQJProductType(String source) {
        boolean isLQJProductType = false;
        // Exact, case-sensitive match on the coupon source value; null gives false.
        if("lingquanjian".equals(source)){
            isLQJProductType = true;
        }
        return isLQJProductType;
    }

    /**
     * Passes moduleType 0, so an empty pid falls through to getPid's final default. A non-null
     * object makes the open wait for login and run personMatchOrder, as described in
     * showTaobaoDetailId.
     */
    public void showTaobao4pid(Activity act, String productId, String pid, Object object) {
        showTaobaoDetailId(act, productId, pid, 0, object);
    }

    public boolean isOpenTb(String source) {
        // True only when the product switch for source is on and the app is installed, checked
        // with the application context.
        if (checkProductSwitch(source) && AppUtils.isAppInstalled(ApplicationHolder.getApplication(), "")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logged in: fetch the encrypted unid, then open. Not logged in: login first, then fetch, then
     * open. A failed login or fetch opens nothing. Unlike showTb4UrlWithUnid, neither path sets
     * the SDK channel.
     */
    public void showTaobaoDetail4Url(final Activity act, final String link, final String channelCode) {
        try {
            if (isAlibcLogin()) {
                BaseUtil.GetEncryptUnidString(act, new EncryptyUnidCallBack() {
                    @Override
                    public void onSuccess(String encryptedUnid) {
                        Map<String, String> exParams = new HashMap<String, String>();
                        exParams.put("", mSession.getVersionName());
                        AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native, true);
                        curUrl = link;
                        // channelCode is passed as getUnid's referId, with the fetched encrypted
                        // unid as the default.
                        String unid = getUnid(link, channelCode, encryptedUnid);
                        curUrl = StringUtils.replaceTokenReg(curUrl, "unid", unid);
                        AlibcPage detailPage = new AlibcPage(curUrl);
                        showOpenTbToast(act);
                        AlibcTrade.show(act, detailPage, alibcShowParams, null, exParams, new TradeCallback());
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            } else {
                login(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int i) {
                        BaseUtil.GetEncryptUnidString(act, new EncryptyUnidCallBack() {
                            @Override
                            public void onSuccess(String encryptedUnid) {
                                Map<String, String> exParams = new HashMap<String, String>();
                                exParams.put("", mSession.getVersionName());
                                AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native, true);
                                curUrl = link;
                                String unid = getUnid(link, channelCode, encryptedUnid);
                                curUrl = StringUtils.replaceTokenReg(curUrl, "unid", unid);
                                AlibcPage detailPage = new AlibcPage(curUrl);
                                showOpenTbToast(act);
                                AlibcTrade.show(act, detailPage, alibcShowParams, null, exParams, new TradeCallback());
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens a fixed page natively, with taoke params built from the moduleType 4 default pid and
     * the shared exParams field.
     */
    public void openTbWithUrl(Activity activity){
        String cartUrl = "";//打开淘宝
        AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native, true);
        AlibcPage detailPage = new AlibcPage(cartUrl);
        AlibcTrade.show(activity, detailPage, alibcShowParams, initTakeParams(getPid(4, ""),true), exParams, new TradeCallback());
    }

    /**
     * Returns false when the SDK throws, for example if it cannot answer yet.
     */
    public boolean isAlibcLogin() {
        boolean isLogin = false;
        try {
            isLogin = AlibcLogin.getInstance().isLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogin;
    }

    /**
     * 是否需要授权
     * @param privilegeType
     * @return
     */
    public boolean isNeedAuth(int privilegeType) {
        // With Session's authorization plan on, privilege types 2 and 3 always need auth, whether
        // or not the user is logged in. Every other case simply reports the current login state.
        // An exception yields false.
        boolean isNeedAuth = false;
        try {
            if (mSession.getTbAuthorizationPlan()) {
                if (privilegeType == 2 || privilegeType == 3) {
                    isNeedAuth = true;
                } else {
                    isNeedAuth = AlibcLogin.getInstance().isLogin();
                }
            } else {
                isNeedAuth = AlibcLogin.getInstance().isLogin();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeedAuth;
    }

    /**
     * Returns an empty string when logged out or when the SDK throws; otherwise the id from the
     * SDK session.
     */
    public String getTbUserId() {
        String userId = "";
        try {
            if (AlibcLogin.getInstance().isLogin()) {
                userId = AlibcLogin.getInstance().getSession().userid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * Returns an empty string when logged out or on error; otherwise the nickname from the SDK
     * session.
     */
    public String getTbUserName() {
        String userName = "";
        try {
            if (AlibcLogin.getInstance().isLogin()) {
                userName = AlibcLogin.getInstance().getSession().nick;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userName;
    }

    /**
     * Returns an empty string when logged out or on error; otherwise the avatar url from the SDK
     * session.
     */
    public String getTbUserAvatarUrl() {
        String userName = "";
        try {
            if (AlibcLogin.getInstance().isLogin()) {
                userName = AlibcLogin.getInstance().getSession().avatarUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userName;
    }

}
