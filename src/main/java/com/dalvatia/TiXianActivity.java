/*
 * Hosts a web flow in the browser activity with its own back handling. The WebViewClient records
 * each finished page's URL in currentUrl, and back() reads it to choose between WebView history
 * and a fresh load of webLink. On three completion pages, and for links containing
 * /cash/gotomyaccount, it syncs server time and reloads webLink, which restarts the flow at its
 * entry page. Links containing /user close the activity.
 */
package com.dalvatia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.api.ApiConfig;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.Session;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.Logger;

import java.util.ArrayList;

public class TiXianActivity extends BaseBrowerActivity {

    /**
     * Last URL reported by onPageFinished; it stays null until the first page finishes loading.
     */
    private String currentUrl;

    @Override
    protected void prepareData() {

    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        // Only a non-zero enterType changes the top-bar menu.
        if (enterType != 0)
            bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
        mWebViewClient = new TiXianWebViewClient(this, javaScriptList);
        mWebView.setWebViewClient(mWebViewClient);
        if (PriceUtil.isValidString(webLink))
            loadUrl(webLink);
    }

    @Override
    protected void initializeData() {
        super.initializeData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void back() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                // On any of the three completion pages, back syncs server time and reloads webLink
                // instead of popping history; for example, a currentUrl ending in
                // /my/bindphonesuccess returns to the entry page.
                if (PriceUtil.isValidString(currentUrl) && (currentUrl.contains("/my/PrepaidCallsSuccess")
                        || currentUrl.contains("/cash/cashnewfouth")
                        || currentUrl.contains("/my/bindphonesuccess"))) {
                    LauncherHelper.syncServerTime(this);
                    loadUrl(webLink);
                } else {
                    // An ordinary back pops one history entry, shows the close button (closeClick
                    // finishes the activity) and hides the keyboard.
                    mWebView.goBack();
                    mTopBarClose.setVisibility(View.VISIBLE);
                    KeyboardUtil.hideKeyboard(TiXianActivity.this);
                }
            } else {
                // With no history left, back leaves the activity.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void topRightClick() {
        defaultClickTopRightBtnLogic();
    }

    @Override
    public void closeClick() {
        finish();
    }

    private class TiXianWebViewClient extends BaseWebViewClient {

        public TiXianWebViewClient(Activity activity, ArrayList<WebAdJsInfo> webAdJsInfoArrayList) {
            super(activity, webAdJsInfoArrayList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The gotomyaccount link itself is never loaded; webLink is reloaded after a
            // server-time sync, and returning true stops the WebView's own navigation.
            if (url.contains("/cash/gotomyaccount")) {
                LauncherHelper.syncServerTime(TiXianActivity.this);
                loadUrl(webLink);
                return true;
            } else if (url.contains("/user")) {
                // finish() does not end this call, so the /user link still goes on to the base
                // client's handling below.
                finish();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug("onPageFinished:" + url);
            // Turns automatic image loading back on if it is off, then records the URL before
            // deferring to the base handler.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // This runs on every finished page, so back() always compares against the page that
            // loaded last.
            setCurrentUrl(url);
            super.onPageFinished(view, url);
        }
    }

    private void zhuanjifen() {
        // Logged-in users get the points page, whose URL is built from the session token and user
        // id; everyone else gets the login screen.
        if (Session.newInstance(this).isLogin()) {
            PageNavigator.openZenJiFen(this, ApiConfig.getInstance().getZenJiFenUrl(Session.newInstance(this).getToken(), Session.newInstance(this).getUserId()), "");
        } else {
            PageNavigator.openLoginForResult(this, false, 0, "umeng_come_from", "", null);
        }
    }

}
