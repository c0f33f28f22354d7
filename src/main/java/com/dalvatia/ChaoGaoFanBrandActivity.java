/*
 * Hosts a refreshable WebView for one web link, adding the user's Base64 session token as a basic
 * query parameter when the link's domain is trusted. The page gets two JavaScript bridges for
 * trusted domains, DOCUMENT for share and bottom-menu callbacks and AndroidApi for native calls.
 * Share results come back through a UIHandler message to handleMessage, which shows a toast and
 * passes the state back to the page. When a project item is passed in, it also asks the server for
 * an encrypted user id and records which list position the user opened. onResume tells the page to
 * refresh the previous page if the setters asked for it while this screen was hidden.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.WebViewJsCaller;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.ShareMenuHelper;
import com.quasalia.utils.share.ShareHelper2;
import com.quasalia.view.BottomMenuDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.common.apm.aspect.AspectWebView;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.dilutions.DilutionsInjector;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.AbstractHttpClient;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChaoGaoFanBrandActivity extends AbsFragmentActivity implements
        Handler.Callback, View.OnClickListener, LoadingView.OnLoadingBtnClickListener {

    private View view;
    private ProgressBar mProgress;
    private String chaoGaoFanUrl;

    private ImageView mTopBarClose;
    private TextView mTopBarText;
    private TextView mTopBarTextRight;
    private WebView mWebView;
    private LoadingView mLoadingView;
    private XRefreshView xRefreshView;

    /**
     * Filled by DilutionsInjector in onCreate; initializeData falls back to the plain intent extra
     * of the same key when injection left it empty.
     */
    @ActivityProtocolExtra("web_link")
    String webLink;
    @ActivityProtocolExtra("web_title")
    String webTitle;
    private String shareTitle;
    private ImageView mTopBarRight;
    private Session mSession;
    private BottomMenuDialog bottomMenuDialog;
    private BottomPopUpsUtil bottomPopUpsUtil;

    private Recommand recommand;
    /**
     * Used as the bottom menu type: stays 0 until the page reports a type through the bottom-menu
     * bridge, and initializeViews shows that menu only when it is not 0.
     */
    private int enterType;
    private String encryptionId;
    /**
     * -1 means no category, and then getEncryptionIdForRecord records nothing even when position
     * is positive.
     */
    private int categoryPosition = -1;
    private int position;
    private String recommandId;
    private String categoryName;

    private boolean isNinePointNine = false;
    String origin;

    /**
     * Set from outside through setNeedRefreshPrePage; a value above 0 is passed to the page on the
     * next resume and then reset to 0.
     */
    private int needRefreshPrePage = 0;
    private String needRefreshPrePageURL;
    /**
     * Keeps the first onResume, which follows creation, from sending the refresh notice.
     */
    private boolean isFirstEnter = true;
    private ShareMenuHelper parseHtmlContentUtils;
    private Dialog mCommitInformDialog;
    private WebShareBridge parseHtmlContent;
    private JsInterface jsInterface;
    private ChaoGaoFanWebViewClient mWebViewClient;
    protected ShareHelper2.ShareCallback iSendCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate; the injected webLink and webTitle are read in
        // initializeData.
        DilutionsInjector.getInstance().inject((Object) this);
    }

    @Override
    protected void setContentView() {
        view = LayoutInflater.from(this).inflate(
                R.layout.activity_chaogaofan_brand, null);
        this.setContentView(view);
    }

    @Override
    protected void prepareData() {
    }

    /**
     * 获取传递过来的参数
     */
    @Override
    protected void initializeData() {
        mSession = Session.newInstance(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (StringHelper.isEmpty(webLink)) {
                webLink = getIntent().getStringExtra("web_link");
            }
            // The token with "&lgfz" appended is Base64-encoded and used as the basic parameter
            // value.
            String token = mSession.getToken() + "&lgfz";
            String basicUrlVal = new String(Base64.encode(token.getBytes(), Base64.DEFAULT));
            // The parameter is added only once, and only for trusted domains; for example
            // "page?id=1" becomes "page?id=1&basic=<encoded>", while "page" becomes
            // "page?basic=<encoded>".
            if (PriceUtil.isValidString(webLink) && DomainManager.getInstance().isTrustedDomain(webLink)
                    && !webLink.contains("&basic=")) {
                if (webLink.contains("?")) {
                    webLink = webLink + "&basic=" + basicUrlVal;
                } else {
                    webLink = webLink + "?basic=" + basicUrlVal;
                }
            }
            // 日志中不输出token
            Logger.debug("webLink:" + (webLink != null ? webLink.replace(basicUrlVal, "***") : null));
            if (StringHelper.isEmpty(webTitle)) {
                webTitle = getIntent().getStringExtra("web_title");
            }
            // Only a passed project item triggers the tracking request; its category, position and
            // nine-point-nine flag decide which record type is sent.
            recommand = (Recommand) getIntent().getSerializableExtra("project_info");
            if (recommand != null) {
                categoryPosition = recommand.getCategoryPosition();
                position = recommand.getPosition();
                recommandId = recommand.getID();
                categoryName = recommand.getCategoryName();
                isNinePointNine = recommand.isNinePointNine();
                getEncryptionIdForRecord();
            }
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initializeViews() {
        try{
        // The top bar must exist first, because the bottom menu and ShareMenuHelper below are
        // handed mTopBarRight and mTopBarTextRight.
        initilizeTopBar();

        bottomMenuDialog = new BottomMenuDialog(this, this);
        if (enterType != 0) {
            bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
        }
        mLoadingView = (LoadingView) findViewById(R.id.common_loading_view);
        mLoadingView.showLoading();
        mLoadingView.hideView();
        mLoadingView.setOnLoadingBtnClickListener(this);

        xRefreshView = (XRefreshView) view.findViewById(R.id.refresh_view);
        // Pull-to-refresh starts disabled; the page can reach the view through the DOCUMENT
        // bridge, which gets it via setRefreshView.
        xRefreshView.setEnabled(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        mWebView = new XWebView(this);
        xRefreshView.addView(mWebView, params);

        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);

        // The configured WebView returned here replaces the field, so the download listener,
        // chrome client and JS interfaces below go on that instance.
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        mWebView.setDownloadListener(new BrowserDownloadListener(this));

        WebProgressChromeClient mWebProgressChromeClient = new WebProgressChromeClient(
                mProgress);
        // A webTitle from the caller always wins; otherwise the page title is shown and saved as
        // shareTitle, and an error page shows an empty title.
        mWebProgressChromeClient.setTitleListener(new WebPageListener() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mWebViewClient != null && mWebViewClient.isWebError()) {
                    title = "";
                }
                if (PriceUtil.isValidString(webTitle)) {
                    mTopBarText.setText(webTitle);
                } else {
                    if (PriceUtil.isValidString(title)) {
                        shareTitle = title;
                        mTopBarText.setText(title);
                    } else {
                        mTopBarText.setText("");
                    }
                }
            }
        });
        mWebView.setWebChromeClient(mWebProgressChromeClient);
        // Turns a share result into a Message with obj as the text and arg1 as the state, handled
        // on the UI thread by this activity's handleMessage.
        iSendCallBack = new ShareHelper2.ShareCallback() {
            @Override
            public void message(String msg, int state, Throwable throwable) {
                Message message = new Message();
                message.obj = msg;
                message.arg1 = state;
                UIHandler.sendMessage(message, ChaoGaoFanBrandActivity.this);
            }
        };
        parseHtmlContent = new WebShareBridge();
        parseHtmlContentUtils = new ShareMenuHelper(this, enterType, bottomMenuDialog, mTopBarRight, mTopBarTextRight);
        parseHtmlContent.setShareListener(parseHtmlContentUtils.createShareCallback(webLink, iSendCallBack), null);
        // The bridge reports the page's bottom menu type, which is kept in enterType; dealSpecial
        // returning false asks for no special handling.
        parseHtmlContent.setBottomMenuListener(parseHtmlContentUtils.createBottomMenuBridge(new ShareMenuHelper.BottomMenuListener() {
            @Override
            public void updateBottomMenuType(int bottomMenuType) {
                enterType = bottomMenuType;
            }

            @Override
            public boolean dealSpecial() {
                return false;
            }
        }));
        parseHtmlContent.setRefreshView(xRefreshView);
        jsInterface = JsInterface.create(ChaoGaoFanBrandActivity.this);
        jsInterface.setWebView(mWebView);
        // Both interfaces are exposed only when the initial webLink is on a trusted domain;
        // otherwise the page gets no native bridge.
        if (DomainManager.getInstance().isTrustedDomain(webLink)) {
            mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
            mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        }

        // A null script list means no extra scripts are handed to the base client.
        mWebViewClient = new ChaoGaoFanWebViewClient(this, null);
        WebView mWebView2 = mWebView;
        ChaoGaoFanWebViewClient client = mWebViewClient;
        // 通知APM切面setWebViewClient调用
        JoinPoint joinPoint = Factory.makeJP(setWebViewClientPart, this, mWebView2, client);
        AspectWebView.getInstance().beforeSetWebViewClient(joinPoint);
        mWebView2.setWebViewClient(client);

        loadUrl(webLink);
        xRefreshView.setPinnedTime(300);
        // The refresh callback reloads the page and then, after 500 ms, calls g() on the refresh
        // view.
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                refresh();
                //REF:优化，延时
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.g();
                    }
                }, 500);
            }
        });
        // BottomPopUpsUtil needs a ViewGroup root, so without one the JS interface gets no popup
        // helper and isCheckClipboradSearchKeyword keeps the parent's behavior.
        if (jsInterface != null && view instanceof ViewGroup) {
            bottomPopUpsUtil = new BottomPopUpsUtil(this, (ViewGroup) view);
            jsInterface.setPopUpsUtil(bottomPopUpsUtil);
        }
        }catch(Throwable e){
            throw rethrow(e);
        }
    }

    /**
     * Called on every resume but does nothing.
     */
    private void initTips() {
    }

    /**
     * 无网络重试处理
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        // The retry always reloads webLink, not the last URL kept in chaoGaoFanUrl.
        mLoadingView.showLoading();
        loadUrl(webLink);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs for each share callback message: stops the menu loading state, toasts any non-empty
        // text, and passes the state to the page. Returning false reports the message as not
        // consumed.
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideLoading();
        }
        String message = (String) msg.obj;
        if (PriceUtil.isValidString(message)) {
            ToastUtil.getInstance(this).showShort(message);
        }
        int state = msg.arg1;
        WebViewJsCaller.sendAlertMessage(mWebView, null, state);
        return false;
    }

    /**
     * 初始标题栏
     */
    private void initilizeTopBar() {
        mTopBarClose = (ImageView) view.findViewById(R.id.mTopBarClose);
        mTopBarClose.setOnClickListener(this);
        view.findViewById(R.id.mTopBarBack).setOnClickListener(this);
        mTopBarRight = (ImageView) view.findViewById(R.id.mTopBarRight);
        mTopBarText = (TextView) view.findViewById(R.id.mTopBarText);
        mTopBarText.setText(webTitle);

        mTopBarTextRight = (TextView) findViewById(R.id.mTopBarTextRight);
        mTopBarTextRight.setText(getResources().getString(R.string.refresh));
        mTopBarTextRight.setVisibility(View.VISIBLE);

        mTopBarRight.setOnClickListener(this);
        mTopBarTextRight.setOnClickListener(this);
    }

    public void loadUrl(String webUrl) {
        // chaoGaoFanUrl only records URLs requested while the network is available, but
        // LoadUrlManager is called either way.
        if (NetUtil.isNetworkAvailable(this, true)) {
            this.chaoGaoFanUrl = webUrl;
        }
        LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView, mLoadingView, webUrl);
    }

    /**
     * 返回上一个页面
     */
    public void back() {
        // Goes back one page while history exists and shows the close button so the user can leave
        // at once; with no history it closes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            mTopBarClose.setVisibility(View.VISIBLE);
            //REM:隐藏键盘
            KeyboardUtil.hideKeyboard(ChaoGaoFanBrandActivity.this);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // If the receiver claims the call, onIntercept runs instead of the normal click handling,
        // and onMethodExit is then not reported.
        if (AnnaReceiver.onMethodEnter("com.dalvatia.ChaoGaoFanBrandActivity", this, "onClick", new Object[]{v},
                "V")) {
            AnnaReceiver.onIntercept("com.dalvatia.ChaoGaoFanBrandActivity", this, "onClick", new Object[]{v}, "V");
        } else {
            switch (v.getId()) {
                // 返回
                case R.id.mTopBarBack:
                    back();
                    break;
                // 关闭
                case R.id.mTopBarClose:
                    finish();
                    break;
                case R.id.mTopBarTextRight:
                    refresh();
                    break;
                // 刷新
                case R.id.imgBtnRefresh:
                    refresh();
                    if (bottomMenuDialog != null) {
                        bottomMenuDialog.dismissDialog();
                    }
                    break;
                case R.id.mTopBarRight:
                    //REM:弹出分享页,(使用showShareMenu接口)
                    if (bottomMenuDialog != null) {
                        // Opens the share menu with a fixed page label and the current page
                        // client.
                        bottomMenuDialog.showShareMenu(null, "\u5546\u54c1\u8be6\u60c5\u9875",
                                mWebViewClient, null);
                    }
                    break;
            }
            AnnaReceiver.onMethodExit("com.dalvatia.ChaoGaoFanBrandActivity", this, "onClick", new Object[]{v}, "V");
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onResume() {
        super.onResume();
        initTips();
        // The WebView is resumed here and paused in onPause so its page work follows the activity.
        mWebView.onResume();
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideLoading();
        }
        //REM:若是刷新前一页面源码，则进行通知
        if (!isFirstEnter && needRefreshPrePage > 0) {
            // The stored request is sent once and then cleared, so a later resume does not repeat
            // it.
            jsInterface.notifyNeedRefreshPrePage(needRefreshPrePage, needRefreshPrePageURL);
            needRefreshPrePage = 0;
            needRefreshPrePageURL = null;
        }
        isFirstEnter = false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onDestroy() {
        super.onDestroy();

        // Stops the client's script loading before the WebView is torn down.
        if (mWebViewClient != null) {
            mWebViewClient.stopJsLoad();
            mWebViewClient = null;
        }

        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            // The WebView is detached from its parent before destroy() so the layout no longer
            // holds it.
            ViewGroup parentView = (ViewGroup) mWebView.getParent();
            if (parentView != null) {
                parentView.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (bottomMenuDialog != null) {
            bottomMenuDialog.release();
            bottomMenuDialog = null;
        }
        if (parseHtmlContentUtils != null) {
            parseHtmlContentUtils.release();
        }
        // Drops any pending refresh request so nothing carries over after destruction.
        needRefreshPrePage = 0;
        needRefreshPrePageURL = null;
        if (bottomPopUpsUtil != null) {
            bottomPopUpsUtil.release();
        }
    }

    private void refresh() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open inform dialog is dismissed first, but back() still runs in the same press.
        if (mCommitInformDialog != null && mCommitInformDialog.isShowing()) {
            mCommitInformDialog.dismiss();
            mCommitInformDialog = null;
        }
        back();
    }

    private void getEncryptionId(final String url) {
        // Asks the server for the encrypted id of the current user; on success the id goes into a
        // rebuilt URL via ApiConfig.buildUrl, which becomes chaoGaoFanUrl and is loaded. Without
        // network it shows the no-network view, and failures are ignored.
        if (NetUtil.isNetworkAvailable(this, true)) {
            mLoadingView.hideView();
            RequestParams params = new RequestParams();
            params.put("unid", mSession.getUserId());
            String token = Session.newInstance(this).getToken();
            HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getBtUrl(), params, token, new
                    AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    // Empty or missing bodies and blank strings are skipped, so nothing is loaded
                    // for them.
                    if (PriceUtil.hasBytes(responseBody)) {
                        String result = new String(responseBody);
                        if (PriceUtil.isValidString(result)) {
                            Logger.debug("responseInfo." + "result" + result);
                            LoginResult loginResult = JsonUtil.parse(result, LoginResult.class);
                            encryptionId = loginResult.getUnidstring();
                            chaoGaoFanUrl = ApiConfig.buildUrl(url, encryptionId, "r");
                            CookieStore cookieStore = ((AbstractHttpClient) HttpClientUtil.getInstance()
                                    .getClient().getHttpClient()).getCookieStore();
                            // 只记录cookie数量，不输出cookie内容
                            Logger.debug("cookieStore:" + cookieStore.getCookies().size());
                            if (PriceUtil.isValidString(chaoGaoFanUrl)) {
                                loadUrl(chaoGaoFanUrl);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                }
            });
        } else {
            mLoadingView.showNoNetwork();
        }
    }

    /**
     * 获得加密用户ID，用于招片推荐结果的统计功能
     */
    private void getEncryptionIdForRecord() {
        // Sends nothing when there is no network; request failures are ignored.
        if (NetUtil.isNetworkAvailable(this, true)) {
            RequestParams params = new RequestParams();
            params.put("unid", mSession.getUserId());
            String token = Session.newInstance(this).getToken();
            HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getBtUrl(), params, token, new AsyncHttpResponseHandler
                    () {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    String result = new String(responseBody);
                    LoginResult loginResult = JsonUtil.parse(result, LoginResult.class);
                    // A position of 0 or below records nothing. Otherwise the type is chosen in
                    // order: nine-point-nine first, then category 0, then any positive category.
                    // For example position 3 with categoryPosition 0 sends TYPE_FIRST_CATEGORY
                    // with "3", while categoryPosition -1 sends nothing.
                    if (loginResult != null) {
                        encryptionId = loginResult.getUnidstring();
                        // 当position大于0时，才上传数据。
                        if (position > 0) {
                            if (PriceUtil.isValidString(webLink)) {
                                // The originfortrack parameter of webLink is sent with the record
                                // as its origin.
                                origin = GendanManager.getParaNameValue(webLink, "originfortrack");
                            }
                            if (isNinePointNine) {
                                ApiConfig.getInstance().recordTrack(ApiConfig.TYPE_RECORD, mSession.getUserId(),
                                        recommandId, encryptionId, ApiConfig.TYPE_NINE_POINT_NINE,
                                        String.valueOf(position), categoryName, origin);
                            } else if (categoryPosition == 0) {
                                ApiConfig.getInstance().recordTrack(ApiConfig.TYPE_RECORD, mSession.getUserId(),
                                        recommandId, encryptionId, ApiConfig.TYPE_FIRST_CATEGORY,
                                        String.valueOf(position), categoryName, origin);
                            } else if (categoryPosition > 0) {
                                ApiConfig.getInstance().recordTrack(ApiConfig.TYPE_RECORD, mSession.getUserId(),
                                        recommandId, encryptionId, ApiConfig.TYPE_OTHER_CATEGORY,
                                        String.valueOf(position), categoryName, origin);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                }
            });
        }
    }

    /**
     * These two setters together form the request that onResume passes to the page with
     * notifyNeedRefreshPrePage.
     */
    public void setNeedRefreshPrePageURL(String url) {
        needRefreshPrePageURL = url;
    }

    public void setNeedRefreshPrePage(int needRefreshPage) {
        needRefreshPrePage = needRefreshPage;
    }

    /**
     * 浮层分享页面显示时，阻止从剪切板获取搜索项
     */
    @Override
    protected boolean isCheckClipboradSearchKeyword() {
        // Blocks the clipboard keyword check while the bottom popup is showing; otherwise the
        // parent decides.
        return bottomPopUpsUtil != null && bottomPopUpsUtil.isShowing() ? false : super.isCheckClipboradSearchKeyword();
    }

    private static JoinPoint.StaticPart setWebViewClientPart;

    static {
        // Runs once at class load so setWebViewClientPart is ready before any initializeViews call
        // builds a join point from it.
        Factory factory = new Factory("ChaoGaoFanBrandActivity.java",
                ChaoGaoFanBrandActivity.class);
        setWebViewClientPart = factory
                .makeSJP("method-call",
                        factory.makeMethodSig("1", "setWebViewClient",
                                "android.webkit.WebView",
                                "android.webkit.WebViewClient", "client", "",
                                "void"), 255);
    }

    /**
     * Erasure lets the unchecked cast rethrow any Throwable, checked ones included, without
     * declaring it; callers write "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private class ChaoGaoFanWebViewClient extends BaseWebViewClient {

        public ChaoGaoFanWebViewClient(Activity context,
                                       ArrayList<WebAdJsInfo> javaScriptList) {
            // Uses mLoadingView from the enclosing activity, so it must be built after
            // initializeViews has looked that view up.
            super(context, javaScriptList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("url:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Same title rule as the chrome client's title listener, but here the title comes from
     * view.getTitle() and is only logged, not saved as shareTitle.
     */
    protected BaseWebViewClient.IwebReadTitle iwebReadTitle = new BaseWebViewClient.IwebReadTitle() {
        @Override
        public void onBackReadTitle(WebView view) {
            if (view == null) return;
            String title = null;
            if (mWebViewClient != null && mWebViewClient.isWebError()) {
                title = null;
            } else {
                title = view.getTitle();
            }
            if (PriceUtil.isValidString(webTitle)) {
                mTopBarText.setText(webTitle);
            } else {
                if (PriceUtil.isValidString(title)) {
                    Logger.debug(title);
                    // A title holding "/", "=" or "?" is not shown, so the bar stays empty; for
                    // example "item?id=5" gives an empty title.
                    if (title.contains("/") || title.contains("=") || title.contains("?")) {
                        mTopBarText.setText("");
                    } else mTopBarText.setText(title);
                } else {
                    mTopBarText.setText("");
                }
            }

        }
    };
}
