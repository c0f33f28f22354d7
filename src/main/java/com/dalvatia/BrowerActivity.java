/*
 * Hosts a web page in a WebView and adds app behaviour around it: launch extras (open_tb_type,
 * BrowerActivityCODE, come_from, bottom_tip) decide how webLink is loaded, whether a
 * BottomTipNewUtil product bar is shown, and whether statistics are kept. Navigation runs through
 * BrowerWebViewClient, which matches URL patterns in a fixed order to finish the page, open other
 * screens, copy text, launch whitelisted schemes or hand off through TaobaoUtil before falling
 * back to BaseWebViewClient. JsInterface callbacks reach the UI as closeViewHandler messages: 33
 * hides the bottom dialog or finishes, and 34 switches the top bar. initializeViews depends on
 * mSession, openTbType and whiteList from initializeData, and a record request may rewrite the
 * unid in webLink and load it. onDestroy unregisters the receiver, releases the bottom bar, stops
 * the pending close thread and drops queued handler messages.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.api.WebViewJsCaller;
import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.GoodsCollection;
import com.quasalia.entity.H5SearchEntity;
import com.quasalia.listener.LoadCallback;
import com.quasalia.listener.TextListener;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.BottomTipNewUtil;
import com.quasalia.utils.CollectionHelper;
import com.quasalia.utils.CreditToastHelper;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PopTypeUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.TimeUtils;
import com.talvotix.callback.FetchDataCallBack;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BannerToTbUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.common.apm.aspect.AspectWebView;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.statistics.EcoTaeStatisticsTracker;
import com.oblatia.ecobase.utils.UrlUtils;
import com.dalvatia.callback.TopbarChangeCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Fields such as mWebView, webLink, jsInterface, mLoadingView, currentStatus and the mTopBar views
 * are used here without being declared in this class, so they are inherited from
 * BaseBrowerActivity.
 */
public class BrowerActivity extends BaseBrowerActivity {

    /**
     * Static, so any value assigned before initializeViews runs is handed to the new
     * BrowerWebViewClient; it stays null unless something assigns it.
     */
    public static FetchDataCallBack fetchDataCallBack = null;
    /**
     * While true, onPageFinished may copy the page title into mTopBarText. The loading-page
     * branches set it to false, and back() sets it to true again so pages reached through history
     * show their titles.
     */
    protected boolean isShowUrlTitle = true;
    /**
     * Read from the "open_tb_type" extra, default 0. A value above 0 other than 2 uses the
     * three-argument loadUrl with false, 2 schedules BrowerInitTask after one second, and 6 turns
     * on whitelist scheme launching in isUrlInWhiteList.
     */
    private int openTbType;
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, and onBackPressed
     * compares it against a 2000 ms window.
     */
    long mLastBackTime = 0;
    /**
     * Holds the unid parameter from the last overridden URL whose decoded form contains "unid";
     * submitProductId sends it as the mixid value.
     */
    private String mixid;
    private int index;
    private String label;
    private String productId;
    private int collect;
    private String positionType;
    /**
     * Becomes true after the first onPageFinished, so onResume only pushes clipboard text once a
     * page has finished loading.
     */
    private boolean isPageFinish = false;
    /**
     * Together with isCommit this makes a product id go to submitProductId at most once per
     * activity: isNeedProductId comes from the intent, and isCommit turns true on the first
     * submission.
     */
    private boolean isNeedProductId = false;
    private boolean isCommit = false;
    private String comeFrom; // 来自哪里
    private String currentUrl;
    private BottomTipNewUtil bottomTipNewUtil; // 悬浮框工具类
    private BottomTip bottomTip;// 淘宝详情及悬浮框 数据实体
    /**
     * Copied from the bottom tip. When it is 2 and a channel is present, the first load of webLink
     * waits until the URL carries a unid, either already or after the record request fills one in.
     */
    private int LQJType;
    /**
     * The bottom tip's unid-with-channel value; onPageStarted substitutes it for the unid
     * parameter when popDialogType is 66.
     */
    private String encryptUnid;
    private String channel;// 待带入到unid字段的渠道
    private Message closeViewMsg;
    /**
     * At most one close-request thread is referenced at a time. Each new close request interrupts
     * and replaces the previous one, and onDestroy clears it.
     */
    private Thread closeViewThread;
    /**
     * Set by back() after going back in history; onPageStarted then finishes the activity when a
     * "rebatesite/tdjconver" page starts.
     */
    private boolean isCanGoBack = false;
    /**
     * Read from the "BrowerActivityCODE" extra. Values 1 and 2 enable page tracking in the WebView
     * client, a source switch in onCreate and the matching pop in onDestroy.
     */
    private int moduleCode = 0;// 统计模块
    private CloseSelfReceiver mCloseSelfReceiver;

    private Session mSession;
    /**
     * Prefixes read from the session as one comma-separated string; isUrlInWhiteList only consults
     * them when openTbType is 6.
     */
    ArrayList<String> whiteList;

    /**
     * The same BottomTip object as bottomTip. The load callback, isOpenTaobao and checkTbUrlStatus
     * use it, and it stays null when the intent has no bottom_tip.
     */
    BottomTip mTmpBottomTip;
    /**
     * Makes onPageFinished skip checkShowViewOrder for the first page and run it for every page
     * after that.
     */
    boolean isFirstLoad = true;

    String productType;

    /**
     * Filled by getProdutId from a product URL and passed to showTaobaoDetail4Url.
     */
    String tbid;
    /**
     * The last non-empty unid that getUnid found in a URL; checkTbUrlStatus writes it back into
     * product URLs.
     */
    String encryptionWithChannel;
    /**
     * Set to 5 only in initBottomTip, so it stays 0 when there is no bottom tip;
     * BrowserFinishCallback.onStart calls showTbDetail only for 1, 4 or 5.
     */
    int moduleType;
    String sourceMall;
    /**
     * Derived from the bottom tip by PopTypeUtil; the value 66 turns on the unid substitution in
     * onPageStarted.
     */
    private int popDialogType;
    int isGaoYong = 0;

    boolean isActiveTb;

