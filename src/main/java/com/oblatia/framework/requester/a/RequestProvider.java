/*
 * Pairs one Request2 with a FileCache and lazily wraps them in three request objects: a
 * CacheRequester built with true, a CacheRequester built with false, and a Requester. Each wrapper
 * is built on its first request and then reused, so repeated calls on the same provider return the
 * same instance. dispatch passes the first two wrappers to a callback, in a fixed order and each
 * with its own flag.
 */
package com.oblatia.framework.requester.a;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.requester.CacheRequester;
import com.oblatia.framework.requester.Requester;
import com.oblatia.framework.requester.b.Request2;
import com.oblatia.framework.requester.b.ResultRequest;
import com.oblatia.framework.requester.c.ResultCallback;

public class RequestProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both values come from the builder and are null if its setters were not called. They are
     * passed into each wrapper as they are.
     */
    private Request2 request;
    private FileCache cache;

    RequestProvider(RequestBuilder builder) {
        this.request = builder.request;
        this.cache = builder.cache;
    }

    private CacheRequester asyncRequest;

    private CacheRequester syncRequest;

    private Requester resultRequest;


    public Request2 getAsyncRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13318, new Class[0], Request2.class)) {
            return (Request2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13318, new Class[0], Request2.class);
        }
        // Built once with flag true. Later calls return this same object.
        if (asyncRequest == null) {
            asyncRequest = new CacheRequester(request, cache, true);
        }
        return asyncRequest;
    }

    public Request2 getSyncRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13319, new Class[0], Request2.class)) {
            return (Request2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13319, new Class[0], Request2.class);
        }
        if (syncRequest == null) {
            // Built once with flag false and then reused, just like the async wrapper.
            syncRequest = new CacheRequester(request, cache, false);
        }
        return syncRequest;
    }

    public ResultRequest getResultRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13320, new Class[0], ResultRequest.class)) {
            return (ResultRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13320, new Class[0], ResultRequest.class);
        }
        if (resultRequest == null) {
            // Built once from the same request and cache, then returned on each later call.
            resultRequest = new Requester(request, cache);
        }
        return resultRequest;
    }

    public void dispatch(ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 13321, new Class[]{ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{callback}, this, changeQuickRedirect, false, 13321, new Class[]{ResultCallback.class}, Void.TYPE);
            return;
        }
        // A null callback is ignored. Otherwise onRequest receives the async wrapper with false
        // first, then the sync wrapper with true, building either one if it does not exist yet.
        if (callback != null) {
            callback.onRequest(getAsyncRequest(), false);
            callback.onRequest(getSyncRequest(), true);
        }
    }

    public static final class RequestBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Request2 request;

        public RequestBuilder setRequest(Request2 request) {
            this.request = request;
            return this;
        }

        private FileCache cache;

        public RequestBuilder setCache(FileCache cache) {
            this.cache = cache;
            return this;
        }

        public RequestProvider build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13322, new Class[0], RequestProvider.class)) {
                return (RequestProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13322, new Class[0], RequestProvider.class);
            }
            // Copies whatever request and cache the builder holds at this moment. Later setter
            // calls do not affect a provider that has already been built.
            return new RequestProvider(this);
        }
    }
}
