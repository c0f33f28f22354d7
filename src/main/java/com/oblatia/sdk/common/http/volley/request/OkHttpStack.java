package com.oblatia.sdk.common.http.volley.request;

import com.oblatia.sdk.common.http.volley.AuthFailureError;
import com.oblatia.sdk.common.http.volley.NetworkResponse;
import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.common.http.volley.HttpHeaderKeys;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Http stack on OkHttp 3. Params of body-less methods go into the query; POST/PUT/PATCH send
 * getBody() with getBodyContentType().
 */
public class OkHttpStack implements TitleReadListener {
    private final OkHttpClient client;
    private final HttpConfig config;
    private final Map<Request<?>, Call> running = new ConcurrentHashMap<Request<?>, Call>();

    public OkHttpStack(HttpConfig config, List<Interceptor> interceptors) {
        this.config = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config != null ? config.getConnectTimeoutMs() : 15000, TimeUnit.MILLISECONDS)
                .readTimeout(config != null ? config.getReadTimeoutMs() : 15000, TimeUnit.MILLISECONDS)
                .writeTimeout(config != null ? config.getReadTimeoutMs() : 15000, TimeUnit.MILLISECONDS);
        if (interceptors != null) {
            // The list is live (HttpHelper.addOkHttpInterceptor): each call sees the current entries.
            final List<Interceptor> live = interceptors;
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(final Chain chain) throws IOException {
                    return proceed(live, 0, chain.request(), chain);
                }
            });
        }
        this.client = builder.build();
    }

    private static Response proceed(final List<Interceptor> list, final int index, okhttp3.Request request, final Interceptor.Chain chain) throws IOException {
        if (index >= list.size()) {
            return chain.proceed(request);
        }
        final Interceptor interceptor = list.get(index);
        return interceptor.intercept(new DelegatingChain(chain, request) {
            @Override
            Response proceed(okhttp3.Request next, Interceptor.Chain real) throws IOException {
                return OkHttpStack.proceed(list, index + 1, next, real);
            }
        });
    }

    public OkHttpClient getClient() {
        return client;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        String url = request.getUrl();
        int method = request.getMethod();
        byte[] postBody = null;
        if (method == Request.Method.DEPRECATED_GET_OR_POST) {
            postBody = request.getPostBody();
            method = postBody != null ? Request.Method.POST : Request.Method.GET;
        }
        boolean hasBody = method == Request.Method.POST || method == Request.Method.PUT || method == Request.Method.PATCH;
        if (!hasBody) {
            Map<String, String> params = request.getParams();
            if (params != null && !params.isEmpty()) {
                url = HttpParamsEncoder.encodeUrl(url, params, "UTF-8");
            }
        }
        builder.url(url);
        Map<String, String> headers = request.getHeaders();
        boolean hasUserAgent = false;
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() == null || header.getValue() == null) {
                    continue;
                }
                if (header.getKey().equalsIgnoreCase(HttpHeaderKeys.USER_AGENT)) {
                    hasUserAgent = true;
                }
                try {
                    builder.header(header.getKey(), header.getValue());
                } catch (IllegalArgumentException e) {
                    builder.header(header.getKey(), sanitize(header.getValue()));
                }
            }
        }
        if (!hasUserAgent && config != null && config.getUserAgent() != null && config.getUserAgent().contains("/")) {
            builder.header(HttpHeaderKeys.USER_AGENT, config.getUserAgent());
        }
        switch (method) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.POST:
                builder.post(body(request, postBody));
                break;
            case Request.Method.PUT:
                builder.put(body(request, null));
                break;
            case Request.Method.PATCH:
                builder.patch(body(request, null));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
        Call call = callClient.newCall(builder.build());
        running.put(request, call);
        try {
            Response response = call.execute();
            try {
                ResponseBody responseBody = response.body();
                byte[] data = responseBody != null ? responseBody.bytes() : new byte[0];
                return new NetworkResponse(response.code(), data, toMap(response.headers()), false, 0);
            } finally {
                response.close();
            }
        } finally {
            running.remove(request);
        }
    }

    private static String sanitize(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c > '\u001f' && c < '\u007f') || c == '\t') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static RequestBody body(Request<?> request, byte[] preset) throws AuthFailureError {
        byte[] body = preset != null ? preset : request.getBody();
        if (body == null) {
            body = new byte[0];
        }
        String contentType = request.getBodyContentType();
        MediaType mediaType = contentType != null ? MediaType.parse(contentType) : null;
        return RequestBody.create(mediaType, body);
    }

    private static Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }

    @Override
    public boolean cancel(Request<?> request) {
        Call call = running.remove(request);
        if (call != null) {
            call.cancel();
            return true;
        }
        return false;
    }

    /**
     * A chain that hands everything but proceed() to the real one.
     */
    private abstract static class DelegatingChain implements Interceptor.Chain {
        private final Interceptor.Chain chain;
        private final okhttp3.Request request;

        DelegatingChain(Interceptor.Chain chain, okhttp3.Request request) {
            this.chain = chain;
            this.request = request;
        }

        @Override
        public okhttp3.Request request() {
            return request;
        }

        @Override
        public Response proceed(okhttp3.Request next) throws IOException {
            return proceed(next, chain);
        }

        abstract Response proceed(okhttp3.Request next, Interceptor.Chain real) throws IOException;

        private Interceptor.Chain wrap(Interceptor.Chain real) {
            final DelegatingChain outer = this;
            return new DelegatingChain(real, request()) {
                @Override
                Response proceed(okhttp3.Request next, Interceptor.Chain adjusted) throws IOException {
                    return outer.proceed(next, adjusted);
                }
            };
        }

        @Override
        public okhttp3.Connection connection() {
            return chain.connection();
        }

        @Override
        public Call call() {
            return chain.call();
        }

        @Override
        public int connectTimeoutMillis() {
            return chain.connectTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
            return wrap(chain.withConnectTimeout(timeout, unit));
        }

        @Override
        public int readTimeoutMillis() {
            return chain.readTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
            return wrap(chain.withReadTimeout(timeout, unit));
        }

        @Override
        public int writeTimeoutMillis() {
            return chain.writeTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
            return wrap(chain.withWriteTimeout(timeout, unit));
        }
    }
}
