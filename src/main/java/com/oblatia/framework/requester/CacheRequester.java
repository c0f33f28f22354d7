/*
 * Wraps another Request2 and adds a file cache around it. Getters such as URL, method, tag,
 * params, body, headers and the retry flag are passed straight through to the delegate. execute,
 * parseAs and executeAsList choose between three paths: return the tag as a ready result, read the
 * cache, or run the HTTP call and store what comes back. The cache key is built on first use from
 * URL, method and body, then kept in cacheKey. Each method first calls PatchProxy.proxy with its
 * own id and returns the proxy's result when isSupported is set.
 */
package com.oblatia.framework.requester;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.http.ListParser;
import com.oblatia.framework.http.ObjectParser;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.requester.a.FileCache;
import com.oblatia.framework.requester.b.Request2;
import com.oblatia.framework.requester.util.CacheKeyBuilder;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.common.http.ResponseParser;
import com.oblatia.sdk.core.StringUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requester 代理Requester 添加缓存功能
 */
public class CacheRequester<T> implements Request2<T> {

    /**
     * Passed to every PatchProxy.proxy call below; when the call reports isSupported, the method
     * returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wrapped requester that supplies all request data; this class only adds caching, header
     * merging and signing around it.
     */
    private Request2 delegate;
    /**
     * One client shared by execute and handed to executeAndParse and executeAndParseList.
     */
    HttpHelper httpClient = new HttpHelper();
    /**
     * File cache that stores and loads whole HttpResult objects under cacheKey.
     */
    private FileCache params;
    /**
     * When true, execute answers only from the cache, the parse methods read the cache instead of
     * the network, and nothing is saved back.
     */
    private boolean cacheOnly;
    /**
     * Built once by ensureCacheKey and then reused, so later changes to URL, method or body do not
     * move where this instance reads or writes.
     */
    private String cacheKey;


    /**
     * The key is not computed here but on the first cache read or save.
     */
    public CacheRequester(Request2 delegate, FileCache params, boolean cacheOnly) {
        this.delegate = delegate;
        this.params = params;
        this.cacheOnly = cacheOnly;
    }

