package com.oblatia.framework.requester.c;

import com.oblatia.framework.requester.b.Request2;

/**
 * Gets the request a provider prepared, and whether it comes from the cache.
 */
public interface ResultCallback {
    void onRequest(Request2 request, boolean fromCache);
}
