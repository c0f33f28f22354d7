/*
 * Shows a web page for recovering the password, or for checking the user's email when launched
 * with nextpage 1, and logs the user in from the result the page returns. onCreate reads the mode
 * from the intent. initWebView then picks the title and URL, sends the token, platform and version
 * as request headers, loads the page and records two user ids. When the page navigates to a URL
 * containing the marker string, PasswordResetController is called with mode 0 and an inline
 * PasswordCallback. That callback's onResult saves the account and, on status 200, runs the
 * login-success handling and closes the activity.
 */
package com.velmefen.seeyou.ui.activity.user.password;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.info.AccountInfoManager;
import com.velmefen.seeyou.account.http.AccountUrls;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FindPasswordByEmailActivity extends PeriodBaseActivity {
    private String tag = "FindPasswordByEmailActivity";
    private String url = AccountUrls.FIND_PASSWORD_BY_EMAIL.getUrl();
    /**
     * A value of 1 selects the email-check page and title. Any other value, including the default
     * 0 when the extra is absent, selects password recovery.
     */
    private int nextPage;
    private boolean backPressed = false;
    /**
     * Both ids are read when the page is set up and are later passed unchanged to
     * handleLoginSuccess.
     */
    private int userParamA;
    private int userParamB;


    /**
     * nextPage travels as the "nextpage" extra, which readIntent reads back.
     */
    public static void start(Activity activity, int nextPage) {
        Intent intent = new Intent();
        intent.setClass(activity, FindPasswordByEmailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("nextpage", nextPage);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must come first, because nextPage decides the title and URL in initWebView.
        readIntent();
        initWebView();
    }

    private void readIntent() {
        Intent intent = getIntent();
        nextPage = intent.getIntExtra("nextpage", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_forget_pswd;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (nextPage == 1) {//验证邮箱
            titleBarCommon.setTitleRes(R.string.email_check);
        } else {
            titleBarCommon.setTitleRes(R.string.recover_password);
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setBackgroundColor(0);
        webView.setWebViewClient(webViewClient);
        String platform = "android";
        String appVersion = PackageUtil.getVersionName(this);
        // These headers are sent only through loadUrl(url, headers) on Honeycomb and later. Older
        // devices load the page without them.
        Map<String, String> headerMaps = new HashMap<>();
        Context applicationContext = getApplicationContext();
        String token = UserSessionController.getInstance().getUserToken(applicationContext);
        headerMaps.put("Authorization", "XDS " + token);
        headerMaps.put("platform", platform);
        headerMaps.put("v", appVersion);
        // The header value is masked, so the token is not written to the log.
        Logger.debug(tag, "授权头为：***");
        if (nextPage == 1) {
            try {
                url = AccountUrls.CHECK_EMAIL.getUrl();
                String email = AccountInfoManager.getInstance(applicationContext).getEmail();
                url = url + "?email=" + URLEncoder.encode(email, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        int user_identify = AccountManager2.getInstance().getUserIdentify(this);
        // The device parameters are appended to whichever URL was chosen above, in either mode.
        String queryStr = ImageUrlUtil.appendDeviceParams(this, url, user_identify);
        url = url + queryStr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.loadUrl(url, headerMaps);
        } else {
            webView.loadUrl(url);
        }

        SkinManager.getInstance().setDrawable(findViewById(R.id.root_view_forget_pswd), R.drawable.bottom_bg);

        userParamA = UserSessionController.getInstance().getEffectiveUserId(applicationContext);
        userParamB = UserSessionController.getInstance().getUserId(applicationContext);
    }


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Logger.debug(tag, "onLoadResource url--------->" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean is = true;
            // A URL containing the marker is consumed rather than loaded, and the result goes to
            // the inline callback below with mode 0.
            if (url.contains("xiyou::")) {// 协议
                PasswordResetController.getInstance().handleResult(FindPasswordByEmailActivity.this, url, 0, new PasswordCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(String result) {
                        Logger.debug(tag, "保存用户资料");
                        // Whether a token already exists is passed to saveAccountResult along with
                        // the page result, and saveAccountResult returns a status code.
                        boolean isRegister = UserSessionController.getInstance().hasUserToken(context);
                        LoginController loginController = LoginController.getInstance();
                        int resultCode = loginController.saveAccountResult(isRegister, false, context, result);

                        // Only 200 counts as saved. Any other code shows a toast and leaves the
                        // activity open.
                        if (resultCode == 200) {
                            loginController.handleLoginSuccess(context, userParamA, userParamB);
                            FindPasswordByEmailActivity.this.finish();
                        } else {
                            ToastUtils.showToast(context, "保存用户资料失败");
                        }

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            } else {
                is = super.shouldOverrideUrlLoading(view, url);
            }
            return is;
        }


    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
