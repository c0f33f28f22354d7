/*
 * Fetches JSON for an H5 page from an API and hands it to the page by running
 * javascript:_render_main_content(JSON.parse(...)) in a WebView. requestWebModuleApi runs on a
 * TaskManager task: it can first read a cached body from SharedPreferences, keyed by mOrginApi
 * plus the hashCode of mH5Url, then it GETs mCurrentApi, caches a successful body and passes each
 * result to coverData. coverData injects the data at once when the callback's view has finished
 * loading, and otherwise leaves it in mData for loadData to inject into mWebView later.
 * setOriginApi and setApi must be called before a request, setH5 before any cache use, and
 * setWebView before loadData or loadCache has any effect.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.ui.header.HostUrls;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.http.mountain.MountainResult;
import com.oblatia.sdk.common.http.mountain.MountainClient;
import com.oblatia.sdk.common.http.mountain.config.ClientOptions;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.tencent.smtt.sdk.WebView;

public class WebApiModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Notified from inside the submitted task: onCacheFinish after a cache hit, onApiFinish after
     * the request.
     */
    private WebModuleApiCallback mWebModuleApiCallback;
    public String mCurrentApi;
    private String mH5Url;
    public WebView mWebView;
    /**
     * JSON waiting to be injected; coverData sets it and both injection paths reset it to null, so
     * null means nothing is pending.
     */
    private String mData;
    /**
     * Prefix of the cache key and, together with mCurrentApi, a precondition for any request.
     */
    private String mOrginApi;

    public WebApiModule() {
    }


    public WebView getWebView() {
        return this.mWebView;
    }

    public void setApi(String url) {
        this.mCurrentApi = url;
    }

    public void setH5(String url) {
        this.mH5Url = url;
    }

    public void setApiCallBack(WebModuleApiCallback apiCallBack) {
        this.mWebModuleApiCallback = apiCallBack;
    }

    public void setOriginApi(String api) {
        this.mOrginApi = api;
    }

    private void loadUrl(final String url) {
        // A Robust patch in changeQuickRedirect can take over each method here, the posted
        // Runnables included; when it reports isSupported, the body is skipped.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16825, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if(url == null){
            return;
        }
        // postAtFrontOfQueue puts the load on the main thread, ahead of messages already queued
        // there.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postAtFrontOfQueue(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16832, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // mWebView is read when the Runnable runs, so a setWebView call between posting
                // and running decides which view loads the URL.
                if (WebApiModule.this.mWebView != null) {

                    WebApiModule.this.mWebView.loadUrl(url);
                }

            }
        });
    }

    /**
     * Like loadUrl(String), but the target is the view passed in, fixed at call time instead of
     * read from mWebView.
     */
    private void loadUrl(final CustomWebView webView, final String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 16826,
                new Class[]{CustomWebView.class, String.class}, void.class).isSupported) {
            return;
        }
        if(url == null || webView == null){
            return;
        }
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postAtFrontOfQueue(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16833, new Class[0],
                        void.class).isSupported) {
                    return;
                }

                if (webView != null) {

                    webView.loadUrl(url);
                }

            }
        });
    }

    public synchronized void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16827, new Class[0], void.class).isSupported) {
            return;
        }
        // Injects only pending data; clearing mData afterwards makes repeat calls no-ops until
        // coverData stores new data.
        if (this.mWebView != null && this.mData != null) {
            Logger.debug("WebModule", "WebApiModule loadData is execute");
            // The script checks that the page defines _render_main_content and logs to the console
            // otherwise, so an early call does nothing on the page, but the data is still cleared.
            this.loadUrl("javascript:if(window._render_main_content){window._render_main_content(JSON.parse(" + toJsStringLiteral(this.mData) + "))}else{console.log('noloadjs')}");
            this.mData = null;
        }

    }

    public void loadCache(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 16828,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The cache key is mOrginApi followed by the decimal hashCode of mH5Url; for example,
        // 'api' and -7 give 'api-7'. A null mH5Url throws here.
        String data = SharedPreferencesUtil.getString(this.mOrginApi + this.mH5Url.hashCode(), mContext);
        if (data == null) {
            // A missing entry still renders, with an empty JSON object.
            data = "{}";
        }
        if (this.mWebView != null) {
            Logger.debug("WebModule", "WebApiModule loadData is execute");
            // This script has no existence check, and mData is neither read nor cleared.
            this.loadUrl("javascript:window._render_main_content(JSON.parse(" + toJsStringLiteral(data) + "));");
        }

    }

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * Wraps value in double quotes and writes every char that is not an ASCII letter or digit as a
     * backslash, the letter u and four hex digits, so quotes, backslashes and line breaks cannot
     * end the literal. Example: ':' has hex 3a, which is padded to 003a and written after
     * backslash and u, while 'a' and '1' pass through unchanged.
     */
    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // Pads to four digits; a char never exceeds ffff, so hex is one to four digits
                // long.
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Skips data equal to what is pending. Because injection resets mData to null, the same body
     * can still be injected twice: cache 'X' then network 'X' renders twice if the page is loaded,
     * but stays pending only once if it is not.
     */
    private synchronized void coverData(String data, WebModuleLoadCallback pagechange) {
        if (PatchProxy.proxy(new Object[]{data, pagechange}, this, changeQuickRedirect, false, 16829,
                new Class[]{String.class, WebModuleLoadCallback.class}, void.class).isSupported) {
            return;
        }
        if (!StringUtils2.isEqual(data, this.mData)) {
            this.mData = data;
            if (pagechange != null) {
                CustomWebView webview = pagechange.getWebView();
                if (webview != null && webview.isLoadFinished()) {
                    if (webview != null && this.mData != null) {
                        Logger.debug("WebModule", "WebApiModule cover data is execute");
                        this.loadUrl(webview, "javascript:window._render_main_content(JSON.parse(" + toJsStringLiteral(this.mData) + "));");
                        this.mData = null;
                    }
                }
            }
        }

    }

    public void requestWebModuleApi(Context mContext, boolean isUseCacheApi, WebModuleLoadCallback pagechange) {
        if (PatchProxy.proxy(new Object[]{mContext, new Byte(isUseCacheApi ? (byte) 1 : (byte) 0), pagechange}, this,
                changeQuickRedirect, false, 16830,
                new Class[]{Context.class, boolean.class, WebModuleLoadCallback.class}, void.class).isSupported) {
            return;
        }
        // With ignoreApiLoad false, the request runs even after a cache hit.
        this.requestWebModuleApi(mContext, isUseCacheApi, pagechange, false);
    }

    public void requestWebModuleApi(final Context mContext, final boolean isUseCacheApi, final WebModuleLoadCallback pagechange, final boolean ignoreApiLoad) {
        if (PatchProxy.proxy(new Object[]{mContext, new Byte(isUseCacheApi ? (byte) 1 : (byte) 0), pagechange,
                new Byte(ignoreApiLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16831,
                new Class[]{Context.class, boolean.class, WebModuleLoadCallback.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Nothing is submitted, and no callback fires, unless both APIs are set.
        if (!StringUtils2.isNull(this.mOrginApi) && !StringUtils2.isNull(this.mCurrentApi)) {
            TaskManager.getInstance().submit(String.valueOf("WebApiModule" + System.currentTimeMillis()), new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16834, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    try {
                        String cacheData = null;
                        if (isUseCacheApi) {
                            cacheData = SharedPreferencesUtil.getString(WebApiModule.this.mOrginApi + WebApiModule.this.mH5Url.hashCode(), mContext);
                            if (cacheData != null) {
                                WebApiModule.this.coverData(cacheData, pagechange);
                                if (WebApiModule.this.mWebModuleApiCallback != null) {
                                    WebApiModule.this.mWebModuleApiCallback.onCacheFinish(WebApiModule.this.mH5Url, cacheData);
                                }

                                // With ignoreApiLoad, a cache hit ends the task: there is no
                                // request and no onApiFinish. A cache miss still goes on to the
                                // request.
                                if (ignoreApiLoad) {
                                    return;
                                }
                            }
                        }

                        String result = null;
                        Uri uri = Uri.parse(HostUrls.applyHostMapping(WebApiModule.this.mCurrentApi));
                        String baseUrl = uri.getScheme() + "://" + uri.getHost();
                        String api = null;
                        if (!StringUtils2.isEmpty(uri.getPath())) {
                            api = uri.getPath();
                        }

                        String query = uri.getQuery();
                        if (!StringUtils2.isEmpty(query)) {
                            api = (api != null ? api : "") + "?" + query;
                        }

                        if (StringUtils2.startsWith(api, "/")) {
                            api = api.substring(1, api.length());
                        }

                        Logger.debug("webviewmodule", "loadapi start" + System.currentTimeMillis());

                        try {
                            MountainResult response = MountainClient.create(baseUrl, (ClientOptions) null).newRequest().method("GET").path((Object) api).build().execute();
                            if (response != null) {
                                int statusCode = response.getCode();
                                // Codes 200 through 399 keep the body. Any other code, or a
                                // request exception, leaves result null.
                                if (statusCode >= 200 && statusCode < 400) {
                                    result = response.getBody();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        Logger.debug("webviewmodule", "loadapi end" + System.currentTimeMillis());
                        Logger.debug("webviewmodule", "loadurl start" + System.currentTimeMillis());
                        if (result != null) {
                            // Only a 2xx or 3xx body is cached, replacing the old entry under the
                            // same key, and then passed to coverData.
                            SharedPreferencesUtil.putString(WebApiModule.this.mOrginApi + WebApiModule.this.mH5Url.hashCode(), result, mContext);
                            WebApiModule.this.coverData(result, pagechange);
                        } else if (isUseCacheApi && cacheData == null && WebApiModule.this.mData == null) {
                            WebApiModule.this.coverData("{}", pagechange);
                        }

                        if (WebApiModule.this.mWebModuleApiCallback != null) {
                            // cacheData is null when the cache was not used or was empty; result
                            // is null when the request failed.
                            WebApiModule.this.mWebModuleApiCallback.onApiFinish(WebApiModule.this.mH5Url, cacheData, result);
                        }

                        Logger.debug("webviewmodule", "loadurl end" + System.currentTimeMillis());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }

    }
}
