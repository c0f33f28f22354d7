/*
 * Order list page built on BaseBrowerActivity. initializeViews shows the source menu, swaps in an
 * order-specific WebView client, loads webLink when it is valid, syncs server time and posts an
 * event that clears the pending account order. It also registers a receiver whose broadcast
 * reloads webLink. Back and close deal with the overlay WebView mWebViewTwo first and only then
 * with the main WebView, and the receiver is unregistered in onDestroy.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.api.ApiConfig;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.Logger;
import com.qiyu.CustomerServiceManager;

import java.util.ArrayList;

public class MyOrderActivity extends BaseBrowerActivity {
    private RefreshReceiver refreshReceiver;

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        //确保来源页面按钮是有效的
        if (enterType != 0 && bottomMenuDialog != null) {
            // The source menu appears on the top bar buttons only when enterType is non-zero and
            // the dialog exists.
            bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
        }

        // Replaces the base client before the first load, so the order links below are intercepted
        // from the first page on.
        mWebViewClient = new MyOrderWebViewClient(MyOrderActivity.this, null);
        mWebView.setWebViewClient(mWebViewClient);
        if (PriceUtil.isValidString(webLink)) {
            loadUrl(webLink);
        }
        //自己帐号下单刷新与服务器时间同步
        LauncherHelper.syncServerTime(this);
        //清楚待验证Event
        EventBusHelper.getInstance().postCleanAccountOrder();
        //注册登录刷新页面广播
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quasalia.android.REFRESH_ORDER_LIST");
        // Registered here and unregistered in onDestroy. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void back() {
        // Back walks the overlay's history first, then removes the overlay and hides the keyboard.
        // Only when there is no overlay does it walk the main history and finally finish. Any back
        // step within either history shows the close button.
        if (mWebViewTwo != null) {
            if (mWebViewTwo.canGoBack()) {
                mWebViewTwo.goBack();
                mTopBarClose.setVisibility(View.VISIBLE);
            } else {
                mFramWebview.removeView(mWebViewTwo);
                mWebViewTwo = null;
                KeyboardUtil.hideKeyboard(this);
            }
        } else if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                mTopBarClose.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
    }

    @Override
    public void topRightClick() {
        defaultClickTopRightBtnLogic();
    }

    @Override
    public void closeClick() {
        // Close drops the overlay in one step, whatever its history, and hides the close button;
        // with no overlay, it finishes.
        if (mWebViewTwo != null) {
            mFramWebview.removeView(mWebViewTwo);
            mWebViewTwo = null;
            mTopBarClose.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class MyOrderWebViewClient extends BaseWebViewClient {

        public MyOrderWebViewClient(Activity activity, ArrayList<WebAdJsInfo> webAdJsInfos) {
            super(activity, webAdJsInfos, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // flag starts true, so the first three matches consume the link, and only unmatched
            // links are passed to BaseWebViewClient. For example, a link containing
            // "/my/ordertips" opens a fresh page at the mobile base URL plus "/my/ordertips",
            // titled "我的订单".
            boolean flag = true;
            if (url.contains("/my/ordertips")) {
                String url1 = ApiConfig.getInstance().getMobileBaseUrl() + "/my/ordertips";
                PageNavigator.openBrowserWithRefresh(MyOrderActivity.this, false, url1, "我的订单");
            } else if (url.contains("/meiqia.com/chat")) {
                AnalyticsUtil.onEvent(MyOrderActivity.this,"my_dd_lxkf");
                CustomerServiceManager.getInstance().startChat(MyOrderActivity.this, null, "我的订单");
            }
            else if (url.contains("login.m.taobao.com")) {
                // A login.m.taobao.com link opens in the overlay WebView with a plain
                // BaseWebViewClient, and the main WebView steps back one entry.
                loadUrlUseWebviewTwo(url, new BaseWebViewClient(MyOrderActivity.this, null, mLoadingView));
                mWebView.goBack();
            } else {
                flag = super.shouldOverrideUrlLoading(view, url);
            }
            return flag;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug("onPageStarted:" + url);
            super.onPageStarted(view, url, favicon);
        }

    }

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadUrl(webLink);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }
}
