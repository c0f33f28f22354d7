/*
 * Combines a WebHtmlModule and a WebApiModule to preload a page built from a local template.
 * preload reads mywtb_name from the URL, fetches that module's JSON config, looks up the entry
 * keyed by the URL path without its leading slash, and checks that the template file named by the
 * entry's "index" exists. Only then does it submit a background task that optionally reads the
 * HTML, builds the API URL from the entry's "api" plus the page query, configures the API module
 * and issues the request. The task reads mCallBack and mApiCallBack when it runs, so set them
 * before that.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

import org.json.JSONObject;

public class WebModule {

    private WebHtmlModule mHtmlModule;
    private WebApiModule mApiModule;
    private WebModuleLoadCallback mCallBack;
    private WebModuleApiCallback mApiCallBack;

    /**
     * Set only at the end of the preload task, so it stays false until the API request has been
     * issued.
     */
    private boolean mUseModule = false;

    public WebModule() {
        mApiModule = new WebApiModule();
        mHtmlModule = new WebHtmlModule();
    }

    /**
     * Only the API module receives this view; the HTML reaches a view through loadHtml or the load
     * callback.
     */
    public void setWebView(CustomWebView webView) {
        mApiModule.setWebView(webView);
    }

    public void setCallBack(WebModuleLoadCallback callback) {
        mCallBack = callback;
    }

    public void setApiCallBack(WebModuleApiCallback callBack) {
        mApiCallBack = callBack;
    }

    public boolean isUseModule() {
        return mUseModule;
    }

    public WebView getApiWebView() {
        return mApiModule.getWebView();
    }

    public void loadHtml(CustomWebView webView) {
        mHtmlModule.loadData(webView);
    }

    public WebHtmlModule getHtmlModule() {
        return mHtmlModule;
    }

    public void loadApi(WebView webView) {
        mApiModule.setWebView(webView);
        mApiModule.loadData();
    }

    /**
     * Requests the API again with whatever settings the last preload stored, passing the flag
     * false.
     */
    public void refreshApi(Context context) {
        mApiModule.requestWebModuleApi(context, false, mCallBack);
    }

    /**
     * Acts only after a template path has been recorded. The script passes the document's html
     * inner markup, wrapped in head tags, to window.local_obj.showSource, which matches
     * WebModuleJS.showSource, the method that writes it to the "-cache.html" file.
     */
    public void saveHtml(CustomWebView webView) {
        if (mHtmlModule.getCurrentHtmlDataPath() != null) {
            webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }
    }

    public WebApiModule getApiModule() {
        return mApiModule;
    }

    /**
     * Defaults are preloadHtml true, forceNewApi false and justUseCache false.
     */
    public boolean preload(Context context, String url, String origin_h5url) {
        return preload(context, url, origin_h5url, true, false, false);
    }

    public boolean preload(final Context context, final String origin_Url, final String orgin_h5url,
                           final boolean preloadHtml, final boolean forceNewApi, boolean justUseCache) {
        boolean result = false;
        try {
            String url = origin_Url;
            Logger.log("webmodule", "preload:" + url + ",orgin_h5:" + orgin_h5url);
            Uri uri = Uri.parse(url);
            // Without this query parameter, preload returns false and nothing is submitted.
            String mywtb_name_str = uri.getQueryParameter("mywtb_name");

            if (!StringUtils2.isEmpty(mywtb_name_str)) {
                // The string "mywtb_name=<value>" is used as the key both for the config and for
                // the module directory.
                final String mywtb_name_full = StringUtils2.concat("mywtb_name=", mywtb_name_str);
                String config = WebModuleUtils.getInstance().getConfig(context, mywtb_name_full);
                if (!StringUtils2.isEmpty(config)) {
                    /**路径全处理，去除/开头字符**/
                    String path = uri.getPath();
                    // Example: the path "/a/b" becomes the config key "a/b".
                    if (StringUtils2.startsWith(path, "/")) {
                        path = path.substring(1, path.length());
                    }

                    /**配置文件里查询**/
                    JSONObject module = new JSONObject(config);
                    JSONObject index_Json = module.optJSONObject(path);

                    // A path missing from the config returns false before any task is submitted.
                    if (index_Json == null) {
                        return false;
                    }

                    final String module_index = index_Json.optString("index");


                    /**模板路径**/
                    String templatePath = WebModuleUtils.getInstance().getWebModuleDir(context, mywtb_name_full);
                    /**html的文件路径**/
                    File file = new File(templatePath + File.separator + module_index);

                    // A missing template file also returns false; debug builds show the expected
                    // path in a toast.
                    if (!file.exists()) {
                        if (ConfigManager.getInstance(ApplicationHolder.getContext()).isDebug()) {
                            ToastUtils.showToast(ApplicationHolder.getContext(), "不走模板，模板不存在：" + templatePath + File.separator + module_index);
                        }
                        return false;
                    }

                    Logger.log("webmodule", "准备preload");

                    if (ConfigManager.getInstance(ApplicationHolder.getContext()).isDebug()) {
                        ToastUtils.showToast(ApplicationHolder.getContext(), "当前页走了模板：" + mywtb_name_str);
                    }

                    final JSONObject moduleJson = index_Json;

                    final Uri finalUri = uri;

                    // Submitted under origin_Url as its key; the method returns true once the task
                    // is submitted, before any of it runs.
                    TaskManager.getInstance().submit(origin_Url, new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("webmodule", "进行preload");
                            if (preloadHtml) {
                                // requestWebModuleHtml submits its own task, so the HTML is read
                                // on a separate task from the API request below.
                                mHtmlModule.requestWebModuleHtml(context, origin_Url, mywtb_name_full, module_index, mCallBack);
                            }
                            String api = moduleJson.optString("api");

                            // Example: an api of "x/get?id=1" with a page query of "a=2" becomes
                            // "x/get?id=1&a=2".
                            String params = finalUri.getQuery();

                            if (!StringUtils2.isEmpty(params)) {
                                if (StringUtils2.contains(api, "?")) {
                                    api += "&" + params;
                                } else {
                                    api += "?" + params;
                                }
                            }

                            /**预加载用API和h5地址构建数据**/
                            mApiModule.setApi(api);
                            // Keeps the config api without the page query apart from the full
                            // request URL.
                            mApiModule.setOriginApi(moduleJson.optString("api"));
                            mApiModule.setApiCallBack(mApiCallBack);
                            mApiModule.setH5(orgin_h5url);

                            if (forceNewApi) {
                                mApiModule.requestWebModuleApi(context, false, mCallBack, justUseCache);
                            } else {
                                // When the request is not forced, the second argument is the
                                // inverse of hasCache: true when no "-cache.html" copy was read.
                                mApiModule.requestWebModuleApi(context, mHtmlModule.hasCache() ? false : true, mCallBack, justUseCache);
                            }
                            mUseModule = true;
                        }
                    });
                    result = true;

                }
            }
        } catch (Exception ex) {
            // Any failure before submission, such as config text that is not valid JSON, leaves
            // result false.
            ex.printStackTrace();
        }
        return result;
    }
}