    /**
     * Wraps the delegate's tag as a successful result, so a tagged request is answered without any
     * I/O.
     */
    private HttpResult buildCachedResult() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13249, new Class[0], HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        HttpResult result = new HttpResult();
        result.setSuccess(true);
        result.setResult(getTag());
        return result;
    }

    @Override
    public boolean isCacheable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13250, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return delegate.isCacheable();
    }

    /**
     * 从缓存中读取数据
     */
    private HttpResult readCachedResult() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13251, new Class[0], HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        // Errors while building the key, such as an exception from getBody, are logged and not
        // rethrown, so the load below still runs with the current cacheKey.
        try {
            ensureCacheKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loaded object is cast to HttpResult, so the entry must be what saveCachedResult
        // stored under the same key.
        return (HttpResult) params.loadObject(cacheKey);
    }

    /**
     * 保存缓存数据
     */
    private void saveCachedResult(HttpResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13252, new Class[]{HttpResult.class}, Void.TYPE).isSupported) {
            try {
                ensureCacheKey();
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.saveObject(cacheKey, result);
        }
    }

    /**
     * 生成缓存文件的key
     * @throws Exception
     */
    private void ensureCacheKey() throws Exception {
        // The key is computed only while cacheKey is empty, so the first successful build is kept
        // for every later read and save.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13253, new Class[0], Void.TYPE).isSupported && StringUtils2.isEmpty(cacheKey)) {
            cacheKey = CacheKeyBuilder.build(getUrl(), getMethod(), getBody());
        }
    }

    @Override
    public HttpResult execute() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13254, new Class[0], HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        // A non-null tag short-circuits everything, including cache-only mode: it returns before
        // the try, so nothing is sent and the finally block does not save.
        if (getTag() != null) {
            return buildCachedResult(); // no need to execute
        }
        // Cache-only mode never touches the network or the signer.
        if (cacheOnly) {
            return readCachedResult();
        }
        HttpResult httpResult = null;
        try {
            Protocol2 body = getBody();
            HttpBizProtocol params = getParams();
            // Extra headers go into a copy of the params (see applyParams), not into the
            // delegate's own object.
            if (getHeaders().size() > 0) {
                params = applyParams(getHeaders());
            }

            // signRequest receives the body returned by addCommonParams, so the added common
            // params are part of what it signs over; reversing the two steps would sign the body
            // without them.
            if (!isRetry()) {
                body = RequestSigner.addCommonParams(body, params);
                params = signRequest(body, params, getMethod());
            } else {
                // 重试的话不需要再添加参数了
                params.refresh();
            }

            httpResult = httpClient.execute(getUrl(), getMethod(), params, body);
            return httpResult;
        } catch (Exception e) {
            e.printStackTrace();
            // If anything in the try throws before execute returns, httpResult is still null, and
            // null is returned.
            return httpResult;
        } finally {
            // The finally block runs on both success and failure, so after an exception the value
            // stored under the key is null.
            if (!cacheOnly) {
                saveCachedResult(httpResult);
            }
        }
    }

    @Override
    public <R> HttpResult<R> parseAs(Class<R> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 13255, new Class[]{Class.class}, HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        // Same tag short-circuit as execute: the raw tag is returned unparsed and not cached.
        if (getTag() != null) {
            return buildCachedResult(); // no need to execute
        }
        HttpResult httpResult = null;
        try {
            // There is no early cache-only return here; executeAndParse itself switches to
            // readCachedResult when cacheOnly is set.
            httpResult = executeAndParse(httpClient, getUrl(), getMethod(), getBody(), new ObjectParser<R>(clazz));
            return httpResult;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cached value is the parsed result2 built by executeAndParse, not the raw network
            // response.
            if (!cacheOnly) {
                saveCachedResult(httpResult);
            }
        }
        // Reached only after an exception, because the try returns on success.
        return null;
    }

    @Override
    public <R> HttpResult<List<R>> executeAsList(Class<R> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 13256, new Class[]{Class.class}, HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        if (getTag() != null) {
            return buildCachedResult(); // no need to execute
        }
        HttpResult httpResult = null;
        try {
            // ListParser yields a list; otherwise the flow mirrors parseAs, including caching the
            // parsed list.
            httpResult = executeAndParseList(httpClient, getUrl(), getMethod(), getBody(), new ListParser<R>(clazz));
            return httpResult;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!cacheOnly) {
                saveCachedResult(httpResult);
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13257, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return delegate.getUrl();
    }

    @Override
    public int getMethod() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13258, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return delegate.getMethod();
    }

    @Override
    public Object getTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13259, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // A non-null tag is what makes execute, parseAs and executeAsList skip the request.
        return delegate.getTag();
    }

    @Override
    public HttpBizProtocol getParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13260, new Class[0], HttpBizProtocol.class);
        if (proxy.isSupported) {
            return (HttpBizProtocol) proxy.result;
        }
        return delegate.getParams();
    }

    @Override
    public Protocol2 getBody() throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13261, new Class[0], Protocol2.class);
        if (proxy.isSupported) {
            return (Protocol2) proxy.result;
        }
        // May throw; through ensureCacheKey, this is where key building can fail.
        return delegate.getBody();
    }

    @Override
    public Map<String, String> getHeaders() throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13262, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A null map makes the size() checks in execute and the parse helpers throw, which their
        // callers catch and log.
        return delegate.getHeaders();
    }

    @Override
    public boolean isRetry() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13263, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True means the params are only refreshed, and common params and signing are skipped.
        return delegate.isRetry();
    }

    public HttpBizProtocol signRequest(Protocol2 body, HttpBizProtocol params, int method) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body, params, new Integer(method)}, this, changeQuickRedirect, false, 13264, new Class[]{Protocol2.class, HttpBizProtocol.class, Integer.TYPE}, HttpBizProtocol.class);
        // The returned params object replaces the one passed in for the actual HTTP call.
        return proxy.isSupported ? (HttpBizProtocol) proxy.result : RequestSigner.signRequest(body, params, method);
    }

    public HttpBizProtocol applyParams(Map<String, String> headers) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 13265, new Class[]{Map.class}, HttpBizProtocol.class);
        if (proxy.isSupported) {
            return (HttpBizProtocol) proxy.result;
        }
        // Copies the delegate's params before merging, so its own header map is left untouched;
        // getParams must return a ProtocolParams or the cast throws ClassCastException.
        ProtocolParams params = ((ProtocolParams) getParams()).copy();
        // putAll lets a header from getHeaders replace an existing header of the same name.
        params.getHeaders().putAll(headers);
        return params;
    }

    /**
     * Used by parseAs: prepares and signs params exactly as execute does, then either reads the
     * cache or calls the network, and turns the raw payload into the parser's output.
     */
    public <R, K> HttpResult<K> executeAndParse(HttpHelper httpClient, String url, int method, Protocol2 requestBody, ResponseParser<R> parser) throws Exception {
        Object result;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpClient, url, new Integer(method), requestBody, parser}, this, changeQuickRedirect, false, 13266, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class, ResponseParser.class}, HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        HttpBizProtocol httpParams = getParams();
        if (getHeaders().size() > 0) {
            httpParams = applyParams(getHeaders());
        }
        if (!isRetry()) {
            requestBody = RequestSigner.addCommonParams(requestBody, httpParams);
            httpParams = signRequest(requestBody, httpParams, method);
        } else {
            // 重试的话不需要再添加参数了
            httpParams.refresh();
        }

        HttpResult httpResult = cacheOnly ? readCachedResult() : httpClient.execute(url, method, httpParams, requestBody);

        // A null response or a null payload gives null rather than an empty result.
        if (httpResult == null) {
            return null;
        }
        if (httpResult.getResult() == null) {
            return null;
        }
        HttpResult result2 = new HttpResult();
        // Raw strings are parsed directly, and JSONObject or JSONArray payloads are turned into
        // text with toString first. Any other payload type gives a null result, while the other
        // fields are still copied below.
        if (httpResult.getResult() instanceof String) {
            result = parser.parse((String) httpResult.getResult());
        } else if (httpResult.getResult() instanceof JSONObject || httpResult.getResult() instanceof JSONArray) {
            result = parser.parse(httpResult.getResult().toString());
        } else {
            result = null;
        }
        // setResult runs after copyFrom, so result2 ends up holding the parsed value whatever
        // copyFrom copied.
        HttpResult.copyFrom(result2, httpResult);
        result2.setResult(result);
        return result2;
    }

    /**
     * List variant of executeAndParse with the same steps; the parser output is cast to List<R>
     * without a check.
     */
    public <R, K> HttpResult<List<R>> executeAndParseList(HttpHelper httpClient, String url, int method, Protocol2 requestBody, ResponseParser<K> parser) throws Exception {
        List<R> result;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpClient, url, new Integer(method), requestBody, parser}, this, changeQuickRedirect, false, 13267, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class, ResponseParser.class}, HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        HttpBizProtocol httpParams = getParams();
        if (getHeaders().size() > 0) {
            httpParams = applyParams(getHeaders());
        }
        if (!isRetry()) {
            requestBody = RequestSigner.addCommonParams(requestBody, httpParams);
            httpParams = signRequest(requestBody, httpParams, method);
        } else {
            // 重试的话不需要再添加参数了
            httpParams.refresh();
        }

        // Same source choice as executeAndParse: the cache when cacheOnly is set, otherwise the
        // network call with the prepared params.
        HttpResult httpResult = cacheOnly ? readCachedResult() : httpClient.execute(url, method, httpParams, requestBody);
        if (httpResult == null) {
            return null;
        }
        if (httpResult.getResult() == null) {
            return null;
        }
        HttpResult<List<R>> result2 = new HttpResult<>();
        if (httpResult.getResult() instanceof String) {
            result = (List<R>) parser.parse((String) httpResult.getResult());
        } else if (httpResult.getResult() instanceof JSONObject || httpResult.getResult() instanceof JSONArray) {
            result = (List<R>) parser.parse(httpResult.getResult().toString());
        } else {
            result = null;
        }
        // As above, the parsed list set next replaces any payload copied from the raw response.
        HttpResult.copyFrom(result2, httpResult);
        result2.setResult(result);
        return result2;
    }
}
