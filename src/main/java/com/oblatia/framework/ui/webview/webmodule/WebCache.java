/*
 * Keeps a process-wide record of URLs whose API data was preloaded recently and starts a preload
 * for URLs not yet recorded. handlePreloadApiData checks hasCache, then builds a request URL from
 * the page URL, account-based parameters and an env parameter, and hands it to a new WebModule
 * with forceNewApi true. The callback calls putCache with the origin URL only for non-empty data
 * other than "{}". An entry older than ten minutes is removed the next time hasCache looks it up.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.concurrent.ConcurrentHashMap;

public class WebCache {
    private static final String TAG = "WebCache-webview";
    /**
     * Volatile, so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile WebCache instance = null;

    /**
     * Maps each URL to the System.currentTimeMillis value at which it was recorded.
     */
    ConcurrentHashMap<String, Long> mCacheMap = new ConcurrentHashMap<>();

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each creating one.
     */
    public static WebCache getInstance() {
        if (instance == null) {
            synchronized (WebCache.class) {
                if (instance == null) {
                    instance = new WebCache();
                }
            }
        }
        return instance;
    }


    /**
     * For a URL never stored, time is null and unboxing it in the subtraction throws; the empty
     * catch turns that into false. Example: stored at t=0, a lookup at 600,000 ms still returns
     * true because the test is strictly greater, while a lookup at 600,001 removes the entry and
     * returns false.
     */
    public boolean hasCache(String url) {
        boolean result = false;
        try {
            long currentTime = System.currentTimeMillis();
            Long time = mCacheMap.get(url);
            if (currentTime - time > 10 * 60 * 1000) {
                /**超过了10分钟过期刘**/
                mCacheMap.remove(url);

            } else if (time != null && time != 0) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * Overwrites any earlier timestamp, which restarts the ten-minute window.
     */
    public void putCache(String url) {
        long currentTime = System.currentTimeMillis();
        mCacheMap.put(url, currentTime);
    }

    /**
     * Returns without effect for an empty url or a null context.
     */
    public void handlePreloadApiData(Context context, String url) {

        if (!StringUtils2.isNull(url) && context != null) {

            boolean hasCache = WebCache.getInstance().hasCache(url);

            if (!hasCache) {
                WebModule module = new WebModule();

                int userid = AccountManager2.getInstance().getUserIdentify(context);

                String param = WebViewController.getInstance().getWebUrlParams(url, userid);
                String apiUrl = url + param;

                // Appended last, so env follows whatever parameters getWebUrlParams added.
                apiUrl = addEnv(context, apiUrl);

                module.setApiCallBack(new WebModuleApiCallback() {
                    @Override
                    public void onApiFinish(String originUrl, String h5, String data) {
                        Logger.log(TAG, "预加载已经完成API加载:" + originUrl + ",Data:" + data);
                        // Empty or "{}" responses are not recorded, so the next call for the same
                        // URL preloads again.
                        if (!StringUtils2.isNull(data) && !StringUtils2.isEqual(data, "{}")) {
                            WebCache.getInstance().putCache(originUrl);
                        }
                    }

                    @Override
                    public void onCacheFinish(String url, String data) {

                    }
                });
                // apiUrl is the URL preload parses for mywtb_name, and url goes in as the h5
                // address; preloadHtml is false, forceNewApi is true and justUseCache is false.
                module.preload(ApplicationHolder.getContext(), apiUrl, url, false, true, false);
            } else {
                Logger.log(TAG, "缓存预加载失败:hasCache：" + hasCache + ",isLoad:");
            }
        }
    }

    /**
     * An environment other than the three listed leaves env empty, and addParams then appends a
     * bare "env" key with no value.
     */
    private String addEnv(Context context, String url) {
        String env = "";
        ConfigManager.Environment environment = ConfigManager.getInstance(context).getEnvironment();
        switch (environment) {
            case TEST:
                env = "test";
                break;
            case PRODUCT:
                env = "prod";
                break;
            case PRE_PRODUCT:
                env = "yf";
                break;
        }
        return addParams(url, "env", env);
    }

    /**
     * Picks "&" when the URL already has a "?". Examples: "a?x=1" with env=test gives
     * "a?x=1&env=test", and "a" with an empty value gives "a?env". An empty url is returned
     * unchanged.
     */
    private String addParams(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = url;
        if (url.contains("?")) {
            result = result + "&";
        } else {
            result = result + "?";
        }
        result = result + key;
        if (!TextUtils.isEmpty(value)) {
            result = result + "=" + value;
        }
        return result;
    }


}
