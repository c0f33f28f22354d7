package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.jssdk.JsSdkHelper;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.util.ChannelUtil;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view: its JS SDK registry and web module, whether it is usable (not destroyed) and
 * has finished its page, the first url it loaded, and scrolling that can be switched off.
 */
public class CustomWebView extends WebView {
    private final JsSdkHelper mJsSdkHelper = new JsSdkHelper();
    private WebModule mWebModule;
    private boolean mAvailable = true;
    private boolean mPageFinished;
    private boolean mEnableScroll = true;
    private String mFirstUrl;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The settings every page of the app needs: JavaScript, DOM storage, wide viewport, and the
     * app's client mark in the user agent when the web view config asks for it.
     */
    public void initSettings() {
        WebSettings settings = getSettings();
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (WebViewController.getInstance().getWebViewConfig().isAppendUserAgent()) {
            String ua = settings.getUserAgentString();
            if (ua != null && !ua.contains("QuavoLixClient/")) {
                settings.setUserAgentString(ua + " QuavoLixClient/2.0.0 (" + ChannelUtil.getChannel(getContext()) + ")");
            }
        }
    }

    public JsSdkHelper getJsSdkHelper() {
        return mJsSdkHelper;
    }

    public WebModule getWebModule() {
        if (mWebModule == null) {
            mWebModule = new WebModule();
            mWebModule.setWebView(this);
        }
        return mWebModule;
    }

    public void setWebModule(WebModule webModule) {
        mWebModule = webModule;
        if (webModule != null) {
            webModule.setWebView(this);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (mFirstUrl == null && !TextUtils.isEmpty(url) && !url.startsWith("javascript:")) {
            mFirstUrl = url;
        }
        mPageFinished = false;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, java.util.Map<String, String> headers) {
        if (mFirstUrl == null && !TextUtils.isEmpty(url) && !url.startsWith("javascript:")) {
            mFirstUrl = url;
        }
        mPageFinished = false;
        super.loadUrl(url, headers);
    }

    /**
     * The first page url loaded into this view.
     */
    public String getFirstUrl() {
        return mFirstUrl;
    }

    public boolean isAviable() {
        return mAvailable;
    }

    public void setAviable(boolean available) {
        mAvailable = available;
    }

    public boolean isAvailable() {
        return mAvailable;
    }

    public boolean isLoadFinished() {
        return mPageFinished;
    }

    public void setOnPageFinish(boolean finished) {
        mPageFinished = finished;
    }

    public void setEnableScroll(boolean enable) {
        mEnableScroll = enable;
        setVerticalScrollBarEnabled(enable);
        setHorizontalScrollBarEnabled(enable);
    }

    public boolean isEnableScroll() {
        return mEnableScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!mEnableScroll && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Goes back past the login pages in the history (to the page before the first of the login
     * pages at the end of the history), or back one page when there are none.
     */
    public void goBackSkippingLogin() {
        WebBackForwardList history = copyBackForwardList();
        if (history == null) {
            if (canGoBack()) {
                goBack();
            }
            return;
        }
        int index = history.getCurrentIndex();
        int steps = 0;
        while (index - steps > 0) {
            WebHistoryItem item = history.getItemAtIndex(index - steps);
            if (item == null || !isLoginUrl(item.getUrl())) {
                break;
            }
            steps++;
        }
        int back = Math.max(steps, 1);
        if (canGoBackOrForward(-back)) {
            goBackOrForward(-back);
        } else if (canGoBack()) {
            goBack();
        }
    }

    private static boolean isLoginUrl(String url) {
        return url != null && (url.contains("/login.") || url.contains("/welcome."));
    }

    @Override
    public void destroy() {
        mAvailable = false;
        super.destroy();
    }
}
