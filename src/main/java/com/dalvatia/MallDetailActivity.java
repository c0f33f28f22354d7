/*
 * Hosts a product or mall page in a WebView, with an optional bottom tip bar and dialogs that come
 * from a BottomTip passed in the launch intent. initializeData registers a broadcast receiver.
 * initializeViews then wires the JavaScript bridges, builds the bottom tip and loads either the
 * shop_detail_link extra or webLink, adding a unid to webLink first when needed. Page callbacks in
 * MallDetailWebViewClient adjust the top bar, send clipboard text to the page and refresh the
 * collect button. Orders open in a second WebView (mWebViewTwo), which back, closeClick and
 * backToFirstWebView unwind. Bridge callbacks reach the UI through closeViewHandler messages 33
 * (close) and 34 (top bar switch), and onDestroy tears everything down in reverse.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.api.WebViewJsCaller;
import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.GoodsCollection;
import com.quasalia.listener.LoadCallback;
import com.quasalia.listener.TextListener;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.BottomTipNewUtil;
import com.quasalia.utils.CollectionHelper;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.MainMenuUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.common.DeviceConstants;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalvatia.callback.TopbarChangeCallback;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

/**
 * 商城详情Activity
 */
public class MallDetailActivity extends BaseBrowerActivity {

    /**
     * Becomes true after the first onPageFinished of the main WebView and is never reset; onResume
     * sends clipboard text to the search page only once it is set.
     */
    private boolean isPageFinish = false;
    private BottomTip bottomTip;
    private BottomTipNewUtil bottomTipNewUtil;
    /**
     * Copied from the bottom tip; the value 1 makes initBottomTip fetch an encrypted id and report
     * a click for this product.
     */
    private int collect = 0;
    /**
     * Zero-based position from the bottom tip; it is reported as index + 1, so position 0 is sent
     * as "1".
     */
    private int index;
    private String positionType;
    private String productId;
    private String label;
    /**
     * Set when a /my/neworder URL is opened in the second WebView; RefreshReceiver reloads this
     * URL there.
     */
    private String orderUrl;//进入订单跳转的订单连接
    /**
     * Both WebViews are taken from bottomTipNewUtil in initViewCloseCallback and receive the
     * AndroidApi bridge. The failure notice in closeViewHandler prefers this one, then the bottom
     * bar one, then mWebView.
     */
    private WebView h5DialogWebView = null;//dialog内的h5webview
    private WebView bottomBarh5DialogWebView = null;//底部提示条的h5webview
    /**
     * At most one is kept: each close request interrupts and replaces the previous thread, and
     * onDestroy interrupts it too.
     */
    private Thread closeViewThread;
    private Message closeViewMsg;
    private Session mSession;
    private String shopDetailLink;
    int isGaoYong;
    boolean isActiveTb;
    BottomTip mTmpBottomTip;
    /**
     * Set to 5 by initBottomTip; DetailFinishCallback.onStart opens the detail page only for 1, 4
     * or 5.
     */
    int moduleType;
    String productType;
    String sourceMall;
    private RefreshReceiver refreshReceiver;
    /**
     * When true, onPageFinished writes the page's own title into the top bar; search-result URLs
     * set it false so their fixed title stays.
     */
    protected boolean isShowUrlTitle;
    /**
     * Last URL reported by onPageFinished; the delayed steps in back and backToFirstWebView act
     * only once it is non-empty.
     */
    private String mCurrentUrl;
    private View mBrowerTopBar;
    private View mRlTopBar;
    private View mTopBarBottomDivide;

