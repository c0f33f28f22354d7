package com.oblatia.sdk.common.http.volley;

import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.sdk.common.http.volley.request.ResponseCacheParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * Base of all requests: method, url, headers, params/body, retry policy and the parse/deliver
 * steps that HttpNetwork drives.
 */
public abstract class Request<T> implements Comparable<Request<T>> {
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    private final int method;
    private final String url;
    private final int defaultTrafficStatsTag;
    private Response2.ErrorListener errorListener;
    private Integer sequence;
    private boolean shouldCache = true;
    private volatile boolean canceled = false;
    private boolean responseDelivered = false;
    private boolean finished = false;
    private RetryPolicy retryPolicy;
    private Object tag;

    public Request(String url, Response2.ErrorListener listener) {
        this(Method.DEPRECATED_GET_OR_POST, url, listener);
    }

    public Request(int method, String url, Response2.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
        setRetryPolicy(new DefaultRetryPolicy());
        this.defaultTrafficStatsTag = findDefaultTrafficStatsTag(url);
    }

    public int getMethod() {
        return method;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Response2.ErrorListener getErrorListener() {
        return errorListener;
    }

    public int getTrafficStatsTag() {
        return defaultTrafficStatsTag;
    }

    private static int findDefaultTrafficStatsTag(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String host = uri.getHost();
                    if (host != null) {
                        return host.hashCode();
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return 0;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public void addMarker(String tag) {
        if (HttpLog.DEBUG) {
            HttpLog.v("%s: %s", tag, url);
        }
    }

    public void finish(final String tag) {
        finished = true;
        addMarker(tag);
    }

    public boolean isFinished() {
        return finished;
    }

    public final Request<?> setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public final int getSequence() {
        if (sequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return sequence;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return method == Method.GET || method == Method.DEPRECATED_GET_OR_POST ? url : method + "-" + url;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Extra headers of this request; none by default.
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    @Deprecated
    protected Map<String, String> getPostParams() throws AuthFailureError {
        return getParams();
    }

    @Deprecated
    protected String getPostParamsEncoding() {
        return getParamsEncoding();
    }

    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Deprecated
    public byte[] getPostBody() throws AuthFailureError {
        Map<String, String> postParams = getPostParams();
        if (postParams != null && postParams.size() > 0) {
            return encodeParameters(postParams, getPostParamsEncoding());
        }
        return null;
    }

    /**
     * Form params of this request; sent as the body for POST/PUT/PATCH and in the query otherwise.
     */
    public Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public final int getTimeoutMs() {
        return retryPolicy.getCurrentTimeout();
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void markDelivered() {
        responseDelivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return responseDelivered;
    }

    /**
     * Turns the raw answer into the typed result (or an error response).
     */
    public abstract Response2<T> parseNetworkResponse(NetworkResponse response);

    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    /**
     * Text of an error answer, decoded with the charset of its headers.
     */
    public String getErrorMessage(NetworkResponse response) {
        if (response == null || response.data == null) {
            return null;
        }
        try {
            return new String(response.data, ResponseCacheParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            return new String(response.data);
        }
    }

    /**
     * Hands a parsed result on; by default to deliverResponse.
     */
    public void dispatchResponse(T response) {
        deliverResponse(response);
    }

    public void deliverResponse(T response) {
    }

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();
        return left == right ? this.getSequence() - other.getSequence() : right.ordinal() - left.ordinal();
    }

    @Override
    public String toString() {
        return (canceled ? "[X] " : "[ ] ") + getUrl() + " " + getPriority() + " " + sequence;
    }
}
