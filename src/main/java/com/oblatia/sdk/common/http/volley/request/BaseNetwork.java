package com.oblatia.sdk.common.http.volley.request;

import android.os.SystemClock;

import com.oblatia.sdk.common.http.volley.AuthFailureError;
import com.oblatia.sdk.common.http.volley.NetworkError;
import com.oblatia.sdk.common.http.volley.NetworkResponse;
import com.oblatia.sdk.common.http.volley.NoConnectionError;
import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.common.http.volley.RetryPolicy;
import com.oblatia.sdk.common.http.volley.ServerError;
import com.oblatia.sdk.common.http.volley.TimeoutError;
import com.oblatia.sdk.common.http.volley.VolleyError;
import com.oblatia.sdk.core.Checkable;
import com.oblatia.sdk.core.Logger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Sends a request through the http stack, retrying after time-outs and auth failures as the
 * request's retry policy allows, and turns every failure into a VolleyError.
 */
public class BaseNetwork {
    private static final String TAG = "volley-http";
    protected final TitleReadListener httpStack;
    /**
     * Optional gate checked by subclasses before they send.
     */
    protected Checkable checkable;
    private volatile Request<?> runningRequest;

    public BaseNetwork(TitleReadListener httpStack) {
        this.httpStack = httpStack;
    }

    public void setCheckable(Checkable checkable) {
        this.checkable = checkable;
    }

    public NetworkResponse performNetworkRequest(Request<?> request) throws VolleyError {
        long requestStart = SystemClock.elapsedRealtime();
        runningRequest = request;
        try {
            while (true) {
                NetworkResponse networkResponse = null;
                try {
                    if (request.isCanceled()) {
                        throw new VolleyError("request canceled");
                    }
                    networkResponse = httpStack.performRequest(request);
                    int statusCode = networkResponse.statusCode;
                    long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
                    if (statusCode >= 200 && statusCode <= 299) {
                        return new NetworkResponse(statusCode, networkResponse.data, networkResponse.headers, false, requestLifetime);
                    }
                    if (statusCode == 304) {
                        return new NetworkResponse(statusCode, networkResponse.data, networkResponse.headers, true, requestLifetime);
                    }
                    throw new IOException("Unexpected response code " + statusCode);
                } catch (SocketTimeoutException e) {
                    attemptRetryOnException("socket", request, new TimeoutError(e));
                } catch (MalformedURLException e) {
                    throw new RuntimeException("Bad URL " + request.getUrl(), e);
                } catch (UnknownHostException | ConnectException e) {
                    throw new NoConnectionError(e);
                } catch (IOException e) {
                    if (networkResponse == null) {
                        if (request.isCanceled()) {
                            throw new VolleyError("request canceled", e);
                        }
                        throw new NetworkError(e);
                    }
                    int statusCode = networkResponse.statusCode;
                    Logger.warn(TAG, "Unexpected response code " + statusCode + " for " + request.getUrl());
                    NetworkResponse errorResponse = new NetworkResponse(statusCode, networkResponse.data, networkResponse.headers, false,
                            SystemClock.elapsedRealtime() - requestStart);
                    if (statusCode == 401 || statusCode == 403) {
                        attemptRetryOnException("auth", request, new AuthFailureError(errorResponse));
                    } else {
                        throw new ServerError(errorResponse);
                    }
                }
            }
        } finally {
            runningRequest = null;
        }
    }

    private static void attemptRetryOnException(String logPrefix, Request<?> request, VolleyError exception) throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        int oldTimeout = request.getTimeoutMs();
        retryPolicy.retry(exception);
        request.addMarker(String.format("%s-retry [timeout=%s]", logPrefix, oldTimeout));
    }

    /**
     * Stops the request now being sent, if any.
     */
    public boolean cancel() {
        Request<?> request = runningRequest;
        if (request == null) {
            return true;
        }
        request.cancel();
        return httpStack.cancel(request);
    }
}
