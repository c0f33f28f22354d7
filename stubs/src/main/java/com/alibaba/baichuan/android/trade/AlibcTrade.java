// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): opening trade pages.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Without the trade SDK a page is shown as plain H5: in the caller's WebView when one is given,
 * otherwise in whatever app handles the url. Returns 1 when the page was opened, 0 otherwise.
 * No trade can complete, so onTradeSuccess is never called.
 */
public class AlibcTrade {
    public static final int SHOW_OPENED = 1;
    public static final int SHOW_FAILED = 0;
    public static final int ERR_OPEN_FAILED = -1;

    private AlibcTrade() {
    }

    public static int show(Activity activity, WebView webView, WebViewClient webViewClient,
                           WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        String url = page != null ? page.genOpenUrl() : null;
        if (url == null || url.length() == 0) {
            fail(callback, "no page url");
            return SHOW_FAILED;
        }
        if (webView == null) {
            return show(activity, page, showParams, taokeParams, exParams, callback);
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.loadUrl(url);
        return SHOW_OPENED;
    }

    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        String url = page != null ? page.genOpenUrl() : null;
        if (activity == null || url == null || url.length() == 0) {
            fail(callback, "no page url");
            return SHOW_FAILED;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return SHOW_OPENED;
        } catch (ActivityNotFoundException e) {
            fail(callback, "no app can open " + url);
            return SHOW_FAILED;
        }
    }

    private static void fail(AlibcTradeCallback callback, String msg) {
        if (callback != null) {
            callback.onFailure(ERR_OPEN_FAILED, msg);
        }
    }
}