    @Override
    protected void initializeData() {
        // Assigned before the superclass initialisation runs, so any use of it there already sees
        // true.
        isNeedTransparentTopBar = true;
        super.initializeData();
        // The shop_detail_link extra, when valid, takes precedence over webLink in loadWebUrl.
        if (getIntent() != null && getIntent().getExtras() != null) {
            shopDetailLink = getIntent().getStringExtra("shop_detail_link");
            Logger.debug("shopDetailLink:"+shopDetailLink);
        }
        isShowUrlTitle = false;
        // Registered here and unregistered in onDestroy; the pair must stay balanced or
        // unregisterReceiver throws.
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quasalia.android.REFRESH_ORDER_LIST");
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void initializeViews() {
        // The steps below depend on order. mWebViewClient must exist before initBottomTip calls
        // setRlProductBar on it. initBottomTip must run before loadWebUrl because it sets
        // sourceMall and bottomTip, which loadUrl and getEncryptUnidStrin read. It must also run
        // before initViewCloseCallback, which reads the dialog WebViews from bottomTipNewUtil.
        super.initializeViews();
        mSession = Session.newInstance(this);

        // The bridge stores the menu type the page reports in enterType; dealSpecial is true only
        // for /home/tbsearch links.
        parseHtmlContent.setBottomMenuListener(parseHtmlContentUtils.createBottomMenuBridge(new MainMenuUtils.BottomMenuListener() {
            @Override
            public void updateBottomMenuType(int enterType) {
                MallDetailActivity.this.enterType = enterType;
            }

            @Override
            public boolean dealSpecial() {
                return PriceUtil.isValidString(webLink) && webLink.contains("/home/tbsearch");
            }
        }));
        mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
        mWebViewClient = new MallDetailWebViewClient(this, javaScriptList);
        mWebViewClient.setIwebReadTitle(iwebReadTitle);
        mWebView.setWebViewClient(mWebViewClient);
        initBottomTip();//初始化控件
        loadWebUrl();

        // Title priority on the search page: webTitle wins unless isShowUrlTitle is set, then
        // tmpTitle, then the received title, else empty. For example, with webTitle empty,
        // tmpTitle set by a search-result URL and a received title of "X", the bar shows tmpTitle.
        if (PriceUtil.isValidString(webLink) && webLink.contains("/home/tbsearch")) {
            mWebChromeClient.setTitleListener(new WebPageListener() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (PriceUtil.isValidString(webTitle) && !isShowUrlTitle) {
                        mTopBarText.setText(webTitle);
                    } else if (PriceUtil.isValidString(title)) {
                        if (PriceUtil.isValidString(tmpTitle)) {
                            mTopBarText.setText(tmpTitle + "");
                        } else {
                            mTopBarText.setText(title);
                        }
                    } else {
                        mTopBarText.setText("");
                    }
                }
            });
        }
        // enterType is non-zero only if initBottomTip or the menu bridge set it from the bottom
        // tip or the page.
        if (enterType != 0) {
            bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
        }
        jsInterface.setGoodsCollectListener(collectCallBack);
        // Passes the inherited jsInterface; when it is null the method builds its own for this
        // call only.
        initViewCloseCallback(jsInterface);
        EventBusHelper.register(this);
        
