/*
 * Runs the request described by a Request2 provider through an HttpHelper, and reads or writes its
 * results in a FileCache. Every entry point first checks the provider's tag: when it is non-null,
 * a successful HttpResult carrying the tag is returned and neither network nor cache is touched.
 * Otherwise execute, parseAs and executeAsList send over the network, while getResult, fetchAs and
 * fetchListAs read the cache. onResult is the only method that writes the cache. A first attempt
 * gets common params added to the body and is signed. A retry only refreshes its params and is
 * parsed with the Data parsers instead of the Object and List parsers.
 */
package com.oblatia.framework.requester;

import com.oblatia.framework.http.DataListParser;
import com.oblatia.framework.http.DataParser;
import com.oblatia.framework.http.ListParser;
import com.oblatia.framework.http.ObjectParser;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.requester.a.FileCache;
import com.oblatia.framework.requester.b.Request2;
import com.oblatia.framework.requester.b.ResultRequest;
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
 * 裸的请求者，网络请求由httpHelper完成
 */
public class Requester<T> implements ResultRequest<T> {
    /**
     * Created once per Requester in the constructor; every public fetch method passes this same
     * executor to sendAndParse or sendAndParseList.
     */
    HttpHelper httpExecutor;
    private Request2 provider;
    private FileCache config;
    /**
     * Built lazily by the first cache read or write, then kept for the life of this Requester;
     * later changes to the provider's url, method or body do not change it.
     */
    private String cacheKey;

    public Requester(Request2 provider, FileCache config) {
        httpExecutor = new HttpHelper();
        this.provider = provider;
        this.config = config;
    }

    /**
     * Wraps the provider's tag as a successful result; the raw HttpResult type lets it be returned
     * from the generic parseAs, executeAsList, fetchAs and fetchListAs as well.
     */
    private HttpResult buildCacheResult() {
        HttpResult result = new HttpResult();
        result.setSuccess(true);
        result.setResult(getTag());
        return result;
    }

    @Override
    public boolean isCacheable() {
        return provider.isCacheable();
    }

