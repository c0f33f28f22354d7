/*
 * Reads a module's HTML template from local storage on a background task and shows it in a
 * CustomWebView on the main thread, using a base URL that carries mywtb_loading=1. A saved copy
 * named after the template path plus "-cache.html" is read instead when it exists, and it sets the
 * hasCache flag. The HTML stays in mIndexData until a web view consumes it. Either loadData or the
 * runnable posted after reading can deliver it, and whichever runs first clears the field so the
 * page is loaded only once.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;

import okio.BufferedSource;
import okio.Okio;

public class WebHtmlModule {


    /**
     * Template path recorded by the last read; WebModuleJS appends "-cache.html" to it when saving
     * page markup.
     */
    private String mCurrentHtmlDataPath;
    /**
     * HTML that has been read but not yet handed to a web view; null once consumed.
     */
    private String mIndexData;
    private String mWebbaseUrl;
    /**
     * True when the last read used the "-cache.html" copy; WebModule uses it to choose the API
     * request flag.
     */
    private boolean mHasCache;

    public boolean hasCache() {
        return mHasCache;
    }

    /**
     * Posted to the front of the main queue so it runs before other pending main-thread messages.
     * It does nothing if the view is unavailable or no unconsumed HTML and base URL are present.
     */
    public void loadData(final CustomWebView webView) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (!(webView != null && webView.isAvailable())) {
                    return;
                }
                if (mIndexData != null && mWebbaseUrl != null) {
                    Logger.log("WebModule", "WebHtmlModule loadData is execute");
                    webView.loadDataWithBaseURL(mWebbaseUrl, mIndexData, "text/html", "UTF-8",null);
                    // Clearing this means the runnable in requestWebModuleHtml finds null and does
                    // not load the same page again.
                    mIndexData = null;
                }
            }
        });
    }


    public String getCurrentHtmlDataPath() {
        return mCurrentHtmlDataPath;
    }

    public void requestWebModuleHtml(final Context context, final String url, final String moduleName,
                                     final String index, final WebModuleLoadCallback callback) {

        Logger.log("webmodule", "开启html读取线程");


        // Runs on a TaskManager task keyed by the current time in milliseconds.
        TaskManager.getInstance().submit(String.valueOf(System.currentTimeMillis()), new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log("webmodule", "读取html");
                    Uri uri = Uri.parse(url);
                    String templatePath = WebModuleUtils.getInstance().getWebModuleDir(context, moduleName);
                    /**html的文件路径**/
                    String htmlPath = templatePath + File.separator + index;
                    mCurrentHtmlDataPath = htmlPath;

                    BufferedSource bufferedSource = null;
                    File file = new File(htmlPath);
                    // Reset before the existence check so the flag from a previous read does not
                    // carry over.
                    mHasCache = false;
                    File fileCache = new File(htmlPath + "-cache.html");

                    if (fileCache.exists()) {
                        mHasCache = true;
                        file = fileCache;
                    }
                    // If neither file exists, opening the source throws, the catch below logs it,
                    // and nothing is loaded.
                    bufferedSource = Okio.buffer(Okio.source(file));
                    String data;
                    try {
                        data = bufferedSource.readUtf8();
                    } finally {
                        // Closed in finally so the file is released even when reading fails.
                        bufferedSource.close();
                    }
                    if (data != null) {
                        mIndexData = data;
                        Logger.log("webmodule", "读取html完成");

                        String fileUrl = url;

                        /**是否直接以文件的方式读取**/
                        String disable_model = uri.getQueryParameter("mywtb_fileonly");

                        if (StringUtils2.contains(disable_model, "1")) {
                            String host = uri.getHost();
                            String path = file.getAbsolutePath();

                            fileUrl = "file://" + host + path;
                            String params = uri.getQuery();
                            if (!StringUtils2.isEmpty(params)) {
                                fileUrl += "?" + params;
                            }
                        }

                        /**访问baseurl**/
                        String baseUrl = fileUrl;
                        // The loading marker is joined with "&" or "?" depending on whether the
                        // base already has a query.
                        if (StringUtils2.contains(baseUrl, "?")) {
                            baseUrl += "&mywtb_loading=1";
                        } else {
                            baseUrl += "?mywtb_loading=1";
                        }
                        mWebbaseUrl = baseUrl;
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Delivers to the callback's web view on the main thread, under the same
                        // availability and not-yet-consumed checks as loadData.
                        handler.postAtFrontOfQueue(new Runnable() {
                            @Override
                            public void run() {
                                if (callback == null) {
                                    return;
                                }
                                CustomWebView customWebView = callback.getWebView();
                                if (!(customWebView != null && customWebView.isAvailable())) {
                                    return;
                                }
                                if (mIndexData != null && mWebbaseUrl != null) {
                                    Logger.log("WebModule", "WebHtmlModule requestWebModuleHtml is execute");
                                    customWebView.loadDataWithBaseURL(mWebbaseUrl, mIndexData, "text/html", "UTF-8",null);
                                    mIndexData = null;
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