        /**判断topbar样式 **/
        switchTopbar(AdJumpHandler.getInstance().getTopBarAble(webLink));
    }

    /**
     * Loads shop_detail_link when valid; otherwise webLink goes through getEncryptUnidStrin; when
     * neither is valid nothing is loaded.
     */
    private void loadWebUrl(){
       if(PriceUtil.isValidString(shopDetailLink)) {
           Log.e("shopDetailLink",shopDetailLink);
           loadUrl(shopDetailLink);
       }else if(PriceUtil.isValidString(webLink)){
           getEncryptUnidStrin();
       }
    }

    /**
     * Attaches one bridge under the name AndroidApi to the main WebView, when the bridge is
     * created here, and to both bottom-tip WebViews. Its callbacks are turned into
     * closeViewHandler messages so the UI changes run on the main thread. A bridge created here is
     * held only by this parameter and the WebViews it is attached to.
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
            jsInterface.setViewCloseListener(new JsInterface.ViewCloseListener() {

                @Override
                public void onViewClose(final int code, final String payload) {
                    // A repeated close request interrupts the pending thread first, so only the
                    // latest request is posted.
                    if (closeViewThread != null) {
                        if (closeViewThread.isAlive()) {
                            closeViewThread.interrupt();
                        }
                        closeViewThread = null;
                    }
                    // The thread only packs the close code and payload into a what-33 message; the
                    // handler was created on the main thread, so handleMessage runs there.
                    closeViewThread = new Thread() {

                        @Override
                        public void run() {
                            super.run();
                            if (closeViewHandler != null && !isFinishing()) {
                                Message closeViewMsg = Message.obtain();
                                if (closeViewMsg != null) {
                                    closeViewMsg.what = 33;
                                    closeViewMsg.arg1 = code;
                                    closeViewMsg.obj = payload;
                                    closeViewHandler.sendMessage(closeViewMsg);
                                }
                            }
                        }
                    };
                    closeViewThread.start();
                }
            });
            jsInterface.setTopbarChangeCallback( new TopbarChangeCallback(){                
                @Override
                public void changeTopbar(int msgResId,int topbarType,String midText) {
                    // obtainMessage sets this handler as the target. The top bar type goes in
                    // arg1, msgResId in arg2 and the middle text in obj. Any failure is reported
                    // to analytics instead of crashing.
                    if (closeViewHandler != null && !isFinishing()) {
                        try {
                            //避免重复创建消息，
                            Message closeViewMsg = closeViewHandler.obtainMessage(); 
                            if (closeViewMsg != null) {
                                closeViewMsg.what = 34;
                                closeViewMsg.arg2 = msgResId;
                                closeViewMsg.arg1 = topbarType;                                
                                closeViewMsg.obj = midText;
                                closeViewHandler.sendMessage(closeViewMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AnalyticsUtil.reportTryCatchException(MallDetailActivity.this, e);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 搜索页加载完成后，回到页面时把剪贴板内容传给H5
        if (mWebView != null && isPageFinish && webLink.contains("/home/tbsearch")) {
            String clipBoardTxt = StringUtils.getCompareClipBoardText(this);
            if (!UrlValidator.isNewClipboardText(clipBoardTxt, mContext)) {
                clipBoardTxt = "";
            }
            WebViewJsCaller.sendClipboardText(mWebView, null, clipBoardTxt);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler closeViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 33:
                        int state = msg.arg1;
                        String callback = (String) msg.obj;
                        // The break inside the try leaves the switch after normal handling.
                        // Control reaches the failure notice below only when the state handling
                        // throws. Code 1 hides the dialog, code 2 finishes the activity, and any
                        // other code does nothing.
                        try {
                            if (state == 1) {
                                if (!isFinishing()&&bottomTipNewUtil!=null) {
                                    bottomTipNewUtil.hideDialog();
                                }
                            }else if(state==2){
                                if(!isFinishing()) {
                                    finish();
                                }
                            }
                            break;
                        } catch (Exception ex) {
                        }
                        // 处理出现异常时通知H5失败
                        if (PriceUtil.isValidString(callback)) {
                            // The notice is {rt: 2, msg: "fail"} as JSON, passed to the named
                            // function. For a callback of "cb" the loaded URL is
                            // "javascript:cb({...})" in the first WebView that exists.
                            BaseH5Entity baseH5Entity = new BaseH5Entity();
                            baseH5Entity.setRt(2);
                            baseH5Entity.setMsg("fail");
                            String jsonstr = new Gson().toJson(baseH5Entity);
                            if (h5DialogWebView != null) {
                                h5DialogWebView.loadUrl("javascript:" + callback + "(" + jsonstr + ")");
                            } else if (bottomBarh5DialogWebView != null) {
                                bottomBarh5DialogWebView.loadUrl("javascript:" + callback + "(" + jsonstr + ")");
                            } else if(mWebView != null){
                                mWebView.loadUrl("javascript:" + callback + "(" + jsonstr + ")");
                            }
                        }
                        break;
                    case 34: //更换topbar
                        int topbarType = msg.arg1;
                        int resId =msg.arg2;
                        String midText = (String) msg.obj;
                        // curTopbarType is updated before switching, so repeated messages with the
                        // same type are ignored.
                        if(topbarType!=curTopbarType){                            
                            curTopbarType=topbarType; //更新状态，避免重复设置
                            switchTopbar(topbarType);
                        }                        
                        break;
                }
            }
        }
    };

    /**
     * Intercepts navigations to update the top bar, routes search and order URLs elsewhere and
     * reports page completion to the activity.
     */
    private class MallDetailWebViewClient extends BaseWebViewClient {

        public MallDetailWebViewClient(Activity parent, ArrayList<WebAdJsInfo> jsList) {
            super(parent, jsList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Cleared on every navigation so a fixed title from an earlier page does not leak into
            // the title listener.
            tmpTitle = "";
            Logger.debug("mallUrl:" + url);                 
            // Search URLs never load here; they open the native search result screen and the
            // WebView stays on the current page.
            if (url.contains("fhsearch?keyword=")) {
                openFhSearch(url);
                return true;
            } else if (url.contains("quasalia")) {
                // Only adjusts the top bar to a fixed search-result title and falls through to the
                // default handling.
                if (url.contains("/home/loading")) {
                    mTopBarText.setVisibility(View.VISIBLE);
                    mTopBarText.setText("搜索结果-淘宝网");
                    mTopBarBottomText.setVisibility(View.GONE);
                    isShowUrlTitle = false;
                    tmpTitle = "搜索结果-淘宝网";
                    mTopBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.brower_top_bar_text_size));
                }
                if (url.contains("/my/userguidei270")) {
                    isShowUrlTitle = true;

                    // The title is shown 800 ms later, while the bottom text is hidden at once.
                    mTopBarText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTopBarText.setVisibility(View.VISIBLE);
                        }
                    }, 800);
                    mTopBarBottomText.setVisibility(View.GONE);
                    mTopBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.qiyu.R.dimen.px2sp_44));
                }
                // Order tips open in a separate browser screen with the web host prefix rather
                // than in this WebView.
                if (url.contains("/my/ordertips")) {
                    PageNavigator.openBrowser((Context) MallDetailActivity.this, ApiConfig.getInstance().getWebHost() + "/my/ordertips", "我的订单");
                    return true;
                }

                // New-order pages load in the second WebView with a plain BaseWebViewClient, so
                // this client's routing no longer applies to them. The URL is kept for
                // RefreshReceiver.
                if (url.contains("/my/neworder")) {
                    isShowUrlTitle = true;
                    mTopBarText.setVisibility(View.VISIBLE);
                    mTopBarBottomText.setVisibility(View.GONE);
                    mTopBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.qiyu.R.dimen.px2sp_44));
                    orderUrl = url;
                    loadUrlUseWebviewTwo(url, new BaseWebViewClient(MallDetailActivity.this, javaScriptList, mLoadingView));
                    return true;
                }
            }else if (url.contains("ai.m.taobao")) {
                mTopBarText.setVisibility(View.VISIBLE);
                mTopBarText.setText("搜索结果-淘宝网");
                tmpTitle = "搜索结果-淘宝网";
                mTopBarBottomText.setVisibility(View.GONE);
                isShowUrlTitle = false;                
                mTopBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.brower_top_bar_text_size));
                
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * 跳转fhsearch
         */
        private void openFhSearch(String url) {
            String keyword = Uri.decode(StringUtils.getLastCharSequence(url, "="));
            String urlAppended = ApiConfig.getInstance().getSearchUrl(MallDetailActivity.this, keyword);
            PageNavigator.openSearchResult(MallDetailActivity.this, urlAppended, keyword);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("onPageStarted", url);
            super.onPageStarted(view, url, favicon);
            // 低版本处理搜索结果页面、
            if (url.contains("fhsearch?keyword=") && DeviceConstants.SDK_VERSION_INT < 11) {
                openFhSearch(url);
                mWebView.goBack();
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Recorded first, so the delayed steps in back and backToFirstWebView see the finished
            // URL.
            setCurrentUrl(url);
            super.onPageFinished(view, url);
            if (mWebView != null) {
                isPageFinish = true;
                String clipBoardTxt = StringUtils.getCompareClipBoardText(MallDetailActivity.this);
                if (!UrlValidator.isNewClipboardText(clipBoardTxt, mContext)) {
                    clipBoardTxt = "";
                }
                WebViewJsCaller.sendClipboardText(mWebView, null, clipBoardTxt);
            }
            // Only pages flagged by isShowUrlTitle replace the top bar with the document title;
            // empty titles are ignored.
            if (isShowUrlTitle && PriceUtil.isValidString(view.getTitle())) {
                mTopBarText.setText("" + view.getTitle());
            }
            checkFavoritedStatus(url);
        }

    }

    /**
     * 判断收藏状态，获取收藏按钮
     */
    private void checkFavoritedStatus(String urlStr) {
        // Nothing is done for an empty URL, and any exception is reported to analytics instead of
        // being thrown.
        try {
            if (PriceUtil.isValidString(urlStr)) {
                CollectionHelper.refreshCollectButton(this, urlStr, mTopBarCollect, new TextListener() {
                    @Override
                    public void onText(String text) {
                        if (PriceUtil.isValidString(text)) {
                            currentStatus = text;
                            // While a full or half dialog is expanded, the collect button stays
                            // hidden even after its state is refreshed; popDialogStatus shows it
                            // again when the dialog closes.
                            if (bottomTipNewUtil != null && (bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullDialog|| bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeHalfDialog) && bottomTipNewUtil.isExpanded()) {
                                mTopBarCollect.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(mActivity, e);
        }
    }

    /**
     * Registered through EventBusHelper in initializeViews and unregistered in onDestroy; map
     * events are accepted and ignored.
     */
    public void onEventMainThread(Map<String, Object> map) {

    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void initilizeTopBar() {
        super.initilizeTopBar();
        if (getIntent() != null) {
            bottomTip = (BottomTip) getIntent().getSerializableExtra("bottom_tip");
        }
        mBrowerTopBar=view.findViewById(R.id.mBrowerTopBar);
        mRlTopBar=mBrowerTopBar.findViewById(R.id.rlTopBar);
        mTopBarBottomDivide=mBrowerTopBar.findViewById(R.id.mTopBarBottomDivide);

        mTopBarRight.setVisibility(View.GONE);

        if (PriceUtil.isValidString(webLink) && webLink.contains("/home/tbsearch")) {

            mTopBarText.setVisibility(View.VISIBLE);
            mTopBarBottomText.setVisibility(View.GONE);
            mTopBarRight.setVisibility(View.GONE);
            mTopBarTextRight.setVisibility(View.GONE);
            mTopBarClose.setVisibility(View.GONE);

            mTopBarBottomDivide.setVisibility(View.GONE);
            mTopBarBottomText.setTextColor(getResources().getColor(R.color.taobao_brower_top_bar_bottom_text_color));

        }
    }

    /**
     * Builds the bottom product bar from the bottom_tip extra and copies its tracking fields.
     * Without that extra the bar keeps its layout visibility and every copied field keeps its
     * default.
     */
    private void initBottomTip() {
        mRlProductBar = findViewById(R.id.mRlProductBar);
        mWebViewClient.setRlProductBar(mRlProductBar);
        if (getIntent() != null) {
            bottomTip = (BottomTip) getIntent().getSerializableExtra("bottom_tip");

            if (bottomTip != null) {
                /**
                 * 如果没有必要信息就隐藏bottomtipview
                 */
                enterType = bottomTip.getEnterType();
                // New-style data takes the mall identifier; older data uses getSourceMall. Either
                // way the value goes to loadUrl and the detail calls.
                if(bottomTip.getNewDataSource()){
                    sourceMall=bottomTip.getMallIdentifier();
                }else{
                    sourceMall = bottomTip.getSourceMall();
                }
                // The bar is hidden only when all hold: show is 0, the pop-animation flag is
                // exactly "1", and the sid or ID is missing. For example, show 0, flag "1", sid
                // "s1" and an empty ID hides it, while show 1 always keeps it.
                if (bottomTip.getShow() == 0
                        && bottomTip.getNotShowPopAnimationView()!=null
                        &&"1".equals(bottomTip.getNotShowPopAnimationView())
                        && (!PriceUtil.isValidString(bottomTip.getSid())||!PriceUtil.isValidString(bottomTip.getID()))) {
                    mRlProductBar.setVisibility(View.GONE);
                } else {
                    mRlProductBar.setVisibility(View.VISIBLE);

                    bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview, enterType, bottomTip, null,sourceMall);
                    bottomTipNewUtil.setCallback(bottomTipCallBack);
                    // The keep-dialog decision depends on the mall, product type and active flag,
                    // and is passed with the animation callback.
                    boolean isNeedkeepDialog=TaobaoUtil.getInstance().isNeedKeepDialog(mActivity, sourceMall, bottomTip.getProductType(), bottomTip.isActiveTb());
                    bottomTipNewUtil.setListener(mBottomtipAnimCallBack, isNeedkeepDialog);

                    if (NetUtil.isNetworkConnected(this)) {
                        bottomTipNewUtil.showDialog();
                        // A full dialog that opens expanded hides the title at once, matching what
                        // popDialogStatus does on later changes.
                        if (bottomTipNewUtil != null && bottomTipNewUtil.isExpanded() && bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullDialog) {
                            mTopBarText.setVisibility(View.GONE);
                        }
                    } else {
                        // Offline, the bar stays only if the util can show its full-screen
                        // no-network view.
                        if (!bottomTipNewUtil.showFullscreenNoNetwork()) {
                            mRlProductBar.setVisibility(View.GONE);
                        }
                    }
                }


                collect = bottomTip.getCollect();
                index = bottomTip.getIndex();
                positionType = bottomTip.getPosition();
                productId = bottomTip.getID();
                label = bottomTip.getLabel();
                // Only tip entries marked collect 1 trigger the encrypted-id request and click
                // report.
                if (collect == 1) {
                    getEncryptionIdForRecord();
                }
                productType = bottomTip.getProductType();
                isActiveTb = bottomTip.isActiveTb();
                isGaoYong = bottomTip.getIsGaoYong();
                // Fixed to 5, which DetailFinishCallback.onStart accepts.
                moduleType = 5;
                mTmpBottomTip = bottomTip;
            }
        }
    }

    private LoadCallback mBottomtipAnimCallBack = new DetailFinishCallback();

    /**
     * Used as the bottom tip's load callback. Each outcome opens the detail page through
     * showTbDetail and posts a different task one second later on mWebView, handing it this
     * callback. Nothing happens when mTmpBottomTip is null. Each of the three finishAfter methods
     * finishes the activity.
     */
    class DetailFinishCallback implements LoadCallback {
        @Override
        public void onStart() {
            if (mTmpBottomTip != null) {
                // The module-type gate applies only at start; onSuccess and onFailure open the
                // detail page regardless of it.
                if (moduleType == 1 || moduleType == 4 || moduleType == 5) {
                    TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(), sourceMall, productType, mTmpBottomTip.getTbid(), mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                }
                if (mWebView != null) {
                    mWebView.postDelayed(MallDetailRefreshTask.create(this), 1000);
                }
            }
        }

        @Override
        public void onSuccess() {
            if (mTmpBottomTip != null) {
                TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(), sourceMall, productType, mTmpBottomTip.getTbid(), mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                if (mWebView != null) {
                    mWebView.postDelayed(MallDetailStopTask.create(this), 1000);
                }
            }
        }

        @Override
        public void onFailure() {
            if (mTmpBottomTip != null) {
                TaobaoUtil.getInstance().showTbDetail(mActivity, mTmpBottomTip.getPid(), sourceMall, productType, mTmpBottomTip.getTbid(), mTmpBottomTip.getChannel(), webLink, moduleType, isGaoYong, isActiveTb);
                if (mWebView != null) {
                    mWebView.postDelayed(MallDetailInitTask.create(this), 1000);
                }
            }
        }

        void finishAfterFirstDetail() {
            MallDetailActivity.this.finish();
        }

        void finishAfterSecondDetail() {
            MallDetailActivity.this.finish();
        }

        void finishAfterThirdDetail() {
            MallDetailActivity.this.finish();
        }
    }

    /**
     * Keeps the top bar in step with the bottom tip dialog; the countdown and activity-end hooks
     * do nothing.
     */
    private BottomTipNewUtil.BottomTipCallback bottomTipCallBack = new BottomTipNewUtil.BottomTipCallback() {
        @Override
        public void dealCountdown(TextView textView) {
        }

        @Override
        public void dealActivityEnd() {
        }

        @Override
        public void popDialogStatus(boolean show, int displayMode) {
            // A half dialog toggles only the collect button; a full dialog also toggles the title.
            // The collect button is touched only after checkFavoritedStatus has set currentStatus.
            if (displayMode == BottomTipNewUtil.modeHalfDialog) {
                if (PriceUtil.isValidString(currentStatus)) {
                    mTopBarCollect.setVisibility( show ? View.GONE : View.VISIBLE);
                }
                return;
            }

            if (displayMode == BottomTipNewUtil.modeFullDialog) {
                mTopBarText.setVisibility(show ? View.GONE : View.VISIBLE);
                if (PriceUtil.isValidString(currentStatus)) {
                    mTopBarCollect.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            }
        }

        @Override
        public void onLoadingSubmitBtnClick(int displayMode) {
            // Retry clicks count only in full-screen mode; they go to the activity's
            // onLoadingSubmitBtnClick.
            if (displayMode == BottomTipNewUtil.modeFullscreen) {
                MallDetailActivity.this.onLoadingSubmitBtnClick();
            }
        }
    };

    @Override
    public void loadUrl(String url) {
        if(PriceUtil.isValidString(url))
        {
            this.webLink = url;
        }
        super.loadUrl(url, sourceMall);
    }

    /**
     * Tips with comeFrom 1 get an encrypted unid added to webLink when it has none. Both the
     * success and failure callbacks load the page, so a failed fetch still loads the link
     * unchanged.
     */
    private void getEncryptUnidStrin() {

        if(bottomTip!=null && bottomTip.getComeFrom()==1 && PriceUtil.isValidString(webLink) && !webLink.contains("unid")) {
            AppFileUtil.fetchUnid(this, new EncryptyUnidCallBack() {
                @Override
                public void onSuccess(String unidstring) {
                    if(webLink!=null){
                        webLink=StringUtils.addUnid(webLink,unidstring);
                    }
                    loadUrl(webLink);
                }
                @Override
                public void onFail(String error) {
                    loadUrl(webLink);
                }
            });
        }else {
            loadUrl(webLink);
        }
    }

    /**
     * Runs the update through the button's post, so it executes on the main thread. It does
     * nothing once the activity is finishing.
     */
    private JsInterface.GoodsCollectListener collectCallBack = new JsInterface.GoodsCollectListener() {
        @Override
        public void onGoodsCollect(final GoodsCollection result) {
            if (mTopBarCollect != null && !isFinishing()) {
                mTopBarCollect.post(new Runnable() {
                    @Override
                    public void run() {
                        String proId = result.getProId();
                        boolean isCollect = result.isCollected();
                        // addCollection is called only when the requested state differs from the
                        // current one, so a repeated request for the same state does nothing.
                        if (CollectionHelper.isEnabledValue(currentStatus) != isCollect) {
                            CollectionHelper.addCollection(MallDetailActivity.this, proId, mTopBarCollect, new TextListener() {
                                @Override
                                public void onText(String text) {
                                    currentStatus = text;
                                }
                            });
                        }
                    }
                });
            }

        }
    };

    /**
     * Fetches an encrypted form of the user id, then reports the product click. It is skipped when
     * NetUtil.checkNetwork fails.
     */
    private void getEncryptionIdForRecord() {
        if (NetUtil.checkNetwork(this, true)) {
            RequestParams params = new RequestParams();
            params.put("unid", mSession.getUserId());
            String token = Session.newInstance(this).getToken();
            HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getEncryptUnidUrl(), params, token, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int statusCode, Header[] errorResponse, byte[] response) {
                    // The body is decoded with the platform default charset; an unparsable body
                    // leaves unidstr empty and no report is sent.
                    String data = new String(response);
                    LoginResult loginResult = JsonUtil.fromJson(data, LoginResult.class);
                    String unidstr = "";
                    if (loginResult != null) {
                        unidstr = loginResult.getUnidstring();
                        if (collect == 1) {
                            TrackingHelper.reportClick(webLink, Session.newInstance(mContext).getUserId(), productId, unidstr, positionType, String.valueOf(index + 1), label);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] errorResponse, byte[] response, Throwable error) {
                    // On failure the click is still reported, with an empty encrypted id.
                    if (collect == 1) {
                        TrackingHelper.reportClick(webLink, Session.newInstance(mContext).getUserId(), productId, "", positionType, String.valueOf(index + 1), label);
                    }
                }
            });
        }
    }

    private void setCurrentUrl(String url) {
        mCurrentUrl = url;
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        loadUrl(mLoadingView.getWebViewUrl());
        if (NetUtil.isNetworkConnected(this)) {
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
    }

    @Override
    public void back() {
        if (mWebViewTwo != null) {

            if (mWebViewTwo.canGoBack()) {
                mWebViewTwo.goBack();
                mTopBarClose.setVisibility(View.VISIBLE);
            } else {
                backToFirstWebView();
                KeyboardUtil.hideKeyboard(this);
            }
            // After leaving or stepping back in the second WebView, search links keep the right
            // button hidden. Otherwise it shows only when the right text button is hidden.
            if (webLink.contains("/home/tbsearch")) {
                mTopBarRight.setVisibility(View.GONE);
            } else {
                if (mTopBarTextRight.getVisibility() == View.VISIBLE) {
                    mTopBarRight.setVisibility(View.GONE);
                } else {
                    mTopBarRight.setVisibility(View.VISIBLE);
                }
            }
        } else if (mWebView.canGoBack()) {
            isShowUrlTitle = true;
            // On the search page, back reloads the original link instead of stepping back. One
            // second later, once a URL has been recorded, it clears history and drops the second
            // WebView, so the next back finishes.
            if (mWebView.canGoBack() && webLink.contains("/home/tbsearch")) {
                isShowUrlTitle = true;
                loadUrl(webLink);
                mTopBarClose.setVisibility(View.GONE);
                mTopBarText.setVisibility(View.VISIBLE);
                mTopBarBottomText.setVisibility(View.GONE);
                mWebView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (PriceUtil.isValidString(mCurrentUrl)) {
                            mTopBarText.setVisibility(View.GONE);
                            if (mWebView != null) {
                                mWebView.clearHistory();
                            }
                            if (mWebViewTwo != null) {
                                mFramWebview.removeView(mWebViewTwo);
                            }
                            mWebViewTwo = null;
                        }
                    }
                }, 1000);
            } else {
                // Other pages step back. After 500 ms the close button is hidden on the listed
                // list or search pages and shown elsewhere.
                mWebView.goBack();
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PriceUtil.isValidString(mCurrentUrl)) {
                            if (mCurrentUrl.contains("/quasalia/mallnew") || mCurrentUrl.contains("ai.m.taobao.com/search.html") || mCurrentUrl.contains("home/tbsearch") || mCurrentUrl.contains("/my/question")) {
                                mTopBarClose.setVisibility(View.GONE);
                            } else {
                                mTopBarClose.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }, 500);
            }
        } else {
            if (bottomTipNewUtil != null) {
                bottomTipNewUtil.release();
            }
            finish();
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
     * 判断是否刷新普通金券页面
     */
    private boolean isRefreshGeneralVoucherUrl() {
        if (bottomTipNewUtil != null && bottomTipNewUtil.isExpanded() && bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullscreen && bottomTipNewUtil.getH5DialogWebView() != null && PriceUtil.isValidString(bottomTipNewUtil.getH5DialogWebView().getUrl())) {
            bottomTipNewUtil.getH5DialogWebView().reload();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void closeClick() {
        if (mWebViewTwo != null) {
            backToFirstWebView();
        } else {
            if (bottomTipNewUtil != null) {
                bottomTipNewUtil.release();
            }
            finish();
        }
    }


    private void backToFirstWebView() {
        // When the main search page has history, the current clipboard text is put into the link's
        // &clipboard= parameter through StringUtils.replaceTokenReg. The link is reloaded, and
        // after one second the history is cleared and the second WebView removed.
        if (mWebView.canGoBack() && webLink.contains("/home/tbsearch")) {
            String pasteText = StringUtils.getCompareClipBoardText(this);
            webLink = StringUtils.replaceTokenReg(webLink, "&clipboard=", pasteText);

            isShowUrlTitle = false;

            loadUrl(webLink);
            mTopBarClose.setVisibility(View.GONE);

            mTopBarText.setVisibility(View.VISIBLE);
            mTopBarBottomText.setVisibility(View.GONE);
            mWebView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (PriceUtil.isValidString(mCurrentUrl)) {
                        if (mWebView != null) {
                            mWebView.clearHistory();
                        }
                        mFramWebview.removeView(mWebViewTwo);
                        mWebViewTwo = null;
                    }
                }
            }, 1000);
        } else {
            // Without history, the second WebView is removed at once. Search links also restore
            // the title.
            if (webLink.contains("/home/tbsearch")) {
                isShowUrlTitle = true;

                mTopBarClose.setVisibility(View.GONE);
                mTopBarText.setVisibility(View.VISIBLE);
                mTopBarBottomText.setVisibility(View.GONE);        
            }
            mFramWebview.removeView(mWebViewTwo);
            
            mWebViewTwo = null;
            mTopBarClose.setVisibility(View.GONE);
            // 如果topBarTextRight可见的时候，将topBarRight置为不可见
            if (mTopBarTextRight.getVisibility() == View.VISIBLE) {
                mTopBarRight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @TargetApi(11)
    protected void onDestroy() {
        // JS loading stops before the WebViews are destroyed. Each WebView is detached from its
        // parent before destroy and its field is nulled.
        if (mWebViewClient != null) {
            mWebViewClient.stopJsLoad();
            mWebViewClient = null;
        }
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            ViewGroup p = (ViewGroup) mWebView.getParent();
            if (p != null) {
                p.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mWebViewTwo != null) {
            mWebViewTwo.onPause();
            mWebViewTwo.clearHistory();
            mWebViewTwo.removeAllViews();
            mWebViewTwo.destroyDrawingCache();

            ViewGroup p = (ViewGroup) mWebViewTwo.getParent();
            if (p != null) {
                p.removeView(mWebViewTwo);
            }
            mWebViewTwo.removeAllViews();
            mWebViewTwo.destroy();
            mWebViewTwo = null;
        }
        if (bottomTipNewUtil != null) {
            bottomTipNewUtil.release();
            bottomTipNewUtil = null;
        }
        // Runs after the views are released and before the receiver is unregistered.
        super.onDestroy();

        unregisterReceiver(refreshReceiver);
        // Interrupting the close thread and dropping queued 33 and 34 messages keeps the handler
        // from acting on a destroyed activity.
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
        TaobaoUtil.getInstance().onDestory();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Registered for the order-list refresh action. It reloads the saved order URL only while the
     * second WebView exists and orderUrl is set.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mWebViewTwo != null && PriceUtil.isValidString(orderUrl)) {
                mWebViewTwo.loadUrl(orderUrl);
            }
        }
    }

}