    /**
     * Keeps the top bar from overlapping the bottom dialog. In half-dialog mode only the collect
     * button is toggled; in full-dialog mode the title is also toggled. The collect button is only
     * touched once currentStatus holds a valid collect state.
     */
    private BottomTipNewUtil.BottomTipCallback bottomTipCallBack = new BottomTipNewUtil.BottomTipCallback() {

        @Override
        public void popDialogStatus(boolean isHide, int mode) {
            //当前处于半屏显示时隐藏toolbar
            if (mode == BottomTipNewUtil.modeHalfDialog) {
                if (PriceUtil.isValidString(currentStatus)) {
                    mTopBarCollect.setVisibility(isHide ? View.GONE : View.VISIBLE);
                }
            } else if (mode == BottomTipNewUtil.modeFullDialog) {
                mTopBarText.setVisibility(isHide ? View.GONE : View.VISIBLE);
                if (PriceUtil.isValidString(currentStatus)) {
                    mTopBarCollect.setVisibility(isHide ? View.GONE : View.VISIBLE);
                }
            }
        }

        @Override
        public void dealCountdown(TextView tv_countdown) {

        }

        @Override
        public void dealActivityEnd() {
        }

        @Override
        public void onLoadingSubmitBtnClick(int displayMode) {
            // Only the fullscreen display mode forwards the retry to the activity's reload logic;
            // taps in the other modes are ignored here.
            if (displayMode == BottomTipNewUtil.modeFullscreen) {
                BrowerActivity.this.onLoadingSubmitBtnClick();
            }
        }
    };
    private WebView h5DialogWebView = null;
    private WebView bottomBarh5DialogWebView = null;
    /**
     * The Handler is built without a Looper argument during activity construction, so its messages
     * run on that thread. It handles code 33 for close requests and code 34 for top bar changes,
     * and onDestroy removes both.
     */
    @SuppressLint("HandlerLeak")
    private Handler closeViewHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                switch (msg.what) {
                    // arg1 carries the operation: 1 hides the bottom dialog, 2 finishes the
                    // activity, and any other value does nothing. If either step throws, a result
                    // with rt 2 and msg "fail" is sent to the JS callback named in obj, using the
                    // first non-null of the H5 dialog WebView, the bottom bar WebView and the main
                    // WebView.
                    case 33:
                        int operationType = msg.arg1;
                        String callback = (String) msg.obj;
                        try {
                            if (operationType == 1) {
                                if (!isFinishing() && bottomTipNewUtil != null) {
                                    bottomTipNewUtil.hideDialog();
                                }
                            } else {
                                if (operationType == 2) {
                                    if (!isFinishing()) {
                                        finish();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (PriceUtil.isValidString(callback)) {
                                BaseH5Entity h5Entity = new BaseH5Entity();
                                h5Entity.setRt(2);
                                h5Entity.setMsg("fail");
                                String cbContent = new Gson().toJson(h5Entity);
                                if (h5DialogWebView != null) {
                                    h5DialogWebView.loadUrl("javascript:" + callback + "(" + cbContent + ")");
                                } else if (bottomBarh5DialogWebView != null) {
                                    bottomBarh5DialogWebView.loadUrl("javascript:" + callback + "(" + cbContent + ")");
                                } else if (mWebView != null) {
                                    mWebView.loadUrl("javascript:" + callback + "(" + cbContent + ")");
                                }
                            }
                        }
                        break;
                    // arg1 is the requested top bar type and arg2 the scroll distance, which is
                    // only logged. switchTopbar runs only when the type differs from
                    // curTopbarType, so repeated scroll events with the same type cost nothing.
                    case 34:
                        int scrollPos = msg.arg2;
                        int topbarType = msg.arg1;
                        String topbarCallback = (String) msg.obj;
                        Logger.debug("BrowerActivity==setTopbar==scrollPos:" + scrollPos + ",topbarType:" + topbarType + ",callback:" + topbarCallback);
                        if (topbarType != curTopbarType) {
                            curTopbarType = topbarType;
                            switchTopbar(topbarType);
                        }
                        break;
                }
            }
        }
    };

