/*
 * Holds one RequestProvider per request, keyed by url, method and body text, and one FileCache
 * shared by all of them. It is created by init(context) and reached through getInstance, which
 * returns null until init runs. newRequest looks up or creates the provider and returns its
 * ResultRequest. The invalidation methods drop entries from both the file cache and the registry,
 * and clearAll empties both.
 */
package com.oblatia.framework.requester;

import android.content.Context;

import com.oblatia.framework.requester.a.FileCache;
import com.oblatia.framework.requester.a.RequestProvider;
import com.oblatia.framework.requester.b.Request2;
import com.oblatia.framework.requester.b.ResultRequest;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**请求提供者容器，它提供了根据url、method和body进行对象查找的能力
 * 带有内部cache实现
 */
public final class RequesterManager {
    private static RequesterManager instance;
    /**
     * Keys are StringUtils2.join(url, method, bodyStr), where bodyStr is "" when there is no body.
     */
    private Map<String, RequestProvider> requesterCache = new HashMap<String, RequestProvider>();
    private FileCache config;
    private Context context;

    private RequesterManager(Context context) {
        this.context = context;
        // This single FileCache is handed to every RequestProvider created below.
        this.config = new FileCache.CacheBuilder().setContext(context).build();
    }

    public static void init(Context context) {
        // Each call builds a new instance, discarding the providers registered before.
        instance = new RequesterManager(context);
    }

    public static RequesterManager getInstance() {
        return instance;
    }

    /**
     * 根据提供的请求着来获取请求者
     * @deprecated
     */
    @Deprecated
    public RequestProvider getRequester(Request2 provider) {
        return getOrCreateRequester(provider);
    }

    public<R> ResultRequest<R> newRequest(Request2<R> provider){
        RequestProvider requestProvider = getOrCreateRequester(provider);
        return requestProvider.getResultRequest();
    }

    /**
     * 根据url、method和body获取请求者，如果有适合的则返回之前创建好的
     */
    private RequestProvider getOrCreateRequester(Request2 provider) {
        String url = provider.getUrl();
        int method = provider.getMethod();
        Protocol2 body = null;
        try {
            // If getBody throws, the exception is printed, body stays null and the key uses an
            // empty body string.
            body = provider.getBody();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String bodyStr = "";
        if (body != null) {
            bodyStr = body.getBody();
        }
        String key = StringUtils2.join(url, method, bodyStr);
        RequestProvider requester = null;
        // A key hit returns the provider built for the first Request2 with that url, method and
        // body, so the Request2 passed in now is not used.
        if (requesterCache.containsKey(key)) {
            requester = requesterCache.get(key);
        } else {
            requester = new RequestProvider.RequestBuilder().setRequest(provider).setCache(config).build();
            requesterCache.put(key, requester);
        }
        return requester;
    }

    /**
     * 清除所有缓存
     */
    public void clearAll() {
        config.clearCache();
        requesterCache.clear();
    }

    /**
     * 删除指定url的cache
     */
    public void invalidateCache(String url, int method) {
        config.removeByKey(url, method);
        // removeMatching drops every registry key containing join(url, method), so all body
        // variants for that url and method go.
        removeMatching(url, method);
    }

    public void invalidateCacheWithParams(String url, int method, Protocol2 params) {
        config.removeByRequest(url, method, params);
        // Removes only the entry whose key matches this exact body.
        removeEntry(url, method, params);
    }

    private void removeMatching(final String url, final int method) {
        // Matching is done with contains on this joined string, not by equality.
        final String key = StringUtils2.join(url, method);
        Iterator<Map.Entry<String, RequestProvider>> iterator = requesterCache.entrySet().iterator();
        while (iterator.hasNext()) {
            if(iterator.next().getKey().contains(key)){
                iterator.remove();
            }
        }
    }

    private void removeEntry(String url, int method, Protocol2 body) {
        String bodyStr = "";
        if (body != null) {
            bodyStr = body.getBody();
        }
        String key = StringUtils2.join(url, method, bodyStr);
        requesterCache.remove(key);
    }

    /**
     * 返回该(url,method)组合的缓存更新时间
     */
    public long getCacheTime(String url, int method) {
        // Both timestamp getters read the shared FileCache and do not touch the registry.
        return config.getLastModified(url, method);
    }

    public long getCacheTimeWithParams(String url, int method, Protocol2 params) {
        return config.getLastModifiedFor(url, method, params);
    }

    public boolean hasCache(String url, int method, Protocol2 params) {
        return config.hasCache(url, method, params);
    }

    /**
     * Checks only the in-memory registry; hasCache above asks the file cache instead.
     */
    public boolean containsCacheEntry(String url, int method, Protocol2 body) {
        String bodyStr = "";
        if (body != null) {
            bodyStr = body.getBody();
        }
        String key = StringUtils2.join(url, method, bodyStr);
        return requesterCache.containsKey(key);
    }
}
