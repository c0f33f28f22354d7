package com.oblatia.sdk.common.http.volley;

/**
 * Timeout and retry rule of a request.
 */
public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    void retry(VolleyError error) throws VolleyError;
}
