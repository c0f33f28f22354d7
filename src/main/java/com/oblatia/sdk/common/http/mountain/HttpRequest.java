package com.oblatia.sdk.common.http.mountain;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A raw request of a mountain client, built step by step (method, path or url, params, body,
 * headers). The interceptors of the client's CallExecutor see and change it before it is sent.
 */
public class HttpRequest {
    public static final String DEFAULT_CONTENT_TYPE = "application/json; charset=utf-8";

    private final HttpUrl baseUrl;
    private final MediaType contentType;
    private final MountainConfig config;
    private HttpUrl url;
    private String method = "GET";
    private String path = "";
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private String body;
    private boolean cacheable = true;
    private boolean skipDefaultHeaders;

    public HttpRequest(HttpUrl baseUrl, MediaType contentType, MountainConfig config) {
        this.baseUrl = baseUrl;
        this.contentType = contentType;
        this.config = config;
        this.url = baseUrl;
        if (config != null && config.options != null) {
            headers.putAll(config.options.getHeaders());
        }
    }

    public HttpRequest method(String method) {
        this.method = method == null ? "GET" : method.toUpperCase();
        return this;
    }

    /**
     * Path relative to the client's base url.
     */
    public HttpRequest path(Object path) {
        this.path = path == null ? "" : String.valueOf(path);
        if (baseUrl != null) {
            String relative = this.path.startsWith("/") ? this.path.substring(1) : this.path;
            HttpUrl resolved = baseUrl.resolve(relative);
            if (resolved != null) {
                this.url = resolved;
            }
        }
        return this;
    }

    /**
     * A full url, or a path relative to the base url.
     */
    public HttpRequest url(Object url) {
        String value = url == null ? null : String.valueOf(url);
        HttpUrl parsed = value == null ? null : HttpUrl.parse(value);
        if (parsed != null) {
            this.url = parsed;
            this.path = parsed.encodedPath();
            return this;
        }
        return path(value);
    }

    public HttpRequest params(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return this;
    }

    public HttpRequest putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpRequest addParam(String key, String value) {
        return putParam(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * A String is sent as it is; anything else as its JSON form.
     */
    public HttpRequest body(Object body) {
        if (body == null || body instanceof String) {
            this.body = (String) body;
        } else {
            this.body = (config != null ? config.gson : new com.google.gson.Gson()).toJson(body);
        }
        return this;
    }

    public String getBody() {
        return body;
    }

    public boolean hasJsonBody() {
        if (body == null) {
            return false;
        }
        String trimmed = body.trim();
        return trimmed.startsWith("{") && trimmed.endsWith("}");
    }

    public HttpRequest setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public HttpRequest setSkipDefaultHeaders(boolean skipDefaultHeaders) {
        this.skipDefaultHeaders = skipDefaultHeaders;
        return this;
    }

    public boolean isSkipDefaultHeaders() {
        return skipDefaultHeaders;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpRequest setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest removeHeader(String name) {
        headers.remove(name);
        return this;
    }

    public String getMethod() {
        return method;
    }

    public HttpUrl getHttpUrl() {
        return url;
    }

    public HttpUrl getUrl() {
        return url;
    }

    public void setUrl(HttpUrl url) {
        if (url != null) {
            this.url = url;
        }
    }

    public String getPath() {
        return url != null ? url.encodedPath() : path;
    }

    public MountainCall build() {
        okhttp3.OkHttpClient client = config != null && config.client != null ? config.client : new okhttp3.OkHttpClient();
        CallExecutor executor = config != null && config.callExecutor != null ? config.callExecutor : MountainDefaults.getInstance();
        return new MountainCallImpl(client, this, executor);
    }

    public MountainCall prepare() {
        return build();
    }

    public MountainResult execute() throws Exception {
        return build().execute();
    }

    okhttp3.Request toOkHttpRequest() {
        HttpUrl target = url;
        boolean hasBody = "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method);
        if (!hasBody && !params.isEmpty()) {
            HttpUrl.Builder builder = target.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (target.queryParameter(entry.getKey()) == null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            target = builder.build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(target);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        RequestBody requestBody = null;
        if (hasBody) {
            if (body != null) {
                requestBody = RequestBody.create(contentType, body);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                requestBody = form.build();
            }
        }
        builder.method(method, requestBody);
        return builder.build();
    }
}
