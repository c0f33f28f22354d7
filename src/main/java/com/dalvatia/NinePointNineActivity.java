/*
 * Hosts a web page inside the browser activity base class: it attaches its own web view client and
 * loads the stored link once the views are built. A second WebView can be stacked over the main
 * one in the shared frame. Back and close act on that overlay first, and they finish the activity
 * only when no overlay is left. A broadcast receiver is registered during view setup and
 * unregistered in onDestroy, so those two steps belong together.
 */
package com.dalvatia;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quasalia.receiver.LoginNineFromFindReceiver;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.Logger;

public class NinePointNineActivity extends com.dalvatia.BaseBrowerActivity {
    private String newTargetUrl;
    /**
     * Created in registerReceiver and unregistered in onDestroy; it stays null until
     * initializeViews has run.
     */
    private LoginNineFromFindReceiver mLoginNineFromFindReceiver;

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        // The base setup must run first so that mWebView, mLoadingView and javaScriptList exist
        // before the client is built and attached.
        super.initializeViews();
        registerReceiver();
        this.mWebViewClient = new NinePointWebViewClient(this,javaScriptList);
        this.mWebView.setWebViewClient(mWebViewClient);
        // Only a link that passes the string check is loaded here; otherwise nothing is requested
        // at this point.
        if (PriceUtil.isValidString(this.webLink)) {
            this.loadUrl(this.webLink);
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        // Retry path: the loading view supplies the URL it was showing, and that URL goes through
        // loadUrl so webLink is refreshed as well.
        this.mLoadingView.showLoading();
        this.loadUrl(this.mLoadingView.getWebViewUrl());

    }

    @Override
    public void loadUrl(String link) {
        // webLink changes only for a valid link, so an empty retry URL still reaches the manager
        // but the last good link is kept.
        if (PriceUtil.isValidString(link)) {
            this.webLink = link;
        }
        LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView, mLoadingView, link);

    }


    /**
     * Adds no behaviour of its own; it forwards to the base client and hands it this activity's
     * loading view.
     */
    private class NinePointWebViewClient extends com.talvotix.webclient.BaseWebViewClient {

        public NinePointWebViewClient(android.app.Activity activityContext, java.util.ArrayList<com.talvotix.entity.WebAdJsInfo> javaScriptList) {
            super(activityContext, javaScriptList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 使用webview2加载新页面
     */
    public void loadUrlUseWebviewTwo(String postUrl) {
        // An empty URL does nothing. Otherwise a fresh WebView gets its own progress client and
        // base web client, is configured, and is placed over the main view.
        if (!TextUtils.isEmpty(postUrl)) {
            mWebViewTwo = new WebView(this);
            mWebViewTwo.setWebChromeClient(new WebProgressChromeClient(mProgress));
            BaseWebViewClient mWebViewClient2 = new BaseWebViewClient(this, javaScriptList, this.mLoadingView);
            mWebViewTwo.setWebViewClient(mWebViewClient2);
            mWebViewTwo = WebViewUtil.configWebViewSetting(this, mWebViewTwo);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Logger.debug("mFramWebview:"+mFramWebview.getChildCount());
            // If the frame already holds a child, the overlay goes to index 1, above the main
            // view; an empty frame gets it at index 0.
            if (mFramWebview!=null&&mFramWebview.getChildCount()>=1) {
                mFramWebview.addView(mWebViewTwo, 1, params);
            }else{
                mFramWebview.addView(mWebViewTwo, 0, params);

            }
            mWebViewTwo.loadUrl(postUrl);
        }
    }

    @Override
    public void back() {
        // Back walks the overlay's history first. At the overlay's first page the overlay is
        // removed and the keyboard hidden, and the activity closes only when no overlay exists.
        if (mWebViewTwo != null) {
            if (mWebViewTwo.canGoBack()) {
                mWebViewTwo.goBack();// 返回前一个页面
                mTopBarClose.setVisibility(View.VISIBLE);
            } else {
                mFramWebview.removeView(mWebViewTwo);
                mWebViewTwo = null;
                KeyboardUtil.hideKeyboard(NinePointNineActivity.this);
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
        // Close drops the whole overlay without walking its history, and hides the close button
        // again.
        if (mWebViewTwo != null) {
            mFramWebview.removeView(mWebViewTwo);
            mWebViewTwo = null;
            mTopBarClose.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mLoginNineFromFindReceiver);
    }

    public void registerReceiver() {
        mLoginNineFromFindReceiver = new LoginNineFromFindReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 ranks this receiver high among ordered-broadcast receivers for the action.
        filter.setPriority(1000);
        filter.addAction("com.quasalia.android.NINE_FROM_FIND");
        registerReceiver(mLoginNineFromFindReceiver, filter);
    }

}
