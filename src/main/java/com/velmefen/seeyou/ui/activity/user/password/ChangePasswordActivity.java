/*
 * Shows the change-password web page inside a WebView, with the user's session token added to the
 * page URL. start or createIntent stores the caller's PasswordCallback in a static field before
 * the activity launches. onCreate then sets up the WebView, builds the URL once and loads it. The
 * WebViewClient passes any navigation containing the marker string to PasswordResetController
 * along with that callback. It also switches between the loading view and the WebView on errors
 * and when a page finishes. The loadFailed flag, cleared by each loadPage call, is read by the
 * title, error and completion handlers.
 */
package com.velmefen.seeyou.ui.activity.user.password;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmefen.seeyou.account.http.AccountUrls;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.NetworkUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码，直接在webview中进行
 */
public class ChangePasswordActivity extends PeriodBaseActivity {
    private String tag = "ChangePasswordActivity";
    /**
     * Starts as the bare change-password address. initViews appends the query string once, and
     * loadPage reuses the finished value for every retry.
     */
    private String url = AccountUrls.CHANGE_PASSWORD.getUrl();

    private LoadingView loadingView;
    private WebView webView;
    /**
     * Set by onReceivedError and cleared by loadPage. While it is set, page titles are not copied
     * to the title bar and onPageFinished leaves the WebView hidden.
     */
    private boolean loadFailed;
    /**
     * Static, so it is shared by every instance: the last call to start or createIntent decides
     * which callback reaches PasswordResetController.
     */
    private static PasswordCallback callback;

    public static void start(Activity activity, PasswordCallback callback) {
        ChangePasswordActivity.callback = callback;
        Intent intent = new Intent();
        intent.setClass(activity, ChangePasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Does the same setup as start but returns the intent for the caller to launch. The callback
     * is stored now, even if the intent is never used.
     */
    public static Intent createIntent(Context context, PasswordCallback callback) {
        ChangePasswordActivity.callback = callback;
        Intent intent = new Intent();
        intent.setClass(context, ChangePasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadPage, because loadPage uses loadingView, webView and the
        // finished url built there.
        initViews();

        loadPage();
    }

    @Override
    public int getLayoutId() {
        return com.velmefen.seeyou.account.R.layout.layout_forget_pswd;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        titleBarCommon.setTitle("修改密码");
        loadingView = (LoadingView) findViewById(com.velmefen.seeyou.account.R.id.loadingView);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading view after a failure reloads the same url.
                loadPage();
            }
        });

        webView = (WebView) findViewById(com.velmefen.seeyou.account.R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {//获取Web页中的标题
                super.onReceivedTitle(view, title);
                // Skipped after a failed load, so a title received then does not replace the one
                // in the bar.
                if (!loadFailed) {
                    titleBarCommon.setTitle(title);
                }
            }


        });
        // Software rendering is requested only on Honeycomb and later, where setLayerType exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Colour 0 is fully transparent, so the layout behind the page shows through.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(webViewClient);
        Map<String, String> headerMaps = new HashMap<>();
        String token = UserSessionController.getInstance().getUserToken(this);
        headerMaps.put("Authorization", "XDS " + token);

        String platform = "android";
        String appVersion = PackageUtil.getVersionName(this);
        // Only the token is URL-encoded. Example: token "a b" and version 7.0 give
        // base?authentication-token=a+b&platform=android&v=7.0.
        url = url + "?authentication-token=" + URLEncoder.encode(token) + "&platform=" + platform + "&v=" + appVersion;

        int user_identify = AccountManager2.getInstance().getUserIdentify(this);
        // The result of appendDeviceParams is concatenated onto url as a further suffix.
        String queryStr = ImageUrlUtil.appendDeviceParams(this, url, user_identify);
        url = url + queryStr;
    }

    private void loadPage() {
        // Clearing the flag first lets the title and completion handlers show the page again on a
        // retry.
        loadFailed = false;
        loadingView.showStatus(this, 111101);
        webView.loadUrl(url);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean is = true;
            // Any URL containing the marker is consumed: returning true stops the WebView from
            // navigating to it, and the controller gets mode 1 plus the static callback.
            if (url.contains("xiyou::")) {// 协议
                PasswordResetController.getInstance().handleResult(ChangePasswordActivity.this, url, 1, callback);
            } else {
                is = super.shouldOverrideUrlLoading(view, url);
            }
            return is;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the WebView. The loading view then shows either a no-network status with a
            // toast, or a message the user can tap to retry.
            loadFailed = true;
            webView.setVisibility(View.GONE);
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                loadingView.setStatus(30300001);
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.network_broken));
            } else {
                loadingView.showMessage(20200001, "加载失败，请点击重试~");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also fires after an error, so the flag keeps the WebView hidden in
            // that case.
            if (!loadFailed) {
                loadingView.hide();
                webView.setVisibility(View.VISIBLE);
            }
            // This network check runs even after a successful load. It hides the WebView again if
            // the connection is gone.
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                loadingView.setStatus(30300001);
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.network_broken));
                webView.setVisibility(View.GONE);
            }
        }

    };

}
