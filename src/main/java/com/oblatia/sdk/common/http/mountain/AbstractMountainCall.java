package com.oblatia.sdk.common.http.mountain;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The single-shot state of a mountain call and its two steps: the raw OkHttp call made from the
 * request spec (after the executor's beforeExecute), and the executed answer (parsed by the
 * subclass, then handed to the executor's afterExecute).
 */
abstract class AbstractMountainCall<T> {
    protected boolean executed;
    protected volatile boolean canceled;
    protected okhttp3.Call rawCall;
    protected Throwable creationFailure;
    protected CallExecutor callExecutor;
    /** The task group the background requests are submitted under. */
    protected String taskOption = "mountain";
    protected Object[] args;

    public abstract HttpRequest getRequestSpec() throws IOException;

    public abstract okhttp3.Call createCall(Request request);

    public abstract HttpResponse parseResponse(ResponseBodyWrapper body, Response rawResponse) throws IOException;

    protected okhttp3.Call createRawCall() throws IOException {
        HttpRequest spec = getRequestSpec();
        HttpRequest prepared = callExecutor != null ? callExecutor.beforeExecute(spec) : spec;
        return createCall((prepared != null ? prepared : spec).toOkHttpRequest());
    }

    protected HttpResponse executeCall(okhttp3.Call call) throws IOException {
        Response raw = call.execute();
        HttpResponse response;
        try {
            response = parseResponse(new ResponseBodyWrapper(raw.body()), raw);
        } finally {
            raw.close();
        }
        HttpResponse after = callExecutor != null ? callExecutor.afterExecute(response) : response;
        return after != null ? after : response;
    }

    public void cancel() {
        canceled = true;
        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    static Map<String, String> headers(Response raw) {
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (String name : raw.headers().names()) {
            headers.put(name, raw.header(name));
        }
        return headers;
    }
}
