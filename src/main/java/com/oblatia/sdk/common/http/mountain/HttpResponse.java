package com.oblatia.sdk.common.http.mountain;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Raw answer of a mountain request as the interceptors see it.
 */
public class HttpResponse {
    private final Request request;
    private final int code;
    private String body;
    private final Map<String, String> headers;
    private final Throwable error;
    private Response raw;

    public HttpResponse(Request request, int code, String body, Map<String, String> headers, Throwable error) {
        this.request = request;
        this.code = code;
        this.body = body;
        this.headers = headers;
        this.error = error;
    }

    /**
     * The answer of an executed OkHttp call, with its body already read as text.
     */
    public static HttpResponse create(Object body, Response raw, String bodyString) {
        HttpResponse response = new HttpResponse(raw.request(), raw.code(), bodyString, AbstractMountainCall.headers(raw), null);
        response.raw = raw;
        return response;
    }

    public String bodyString() {
        return body;
    }

    public Response raw() {
        return raw;
    }

    public int code() {
        return code;
    }

    public String message() {
        return raw != null ? raw.message() : null;
    }

    public Request getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Throwable getError() {
        return error;
    }

    /**
     * True for a transport failure or a status outside 2xx.
     */
    public boolean isFailed() {
        return error != null || code < 200 || code > 299;
    }
}
