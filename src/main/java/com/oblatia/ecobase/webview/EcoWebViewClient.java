/*
 * WebView client for the Tencent X5 WebView that catches app-scheme URLs before the page loads
 * them. Mob-path URLs are reported, analytics event URLs are parsed into recorded events, and
 * go-back URLs close an EcoWebViewActivity; each of these returns true so the WebView does not
 * navigate. Other URLs are rewritten and then reach the optional Listener and the superclass.
 * setCurrentUrl only accepts http(s) addresses.
 */
package com.oblatia.ecobase.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.oblatia.app.common.event.EventRouter;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.constants.SchemeUrls;
import com.oblatia.ecobase.manager.UrlRouter;
import com.oblatia.ecobase.ui.EcoWebViewActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.QuavolixWebViewClient;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * WebViewClient
 */

public class EcoWebViewClient extends QuavolixWebViewClient {

    /**
     * Optional observer; it sees each URL after rewriting and each finished page after the
     * superclass has handled it.
     */
    public interface Listener {
        void onUrlLoading(String url);

        void onPageFinished(WebView webView, String url);
    }


    private static final String umengEventKey = "UMEvent";

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public EcoWebViewClient(Activity context, WebView webView) {
        super(context, webView);
    }

    public EcoWebViewClient(Activity context, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullToRefreshView, TextView tvText) {
        super(context,webView,loadingView,pullToRefreshView,tvText);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The checks run in order, so a URL that matches several schemes is handled by the first
        // match only; a null or empty URL skips them and goes straight to the listener and
        // superclass.
        if (!TextUtils.isEmpty(url)) {
            // collect eb mob path url
            if (url.contains(SchemeUrls.ebMobPathUrl)) {
                UrlRouter.reportMobPath(url);
                return true;
            }

            // collect umeng event url
            if (url.contains(SchemeUrls.umEventUrl)) {
                // handleEventUrl's result is ignored, so an event URL is consumed even when its
                // payload fails to parse.
                handleEventUrl(url);
                return true;
            }

            if (url.contains(SchemeUrls.gobackUrl)) {
                // Outside an EcoWebViewActivity the go-back URL is still swallowed but nothing
                // closes.
                if (webView.getContext() instanceof EcoWebViewActivity) {
                    ((Activity) webView.getContext()).finish();
                }
                return true;
            }

            url = UrlRouter.rewriteUrl(url);
            // Example: ".../ebweb?id=1" becomes ".../ebweb/nopath?id=1"; a URL such as
            // ".../ebweb/x" passes the contains test but has no "ebweb?" to replace and is left
            // unchanged.
            if (url.contains("/ebweb")) {
                url = url.replace("ebweb?", "ebweb/nopath?");
            }
        }
        if (listener != null) {
            listener.onUrlLoading(url);
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The superclass finishes its own handling before the listener is told.
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public String getCurrentUrl(WebView view) {
        return super.getCurrentUrl(view);
    }

    @Override
    public void setCurrentUrl(String mCurrentUrl) {
        // Only values starting with "http", which covers https, replace the stored URL; null,
        // empty or other schemes leave the previous value in place.
        if (StringUtils.isNull(mCurrentUrl)) {
            return;
        }
        if (mCurrentUrl.startsWith("http")) {
            this.mCurrentUrl = mCurrentUrl;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * 统计友盟自定义事件
     */
    private boolean handleEventUrl(String url) {
        try {
            // Only URLs starting with "oblatia" and containing "UMEvent" are parsed; anything else
            // returns false without recording.
            if (TextUtils.isEmpty(url) || !url.startsWith("oblatia") || !url.contains(umengEventKey)) {
                return false;
            }

            int first = url.indexOf("=", url.indexOf("params"));
            JSONObject json = new JSONObject(url.substring(first + 1, url.length()));
            String key1;
            String key2;
            String event;

            // A payload without a "data" object still records the event. Malformed JSON throws
            // above, and the catch below turns that into a false return with no event recorded.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                key1 = data.optString("key1");
                key2 = data.optString("key2");
            }
            event = json.optString("event");
            String value = getEventValue(event);
            // The event name and its mapped display value are recorded through EventRouter; an
            // unknown name is recorded with an empty value.
            EventRouter.getInstance().recordEvent(mContext, event, -323, value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps five known event names to string resources; an empty or unrecognised name yields "".
     */
    private String getEventValue(String event) {
        Resources resources = mContext.getResources();
        String value = "";
        if (TextUtils.isEmpty(event)) {
            return value;
        }
        if (event.equals("ybcj-cyc")) {
            value = resources.getString(R.string.umeng_event_value_ybcj_cyc);
        } else if (event.equals("ybcj-cdc")) {
            value = resources.getString(R.string.umeng_event_value_ybcj_cdc);
        } else if (event.equals("ybcj-zcyc")) {
            value = resources.getString(R.string.umeng_event_value_ybcj_zcyc);
        } else if (event.equals("ybcj-zcdc")) {
            value = resources.getString(R.string.umeng_event_value_ybcj_zcdc);
        } else if (event.equals("ybcj-ewjl")) {
            value = resources.getString(R.string.umeng_event_value_ybcj_ewjl);
        }
        return value;
    }
}
