/*
 * Holds the outcome of one request: either a parsed result with an optional cache entry and status
 * code, or a VolleyError. Instances come only from the static factories, which defer to PatchProxy
 * first. Success means only that error is null, so code that sets error on a parsed response, as
 * HttpNetwork does, turns it into a failure while keeping its result.
 */
package com.oblatia.sdk.common.http.volley;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Response2<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Cache.Entry cacheEntry;
    public VolleyError error;
    /**
     * Starts false; HttpNetwork skips finishing the request when it is set.
     */
    public boolean intermediate = false;
    public T result;
    /**
     * Left at 0 by the factories that take no status code.
     */
    public int statusCode;

    public interface ErrorListener {
        void onErrorResponse(VolleyError volleyError);
    }

    public interface Listener<T> {
        void onResponse(T t);
    }

    public static <T> Response2<T> success(T t, Cache.Entry entry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t, entry}, null, changeQuickRedirect, true, 19120, new Class[]{Object.class, Cache.Entry.class}, Response2.class);
        return proxy.isSupported ? (Response2) proxy.result : new Response2<>(t, entry);
    }

    public static <T> Response2<T> success(int i, T t, Cache.Entry entry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), t, entry}, null, changeQuickRedirect, true, 19121, new Class[]{Integer.TYPE, Object.class, Cache.Entry.class}, Response2.class);
        return proxy.isSupported ? (Response2) proxy.result : new Response2<>(i, t, entry);
    }

    public static <T> Response2<T> error(VolleyError volleyError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{volleyError}, null, changeQuickRedirect, true, 19122, new Class[]{VolleyError.class}, Response2.class);
        return proxy.isSupported ? (Response2) proxy.result : new Response2<>(volleyError);
    }

    private Response2(int i, T t, Cache.Entry entry) {
        this.statusCode = i;
        this.result = t;
        this.cacheEntry = entry;
        this.error = null;
    }

    private Response2(T t, Cache.Entry entry) {
        this.result = t;
        this.cacheEntry = entry;
        this.error = null;
    }

    /**
     * Error responses never carry a cache entry, so HttpNetwork writes nothing to the cache for
     * them.
     */
    private Response2(VolleyError volleyError) {
        this.result = null;
        this.cacheEntry = null;
        this.error = volleyError;
    }

    /**
     * Ignores result and statusCode, so a response holding a result but a non-null error counts as
     * failed.
     */
    public boolean isSuccess() {
        return this.error == null;
    }
}
