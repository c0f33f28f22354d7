/*
 * Shows pages of a locally stored web module in a CustomWebView, then fills them with API data.
 * loadWebModule reads the module name from the mywtb_name query parameter and finds the page's
 * entry in the module's config JSON. On a background task it loads either a saved "-cache.html"
 * snapshot or the page's index file, then calls loadWebModuleApi. That method may first render the
 * last API response saved in SharedPreferences. It then fetches fresh data with a GET, saves
 * bodies with 2xx or 3xx codes, and passes them to window._render_main_content. The public fields
 * remember the last API call for reloadApi, and the page path for saveHtml, which writes a
 * snapshot through WebModuleJS.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.ui.header.HostUrls;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.http.mountain.MountainClient;
import com.oblatia.sdk.common.http.mountain.MountainResult;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

/**
 * WebModule 核心处理类
 *
 */
public class WebModule {


    /**
     * Set on a background task inside loadWebModule, so it is filled in only after that task has
     * run.
     */
    public String mCurrentHtmlDataPath;
    public WebModuleJS mWebModuleJS = new WebModuleJS();
    /**
     * Together with mQuery and mApiKey, this holds the arguments of the last loadWebModuleApi
     * call. They are recorded before the fetch starts.
     */
    public String mCurrentAPI;
    public String mQuery;
    public String mApiKey;

    /**
     * 重新加载Webmodule
     *
     * @param context
     * @param webView
     */
    public void reloadApi(final Context context, final CustomWebView webView) {
        // Does nothing until loadWebModuleApi has run at least once.
        if (mCurrentAPI != null) {
            loadWebModuleApi(context, webView, mApiKey, mCurrentAPI, mQuery, true);
        }
    }

