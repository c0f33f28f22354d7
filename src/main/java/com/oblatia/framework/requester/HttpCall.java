/*
 * Runs one request described by a RequestMethod. It builds the body and header fields lazily from
 * the method's parameter handlers and merges the headers into the request params. Unless the
 * method opts out, it adds common parameters and a signature, then sends through HttpHelper; for
 * parseAs and executeAsList it also parses a String or JSON payload with a ResponseParser. When
 * the RequestMethod holds a preset body object (getTag), the three execute variants send nothing
 * and return a successful HttpResult wrapping it. requestHolder and headersApplied are per-call
 * state, so later calls reuse what the first build produced. Each method other than the plain
 * getters first lets PatchProxy supply a replacement result through patchRedirect.
 */
package com.oblatia.framework.requester;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.requester.b.Request2;
import com.oblatia.framework.http.DataListParser;
import com.oblatia.framework.http.DataParser;
import com.oblatia.framework.http.ListParser;
import com.oblatia.framework.http.ObjectParser;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.common.http.ResponseParser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 真实Call请求
 */
public class HttpCall<T> implements Request2<T> {

    /**
     * When PatchProxy.proxy reports a supported result for this hook, the patched method returns
     * that result and skips its own logic.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 请求代理对象
     */
    private final RequestMethod<T> serviceMethod;

    /**
     * Not final because addHeaders may swap in a ProtocolParams copy holding the header fields, so
     * getParams returns the current value, not always the constructor argument.
     */
    private HttpBizProtocol request;

    HttpHelper client = new HttpHelper();

    /**
     * Null until createParams first runs; afterwards the same holder backs both getBody and
     * getHeaders.
     */
    RequestParams requestHolder;

    /**
     * Set by the first addHeaders so headers are merged only once, although each execute path
     * calls addHeaders whenever header fields exist.
     */
    boolean headersApplied = false;

    HttpCall(RequestMethod<T> serviceMethod, HttpBizProtocol request) {
        this.serviceMethod = serviceMethod;
        this.request = request;
    }

