package com.oblatia.sdk.common.http.volley;

import android.content.Context;

import com.oblatia.sdk.common.http.volley.request.HttpConfig;
import com.oblatia.sdk.common.http.volley.request.OkHttpStack;
import com.oblatia.sdk.common.http.volley.request.TitleReadListener;

import java.util.List;

import okhttp3.Interceptor;

/**
 * What HttpHelper shares between its instances: the app context, the config, one http stack and
 * the answer cache.
 */
public class RequestQueue {
    private static final int CACHE_ENTRIES = 64;
    private final Context context;
    private final HttpConfig config;
    private final TitleReadListener httpStack;
    private final Cache cache;

    public RequestQueue(Context context, HttpConfig config, List<Interceptor> okHttpInterceptors) {
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.httpStack = new OkHttpStack(config, okHttpInterceptors);
        this.cache = new MemoryCache(CACHE_ENTRIES);
        HttpLog.DEBUG = config != null && config.isDebug();
    }

    public Context getContext() {
        return context;
    }

    public HttpConfig getConfig() {
        return config;
    }

    public TitleReadListener getHttpStack() {
        return httpStack;
    }

    public Cache getCache() {
        return cache;
    }

    public String getBaseUrl() {
        return config != null ? config.getBaseUrl() : null;
    }
}
