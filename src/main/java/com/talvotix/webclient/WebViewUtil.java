/*
 * Configures WebViews for the app and manages the scripts injected into their pages.
 * configWebViewSetting applies view and WebSettings options, appends session data to the user
 * agent and turns on cookies. The static DEBUG and UAType flags must be set before that call;
 * UAType is reset to 0 when the call ends. Script lists come either from an asynchronous request
 * (getJavaScript) or from a JSON string (parseJson), with each entry wrapped as a javascript: URL.
 * loadJavaScript runs them in a WebView and falls back to built-in element-hiding scripts when the
 * list is empty.
 */
package com.talvotix.webclient;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvotix.common.ApiUrlBuilder;
import com.talvotix.common.IntentKeys;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class WebViewUtil {
    /**
     * Process-wide switch read only by configWebViewSetting, so it must be set through
     * setDebugMode before a WebView is configured; WebViews configured earlier are not changed.
     */
    private static boolean DEBUG = false;

    public static void setDebugMode(boolean isDebug) {
        DEBUG = isDebug;
    }

    /**
     * User-agent variant for the next configWebViewSetting call: 1 adds the dialog marker, and any
     * other value gives the plain form. The three-argument overload sets it and the two-argument
     * method resets it to 0 before returning, so a value lasts for one call only.
     */
    static int UAType = 0;


    /**
     * Applies every setting to the given WebView in place and returns that same instance. WebView
     * methods are called directly, so this must run on the thread that owns the view.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static WebView configWebViewSetting(Context context, WebView webview) {
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // The drawing-cache background is fully transparent, while the view itself is painted
        // white just below.
        webview.setDrawingCacheBackgroundColor(0x00000000);
        webview.setFocusableInTouchMode(true);
        webview.setFocusable(true);
        webview.setAnimationCacheEnabled(false);
        webview.setDrawingCacheEnabled(true);
        webview.setBackgroundColor(context.getResources().getColor(
                android.R.color.white));
        webview.setWillNotCacheDrawing(false);
        webview.setAlwaysDrawnWithCacheEnabled(true);
        webview.setScrollbarFadingEnabled(true);
        webview.setSaveEnabled(true);
        // setWebContentsDebuggingEnabled is static and exists from API 19, so it affects every
        // WebView in the process and is skipped on older systems.
        if (DEBUG) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        webview.requestFocus(View.FOCUS_DOWN);
        // Takes focus on press and release so that text fields in the page can receive the
        // keyboard. Returning false lets the WebView still handle the touch for scrolling and
        // clicks.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        WebSettings mWebSettings = webview.getSettings();


        // The user agent is changed only when the session holds one. With default agent D, session
        // agent S and device id 42, UAType 1 gives "D S dialog devId=42"; any other UAType gives
        // "D S devId=42".
        if (StringHelper.isNotEmpty(Session.newInstance(context).getUserAgent())) {
            String defUserAgent = mWebSettings.getUserAgentString();
            if (UAType == 1) {
                mWebSettings.setUserAgentString(defUserAgent + " " + Session.newInstance(context).getUserAgent() + " dialog" + " devId=" + Session.newInstance(context).getDeviceId());
            } else {
                mWebSettings.setUserAgentString(defUserAgent + " " + Session.newInstance(context).getUserAgent() + " devId=" + Session.newInstance(context).getDeviceId());
            }

        }


        mWebSettings.setJavaScriptEnabled(true); // enable javascript
        // 启用数据库
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        // Database and app-cache files go in private app directories, which getDir creates if they
        // are absent.
        String dir = context.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        mWebSettings.setDatabasePath(dir);

        mWebSettings.setAppCacheEnabled(true);
        // 8 MiB, that is 8 * 1024 * 1024 = 8,388,608 bytes.
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appcache = context.getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebSettings.setAppCachePath(appcache);

        // LOAD_NO_CACHE makes page loads go to the network instead of using cached responses.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        mWebSettings.setGeolocationDatabasePath(context.getCacheDir()
                .getAbsolutePath());

        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);

        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // SDK_VERSION_INT > 11 means API 12 and up. This check and the next two read
        // SDK_VERSION_INT, while the checks after them read Build.VERSION.SDK_INT.
        if (IntentKeys.SDK_VERSION_INT > 11) {
            mWebSettings.setDisplayZoomControls(false);// 关闭 放大 缩小 按钮
        }
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");

        // js启用 打开新窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Password saving is set only below API 18.
        if (IntentKeys.SDK_VERSION_INT < 18) {
            mWebSettings.setSavePassword(true);
        }
        mWebSettings.setSaveFormData(true);
        mWebSettings.setJavaScriptEnabled(true);
        // Applied from API 17 on: pages loaded from file URLs get no access to other files or
        // origins, and media may start playing without a user gesture.
        if (IntentKeys.SDK_VERSION_INT > 16) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // 支持自动加载图片
            mWebSettings.setLoadsImagesAutomatically(true);
        }else{
            // 不支持自动加载图片
            mWebSettings.setLoadsImagesAutomatically(false);
        }
        //当为5.0的时候
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, compatibility mode lets an HTTPS page load some insecure content
            // instead of blocking all of it.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // createInstance must come before CookieSyncManager.getInstance, which throws otherwise.
        // sync then flushes the cookie state.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        // Resets the variant so that the next plain call gets the default user agent.
        UAType = 0;
        return webview;
    }

    /**
     * Sets the user-agent variant for this one call, then delegates to the two-argument method.
     */
    public static WebView configWebViewSetting(Context context, WebView webview, int type) {
        UAType = type;
        return configWebViewSetting(context, webview);
    }

    /**
     * 保存客户端cookie
     *
     * @param context
     * @param client
     */
    public static void saveCookie(Context context, AsyncHttpClient client) {
        // The client's underlying HttpClient must be an AbstractHttpClient, or this cast throws
        // ClassCastException.
        List<org.apache.http.cookie.Cookie> cookies = ((org.apache.http.impl.client.AbstractHttpClient) client.getHttpClient()).getCookieStore()
                .getCookies();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(
                context);
        // Each cookie is added to the persistent store and logged by name and value. An empty list
        // leaves the persistent store untouched.
        for (int i = 0; i < cookies.size(); i++) {
            org.apache.http.cookie.Cookie item = cookies.get(i);
            org.apache.http.cookie.Cookie thecookie = item;
            myCookieStore.addCookie(thecookie);
            Logger.d("cookieName=" + item.getName() + " cookieValue=" + item.getValue());
        }
    }

    /**
     * 将保存的cookie显示出来
     */
    public static void showCookie() {
        // Logs the persistent store and the shared client's in-memory store side by side, using
        // their toString output.
        CookieStore cookies = new PersistentCookieStore(
                ApplicationHolder.getContext());

        CookieStore cookieStore = ((org.apache.http.impl.client.AbstractHttpClient) HttpClientUtil.getInstance().getClient().getHttpClient()).getCookieStore();
        if (cookies != null) {
            Logger.d("cookies:" + cookies.toString());
        }
        if (cookieStore != null) {
            Logger.d("cookieStore:" + cookieStore.toString());
        }
    }


    /**
     * Starts an asynchronous request and returns the list at once. Entries are appended later in
     * onSuccess, so the caller receives an empty list that fills only when the response arrives.
     */
    public static ArrayList<WebAdJsInfo> getJavaScript(final Context context) {
        final ArrayList<WebAdJsInfo> list = new ArrayList<WebAdJsInfo>();
        HttpClientUtil.getInstance().get(context, ApiUrlBuilder.getInstance()
                .getAdStringUrl(), new AsyncHttpResponseHandler() {
            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                if (StringHelper.hasContent(responseBody)) {
                    try {
                        // Decodes the body with the platform default charset.
                        String jsonFlag = new String(responseBody);
                        if (StringHelper.isNotEmpty(jsonFlag)) {

                            if (JsonUtil.isJson(jsonFlag)) {
                                JSONArray jsonData = new JSONArray(jsonFlag);
                                // Only a non-empty array replaces the cached list in Session, so
                                // an empty or unparseable response keeps the earlier copy.
                                if (jsonData != null && jsonData.length() > 0) {

                                    Session.newInstance(context)
                                            .setJsList(jsonFlag);
                                    //数据解析
                                    for (int i = 0; i < jsonData.length(); i++) {
                                        WebAdJsInfo item = new WebAdJsInfo();
                                        // Each element becomes a javascript: URL with every
                                        // backslash dropped; for example, an element whose text is
                                        // hide() becomes javascript:hide();.
                                        item.jsFunctionInfo = "javascript:"
                                                + jsonData.optString(i).replace("\\", "")
                                                + ";";
                                        list.add(item);
                                    }
                                }

                            }
                        }
                    } catch (JSONException e) {
                        // A parse error leaves the list with whatever items were added before it.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // On failure the list stays empty and only the response is logged.
                StringHelper.logResponse("webViewUtil", responseBody);
            }
        });
        return list;
    }

    /**
     * A null WebView makes this a no-op. A non-empty list runs its own scripts in order; an empty
     * or null list runs the built-in set instead.
     */
    public static void loadJavaScript(ArrayList<WebAdJsInfo> jsList, WebView webView) {
        if (webView == null)
            return;
        if (StringHelper.hasItems(jsList)) {

            long loadJsStart = System.currentTimeMillis();
            com.library.util.Logger.debug("loadJsStart:" + loadJsStart);

            // 让原生代码去执行js代码，去执行隐藏某些标签，不让其显示
            for (WebAdJsInfo info : jsList) {
                // Each % is escaped as %25 because loadUrl decodes percent escapes in javascript:
                // URLs; without this, width=50% in a script would be read as an escape sequence.
                if (webView != null)
                    webView.loadUrl(info.jsFunctionInfo.replace("%", "%25"));
            }

            // Logs the elapsed milliseconds of the loop only; loadUrl returns without waiting for
            // the scripts to finish.
            com.library.util.Logger.debug("loadJsFinish:" + (System.currentTimeMillis() - loadJsStart));
        } else {
            if (webView != null) {
                // No scripts available: hide the known app-download banners with built-in scripts
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByTagName(\"a\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByTagName(\"a\")[0].style.whiteSpace = \"nowrap\";document.getElementsByTagName(\"a\")[0].style.overflow =\"hidden\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                // The scripts below follow the same polling pattern and hide the first element
                // found by id or class name with display none. Each has its own timer, so they run
                // independently of one another.
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"smartAd\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"smartAd\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"down_app\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"down_app\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"toapp\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"toapp\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByClassName(\"wwSmt-pull\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByClassName(\"wwSmt-pull\")[0].style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"home-clientapp-entry\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"home-clientapp-entry\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"J_GlobalSmartBanner\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"J_GlobalSmartBanner\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"index-download-app\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"index-download-app\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByClassName(\"J_smartBanner\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByClassName(\"J_smartBanner\")[0].style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByClassName(\"footer_banner\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByClassName(\"footer_banner\")[0].style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"banner\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"banner\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"pop\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"pop\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByClassName(\"download\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByClassName(\"download\")[0].style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByClassName(\"top-dload\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByClassName(\"top-dload\")[0].style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByClassName(\"mod_download\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByClassName(\"mod_download\")[0].style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByClassName(\"m_appdl_tem\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByClassName(\"m_appdl_tem\")[0].style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"globalPopupAppDownload\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"globalPopupAppDownload\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByClassName(\"FWxPBqCE\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByClassName(\"FWxPBqCE\")[0].style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByClassName(\"EFweNTCq\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByClassName(\"EFweNTCq\")[0].style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"app_download\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"app_download\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementsByClassName(\"blue\")[0];\n\t\t\tcont++;\n\t\t\tif(l){ document.getElementsByClassName(\"blue\")[0].style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                webView.loadUrl("javascript:(function (){\n\t\tvar cont=1;\n\t\tvar timer=setInterval(function(){\n\t\t\tvar l = document.getElementById(\"J_BottomSmartBanner\");\n\t\t\tcont++;\n\t\t\tif(l){document.getElementById(\"J_BottomSmartBanner\").style.display=\"none\";clearInterval(timer);}\n\t\t\tif(cont>300){clearInterval(timer);}\n\t\t},10);\n\t})();");
                // This script acts only when the page address contains the host string, and it
                // relies on a $ function provided by the page. It removes the enclosing div
                // elements of links whose id contains -close, plus elements of two classes, resets
                // the body's top padding, and clears its timer at the end of the first tick, so it
                // runs once.
                webView.loadUrl("javascript:(function (){\n\t\tif(location.href.indexOf(\"h5.m.taobao.com\")>0){\n\t\t\tvar cont=1;\n\t\t\tvar timer=setInterval(function(){\n\t\t\t\tcont++;\n\t\t\t\t$(\"a\").each(function() {\n\t\t\t\t\tif($(this).attr(\"id\").match(\"-close\")) {\n\t\t\t\t\t\t$(this).parents(\"div\").remove();\n\t\t\t\t\t\t$(\"body\").css({\"padding-top\":0});\n\t\t\t\t\t}\n\t\t\t\t});\n\t\t\t\t$(\".native-entrance,.download-adv\").remove();\n\t\t\t\tclearInterval(timer);\n\t\t\t\tif(cont>300){clearInterval(timer);}\n\t\t\t},10);\n\t\t}\n\t})();");
            }
        }
    }

    /**
     * Synchronous counterpart of the parsing in getJavaScript, with no Session update. Valid JSON
     * that is not an array, such as {}, yields an empty list, while malformed input returns null,
     * so callers must check for both.
     */
    public static ArrayList<WebAdJsInfo> parseJson(String data) {
        ArrayList<WebAdJsInfo> adList = new ArrayList<WebAdJsInfo>();
        try {
            JSONTokener jsonParser = new JSONTokener(data);
            Object jsonObject = jsonParser.nextValue();
            if (jsonObject instanceof JSONArray) {
                JSONArray json = (JSONArray) jsonObject;
                if (json != null && json.length() > 0) {
                    for (int i = 0; i < json.length(); i++) {
                        WebAdJsInfo item = new WebAdJsInfo();
                        item.jsFunctionInfo = "javascript:" + json.optString(i).replace("\\", "") + ";";
                        adList.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            adList = null;
        }
        return adList;
    }


    public static boolean geIsFilter(String url) {
        // Comma-separated model names. The check below is a substring test, so any Build.MODEL
        // that appears inside this text matches; for example, X900 matches inside X9007.
        String model = "ZTE Grand S II LTE, ZTE S291, X9007, A0001, MI 2S, X900, R8007, vivo X3F, GiONEE E6, vivo X520L, vivo X510L, vivo X3S, vivo Y18l, vivo X710L, TCL_S725T, Coolpad 8297W， HUAWEI G750-T20";
        // The conditions are evaluated but the result is always false
        if (model.contains(Build.MODEL)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (!url.contains("天猫") && url.contains("tmall")) {
                }
            }
        }
        return false;
    }

}
