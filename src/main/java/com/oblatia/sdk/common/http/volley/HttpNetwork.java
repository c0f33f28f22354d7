/*
 * Runs one request over the network and returns its outcome as a Response2, turning failures into
 * error responses instead of throwing. performRequest tags the thread's traffic, fetches through
 * performNetworkRequest inherited from BaseNetwork, lets the request parse the bytes, stores any
 * cache entry in the Cache given at construction, then marks and finishes the request. Failures at
 * any of these steps carry the elapsed network time. Each method first offers the call to
 * PatchProxy and returns the patch's result when it reports support.
 */
package com.oblatia.sdk.common.http.volley;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.volley.request.BaseNetwork;
import com.oblatia.sdk.common.http.volley.request.TitleReadListener;
import com.oblatia.sdk.core.Logger;

public class HttpNetwork extends BaseNetwork implements com.oblatia.sdk.core.Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives parsed cache entries, but only after a successful parse and only when the request
     * opts into caching.
     */
    private final Cache cache;

    public HttpNetwork(TitleReadListener titleReadListener, Cache cache) {
        super(titleReadListener);
        this.cache = cache;
    }

    @TargetApi(14)
    private void applyTrafficStatsTag(Request<?> request) {
        // The SDK_INT check guards TrafficStats.setThreadStatsTag, which exists only from API 14;
        // the tag attributes this thread's socket traffic to the request.
        if (!PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 19123, new Class[]{Request.class}, Void.TYPE).isSupported && Build.VERSION.SDK_INT >= 14) {
            TrafficStats.setThreadStatsTag(request.getTrafficStatsTag());
        }
    }

    public <T> Response2<T> performRequest(Request<?> request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 19124, new Class[]{Request.class}, Response2.class);
        if (proxy.isSupported) {
            return (Response2) proxy.result;
        }
        // Start time for the network time recorded on errors, taken from elapsedRealtime so
        // wall-clock changes do not skew it.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Response2 response = null;
        try {
            request.addMarker("network-queue-take");
            // A cancelled request is finished without any network work and the method then returns
            // null, so callers must allow a null response.
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
            } else {
                applyTrafficStatsTag(request);
                NetworkResponse networkResponse = performNetworkRequest(request);
                request.addMarker("network-http-complete");
                response = request.parseNetworkResponse(networkResponse);
                request.addMarker("network-parse-complete");
                if (request.shouldCache() && response.cacheEntry != null) {
                    this.cache.put(request.getCacheKey(), response.cacheEntry);
                    request.addMarker("network-cache-written");
                }
                // Delivery is marked before finishing; an intermediate response only gets a marker
                // and leaves the request unfinished.
                request.markDelivered();
                if (response.intermediate) {
                    request.addMarker("intermediate-response");
                } else {
                    request.finish("done");
                }
            }
        } catch (VolleyError e) {
            Logger.d("volley-http: ", "Unhandled exception %s", e.toString());
            e.setNetworkTimeMs(SystemClock.elapsedRealtime() - elapsedRealtime);
            // When the server sent a body, the request turns it into a message stored on the
            // error; a response parsed before the failure keeps its result and cache entry but now
            // reports failure, since isSuccess checks only error.
            if (e.networkResponse != null && e.networkResponse.data != null) {
                // keep an already parsed response and attach the error body to it
                if (response == null) {
                    response = Response2.error(e);
                }
                String errorMessage = request.getErrorMessage(e.networkResponse);
                response.error = e;
                response.error.setErrorMsg(errorMessage);
            } else {
                response = Response2.error(e);
            }
        } catch (Throwable th) {
            // Any other failure, including runtime exceptions from parsing or caching, is wrapped
            // in a VolleyError so callers see a single error type.
            VolleyError volleyError = new VolleyError(th);
            volleyError.setNetworkTimeMs(SystemClock.elapsedRealtime() - elapsedRealtime);
            response = Response2.error(volleyError);
        }
        return response;
    }

    @Override
    public boolean check() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19125, new Class[0], Boolean.TYPE);
        // Without a patch, the check passes when no checkable is set and otherwise defers to it.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.checkable == null || this.checkable.check();
    }
}