    /**
     * An exception from key building is only printed; the load still runs with whatever cacheKey
     * holds, and the loaded object is cast to HttpResult.
     */
    private HttpResult readCache() {
        try {
            buildCacheKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (HttpResult) config.loadObject(cacheKey);
    }

    private void writeCache(HttpResult result) {
        try {
            buildCacheKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        config.saveObject(cacheKey, result);
    }

    /**
     * Sets the key only while StringUtils2.isEmpty reports it empty, so the first successful build
     * fixes it for both readCache and writeCache.
     */
    private void buildCacheKey() throws Exception {
        if (StringUtils2.isEmpty(cacheKey))
            cacheKey = CacheKeyBuilder.build(getUrl(), getMethod(), getBody());
    }

    // Returns the tag when one is set, otherwise the cached result or a fresh network response
    private HttpResult executeRequest(boolean fromCache) {
        // Stays null unless the cache read or the network call assigns it; the finally block below
        // returns it even after an exception.
        HttpResult result = null;
        if (getTag() != null) {
            result = buildCacheResult();
        } else if (fromCache) {
            result = readCache();
        } else {
            try {
                Protocol2 body = getBody();
                HttpBizProtocol params = getParams();
                // Provider headers are merged into the object returned by withExtraParams, and
                // that object replaces params for the rest of this call.
                if (getHeaders().size() > 0) {
                    params = withExtraParams(getHeaders());
                }
                // First attempts get common params added to the body and are signed; retries skip
                // both and only call refresh().
                if (!isRetry()) {
                    // addCommonParams returns the body to send, and mergeParams is then given that
                    // updated body, so the two steps must run in this order.
                    body = RequestSigner.addCommonParams(body, params);
                    params = mergeParams(body, params, getMethod());
                } else {
                    // A retry sends the body unchanged, with neither common params nor signing;
                    // its params are only refreshed.
                    params.refresh();
                }

                result = httpExecutor.execute(getUrl(), getMethod(), params, body);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                return result;
            }
        }

        return result;
    }

    @Override
    public HttpResult execute() {
        // Network path: executeRequest(false) never reads the cache.
        return executeRequest(false);
    }

    @Override
    public <R> HttpResult<R> parseAs(Class<R> clazz) {
        // An exception while preparing, sending or parsing is printed, and the finally block then
        // returns null.
        HttpResult<R> result = null;
        if (getTag() != null) {
            result = buildCacheResult();
        } else {
            try {
                // A retry parses with DataParser(clazz); a first attempt uses ObjectParser(clazz).
                result = sendAndParse(httpExecutor, getUrl(), getMethod(), getBody(), isRetry() ? new DataParser(clazz) : new ObjectParser(clazz), false);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                return result;
            }
        }
        return result;
    }

    @Override
    public <R> HttpResult<List<R>> executeAsList(Class<R> clazz) {
        HttpResult<List<R>> result = null;
        if (getTag() != null) {
            result = buildCacheResult();
        } else {
            try {
                // Same flow as parseAs, using the list parsers: DataListParser on a retry,
                // ListParser otherwise.
                result = sendAndParseList(httpExecutor, getUrl(), getMethod(), getBody(), isRetry() ? new DataListParser(clazz) : new ListParser(clazz), false);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                return result;
            }
        }
        return result;
    }


    @Override
    public String getUrl() {
        // This getter and those below delegate straight to the provider, so each call reads its
        // current values.
        return provider.getUrl();
    }


    @Override
    public int getMethod() {
        return provider.getMethod();
    }


    @Override
    public Object getTag() {
        return provider.getTag();
    }

    @Override
    public HttpBizProtocol getParams() {
        return provider.getParams();
    }

    @Override
    public Protocol2 getBody() throws Exception {
        return provider.getBody();
    }

    @Override
    public Map<String, String> getHeaders() throws Exception {
        return provider.getHeaders();
    }

    @Override
    public boolean isRetry() {
        return provider.isRetry();
    }

    /**
     * Public hook whose result replaces the params; it returns what RequestSigner.signRequest
     * gives for this body, params and method.
     */
    public HttpBizProtocol mergeParams(Protocol2 body, HttpBizProtocol params, int method) {
        return RequestSigner.signRequest(body, params, method);
    }

    public HttpBizProtocol withExtraParams(Map<String, String> params) {
        // getParams() must return a ProtocolParams, or this cast throws ClassCastException; the
        // headers are then added to the headers map of copy()'s result.
        ProtocolParams param = ((ProtocolParams)getParams()).copy();
        param.getHeaders().putAll(params);
        return param;
    }

    /**
     * 发送请求（或读取cache），并用parser解析返回结果
     */
    public <R, K> HttpResult<K> sendAndParse(HttpHelper httpExecutor, String url, int method, Protocol2 params, ResponseParser<R> parser, boolean fromCache) throws Exception {
        // Params are prepared, signed or refreshed, even when fromCache is true; the cache read
        // itself does not use par or params.
        HttpBizProtocol par = getParams();
        if (getHeaders().size() > 0) {
            par = withExtraParams(getHeaders());
        }
        if (!isRetry()) {
            params = RequestSigner.addCommonParams(params, par);
            par = mergeParams(params, par, method);
        } else {
            par.refresh();
        }
        HttpResult wrapper = null;
        // url, method, par and params are only used on the network branch; the cache branch reads
        // by cacheKey.
        if (fromCache) {
            wrapper = readCache();
        } else {
            wrapper = httpExecutor.execute(url, method, par, params);
        }

        // A missing wrapper or result gives null, not an empty HttpResult, so callers must check
        // for null.
        if (wrapper == null || wrapper.getResult() == null) {
            return null;
        }

        HttpResult responseWrapper = new HttpResult<>();
        R value = null;

        // A String result is parsed as is, and a JSONObject or JSONArray is parsed from its
        // toString(). Any other type, for example an Integer 5, leaves value null, and the
        // returned wrapper then carries the copied fields with a null result.
        if (wrapper.getResult() instanceof String) {
            value = (R) parser.parse((String) wrapper.getResult());
        } else if (wrapper.getResult() instanceof JSONObject || wrapper.getResult() instanceof JSONArray) {
            value = (R) parser.parse(wrapper.getResult().toString());
        }

        // The copy runs before setResult, so the parsed value replaces the raw result that
        // copyFrom brought over.
        HttpResult.copyFrom(responseWrapper, wrapper);
        responseWrapper.setResult(value);
        return responseWrapper;
    }

    /**
     * 发送请求（或读取cache），并把返回结果解析为列表
     */
    public <R, K> HttpResult<List<R>> sendAndParseList(HttpHelper httpExecutor, String url, int method, Protocol2 params, ResponseParser<K> parser, boolean fromCache) throws Exception {
        // Prepares params and picks cache or network exactly as sendAndParse does; only the
        // handling of the parser output differs.
        HttpBizProtocol par = getParams();
        if (getHeaders().size() > 0) {
            par = withExtraParams(getHeaders());
        }
        if (!isRetry()) {
            params = RequestSigner.addCommonParams(params, par);
            par = mergeParams(params, par, method);
        } else {
            par.refresh();
        }
        HttpResult wrapper = null;
        if (fromCache) {
            wrapper = readCache();
        } else {
            wrapper = httpExecutor.execute(url, method, par, params);
        }

        if (wrapper == null || wrapper.getResult() == null) {
            return null;
        }

        HttpResult responseWrapper = new HttpResult<List<R>>();
        List<R> result = null;
        K value = null;

        if (wrapper.getResult() instanceof String) {
            value = (K) parser.parse((String) wrapper.getResult());
            // The cast is unchecked because of erasure; if the parser does not yield a List of R,
            // the error only shows where the elements are used.
            result = (List<R>) value;
        } else if (wrapper.getResult() instanceof JSONObject || wrapper.getResult() instanceof JSONArray) {
            value = (K) parser.parse(wrapper.getResult().toString());
            result = (List<R>) value;
        }

        HttpResult.copyFrom(responseWrapper, wrapper);
        responseWrapper.setResult(result);
        return responseWrapper;
    }

    @Override
    public void onResult(HttpResult result) {
        // Stores the given result under cacheKey, building the key first if needed.
        writeCache(result);
    }

    @Override
    public long getCacheTime() {
        long lastModified = 0;
        try {
            // The timestamp comes from the RequesterManager singleton keyed by url, method and
            // body, not from this.config. Any exception, including one from getBody, is printed,
            // and 0 is returned.
            lastModified = RequesterManager.getInstance().getCacheTimeWithParams(getUrl(), getMethod(), getBody());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lastModified;
    }

    @Override
    public void clearResult() {
        try {
            // Removes only the file-cache entry for this url, method and body; cacheKey and
            // RequesterManager's registry are left unchanged.
            config.removeByRequest(getUrl(), getMethod(), getBody());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public HttpResult getResult() {
        // Cache path: executeRequest(true) never sends a network request.
        return executeRequest(true);
    }

    @Override
    public <R> HttpResult<R> fetchAs(Class<R> clazz) {
        HttpResult<R> result = null;
        if (getTag() != null) {
            result = buildCacheResult();
        } else {
            try {
                // Cache variant of parseAs: same parser choice, with fromCache set to true.
                result = sendAndParse(httpExecutor, getUrl(), getMethod(), getBody(), isRetry() ? new DataParser(clazz) : new ObjectParser(clazz), true);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                return result;
            }
        }
        return result;
    }

    @Override
    public <R> HttpResult<List<R>> fetchListAs(Class<R> clazz) {
        HttpResult<List<R>> result = null;
        if (getTag() != null) {
            result = buildCacheResult();
        } else {
            try {
                // Cache variant of executeAsList, with fromCache set to true.
                result = sendAndParseList(httpExecutor, getUrl(), getMethod(), getBody(), isRetry() ? new DataListParser(clazz) : new ListParser(clazz), true);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                return result;
            }
        }
        return result;
    }
}
