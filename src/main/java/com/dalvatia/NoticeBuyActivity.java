/*
 * Shows a reminder web page in the shared browser activity and routes its links through its own
 * client. Three kinds of link are intercepted: a login link when there is no session, a
 * customer-service chat link, and any link outside the reminder path. The first opens login for a
 * result, the second starts a chat, and the rest open in an overlay WebView stacked in the frame.
 * When login returns with the if_login flag, a user URL is built from the session and the push id
 * and loaded in place, and onRestart reloads the current link. Back and close tear down the
 * overlay before finishing the activity.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.InterceptEntity;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.common.IntentKeys;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiyu.CustomerServiceManager;

import java.util.List;

import org.apache.http.Header;

public class NoticeBuyActivity extends com.dalvatia.BaseBrowerActivity {
    /**
     * Filled asynchronously by getInterceptUrl from the server's JSON; it stays null until a
     * successful response has been parsed.
     */
    private List<InterceptEntity> interceptList;

    @Override
    protected void initializeData() {
        super.initializeData();
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        // Passes null for the script list, whereas the overlay client built in
        // loadUrlUseWebviewTwo receives javaScriptList.
        this.mWebViewClient = new NoticeBuyWebViewClient(this,null);
        this.mWebView.setWebViewClient(mWebViewClient);
        if (PriceUtil.isValidString(this.webLink)) {
            this.loadUrl(this.webLink);
        }
        mTopBarText.setText("开抢提醒");
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        this.mLoadingView.showLoading();
        this.loadUrl(this.mLoadingView.getWebViewUrl());

    }

    @Override
    public void loadUrl(String strUrl) {
        // As in the retry path, an invalid URL is still handed to the manager, but webLink keeps
        // its previous value.
        if (PriceUtil.isValidString(strUrl)) {
            this.webLink = strUrl;
        }
        LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView, mLoadingView, strUrl);

    }

    private class NoticeBuyWebViewClient extends BaseWebViewClient {

        public NoticeBuyWebViewClient(android.app.Activity activityContext, java.util.ArrayList<com.talvotix.entity.WebAdJsInfo> javaScriptList) {
            super(activityContext, javaScriptList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Order matters because login is checked first, so an anonymous user's login link
            // never reaches the overlay branch. A logged-in user's login link matches neither of
            // the first two checks and opens in the overlay unless it contains the reminder path.
            // Example: ".../faxian/grabremind?x=1" goes to the base client, while
            // ".../faxian/detail" goes to loadUrlUseWebviewTwo.
            boolean isOverriding = false;
            Logger.debug("url :" + url);
            if (!Session.newInstance(NoticeBuyActivity.this).isLogin() && url.contains("faxian/login")) {
                PageNavigator.openLoginForResult(NoticeBuyActivity.this, false, 0, "umeng_come_from", "开抢提醒", null);
                isOverriding = true;
            } else if (url.contains("/meiqia.com/chat")) {
                CustomerServiceManager.getInstance().startChat(NoticeBuyActivity.this, null, "开抢提醒");
                isOverriding = true;
            } else if (!url.contains("/faxian/grabremind")) {
                loadUrlUseWebviewTwo(url);
                isOverriding = true;
            } else {
                isOverriding = super.shouldOverrideUrlLoading(view, url);
            }
            return isOverriding;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            // Below Honeycomb the login and chat links are also handled at page start; here the
            // chat link opens the conversation page rather than the chat manager.
            if (IntentKeys.SDK_VERSION_INT < Build.VERSION_CODES.HONEYCOMB) {
                if (url.contains("/faxian/login")) {
                    PageNavigator.openLoginForResult(NoticeBuyActivity.this, false, 0, "umeng_come_from", "开抢提醒", null);
                }
            }
            if (IntentKeys.SDK_VERSION_INT < Build.VERSION_CODES.HONEYCOMB) {
                if (url.contains("/meiqia.com/chat")) {
                    PageNavigator.openConversation(NoticeBuyActivity.this);
                }
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 页面加载完成
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Image loading is switched on once the page has finished, if the settings had it
            // turned off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }

        }
    }

    /**
     * 使用webview2加载新页面
     */
    public void loadUrlUseWebviewTwo(String strUrl) {
        // An empty URL does nothing.
        if (!TextUtils.isEmpty(strUrl)) {
            mWebViewTwo = new WebView(this);
            mWebViewTwo.setWebChromeClient(new WebProgressChromeClient(mProgress));
            BaseWebViewClient mWebViewClient2 = new BaseWebViewClient(this, javaScriptList, mLoadingView);
            mWebViewTwo.setWebViewClient(mWebViewClient2);
            mWebViewTwo = WebViewUtil.configWebViewSetting(this, mWebViewTwo);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 1 requires the frame to hold at least one child already, because addView
            // throws for an index beyond the child count.
            mFramWebview.addView(mWebViewTwo, 1, params);
            mWebViewTwo.loadUrl(strUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result that carries data is handled, and only when its if_login extra
        // is true.
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            boolean isFromNoticeLogin = data.getBooleanExtra("if_login", false);
            if (isFromNoticeLogin) {
                Session session = Session.newInstance(NoticeBuyActivity.this);
                String userId = session.getUserId();
                session.getToken();
                String pushId = QuasaliaApplication.getInstance().getReceivePushId();
                // The referral id combines the fixed code "43" with the user id. The built user
                // URL then goes through loadUrl, so it also becomes the new webLink.
                String referId = StringUtils.getQuasaliaChannelId("43",userId);
                String noticeBuyLoginUrl = ApiConfig.getInstance().buildUserUrl(userId, pushId, referId);
                loadUrl(noticeBuyLoginUrl);
            }
        }
    }

    @Override
    public void back() {
        // Works like the other activity's back, but at the overlay's first page the WebView is
        // also destroyed before its reference is cleared.
        if (mWebViewTwo != null) {
            if (mWebViewTwo.canGoBack()) {
                mWebViewTwo.goBack();// 返回前一个页面
                mTopBarClose.setVisibility(View.VISIBLE);
            } else {
                mFramWebview.removeView(mWebViewTwo);
                mWebViewTwo.destroy();
                mWebViewTwo = null;
                KeyboardUtil.hideKeyboard(NoticeBuyActivity.this);
            }
        } else {
            finish();
        }
    }

    @Override
    public void topRightClick() {
    }

    @Override
    public void closeClick() {
        if (mWebViewTwo != null) {
            // The overlay is removed and destroyed, skipping its history, and the close button is
            // hidden.
            mFramWebview.removeView(mWebViewTwo);
            mWebViewTwo.destroy();
            mWebViewTwo = null;
            mTopBarClose.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads webLink on every restart, so returning from another screen refreshes the page.
        loadUrl(webLink);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void getInterceptUrl(String mallCode) {
        // Fetches intercept rules for a mall code. A non-empty body that looks like JSON is parsed
        // into a list that replaces interceptList; any other body leaves the list unchanged.
        RequestParams params = new RequestParams("mallcode", mallCode);
        HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getInterceptApiUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (PriceUtil.hasBytes(responseBody)) {
                    // The body is decoded with the platform default charset.
                    String jsonStr = new String(responseBody);
                    if (PriceUtil.isValidString(jsonStr)) {
                        Logger.debug("GET_INTERCEPT_URL:" + jsonStr);
                        if (JsonUtil.isJson(jsonStr)) {
                            interceptList = JsonUtil.fromJson(jsonStr, new TypeToken<List<InterceptEntity>>() {
                            }.getType());

                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the body is only logged, and interceptList keeps its previous value.
                PriceUtil.logBytes("getInterceptUrl", responseBody);
            }
        });
    }
      @Override
    protected void onDestroy() {
        super.onDestroy();
      }
}
