package com.oblatia.sdk.common.http.volley.request;

import com.oblatia.sdk.common.http.volley.AuthFailureError;
import com.oblatia.sdk.common.http.volley.NetworkResponse;
import com.oblatia.sdk.common.http.volley.Request;

import java.io.IOException;

/**
 * The http stack: sends one request over the wire and returns the raw answer.
 */
public interface TitleReadListener {
    NetworkResponse performRequest(Request<?> request) throws IOException, AuthFailureError;

    /**
     * Stops the transfer of the given request if it is running; true when one was stopped.
     */
    boolean cancel(Request<?> request);
}
