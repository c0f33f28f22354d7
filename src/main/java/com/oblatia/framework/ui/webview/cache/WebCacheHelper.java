package com.oblatia.framework.ui.webview.cache;

import android.content.Context;

import com.oblatia.framework.core.ApplicationHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Whether web pages use cached resources, and the background caching of resources.
 */
public class WebCacheHelper {
    private static volatile WebCacheHelper instance;

    private Config config = new Config();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "web-cache"));

    public static class Config {
        /**
         * Web views answer resource requests from the cache.
         */
        public boolean enableCacheWebView;
    }

    public static WebCacheHelper getInstance() {
        if (instance == null) {
            synchronized (WebCacheHelper.class) {
                if (instance == null) {
                    instance = new WebCacheHelper();
                }
            }
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        if (config != null) {
            this.config = config;
        }
    }

    private Context context() {
        return ApplicationHolder.getContext();
    }

    public boolean hasCache(String url) {
        Context context = context();
        return context != null && WebViewCacheManager.getInstance(context).hasCache(url);
    }

    /**
     * Fetches url into the cache in the background.
     */
    public void cacheUrl(final String url) {
        final Context context = context();
        if (context == null || url == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                WebViewCacheManager.getInstance(context).download(url);
            }
        });
    }
}
