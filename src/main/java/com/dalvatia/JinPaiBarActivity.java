/*
 * Shows the points-auction web page in a WebView. Its URL is built by ApiConfig.getAuctionUrl from
 * the session's mall credits, the session token and the "web_link" intent extra. initializeViews
 * wires up the top bar, loading view, refresh view and WebView client, then makes the first load,
 * and every load goes through loadUrl and LoadUrlManager. A sign-in, reported either by an
 * event-bus map or by an activity result, rebuilds shopLink with the new credits and token and
 * reloads it. The inner client turns certain page links into native actions, and onDestroy tears
 * down the client and the WebView.
 */
package com.dalvatia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.common.DeviceConfig;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class JinPaiBarActivity extends AbsFragmentActivity implements View.OnClickListener, LoadingView.OnLoadingBtnClickListener {

    private LoadingView mLoadingView;
    private TextView mTopBarText, mTopBarRight;
    private XRefreshView xRefreshView;
    private WebView mWebView;
    //当前页面url
    private String mCurrentUrl;
    /**
     * Raw link from the "web_link" extra. It is read once in initializeViews and reused as the
     * last argument each time shopLink is rebuilt after sign-in.
     */
    private String webLink;
    /**
     * Last auction URL that was built; the loading view's retry button reloads exactly this value.
     */
    private String shopLink;
    private ProgressBar mProgress;
    private int mTip;

    JinPaiWebViewClient myWebViewClient;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentView() {
        // The inflated root is kept in view because initializeViews looks up the refresh view,
        // WebView and progress bar through it, so this must run first.
        view = LayoutInflater.from(JinPaiBarActivity.this).inflate(R.layout.activity_jin_pai_bar, null);
        setContentView(view);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means sign-in events only reach
        // this page while it is in the foreground.
        EventBusHelper.register(this);
    }

    /**
     * Event-bus delivery on the main thread; maps without the "event_bus_key_sign_in" key are
     * ignored. The int credit balance becomes a string by appending it to "", so 120 becomes
     * "120".
     */
    public void onEventMainThread(Map<String, Object> events) {
        if (events.containsKey("event_bus_key_sign_in")) {
            shopLink = ApiConfig.getInstance().getAuctionUrl(Session.newInstance(JinPaiBarActivity.this).getFanCreditsOfMall() + "",
                    Session.newInstance(JinPaiBarActivity.this).getToken(), webLink);
            loadUrl(shopLink);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录完成、请求H5积分接口并刷新H5页
        if (resultCode == RESULT_CANCELED && null != data) {
            boolean ifLogin = data.getBooleanExtra("if_login", false);
            if (ifLogin && PriceUtil.isValidString(Session.newInstance(JinPaiBarActivity.this).getToken())) {
                shopLink = ApiConfig.getInstance().getAuctionUrl(Session.newInstance(JinPaiBarActivity.this).getFanCreditsOfMall() + "",
                        Session.newInstance(JinPaiBarActivity.this).getToken(), webLink);
                loadUrl(shopLink);
            }
        }

    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initializeViews() {
        initilizeTopBar();
        mLoadingView = (LoadingView) findViewById(R.id.common_loading_view);
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);
        xRefreshView = (XRefreshView) view.findViewById(R.id.refresh_view);
        xRefreshView.setEnabled(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        mWebView = (WebView) view.findViewById(R.id.mWebview);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        mWebView.setWebChromeClient(new WebProgressChromeClient(mProgress));

        // Created after mLoadingView is assigned, because the client's constructor passes
        // mLoadingView on to BaseWebViewClient.
        myWebViewClient = new JinPaiWebViewClient(this, null);
        mWebView.setWebViewClient(myWebViewClient);
        // configWebViewSetting returns the WebView that is kept from here on; both clients were
        // set on the reference before this call.
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        webLink = getIntent().getStringExtra("web_link");
        // Logged-in users get their credit balance in the URL, while guests get an empty credits
        // argument; the token is passed either way.
        if (Session.newInstance(JinPaiBarActivity.this).isLogin()) {
            shopLink = ApiConfig.getInstance().getAuctionUrl(Session.newInstance(JinPaiBarActivity.this).getFanCreditsOfMall() + "",
                    Session.newInstance(JinPaiBarActivity.this).getToken(), webLink);
        } else {
            shopLink = ApiConfig.getInstance().getAuctionUrl("", Session.newInstance(JinPaiBarActivity.this).getToken(), webLink);
        }
        loadUrl(shopLink);
        xRefreshView.setPinnedTime(300);
        // Pull-to-refresh reloads the current WebView page and, 500 ms later through a new
        // Handler, calls g() on the refresh view.
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {

            @Override
            public void a() {
                mWebView.reload();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.g();
                    }
                }, 500);

            }
        });
    }

    private void initilizeTopBar() {
        findViewById(R.id.mTopBarBack).setOnClickListener(this);
        mTopBarRight = (TextView) findViewById(R.id.mTopBarRight);
        mTopBarRight.setVisibility(View.VISIBLE);
        // The right-hand button opens the auction rules page, which is handled in onClick.
        mTopBarRight.setText("怎么玩？");
        mTopBarRight.setTextColor(getResources().getColor(R.color.back_text_color));
        mTopBarRight.setVisibility(View.VISIBLE);
        mTopBarRight.setOnClickListener(JinPaiBarActivity.this);
        mTopBarText = (TextView) findViewById(R.id.mTopBarText);
        mTopBarText.setText("积分竞拍");
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        loadUrl(shopLink);
    }

    public void loadUrl(String url) {
        // Every page load passes the loading view to LoadUrlManager along with the WebView.
        LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView, mLoadingView, url);
    }

    private class JinPaiWebViewClient extends BaseWebViewClient {

        public JinPaiWebViewClient(Activity activity, ArrayList<WebAdJsInfo> webAdJsInfos) {
            super(activity, webAdJsInfos, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("shouldOverrideUrlLoading:" + url);
            Session session = Session.newInstance(JinPaiBarActivity.this);
            if (null != url) {
                if (url.contains("faxian/no_login")) {
                    PageNavigator.openLoginForResult(JinPaiBarActivity.this, false, 0, "umeng_come_from", "积分竞拍出价", null);
                    return true;
                } else if (url.contains("/faxian/winrecords")) {
                    openWinrecord(session);
                    return true;
                } else if (url.contains("/faxian/detail?id")) {
                    PageNavigator.openBrowser((Context) JinPaiBarActivity.this, url, "商品详情");
                    return true;
                }else if (url.contains("/faxian/auctionlista210?jifen")) {
                    //改变积分的显示
                    session.setFanCreditsOfMall(session.getFanCreditsOfMall() - 1);
                    // After the stored balance is lowered by one (10 becomes 9), an account points
                    // refresh is posted on the event bus.
                    EventBusHelper.getInstance().postAccountJiFenRefresh();
                    return true;
                }

            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug("onPageStarted:" + url);
            // On SDK versions below 11, the login and credit checks are also made here when a page
            // starts. On this path the credit decrement posts no refresh event, and the page load
            // itself is not stopped.
            if (DeviceConfig.SDK_VERSION_INT < 11 && url.contains("faxian/no_login")) {
                PageNavigator.openLoginForResult(JinPaiBarActivity.this, false, 0, "umeng_come_from", "积分竞拍出价", null);
            }
            //改变积分的显示
            if (DeviceConfig.SDK_VERSION_INT < 11 && url.contains("/faxian/auctionlista210?jifen")) {
                int selfCixAuctionI = Session.newInstance(JinPaiBarActivity.this).getFanCreditsOfMall();
                Session.newInstance(JinPaiBarActivity.this).setFanCreditsOfMall(--selfCixAuctionI);
            }
            setCurrentUrl(url);
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * Logged-in users get a browser page of their win records, with the token built into the URL;
     * everyone else is sent to the login screen.
     */
    private void openWinrecord(Session session) {
        if (session.isLogin()) {
            String myRecordUrl = ApiConfig.getInstance().getWinRecordsUrl(session.getToken());
            Logger.debug("myRecordUrl:" + myRecordUrl);
            PageNavigator.openBrowser((Context) this, myRecordUrl, "历史获奖记录");
        } else {
            PageNavigator.openLoginForResult(this, false, 0, "umeng_come_from", "积分竞拍出价", null);
        }
    }

    private void setCurrentUrl(String mCurrentUrl) {
        this.mCurrentUrl = mCurrentUrl;
    }


    @Override
    public void onClick(View viewId) {
        switch (viewId.getId()) {
            case R.id.mTopBarBack:
                finish();
                break;
            case R.id.mTopBarRight:
                String playStringUrl = ApiConfig.getInstance().getAuctionRulesUrl();
                PageNavigator.openBrowser((Context) this, playStringUrl, "竞拍玩法");
                AnalyticsUtil.onEvent(this, "jfjp_zmw");
                break;
            default:
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onDestroy() {
        // The client's JS loading is stopped and the reference dropped before the WebView is torn
        // down.
        if (myWebViewClient != null) {
            myWebViewClient.stopJsLoad();
            myWebViewClient = null;
        }
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            // The WebView is detached from its parent before destroy() is called, and the field is
            // set to null afterwards.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();

            mWebView = null;
        }
        super.onDestroy();
    }
}
