/*
 * Order-list screen built on the base browser fragment. It swaps in its own web view client and
 * loads its web link at most once, and only when its category code matches the fragment the host
 * activity shows now. Links to order tips or to the chat page are handled in the app instead of
 * loading in the web view.
 */
package com.dalvatia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.api.ApiConfig;
import com.quasalia.ui.NewMyOrderActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.Logger;
import com.qiyu.CustomerServiceManager;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyOrderFragment extends BaseBrowerFragment{
    private NewMyOrderActivity activity;
    private boolean isFirstCreate = true;//用来判断是第一次打开我的订单webview

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initializeViews(View contentView) {
        super.initializeViews(contentView);
        // Replaces the client the base class installed, and passing null means no script list.
        mWebViewClient = new OrderWebViewClient((Activity) mContext, null);
        mWebView.setWebViewClient(mWebViewClient);
    }

    @Override
    protected void initializeData() {
        super.initializeData();

        if (activity == null && getActivity() != null) {
            activity = (NewMyOrderActivity) getActivity();
        }
        // Only the tab whose category matches the activity's current fragment loads here, and the
        // host must be a NewMyOrderActivity.
        if (PriceUtil.isValidString(categoryCode)) {
            if (categoryCode.equals(activity.getCurrentFragment().getCategoryCode())) {
                init();
            }
        }
    }

    public void init() {
        if (isFirstCreate && mContext != null) {
            // The flag is cleared even when webLink is invalid, so a later call does not load
            // either.
            isFirstCreate = false;
            if (PriceUtil.isValidString(webLink)) {
                loadUrl(webLink, null);
            }
        }
    }

    private class OrderWebViewClient extends BaseWebViewClient{

        public OrderWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
            super(activity,javaScriptList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Order tips open in a separate refreshable browser page built from the API base URL,
            // and returning true keeps this web view from loading it.
            if (url.contains("/my/ordertips")) {
                PageNavigator.openBrowserWithRefresh(mContext, false, ApiConfig.getInstance().getBaseUrl() + "/my/ordertips", "我的订单");
                return true;
            } else if (url.contains("/meiqia.com/chat")) {
                AnalyticsUtil.onEvent(mContext, "my_dd_lxkf");
                CustomerServiceManager.getInstance().openChat(mContext, null, "我的订单");
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug("onPageStarted:" + url);
            super.onPageStarted(view, url, favicon);
        }
    }
}