    /**
     * 保存Html
     *
     * @param webView
     */
    public void saveHtml(CustomWebView webView) {
        // The target has to be set before the script runs, because WebModuleJS writes to the
        // target once and then clears it.
        mWebModuleJS.setFile(mCurrentHtmlDataPath + "-cache.html");
        // Exposes WebModuleJS to page scripts as HTMLOUT; the next call sends it the page's full
        // outer HTML.
        webView.addJavascriptInterface(mWebModuleJS, "HTMLOUT");
        webView.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);");
    }

    /**
     * 调用API接口并处理后回调给webview
     *
     * @param context
     * @param webView
     * @param apikey
     * @param api_orgin
     * @param query
     * @param refresh
     */
    public void loadWebModuleApi(final Context context,
                                 final CustomWebView webView, final String apikey, final String api_orgin, final String query, final boolean refresh) {
        mCurrentAPI = api_orgin;
        mQuery = query;
        mApiKey = apikey;
        // The task key is the current time in milliseconds.
        TaskManager.getInstance().submit(String.valueOf(System.currentTimeMillis()),
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String api_content = null;

                            // When not refreshing, the saved response is rendered first so the
                            // page shows content before the network call finishes.
                            if (!refresh) {
                                api_content = SharedPreferencesUtil.getString(apikey, context);
                                if (api_content != null) {
                                    // The "%" is escaped because the javascript: URL is
                                    // percent-decoded, so "50%" is sent as "50%25" and arrives as
                                    // "50%".
                                    webView.loadUrl("javascript:window._render_main_content(" + api_content.replace("%", "%25") + ");");
                                }
                            }
                            // Cleared so that only a fresh fetch result counts in the render step
                            // below.
                            api_content = null;
                            Uri Url = Uri.parse(HostUrls.applyHostMapping(api_orgin));
                            // The host string is only scheme plus host, so a port in the URL is
                            // not carried into it.
                            String host = Url.getScheme() + "://" + Url.getHost();
                            String api = null;
                            // Builds a relative path with the query, without its leading slash:
                            // path "/a/b" with query "x=1" gives "a/b?x=1". An empty path with
                            // query "x=1" gives "?x=1".
                            if (!StringUtils2.isNullOrEmpty(Url.getPath())) {
                                api = Url.getPath();
                            }
                            if (!StringUtils2.isNullOrEmpty(query)) {
                                api = (api == null ? "" : api) + "?" + query;
                            }
                            if (StringUtils2.startsWith(api, "/")) {
                                api = api.substring(1, api.length());
                            }
                            Logger.log("webviewmodule", "loadapi start" + System.currentTimeMillis());
                            try {
                                MountainResult result = MountainClient.getNewClient(host, null).newRequest()
                                        .method("GET").path((Object) api).build().execute();
                                if (result != null) {
                                    int code = result.getCode();
                                    // 仅缓存成功的接口结果
                                    if (code >= 200 && code < 400) {
                                        api_content = result.getBody();
                                        SharedPreferencesUtil.putString(apikey, api_content, context);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Logger.log("webviewmodule", "loadapi end" + System.currentTimeMillis());
                            Logger.log("webviewmodule", "loadurl start" + System.currentTimeMillis());
                            // If the fetch failed, a refresh renders an empty object. Without a
                            // refresh, whatever the saved copy rendered stays on screen.
                            if (api_content != null) {
                                webView.loadUrl("javascript:window._render_main_content(" + api_content.replace("%", "%25") + ");");
                            } else {
                                if (refresh) {
                                    webView.loadUrl("javascript:window._render_main_content({});");
                                }
                            }
                            Logger.log("webviewmodule", "loadurl end" + System.currentTimeMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 加载WebModule
     *
     * @param context
     * @param webView
     * @param url
     * @return 是否走原生加载 true 原生加载， false webview 原生加载
     */
    public boolean loadWebModule(final Context context,
                                 final CustomWebView webView, final String url) {
        Logger.log("webviewmodule", "loadWebModule start" + System.currentTimeMillis());
        try {
            final Uri Url = Uri.parse(url);
            // Only URLs with a mywtb_name parameter are handled here. Any other URL returns false,
            // so the caller loads it the normal way.
            String webmodule_name = Url.getQueryParameter("mywtb_name");
            if (!StringUtils2.isNullOrEmpty(webmodule_name)) {// 如果是模块名称

                // The key "mywtb_name=<name>" is used both for the config lookup and for the
                // module directory.
                final String fullmodulename = StringUtils2.concat("mywtb_name=", webmodule_name);
                String webmodule_configcontent = WebModuleUtils.getInstance().getConfig(context, fullmodulename);
                if (!StringUtils2.isNullOrEmpty(webmodule_configcontent)) {// 如果模块配置文件存在
                    // The page path without its leading slash is the config key, so "/pages/home"
                    // looks up "pages/home".
                    String pagepath = Url.getPath();
                    if (StringUtils2.startsWith(pagepath, "/")) {
                        pagepath = pagepath.substring(1, pagepath.length());
                    }

                    final JSONObject pagepath_json = new JSONObject(webmodule_configcontent).optJSONObject(pagepath);

                    if (pagepath_json == null) {
                        return false;
                    }
                    // Returns true at once; the HTML load happens later on the task.
                    TaskManager.getInstance().submit(String.valueOf(System.currentTimeMillis()),
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        String base_path = WebModuleUtils.getInstance().getWebModuleDir(context, fullmodulename);
                                        String indexpage = pagepath_json.optString("index");
                                        File indexfile = new File(base_path + File.separator + indexpage);

                                        mCurrentHtmlDataPath = base_path + File.separator + indexpage;
                                        boolean fromcache = false;
                                        File cachefile = null;
                                        // A snapshot saved by saveHtml takes precedence over the
                                        // index file. fromcache is then passed as refresh, so a
                                        // page loaded from a snapshot skips the saved API copy.
                                        if (new File(mCurrentHtmlDataPath + "-cache.html").exists()) {
                                            cachefile = new File(mCurrentHtmlDataPath + "-cache.html");
                                            fromcache = true;
                                        } else {
                                            cachefile = indexfile;
                                        }
                                        BufferedSource source = Okio.buffer(Okio.source(cachefile));
                                        String data;
                                        try {
                                            // Reads the whole file as UTF-8; the finally closes
                                            // the source even if the read throws.
                                            data = source.readUtf8();
                                        } finally {
                                            source.close();
                                        }
                                        if (data != null) {
                                            String apipath = pagepath_json.optString("api");
                                            String queryUrl = Url.getQuery();
                                            String loadurl;
                                            if (StringUtils2.contains(Url.getQueryParameter("mywtb_fileonly"), "1")) {
                                                loadurl = "file://" + Url.getHost() + cachefile.getAbsolutePath();
                                                if (!StringUtils2.isNullOrEmpty(Url.getQuery())) {
                                                    loadurl = loadurl + "?" + queryUrl;
                                                }
                                                if (StringUtils2.contains(loadurl, "?")) {
                                                    loadurl += "&mywtb_loading=1";
                                                } else {
                                                    loadurl += "?mywtb_loading=1";
                                                }
                                            } else {
                                                loadurl = url;
                                                if (StringUtils2.contains(loadurl, "?")) {
                                                    loadurl += "&mywtb_loading=1";
                                                } else {
                                                    loadurl += "?mywtb_loading=1";
                                                }

                                            }
                                            // The page query is appended to the configured API
                                            // path: "data/list" becomes "data/list?a=1", and
                                            // "data/list?t=2" becomes "data/list?t=2&a=1".
                                            if (StringUtils2.contains(apipath, "?")) {
                                                apipath = apipath + "&" + queryUrl;
                                            } else {
                                                apipath = apipath + "?" + queryUrl;
                                            }
                                            Logger.log("webviewmodule", "loadDataWithBaseURL statrt" + System.currentTimeMillis());
                                            webView.loadDataWithBaseURL(loadurl, data, "text/html", "UTF-8", null);
                                            Logger.log("webviewmodule", "loadDataWithBaseURL end" + System.currentTimeMillis());
                                            // The saved-response key is the module key plus the
                                            // page path, so each page keeps its own
                                            // SharedPreferences entry.
                                            loadWebModuleApi(context, webView, fullmodulename + Url.getPath(), apipath, queryUrl, fromcache);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });

                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