    /**
     * JS reports the wanted collect state for a product. The work is posted to mTopBarCollect so
     * it runs on the UI thread, and toggleCollection is called only when the current state
     * differs. For example, if the page asks for collected=true while currentStatus already counts
     * as enabled, nothing happens.
     */
    private JsInterface.GoodsCollectListener collectCallBack = new JsInterface.GoodsCollectListener() {

        @Override
        public void onGoodsCollect(final GoodsCollection goodsCollection) {
            if (mTopBarCollect != null && !isFinishing()) {
                mTopBarCollect.post(new Runnable() {

                    @Override
                    public void run() {
                        String proId = goodsCollection.getProId();
                        boolean collected = goodsCollection.isCollected();
                        if (CollectionHelper.isEnabledValue(currentStatus) != collected) {
                            CollectionHelper.toggleCollection(BrowerActivity.this, proId, mTopBarCollect, new TextListener() {
                                @Override
                                public void onText(String currentStatus) {
                                    if (PriceUtil.isValidString(currentStatus)) {
                                        BrowerActivity.this.currentStatus = currentStatus;
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    };

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }


    /**
     * Only on a finished "/home/tbsearch" page is the clipboard text handed to the page, and it is
     * replaced by an empty string unless UrlValidator judges it new. The same step runs in
     * onPageFinished, so returning to the activity refreshes what the page sees.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null && isPageFinish && webLink.contains("/home/tbsearch")) {// 切换到browser界面时检查剪切板
            String tmpText = StringUtils
                    .getCompareClipBoardText(BrowerActivity.this);
            if (!UrlValidator.isNewClipboardText(tmpText.trim(), mContext)) { // 查看是否为存在的复制内容
                tmpText = "";
            }
            WebViewJsCaller.sendClipboardText(mWebView, null, tmpText.trim());
        }
    }

    /**
     * isNeedTransparentTopBar is set before super.initializeData() runs, so any base-class code
     * called from there already sees true. mSession, openTbType and whiteList must be ready before
     * initializeViews, which uses all three.
     */
    @Override
    protected void initializeData() {
        isNeedTransparentTopBar = true;
        super.initializeData();
        mSession = Session.newInstance(this);
        openTbType = getIntent().getIntExtra("open_tb_type", 0);
        moduleCode = getIntent().getIntExtra("BrowerActivityCODE", 0);
        getAppWhiteList();
    }

    private void getAppWhiteList() {
        try {

            String whiteListStr = mSession.getApplinkWhiteArry();
            whiteList = new ArrayList<>();
            if (PriceUtil.isValidString(whiteListStr)) {
                String[] wl = whiteListStr.split(",");
                if (wl != null && wl.length > 0) {
                    for (int i = 0; i < wl.length; i++) {
                        String w = wl[i];
                        whiteList.add(w);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Builds the custom WebView client first, because initBottomTip gives it the product bar. It
     * then reads the bottom tip, starts the record request and loads webLink, wires the JS
     * callbacks, registers the close receiver and sets the first top bar type.
     */
    @Override
    protected void initializeViews() {
        super.initializeViews();
        EventBusHelper.register(this);
        mWebViewClient = new BrowerWebViewClient(this, javaScriptList, fetchDataCallBack);
        // AspectWebView receives an AspectJ join point describing the setWebViewClient call before
        // that call is made.
        AspectWebView.getInstance().beforeSetWebViewClient(Factory.makeJP(setWebViewClientJoinPoint, this, mWebView, mWebViewClient));
        mWebView.setWebViewClient(mWebViewClient);
        comeFrom = getIntent().getStringExtra("come_from");
        if (PriceUtil.isValidString(webLink)) {
            // initBottomTip runs before the LQJType and channel check below, because those fields
            // are only filled from the bottom tip there.
            initBottomTip();
            getEncryptionIdForRecord();// 获取加密的unid
            // For LQJType 2 with a channel, webLink is loaded here only if it already carries a
            // unid. Otherwise the record request's callback rewrites the unid and loads it. The
            // openTbType choice between the two loadUrl overloads is the same as in every other
            // load.
            if (LQJType == 2 && PriceUtil.isValidString(channel)) {
                if (PriceUtil.isValidString( getUnid(webLink))) {
                    if (openTbType > 0 && openTbType != 2) {
                        loadUrl(webLink, sourceMall, false);
                    } else {
                        loadUrl(webLink, sourceMall);
                    }
                }
            } else {
                if (openTbType > 0 && openTbType != 2) {
                    loadUrl(webLink, sourceMall, false);
                } else {
                    loadUrl(webLink, sourceMall);
                }
            }
        }
        // The listeners are attached after the bottom tip is set up, so initViewCloseCallback can
        // also reach the dialog WebViews that BottomTipNewUtil created.
        jsInterface.setGoodsCollectListener(collectCallBack);
        initViewCloseCallback(jsInterface);
        if (enterType != 0 && bottomMenuDialog != null) {
            bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
        }

        // Any broadcast with this action closes the page; the receiver is unregistered in
        // onDestroy.
        mCloseSelfReceiver = new CloseSelfReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quasalia.android.ORDER_DETAIL_CLOSE");
        registerReceiver(mCloseSelfReceiver, intentFilter);

        isNeedProductId = getIntent().getBooleanExtra("web_isneed_productid",
                false);
        // For openTbType 2 the page loads normally and BrowerInitTask is posted on the WebView to
        // run one second later.
        if (openTbType == 2) {
            //通过H5打开吊起淘宝
            mWebView.postDelayed(BrowerInitTask.create(this), 1000);
        }
        switchTopbar(AdJumpHandler.getInstance().getTopBarAble(webLink));
    }

    /**
     * Passes webLink to BannerToTbUtil.gotoTb, and does nothing when webLink is empty.
     */
    final void openTbLinkDelayed() {
        if (PriceUtil.isValidString(webLink)) {
            BannerToTbUtil.getInstance().gotoTb(mActivity, webLink);
        }
    }

    /**
     * Reads the serialized "bottom_tip" extra and sets up the product bar. The bar is hidden only
     * when show is 0, NotShowPopAnimationView is "1" and either the sid or the ID is missing.
     * Otherwise BottomTipNewUtil is created, and with no network the bar stays only if the
     * fullscreen no-network view can be shown. The fields copied at the end feed loading, tracking
     * and TaobaoUtil calls later.
     */
    private void initBottomTip() {
        mRlProductBar = findViewById(R.id.mRlProductBar);
        mWebViewClient.setRlProductBar(mRlProductBar);
        if (getIntent() != null) {
            bottomTip = (BottomTip) getIntent().getSerializableExtra(
                    "bottom_tip");
            if (bottomTip != null) {
                enterType = bottomTip.getEnterType();
                // New-source tips take the mall identifier and older ones take the source mall;
                // either value becomes sourceMall for every later load.
                if (bottomTip.getNewDataSource()) {
                    sourceMall = bottomTip.getMallIdentifier();
                } else {
                    sourceMall = bottomTip.getSourceMall();
                }
                // 是否展示底部工具栏
                if (bottomTip.getShow() == 0 && bottomTip.getNotShowPopAnimationView() != null && "1".equals(bottomTip.getNotShowPopAnimationView()) && (!PriceUtil.isValidString(bottomTip.getSid()) || !PriceUtil.isValidString(bottomTip.getID())) ) {
                    mRlProductBar.setVisibility(View.GONE);
                } else {
                    mRlProductBar.setVisibility(View.VISIBLE);
                    bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview, enterType, bottomTip, null,sourceMall);
                    bottomTipNewUtil.setCallback(bottomTipCallBack);
                    boolean isNeedKeeDialog = TaobaoUtil.getInstance().isNeedKeepDialog(mActivity,sourceMall , bottomTip.getProductType(), bottomTip.isActiveTb());
                    bottomTipNewUtil.setListener(mBottomtipAnimCallBack, isNeedKeeDialog);
                    if (NetUtil.isNetworkAvailable(this)) {
                        bottomTipNewUtil.showDialog();
                        // A full dialog that opens expanded would cover the title, so the title is
                        // hidden straight away instead of waiting for the dialog's status
                        // callback.
                        if (bottomTipNewUtil.isExpanded() && bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullDialog) {
                            mTopBarText.setVisibility(View.GONE);
                        }
                    } else if (!bottomTipNewUtil.showFullscreenNoNetwork()) {
                        mRlProductBar.setVisibility(View.GONE);
                    }

                }
                popDialogType = PopTypeUtil.getPopType( bottomTip, true);

                encryptUnid = bottomTip.getUnidWithChannel();
                collect = bottomTip.getCollect();
                index = bottomTip.getIndex();
                positionType = bottomTip.getPosition();
                productId = bottomTip.getID();
                label = bottomTip.getLabel();
                productType = bottomTip.getProductType();
                isActiveTb = bottomTip.isActiveTb();
                moduleType = 5;
                isGaoYong = bottomTip.getIsGaoYong();
                LQJType = bottomTip.getLQJType();
                channel = bottomTip.getChannel();
                mTmpBottomTip = bottomTip;
            }
        }
    }

    /**
     * Registers the same JsInterface under "AndroidApi" on the H5 dialog and bottom bar WebViews,
     * so scripts there can also request a close or a top bar change. When the given interface is
     * null, a new one is created and attached to mWebView, and it exists only in this method's
     * parameter.
     */
    private void initViewCloseCallback(JsInterface jsInterface) {
        if (jsInterface == null) {
            jsInterface = JsInterface.create(this);
            if (mWebView != null) {
                mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                jsInterface.setWebView(mWebView);
            }
        }
        if (bottomTipNewUtil != null) {
            h5DialogWebView = bottomTipNewUtil.getH5DialogWebView();
            bottomBarh5DialogWebView = bottomTipNewUtil.getBottomBarWebView();
            if (jsInterface != null) {
                if (h5DialogWebView != null) {
                    h5DialogWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                }

                if (bottomBarh5DialogWebView != null) {
                    bottomBarh5DialogWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                }
            }
        }

        if (jsInterface != null) {
            // Each close request starts a short thread that posts message 33 with the operation in
            // arg1 and the JS callback name in obj, so the actual UI work runs in
            // closeViewHandler.
            jsInterface.setViewCloseListener(new JsInterface.ViewCloseListener() {

                @Override
                public void onViewClose(final int operationType, final String callback) {
                    // Any earlier close thread that is still alive is interrupted and the
                    // reference is dropped before the new one starts.
                    if (closeViewThread != null) {
                        if (closeViewThread.isAlive()) {
                            closeViewThread.interrupt();
                        }
                        closeViewThread = null;
                    }

                    closeViewThread = new Thread() {

                        @Override
                        public void run() {
                            super.run();
                            // No message is sent once the activity is finishing, which keeps a
                            // late close request away from a dying activity.
                            if (closeViewHandler != null && !isFinishing()) {
                                Message closeViewMsg = Message.obtain();
                                if (closeViewMsg != null) {
                                    closeViewMsg.what = 33;
                                    closeViewMsg.arg1 = operationType;
                                    closeViewMsg.obj = callback;
                                    closeViewHandler.sendMessage(closeViewMsg);
                                }
                            }
                        }
                    };
                    closeViewThread.start();
                }
            });
            // Top bar changes skip the thread and go straight to closeViewHandler as message 34.
            // Any failure while sending is reported to analytics instead of being thrown back to
            // the JS bridge.
            jsInterface.setTopbarChangeCallback(new TopbarChangeCallback() {

                @Override
                public void changeTopbar(int scrollDistance,
                                         int topbarType, String callback) {
                    if (closeViewHandler != null && !isFinishing()) {
                        try {
                            Message closeViewMsg = closeViewHandler.obtainMessage();
                            if (closeViewMsg != null) {
                                closeViewMsg.what = 34;
                                closeViewMsg.arg2 = scrollDistance;
                                closeViewMsg.arg1 = topbarType;
                                closeViewMsg.obj = callback;
                                closeViewHandler.sendMessage(closeViewMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AnalyticsUtil.reportTryCatchException(BrowerActivity.this,e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returning true from shouldOverrideUrlLoading stops the WebView from loading the URL itself.
     * Returning false lets it load.
     */
    private class BrowerWebViewClient extends BaseWebViewClient {

        public BrowerWebViewClient(Activity activity, ArrayList<WebAdJsInfo> list, FetchDataCallBack fetchDataCallBack) {
            super(activity, list, fetchDataCallBack, BrowerActivity.this.mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URL patterns are tested in a fixed order and the first match wins. Most matched
            // branches do their own work and return true, while the last branch falls through to
            // whitelist launching or BaseWebViewClient. tmpTitle is cleared for every navigation.
            tmpTitle = "";
            boolean canRun = false;
            Logger.debug("shouldOverrideUrlLoading:" + url);
            // Tracking only happens for moduleCode 1 or 2, and only for URLs that UrlUtils reports
            // as matching its store or payment URL checks.
            if (PriceUtil.isValidString(url) && (moduleCode == 1 || moduleCode == 2)
                    && (UrlUtils.isTaobaoOrTmallUrl(url) || UrlUtils.isAlipayUrl(url))) {
                new EcoTaeStatisticsTracker(getApplicationContext()).onPageChanged(url);
            }
            // A sign-in reward URL marks the session as signed, shows the reward amount and asks
            // listeners to refresh points. If the text taken after "=" is not a number,
            // Integer.parseInt throws and the exception leaves this method.
            if (PriceUtil.isValidString(url) && url.contains("SignIn?jifen")) {
                Session mSession = Session.newInstance(mContext);
                mSession.getToken();
                TimeUtils.syncTimeFromNet(mContext);
                int signRootReward = Integer.parseInt(StringUtils.getFirstCharSequence(url, "="));
                mSession.setIsSigned("True");
                CreditToastHelper.showSignInReward(BrowerActivity.this, signRootReward);
                EventBusHelper.getInstance().postAccountJiFenRefresh();
                canRun = true;
            } else if (PriceUtil.isValidString(url) && ApiConfig.getInstance().getHomeUrl().equals(url)) {
                PageNavigator.openBrowser((Context) BrowerActivity.this, ApiConfig.getInstance().getHomeUrl(), "");
                canRun = true;
            } else if (PriceUtil.isValidString(url) && url.contains("/faxian/no_login")) {
                PageNavigator.openLoginForResult(BrowerActivity.this, false, 0, null, null, null);
                canRun = true;
            } else if (PriceUtil.isValidString(url) && url.contains("xinshoujiaochen")) {
                if (bottomTipNewUtil != null) {
                    bottomTipNewUtil.release();
                }
                BrowerActivity.this.finish();
                canRun = true;
            } else if (PriceUtil.isValidString(url) && url.contains("/zhide/detail?id=")) {
                view.loadUrl(url);
                canRun = true;
            } else if (PriceUtil.isValidString(url) && url.contains("") && url.contains("type=FromBackBusinessItemlistView")) {
                PageNavigator.openBrowser((Context) BrowerActivity.this, url, "");
                canRun = true;
            } else if (closeMyOrderTips(url)) {
                canRun = true;
            } else if (PriceUtil.isValidString(url) && url.contains("")) {
                mTopBarText.setText("");
            } else if (PriceUtil.isValidString(url) && url.contains("/my/MallFH")) {
                mTopBarText.setText("");
            } else {
                // The user page finishes the activity, but canRun is not set here, so the checks
                // below still run and can still decide the return value.
                if (PriceUtil.isValidString(url) && url.contains("/m.rebatesite.example/user")) {
                    if (bottomTipNewUtil != null) {
                        bottomTipNewUtil.release();
                    }
                    BrowerActivity.this.finish();
                }
                if (PriceUtil.isValidString(url) && url.contains("/home/highreturntopic")) {
                    PageNavigator.openBrandPage(BrowerActivity.this, url, "");
                    canRun = true;
                } else if (PriceUtil.isValidString(url) && url != null && url.contains("/my/orderdetail?copy")) {
                    if (url.contains("txt=") && url.indexOf("txt=") + 4 > 0) {
                        StringUtils.copy(URLDecoder.decode(url.substring(url.indexOf("txt=") + 4, url.length())), BrowerActivity.this);
                        ToastUtil.getInstance(BrowerActivity.this).showShort("\u8ba2\u5355\u53f7\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f");
                    }
                    canRun = true;
                } else if (PriceUtil.isValidString(url) && url.contains("closecurrentpage")) {
                    if (bottomTipNewUtil != null) {
                        bottomTipNewUtil.release();
                    }
                    BrowerActivity.this.finish();
                    canRun = true;
                } else {
                    // Title handling only: loading pages force a fixed title and turn off the page
                    // title. Other pages clear the title when the current page title contains "/",
                    // "=" or "?", because such a title is a URL rather than a name.
                    if (PriceUtil.isValidString(url)) {
                        if (url.contains("rebatesite")) {
                            if (url.contains("/home/loading")) {
                                mTopBarText.setVisibility(View.VISIBLE);
                                mTopBarText.setText("");
                                isShowUrlTitle = false;
                                tmpTitle = "";
                            }
                        } else if (url.contains("")) {
                            isShowUrlTitle = false;
                            mTopBarText.setVisibility(View.VISIBLE);
                            mTopBarText.setText("");
                            tmpTitle = "";
                        } else {
                            String title = view.getTitle();
                            if (PriceUtil.isValidString(title)) {
                                if (title.contains("/") || title.contains("=")
                                        || title.contains("?")) {
                                    mTopBarText.setText("");
                                }
                            }
                        }
                    }

                    // After the first productId is committed, isCommit blocks any further
                    // submission. A product id found in the URL replaces productId before it is
                    // submitted.
                    if (isNeedProductId && !isCommit && (PriceUtil.isValidString(url)
                            && url.contains("") || url.contains("detail.m.tmall.com/item.htm"))) {
                        String productIdTmp = GendanManager.getParaNameValue(
                                url, "");
                        if (PriceUtil.isValidString(productIdTmp)) {
                            productId = productIdTmp;
                        }
                        if (PriceUtil.isValidString(productId)) {
                            isCommit = true;
                            submitProductId(productId);
                        }
                        Logger.debug("productId:" + productId);
                    }
                    // The check uses the decoded URL, but the value is read from the raw URL, so
                    // an encoded "unid" name is detected even when the value read from the raw URL
                    // is empty.
                    if (PriceUtil.isValidString(url) && Uri.decode(url).contains("unid")) {
                        mixid = GendanManager.getParaNameValue(url, "unid");
                    }
                    // An http URL outside webLink can be handed to isOpenTaobao, which returns
                    // true only after a detail page was opened, and then the WebView skips it.
                    // Other URLs only have their unid captured into encryptionWithChannel through
                    // getUnid.
                    if (PriceUtil.isValidString(url)) {
                        if (url.startsWith("http") && !url.contains(webLink)) {
                            if (isOpenTaobao(url)) {
                                return true;
                            }
                        } else {
                            getUnid(url);
                        }
                    }
                    // With openTbType 6, a URL starting with a whitelisted prefix that launches an
                    // app through an intent is consumed. Any other URL is left to
                    // BaseWebViewClient.
                    if (isUrlInWhiteList(url)) {
                        canRun = true;
                    } else {
                        canRun = super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }
            return canRun;
        }

        /**
         * When popDialogType is 66 and an encrypted unid exists, the unid parameter of matching
         * product URLs is replaced. Reassigning url only changes what super.onPageStarted and
         * setCurrentUrl receive; the load that has started is not changed.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug("onPageStarted:" + url);
            if (popDialogType == 66 && PriceUtil.isValidString(encryptUnid) && PriceUtil.isValidString(url) &&
                    (url.contains("") || url.contains("s.click.tmall.com")
                            || url.contains("") || url.contains("detail.m.tmall.com/item"))) {
                url = StringUtils.replaceTokenReg(url, "unid", encryptUnid);
            }
            super.onPageStarted(view, url, favicon);
            setCurrentUrl(url);
            // isCanGoBack becomes true only after back() went back in history, so reaching the
            // tdjconver page that way closes the activity instead of showing it again.
            if (PriceUtil.isValidString(url) && url.contains("rebatesite/tdjconver") && isCanGoBack) {
                BrowerActivity.this.finish();
            }

        }

        /**
         * After each page: turns image loading back on if it was off, pushes clipboard text, maybe
         * shows the page title, refreshes the collect button, updates the view-order button from
         * the second page on, and records the page for moduleCode 1 or 2.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("webTitle:", "pagefinishedtitle:"
                    + view.getTitle());
            Logger.debug("productUrlonPageFinished:" + url);
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            if (mWebView != null) {
                isPageFinish = true;
                String tmpText = StringUtils
                        .getCompareClipBoardText(BrowerActivity.this);
                if (!UrlValidator.isNewClipboardText(tmpText.trim(), mContext)) { // 查看是否为存在的复制内容
                    tmpText = "";
                }
                WebViewJsCaller.sendClipboardText(mWebView, null, tmpText.trim());
            }

            // Titles containing "http", "/", "=" or "?" look like URLs, so the top bar is cleared
            // instead of showing them. Any other non-empty title is shown as it is.
            if (isShowUrlTitle) {
                String title_str = mTopBarText.getText().toString();
                if (("").equals(title_str) || ("").contains(title_str)) {
                    String title = view.getTitle();
                    if (PriceUtil.isValidString(title)) {
                        if (title.contains("http") || title.contains("/")
                                || title.contains("=") || title.contains("?")) {
                            mTopBarText.setText("");
                        } else {
                            mTopBarText.setText("" + view.getTitle());
                        }
                    }
                }
            }

            // 刷新收藏按钮
            CollectionHelper.refreshCollectButton(BrowerActivity.this, url, mTopBarCollect, new TextListener() {
                @Override
                public void onText(final String currentStatus) {
                    if (PriceUtil.isValidString(currentStatus)) {
                        // The collect button stays hidden while a half or full dialog is expanded,
                        // matching what bottomTipCallBack does when the dialog status changes.
                        BrowerActivity.this.currentStatus = currentStatus;
                        //当前处于半屏显示时隐藏toolbar
                        if (bottomTipNewUtil != null && (bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullDialog
                                || bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeHalfDialog) && bottomTipNewUtil.isExpanded()) {
                            mTopBarCollect.setVisibility(View.GONE);
                        }
                    }
                }
            });

            if (!isFirstLoad) {
                checkShowViewOrder(url);
            } else {
                isFirstLoad = false;
            }
            if (PriceUtil.isValidString(url) && (moduleCode == 1 || moduleCode == 2)
                    && (UrlUtils.isTaobaoOrTmallUrl(url) || UrlUtils.isAlipayUrl(url))) {
                new EcoTaeStatisticsTracker(getApplicationContext()).trackPages(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.debug("onReceivedError:" + failingUrl);
        }

    }

    /**
     * With history, it goes back, records isCanGoBack for onPageStarted, clears the WebView cache
     * including disk files, shows the close button and hides the keyboard. Without history, or
     * without a WebView, the bottom bar is released and the activity finishes.
     */
    @Override
    public void back() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                isShowUrlTitle = true;
                mWebView.goBack();
                isCanGoBack = true;
                mWebView.clearCache(true);
                mWebView.destroyDrawingCache();
                mTopBarClose.setVisibility(View.VISIBLE);
                KeyboardUtil.hideKeyboard(this);
            } else {
                if (bottomTipNewUtil != null) {
                    bottomTipNewUtil.release();
                }
                finish();
            }
        } else {
            if (bottomTipNewUtil != null) {
                bottomTipNewUtil.release();
            }
            finish();
        }
    }

    /**
     * With "web_isshowback" set, the first press shows an exit toast and a second press within
     * 2000 ms exits the app. For example, presses at 10000 and 11500 ms are 1500 ms apart, so the
     * app exits, while a second press at 12500 ms only shows the toast again. The exit finishes
     * all activities and then kills the process, so any cleanup must come before it.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("web_isshowback", false)) {
            long currentTime = System.currentTimeMillis();
            if (mLastBackTime == 0 || currentTime - mLastBackTime >= 2000) {
                ToastUtil
                        .getInstance(BrowerActivity.this)
                        .showShort(
                                AppSettingUtil.getInstance().getAppNameFormat(
                                        getResources().getString(
                                                R.string.exit_app_tip))
                                        + "");
                mLastBackTime = currentTime;
            } else {
                if (bottomTipNewUtil != null) {
                    bottomTipNewUtil.release();
                }
                finish();
                QuasaliaApplication.getInstance().finishAll();
                // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {
            back();
        }
    }

    @Override
    public void topRightClick() {
        defaultClickTopRightBtnLogic();
    }

    @Override
    protected void onClickBottomMenuRefreshBtn() {
        super.onClickBottomMenuRefreshBtn();
    }

    /**
     * 刷新领券网的链接
     *
     * @return true：已刷新，false：未刷新
     */
    private boolean isRefreshGeneralVoucherUrl() {
        boolean isRefresh = false;
        if (null != bottomTipNewUtil && bottomTipNewUtil.isExpanded() && bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullscreen && bottomTipNewUtil.getH5DialogWebView() != null) {
            if (PriceUtil.isValidString(bottomTipNewUtil.getH5DialogWebView().getUrl())) {
                bottomTipNewUtil.getH5DialogWebView().reload();
                isRefresh = true;
            }
        }
        return isRefresh;
    }



    /**
     * When AnnaReceiver.onMethodEnter returns true, onIntercept runs and the method returns early,
     * skipping super.onClick, the report handling and onMethodExit. Otherwise the normal path runs
     * and onMethodExit is called at the end.
     */
    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.dalvatia.BrowerActivity", this, "onClick", new Object[]{v}, "")) {
            AnnaReceiver.onIntercept("com.dalvatia.BrowerActivity", this, "onClick", new Object[]{v}, "");
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgBtnReport:
                // The report page opens only when the tip has a product ID, and a missing brand ID
                // is sent as "0". The bottom menu is dismissed either way.
                if (bottomTip != null) {
                    String idVal = bottomTip.getID();
                    String brandID = bottomTip.getBrandID();
                    if (PriceUtil.isValidString(idVal)) {
                        if (!PriceUtil.isValidString(brandID)) {
                            brandID = "0";
                        }

                        PageNavigator.openInform(this, ApiConfig.getInstance()
                                        .getInformUrl(idVal, Session.newInstance(this).getDeviceId(), brandID),
                                getString(R.string.inform_title));
                    }
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismissDialog();
                }
                break;
        }
        AnnaReceiver.onMethodExit("com.dalvatia.BrowerActivity", this, "onClick", new Object[]{v}, "");
    }

    /**
     * The field initializer runs when the activity is constructed, before any lifecycle method, so
     * this callback already exists when initBottomTip passes it to bottomTipNewUtil.setListener.
     */
    private LoadCallback mBottomtipAnimCallBack = new BrowserFinishCallback();

    /**
     * Each of onStart, onSuccess and onFailure calls TaobaoUtil.showTbDetail with the bottom tip
     * data and then posts a different task on mWebView to run one second later. onStart also
     * requires moduleType 1, 4 or 5. Nothing happens without a bottom tip. The three package-level
     * finish methods all simply call finish().
     */
    class BrowserFinishCallback implements LoadCallback {

        @Override
        public void onStart() {
            if (mTmpBottomTip != null) {
                if (moduleType == 1 || moduleType == 4 || moduleType == 5) {
                    TaobaoUtil.getInstance().showTbDetail(mActivity,
                            mTmpBottomTip.getPid(), sourceMall, productType,
                            mTmpBottomTip.getTbid(),
                            mTmpBottomTip.getChannel(), webLink,
                            moduleType, isGaoYong, isActiveTb);
                }
                if (mWebView != null) {
                    mWebView.postDelayed(BrowerDisplayTask.create(this), 1000);
                }
            }
        }

        @Override
        public void onSuccess() {
            if (mTmpBottomTip != null) {

                TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(),
                        sourceMall, productType, mTmpBottomTip.getTbid(), mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                if (mWebView != null) {
                    mWebView.postDelayed(BrowerRefreshTask.create(this), 1000);
                }
            }
        }

        @Override
        public void onFailure() {
            if (mTmpBottomTip != null) {

                TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(),
                        sourceMall, productType, mTmpBottomTip.getTbid(), mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                if (mWebView != null) {
                    mWebView.postDelayed(BrowerReloadTask.create(this), 1000);
                }
            }
        }

        /** 打开淘宝详情后关闭当前页 */
        void finishBrowserAfterDetail() {
            finish();
        }

        void finishBrowser() {
            finish();
        }

        void finishBrowserAfterDelay() {
            finish();
        }
    }


    /**
     * Closes this page when the order-detail-close broadcast arrives, releasing the bottom bar
     * first as every other exit path in this class does.
     */
    public class CloseSelfReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (bottomTipNewUtil != null) {
                bottomTipNewUtil.release();
            }
            finish();
        }

    }

    @Override
    public void closeClick() {
        if (bottomTipNewUtil != null) {
            bottomTipNewUtil.release();
        }
        finish();
    }

    /**
     * Unregisters the receiver registered in initializeViews and stops the close thread. It also
     * removes queued 33 and 34 messages so closeViewHandler does no work for a destroyed activity.
     * The statistics source is popped only for moduleCode 1 or 2, matching the switch made in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mCloseSelfReceiver);
        if (bottomTipNewUtil != null) {
            bottomTipNewUtil.release();
        }
        if (closeViewThread != null) {
            if (closeViewThread.isAlive()) {
                closeViewThread.interrupt();
            }
            closeViewThread = null;
        }
        if (closeViewHandler != null) {
            closeViewHandler.removeMessages(33);
            closeViewHandler.removeMessages(34);
        }
        EventBusHelper.unregister(this);

        if (moduleCode == 1 || moduleCode == 2) {
            EcoStatisticsManager.getInstance().checkLegacySources();
            EcoStatisticsManager.getInstance().popModelForSource("009");
        }
    }

    /**
     * Only a cancelled result (resultCode 0, Activity.RESULT_CANCELED) carrying "all_store" true
     * and a BottomTip is handled. The promotion URL or link becomes a basic URL with the unid
     * checked, and tbsearch URLs also get the clipboard text appended before the mall detail page
     * opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            if (data != null && data.getBooleanExtra("all_store", false)) {
                BottomTip tmpBottomTip = (BottomTip) data.getSerializableExtra("");
                if (tmpBottomTip != null) {
                    String newUrl;
                    if (tmpBottomTip.getNewDataSource()) {
                        String tmpUrl = tmpBottomTip.getAppPromotionUrl();
                        newUrl = StringUtils.getBasicUrl(this, tmpUrl);
                    } else {
                        String tmpUrl = tmpBottomTip.getLink();
                        newUrl = StringUtils.getBasicUrl(this, tmpUrl);
                    }
                    newUrl = StringUtils.checkUnid(this, newUrl);
                    if (newUrl.contains("/home/tbsearch")) {
                        newUrl = StringUtils.appendClipBoard(newUrl, BrowerActivity.this);
                        PageNavigator.openMallDetailWithLogo(this, newUrl, "", "");
                    } else {
                        PageNavigator.openMallDetailWithLogo(this, newUrl, "", "");
                    }
                }
            }
        }
    }


    /**
     * Retry from the loading view. Type 0 has no break, so after switching to the WebView's
     * current URL when it has one, it runs the type 1 load. Type 2 loads with a token instead. Any
     * other type only shows the loading state. After a load, the product bar is shown and its
     * dialog opened with popups disabled only when there is a network and a BottomTipNewUtil;
     * otherwise the bar is hidden.
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        String url = mLoadingView.getWebViewUrl();
        int loadType = mLoadingView.getWebViewLoadType();
        switch (loadType) {
            case 0:
                if (mWebView != null && PriceUtil.isValidString(mWebView.getUrl())) {
                    url = mWebView.getUrl();
                }
            case 1:
                if (openTbType > 0 && openTbType != 2) {
                    loadUrl(url, sourceMall, false);
                } else {
                    loadUrl(url, sourceMall);
                }

                if (NetUtil.isNetworkAvailable(this)) {
                    mRlProductBar.setVisibility(View.VISIBLE);
                    if (bottomTipNewUtil != null) {
                        bottomTipNewUtil.setPopupDisabled(true);
                        bottomTipNewUtil.showDialog();
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                } else {
                    mRlProductBar.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (openTbType > 0 && openTbType != 2) {
                    loadUrlWithToken(url, sourceMall, false);
                } else {
                    loadUrlWithToken(url, sourceMall);
                }

                if (NetUtil.isNetworkAvailable(this)) {
                    mRlProductBar.setVisibility(View.VISIBLE);
                    if (bottomTipNewUtil != null) {
                        bottomTipNewUtil.setPopupDisabled(true);
                        bottomTipNewUtil.showDialog();
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                } else {
                    mRlProductBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Stores "myorderTips" = "off" with a synchronous commit when the URL asks for the tips to be
     * turned off. The returned true tells shouldOverrideUrlLoading to consume the URL.
     */
    private boolean closeMyOrderTips(String url) {
        boolean isClose = false;
        if (PriceUtil.isValidString(url) && url.contains("/my/neworder?tips=off")) {
            SharedPreferences.Editor editor = getSharedPreferences(
                    "SharedPreferences", MODE_PRIVATE).edit();
            editor.putString("myorderTips", "off");
            editor.commit();
            isClose = true;
        }
        return isClose;
    }

    private boolean isUrlInWhiteList(String url) {
        boolean isWhiteUrl = false;
        if (openTbType > 0 && openTbType == 6 && whiteList != null && whiteList.size() > 0) {
            for (int i = 0; i < whiteList.size(); i++) {
                String w = whiteList.get(i);
                if (PriceUtil.isValidString(w) && url.startsWith(w)) {
                    if (schemeOpenApp(url)) {
                        isWhiteUrl = true;
                        break;
                    }

                }
            }
        }
        return isWhiteUrl;
    }


    /**
     * Starts an ACTION_VIEW intent for the URL in a new task. It returns true only if
     * startActivity returned without throwing, for example when an app handles the scheme.
     * Failures are reported to analytics and give false.
     */
    private boolean schemeOpenApp(String url) {
        boolean rs = false;
        try {
            if (PriceUtil.isValidString(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); //跳转到appscheme://...
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActivity.startActivity(intent);
                rs = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(mActivity, e);
        }


        return rs;
    }

    /**
     * Sends the product id with the logged-in user id and the unid captured in mixid, which may
     * still be null if no URL carried one. ip, storeid and the two trailing arguments are sent
     * empty.
     */
    private void submitProductId(String productId) {
        int type = ApiConfig.PRODUCT_ID_TYPE;
        String memberId = mSession.getUserId();
        String mixid_value = mixid;
        String source = ApiConfig.PRODUCT_ID_SOURCE;
        String ip = "";
        String storeid = "";
        ApiConfig.getInstance().postProductId(type, memberId, ip, mixid_value,
                source, storeid, "", "", productId);
    }


    /**
     * Requests the record value only when a network is available. Without a network nothing is
     * sent, so an LQJType 2 page that initializeViews held back is not loaded here.
     */
    private void getEncryptionIdForRecord() {
        if (NetUtil.isNetworkAvailable(BrowerActivity.this, true)) {
            RequestParams params = new RequestParams();
            params.put("unid", mSession.getUserId());
            String utoken = Session.newInstance(BrowerActivity.this).getToken();
            HttpClientUtil.getInstance().get(BrowerActivity.this,
                    ApiConfig.getInstance().getRecordUrl(), params, utoken,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            // The response body is decoded with the platform default charset
                            // before being parsed as a LoginResult; when parsing gives null,
                            // neither the load nor the tracking runs.
                            String info = new String(responseBody);
                            LoginResult result = JsonUtil.fromJson(info, LoginResult.class);
                            if (result != null) {
                                String unidstring = result.getUnidstring();
                                // Only a held-back LQJType 2 page is loaded here. Its unid becomes
                                // unidstring followed by channel, so "abc" and "ch1" give
                                // "abcch1". If unidstring is empty, webLink is loaded unchanged.
                                // The getUnid call also refreshes encryptionWithChannel when
                                // webLink already has a unid.
                                if (LQJType == 2 && PriceUtil.isValidString(channel) && !PriceUtil.isValidString(getUnid(webLink))) {
                                    if (PriceUtil.isValidString(unidstring)) {
                                        webLink = StringUtils
                                                .replaceTokenRegWithChannel(
                                                        webLink,
                                                        "unid",
                                                        unidstring + channel);
                                    }
                                    if (openTbType > 0 && openTbType != 2) {
                                        loadUrl(webLink, sourceMall, false);
                                    } else {
                                        loadUrl(webLink, sourceMall);
                                    }
                                }
                                // Click tracking runs only when collect is 1 and sends a one-based
                                // position, so index 0 is reported as "1".
                                if (collect == 1) {
                                    TrackingHelper
                                            .reportClick(
                                                    webLink,
                                                    Session.newInstance(mContext)
                                                            .getUserId(),
                                                    productId,
                                                    unidstring,
                                                    positionType,
                                                    String.valueOf(index + 1),
                                                    label
                                            );
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            // On failure the click is still tracked with an empty unid, and a
                            // held-back LQJType 2 page is loaded with its current webLink so it is
                            // not left blank.
                            if (collect == 1) {
                                TrackingHelper
                                        .reportClick(
                                                webLink,
                                                Session.newInstance(mContext)
                                                        .getUserId(),
                                                productId,
                                                "",
                                                positionType,
                                                String.valueOf(index + 1),
                                                label
                                        );
                            }
                            if (LQJType == 2 && PriceUtil.isValidString(channel)) {
                                if (openTbType > 0 && openTbType != 2) {
                                    loadUrl(webLink, sourceMall, false);
                                } else {
                                    loadUrl(webLink, sourceMall);
                                }
                            }
                        }

                    });
        }
    }

    /**
     * Shows or hides the view-order button. The right-hand text and icon are hidden or restored
     * only when their recorded visibility is VISIBLE, so controls that were hidden before stay
     * hidden.
     */
    private void setIsShowViewOrder(boolean show) {
        if (show) {
            mTopBarViewOrder.setVisibility(View.VISIBLE);
            if (topBarTvRightVisible == View.VISIBLE) {
                mTopBarTextRight.setVisibility(View.GONE);
            }
            if (topBarRightVisible == View.VISIBLE) {
                mTopBarRight.setVisibility(View.GONE);
            }
        } else {
            mTopBarViewOrder.setVisibility(View.GONE);
            if (topBarTvRightVisible == View.VISIBLE) {
                mTopBarTextRight.setVisibility(View.VISIBLE);
            }
            if (topBarRightVisible == View.VISIBLE) {
                mTopBarRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 统一处理"查看订单"
     */
    private void checkShowViewOrder(String url) {
        // Does nothing unless the session's common flag is "1"; in that case the view-order button
        // is set after every page except the first.
        String isShowViewOrder = mSession.getCommonShowViewOrder();
        if ("1".equals(isShowViewOrder)) {
            if (PriceUtil.isValidString(url) && url.contains("")) {
                setIsShowViewOrder(true);
            } else {
                setIsShowViewOrder(false);
            }
        }
    }


    /**
     * 搜索关键词刷新通知
     */
    public void onEventMainThread(Map<String, Object> map) {
        if (map != null && map.containsKey("event_bus_key_refresh_search_keyword")) {
            if (mTopBarSearchEt != null && mTopBarSearchEt.getVisibility() == View.VISIBLE) {
                H5SearchEntity m = (H5SearchEntity) map.get("event_bus_key_refresh_search_keyword");
                if (m != null) {
                    String text = m.getKeyword();
                    String callback = m.getCallback();
                    if (PriceUtil.isValidString(text)) {
                        if (LauncherHelper.isActivityTopClass(mActivity, "BrowerActivity")) {
                            mTopBarSearchEt.setText(text);
                        }
                        // 请求通知
                        setH5Callback(callback, 1, "");
                    } else {
                        // 请求通知
                        setH5Callback(callback, 2, "");
                    }
                }
            }
        }
    }

    /**
     * 输入搜索结果回调
     */
    public void setH5Callback(String callback, int rt, String msg) {
        if (mWebView != null && PriceUtil.isValidString(callback)) {
            BaseH5Entity h5Entity = new BaseH5Entity();
            h5Entity.setRt(rt);
            h5Entity.setMsg(msg);
            String content = new Gson().toJson(h5Entity);
            mWebView.loadUrl("javascript:" + callback + "(" + content + ")");
        }
    }

    /**
     * Returns 0 for null or non-numeric input, so "12" gives 12 and "1a" gives 0.
     */
    private int parseInt(String str) {
        int value = 0;
        try {
            value = Integer.parseInt(str);
        } catch (Exception ex) {
        }
        return value;
    }


    final void finishActivity() {
        finish();
    }

    /**
     * Opens a product page through TaobaoUtil only when the product type switch is on, a bottom
     * tip exists, isActiveTb is set, the app check and URL whitelist pass, and the voucher type is
     * 2. Any exception makes it return false, so the URL goes on to the normal handling.
     */
    private boolean isOpenTaobao(String url) {
        boolean isOpen = false;
        try {
            if (TaobaoUtil.getInstance().checkProductTypeSwitch(productType, "lingquanjian")) {
                if (mTmpBottomTip != null) {
                    if (isActiveTb && TaobaoUtil.getInstance().checkIsInstallTb(mActivity) && TaobaoUtil.getInstance().checkWhiteList(url)) {
                        int voucherType = mTmpBottomTip.getVoucherType();
                        if (voucherType == 2) {
                            isOpen = checkTbUrlStatus(url, voucherType, mTmpBottomTip.getPid());
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return isOpen;
    }

    /**
     * For voucher type 2 and a product URL, the unid is replaced with encryptionWithChannel when
     * one is known. The detail page is opened and BrowerTbStatusTask is posted for one second
     * later. True is returned so the WebView skips the URL.
     */
    private boolean checkTbUrlStatus(String url, int type, String pid) {
        boolean isOpen = false;
        if (type == 2 && getProdutId(url)) {
            String value = url;
            if (PriceUtil.isValidString(encryptionWithChannel)) {
                value = StringUtils.replaceTokenReg(url, "unid", encryptionWithChannel);
            }
            TaobaoUtil.getInstance().showTaobaoDetail4Url(mActivity, value, moduleType, pid, tbid, productType);
            mWebView.postDelayed(BrowerTbStatusTask.create(this), 1000);
            isOpen = true;
        }
        return isOpen;
    }


    /**
     * Returns true for recognised product URLs and, as a side effect, stores a non-empty id
     * parameter into tbid for checkTbUrlStatus.
     */
    private boolean getProdutId(String url) {
        boolean isId = false;
        if (PriceUtil.isValidString(url) && (url.contains("") || url.contains(
                "detail.m.tmall.com/item"))) {
            isId = true;
            if (url.contains("")) {
                String productIdTmp = GendanManager.getParaNameValue(url, "");
                if (PriceUtil.isValidString(productIdTmp)) {
                    tbid = productIdTmp;
                }
            }
        }
        return isId;
    }

    /**
     * Returns the URL's unid value, or an empty string when it is absent or reading it throws. A
     * non-empty value also replaces encryptionWithChannel, so later product URLs reuse the most
     * recent unid.
     */
    private String getUnid(String url) {
        String param = "";
        try {
            if (PriceUtil.isValidString(url)) {
                String value = GendanManager.getParaNameValue(url, "unid");
                if (PriceUtil.isValidString(value)) {
                    encryptionWithChannel = value;
                    param = value;
                }
            }
        } catch (Exception ex) {
        }
        return param;
    }

    /**
     * The statistics source is switched according to moduleCode after super.onCreate returns.
     * Whatever value moduleCode holds at that point decides the branch, with 0 switching nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (moduleCode == 1) {
            EcoStatisticsManager.getInstance().sendDefaultEvent("");
            EcoStatisticsManager.getInstance().switchToSource("009");
        } else if (moduleCode == 2) {
            EcoStatisticsManager.getInstance().sendDefaultEvent("");
            EcoStatisticsManager.getInstance().switchToSource("010");
        }
    }

    /**
     * Overridden with an empty body, so any data preparation from the base class is not run for
     * this activity.
     */
    @Override
    protected void prepareData() {

    }

    /**
     * Filled by the static initializer when the class loads, so it is ready before initializeViews
     * builds the join point for setWebViewClient.
     */
    private static JoinPoint.StaticPart setWebViewClientJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Describes the WebView.setWebViewClient(WebViewClient client) call, which returns void, as an
     * AspectJ method-call static part that AspectWebView receives in initializeViews.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BrowerActivity.java", BrowerActivity.class);
        setWebViewClientJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 214);
    }

}