    /**
     * Short-circuit result for a preset body: success is set and the getTag object, cast unchecked
     * to T, becomes the result; no request is sent.
     */
    private HttpResult cachedResult() {
        HttpResult<T> result;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13279, new Class[0], HttpResult.class);
        if (patchProxyResult.isSupported) {
            result = (HttpResult) patchProxyResult.result;
        } else {
            result = new HttpResult<T>();
            result.setSuccess(true);
            T value = (T) getTag();
            result.setResult(value);
        }
        return result;
    }

    /**
     * An exception while building the body makes the call count as not cacheable instead of
     * propagating.
     */
    @Override
    public boolean isCacheable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13280, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // The request may be cached when its body says so.
        try {
            Protocol2 body = getBody();
            return body != null && body.isCacheable();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the request and returns the raw HttpResult without parsing; a preset tag returns
     * cachedResult instead. Header fields are merged into the params first. Then, unless isRetry
     * or skipSign is set, common parameters are added to the body and the params are signed. Any
     * exception is printed and the method returns null.
     */
    @Override
    public HttpResult execute() {
        HttpResult execute;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13281, new Class[0], HttpResult.class);
        if (patchProxyResult.isSupported) {
            execute = (HttpResult) patchProxyResult.result;
        } else if (getTag() != null) {
            return cachedResult();
        } else {
            HttpResult result = null;
            try {
                try {
                    Protocol2 body = getBody();
                    HttpBizProtocol params = getParams();
                    if (getHeaders().size() > 0) {
                        params = addHeaders(getHeaders());
                    }
                    // signRequest is given the body returned by addCommonParams, so these two
                    // calls must stay in this order.
                    if (!isRetry() && !serviceMethod.skipSign) {
                        body = RequestSigner.addCommonParams(body, params);
                        params = signRequest(body, params, serviceMethod.method);
                    } else {
                        params.getParams();
                    }
                    result = client.execute(serviceMethod.url, serviceMethod.method, params, body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
            }
            execute = result;
        }
        return execute;
    }


    /**
     * Runs the same flow as execute through executeAndParse, then parses the payload into clazz,
     * with a DataParser when isRetry is set and an ObjectParser otherwise. With a preset tag the
     * result holds the tag object, not an R. Exceptions are printed and null is returned.
     */
    @Override
    public <R> HttpResult<R> parseAs(Class<R> clazz) {
        HttpResult<R> result;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz}, this, patchRedirect, false, 13282, new Class[]{Class.class}, HttpResult.class);
        if (patchProxyResult.isSupported) {
            result = (HttpResult) patchProxyResult.result;
        } else if (getTag() != null) {
            return cachedResult();
        } else {
            HttpResult<R> result1 = null;
            try {
                try {
                    result1 = executeAndParse(client, serviceMethod.url, serviceMethod.method, getBody(), isRetry() ? new DataParser(clazz) : new ObjectParser(clazz));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
            }
            result = result1;
        }
        return result;
    }


    /**
     * List counterpart of parseAs, choosing DataListParser when isRetry is set and ListParser
     * otherwise.
     */
    @Override
    public <R> HttpResult<List<R>> executeAsList(Class<R> clazz) {
        HttpResult<List<R>> result;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz}, this, patchRedirect, false, 13283, new Class[]{Class.class}, HttpResult.class);
        if (patchProxyResult.isSupported) {
            result = (HttpResult) patchProxyResult.result;
        } else if (getTag() != null) {
            return cachedResult();
        } else {
            HttpResult<List<R>> result1 = null;
            try {
                try {
                    result1 = executeAndParseList(client, serviceMethod.url, serviceMethod.method, getBody(), isRetry() ? new DataListParser(clazz) : new ListParser(clazz));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
            }
            result = result1;
        }
        return result;
    }

    @Override
    public String getUrl() {
        return serviceMethod.url;
    }


    @Override
    public int getMethod() {
        return serviceMethod.method;
    }

    /**
     * Preset body object set through RequestMethod.setBody; any non-null value turns every execute
     * path into cachedResult.
     */
    @Override
    public Object getTag() {
        return serviceMethod.body;
    }

    @Override
    public HttpBizProtocol getParams() {
        return request;
    }

    /**
     * Creates requestHolder on first use with the method's header order, params order and
     * pure-request flag, then lets each handler, in list order, write its value into it. Later
     * calls return the same holder without rerunning the handlers, so argument values set after
     * the first build do not reach this call.
     */
    public RequestParams createParams() throws Exception {
        RequestParams requestParams;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13284, new Class[0], RequestParams.class);
        if (patchProxyResult.isSupported) {
            requestParams = (RequestParams) patchProxyResult.result;
        } else {

            if (requestHolder == null) {
                requestHolder = new RequestParams(serviceMethod.headerOrder, serviceMethod.paramsOrder, serviceMethod.pureRequest);
                Iterator it = serviceMethod.handlers.iterator();
                while (it.hasNext()) {
                    ((RequestParam) it.next()).writeTo(requestHolder);
                }
            }
            requestParams = requestHolder;
        }
        return requestParams;
    }


    /**
     * createParams fills requestHolder when it is still null, so buildBody has a holder to read;
     * getHeaders relies on the same step.
     */
    @Override
    public Protocol2 getBody() throws Exception {
        Protocol2 buildBody;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13285, new Class[0], Protocol2.class);
        if (patchProxyResult.isSupported) {
            buildBody = (Protocol2) patchProxyResult.result;
        } else {
            createParams();
            buildBody = requestHolder.buildBody();
        }
        return buildBody;
    }

    @Override
    public Map<String, String> getHeaders() throws Exception {
        Map<String, String> fields;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13286, new Class[0], Map.class);
        if (patchProxyResult.isSupported) {
            fields = (Map) patchProxyResult.result;
        } else {
            createParams();
            fields = requestHolder.getFields();
        }
        return fields;
    }

    @Override
    public boolean isRetry() {
        return serviceMethod.isJson;
    }

    public HttpBizProtocol signRequest(Protocol2 body, HttpBizProtocol params, int method) {
        HttpBizProtocol signRequest;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{body, params, new Integer(method)}, this, patchRedirect, false, 13287, new Class[]{Protocol2.class, HttpBizProtocol.class, Integer.TYPE}, HttpBizProtocol.class);
        if (patchProxyResult.isSupported) {
            signRequest = (HttpBizProtocol) patchProxyResult.result;
        } else {
            signRequest = RequestSigner.signRequest(body, params, method);
        }
        return signRequest;
    }

    /**
     * Merges headers into the params once per call. For ProtocolParams the headers go into a copy
     * that replaces request, leaving the original object untouched; any other type gets them put
     * straight into its getParams map. A later call ignores its argument and returns the current
     * params.
     */
    public HttpBizProtocol addHeaders(Map<String, String> headers) {
        HttpBizProtocol params;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{headers}, this, patchRedirect, false, 13288, new Class[]{Map.class}, HttpBizProtocol.class);
        if (patchProxyResult.isSupported) {
            params = (HttpBizProtocol) patchProxyResult.result;
        } else if (headersApplied) {
            return getParams();
        } else {
            headersApplied = true;
            if (getParams() instanceof ProtocolParams) {
                ProtocolParams copy = ((ProtocolParams) getParams()).copy();
                copy.getHeaders().putAll(headers);
                this.request = copy;
            } else {
                getParams().getParams().putAll(headers);
            }
            params = getParams();
        }
        return params;
    }

    /**
     * Shared sender for parseAs: prepares params as execute does, then parses the payload. A
     * String is parsed directly, a JSONObject or JSONArray through its text, and any other type
     * leaves the value null. A null response or null payload gives an empty HttpResult, not null.
     */
    public <R, K> HttpResult<K> executeAndParse(HttpHelper client, String url, int method, Protocol2 protocolRequest, ResponseParser<R> parser) throws Exception {
        HttpResult<K> executeData;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{client, url, new Integer(method), protocolRequest, parser}, this, patchRedirect, false, 13289, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class, ResponseParser.class}, HttpResult.class);
        if (patchProxyResult.isSupported) {
            executeData = (HttpResult) patchProxyResult.result;
        } else {

            HttpBizProtocol params = getParams();
            if (getHeaders().size() > 0) {
                params = addHeaders(getHeaders());
            }
            if (!isRetry() && !serviceMethod.skipSign) {
                protocolRequest = RequestSigner.addCommonParams(protocolRequest, params);
                params = signRequest(protocolRequest, params, method);
            } else {
                params.getParams();
            }
            HttpResult<R> execute = client.execute(url, method, params, protocolRequest);
            executeData = new HttpResult<>();
            if (execute != null && execute.getResult() != null) {
                K value = null;
                if (execute.getResult() instanceof String) {
                    value = (K) parser.parse((String) execute.getResult());
                } else if ((execute.getResult() instanceof JSONObject) || (execute.getResult() instanceof JSONArray)) {
                    value = (K) parser.parse(execute.getResult().toString());
                }
                // setResult comes after copyFrom so the parsed value, not whatever copyFrom
                // carried over, is the final result.
                HttpResult.copyFrom((HttpResult) executeData, (HttpResult) execute);
                executeData.setResult(value);

            }
        }
        return executeData;
    }

    /**
     * Same steps as executeAndParse, with the parsed value cast to a List; the empty HttpResult is
     * created before sending, so a null response also yields it.
     */
    public <R, K> HttpResult<List<R>> executeAndParseList(HttpHelper client, String url, int method, Protocol2 protocolRequest, ResponseParser<K> parser) throws Exception {
        HttpResult<List<R>> executeData;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{client, url, new Integer(method), protocolRequest, parser}, this, patchRedirect, false, 13290, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class, ResponseParser.class}, HttpResult.class);
        if (patchProxyResult.isSupported) {
            executeData = (HttpResult) patchProxyResult.result;
        } else {

            HttpBizProtocol params = getParams();
            if (getHeaders().size() > 0) {
                params = addHeaders(getHeaders());
            }
            if (!isRetry() && !serviceMethod.skipSign) {
                protocolRequest = RequestSigner.addCommonParams(protocolRequest, params);
                params = signRequest(protocolRequest, params, method);
            } else {
                params.getParams();
            }
            executeData = new HttpResult<>();
            HttpResult<K> execute = client.execute(url, method, params, protocolRequest);
            if (execute != null && execute.getResult() != null) {
                List<R> value = null;
                if (execute.getResult() instanceof String) {
                    value = (List<R>) parser.parse((String) execute.getResult());
                } else if ((execute.getResult() instanceof JSONObject) || (execute.getResult() instanceof JSONArray)) {
                    value = (List<R>) parser.parse(execute.getResult().toString());
                }
                HttpResult.copyFrom((HttpResult) executeData, (HttpResult) execute);
                executeData.setResult(value);
            }
        }
        return executeData;
    }
}
