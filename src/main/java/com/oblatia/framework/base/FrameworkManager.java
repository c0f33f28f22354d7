/*
 * Base class for network calls that prepares, signs, executes and parses requests through
 * HttpHelper. On the parsing path, fitParams runs first, then RequestSigner.addCommonParams and
 * signRequest with the subclass's getHttpBizProtocol(), then httpHelper.execute. A ResponseParser
 * then reads the raw payload, and its output replaces the result in a fresh HttpResult.
 * requestWithinParseJson and requestWithinParseJsonArray wrap request and requestForList with an
 * ObjectParser or ListParser built from a class. The requestWithoutParse overloads skip parsing,
 * and the static one also skips common parameters and signing. Guarded methods return early when
 * PatchProxy reports that changeQuickRedirect handles the call.
 */
package com.oblatia.framework.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.http.ListParser;
import com.oblatia.framework.http.ObjectParser;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.common.http.ResponseParser;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基类，对外提供接口，可以访问网络请求
 */
public abstract class  FrameworkManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract HttpBizProtocol getHttpBizProtocol();

    /**
     * 网络请求
     */
    public <T, K> HttpResult<K> request(HttpHelper httpHelper, String apiName, int request, Protocol2
            protocol, ResponseParser<T> responseParser) throws ParseException, IOException, HttpException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpHelper, apiName, Integer.valueOf(request), protocol, responseParser}, this, changeQuickRedirect, false, 12434, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class, ResponseParser.class}, HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        // This runs on the caller's protocol before common parameters are added, so a request to
        // an untrusted domain goes out uncached.
        fitParams(apiName, protocol);
        HttpBizProtocol httpBizProtocol = getHttpBizProtocol();
        // addCommonParams returns the protocol that is actually sent. signRequest is given that
        // protocol, so it sees the added common parameters, and execute receives both.
        Protocol2 sourceProtocol = RequestSigner.addCommonParams(apiName, protocol, httpBizProtocol);
        HttpBizProtocol bizProtocol = RequestSigner.signRequest(sourceProtocol, httpBizProtocol, request);
        HttpResult result = httpHelper.execute(apiName, request, bizProtocol, sourceProtocol);
        HttpResult resultStr = new HttpResult<>();
        Object obj = null;
        // A String payload is parsed directly, and a JSONObject or JSONArray is parsed from its
        // toString() text. A null result, a null payload or any other payload type leaves obj
        // null.
        if(result != null && result.getResult() != null) {
            if (result.getResult() instanceof String) {
                obj = responseParser.parse((String) result.getResult());
            } else if (result.getResult() instanceof JSONObject || result.getResult() instanceof JSONArray) {
                obj = responseParser.parse(result.getResult().toString());
            }
        }
        // The raw result is copied into the fresh HttpResult first; its payload is replaced only
        // when parsing produced a non-null value.
        HttpResult.copyFrom(resultStr, result);
        if(obj != null){
            resultStr.setResult(obj);
        }
        return resultStr;
    }

    /**
     * 网络请求，结果解析为List
     */
    @Cost
    public <T, K> HttpResult<List<T>> requestForList(HttpHelper httpHelper, String apiName, int request, Protocol2
            protocol, ResponseParser<K> responseParser) throws ParseException, IOException, HttpException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpHelper, apiName, Integer.valueOf(request), protocol, responseParser}, this, changeQuickRedirect, false, 12435, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class, ResponseParser.class}, HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        fitParams(apiName, protocol);
        HttpBizProtocol httpBizProtocol = getHttpBizProtocol();
        Protocol2 sourceProtocol = RequestSigner.addCommonParams(apiName, protocol, httpBizProtocol);
        HttpBizProtocol bizProtocol = RequestSigner.signRequest(sourceProtocol, httpBizProtocol, request);
        HttpResult<List<T>> resultList = new HttpResult<>();
        // Preparation is the same as in request; only the parse target differs.
        HttpResult result = httpHelper.execute(apiName, request, bizProtocol, sourceProtocol);

        List<T> resultLists = null;
        if(result != null && result.getResult() != null) {
            if (result.getResult() instanceof String) {
                // The cast checks only that the parser returned a List; element types are not
                // checked until the caller reads them.
                resultLists = (List<T>) responseParser.parse((String) result.getResult());
            } else if (result.getResult() instanceof JSONObject || result.getResult() instanceof JSONArray) {
                resultLists = (List<T>) responseParser.parse(result.getResult().toString());
            }
        }

        HttpResult.copyFrom(resultList, result);
        if(resultLists != null){
            resultList.setResult(resultLists);
        }
        return resultList;
    }

    /**
     * 网络请求，按实体类解析Json
     *
     * @param baseClass  实体类
     */
    public <T> HttpResult<T> requestWithinParseJson(HttpHelper httpHelper, String apiName,
                                                    int request, Protocol2 protocol, Class<T> baseClass) throws
            ParseException, IOException, HttpException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpHelper, apiName, Integer.valueOf(request), protocol, baseClass}, this, changeQuickRedirect, false, 12436, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class, Class.class}, HttpResult.class);
        // A new ObjectParser is built from baseClass on each call and handed to request.
        return proxy.isSupported ? (HttpResult) proxy.result : request(httpHelper, apiName,
                request, protocol, new ObjectParser<>(baseClass));
    }

    /**
     * 网络请求，按实体类解析Json数组
     *
     * @param baseClass  实体类
     */
    public <T> HttpResult<List<T>> requestWithinParseJsonArray(HttpHelper httpHelper, String
            apiName, int request, Protocol2 protocol, Class<T> baseClass) throws ParseException, IOException, HttpException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpHelper, apiName, Integer.valueOf(request), protocol, baseClass}, this, changeQuickRedirect, false, 12437, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class, Class.class}, HttpResult.class);
        // A new ListParser is built from baseClass on each call and handed to requestForList.
        return proxy.isSupported ? (HttpResult) proxy.result : requestForList(httpHelper,
                apiName, request, protocol, new ListParser<>(baseClass));
    }

    /**
     * 网络请求，不进行解析
     */
    public static HttpResult requestWithoutParse(HttpHelper httpHelper, String apiName, int request,
                                                        HttpBizProtocol bizProtocol, Protocol2 protocol) throws
            ParseException, IOException, HttpException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpHelper, apiName, Integer.valueOf(request), bizProtocol, protocol}, null, changeQuickRedirect, true, 12438, new Class[]{HttpHelper.class, String.class, Integer.TYPE, HttpBizProtocol.class, Protocol2.class}, HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        // Only the cache adjustment is applied here; both protocols are sent exactly as passed,
        // with no common parameters or signing added.
        fitParams(apiName, protocol);
        return httpHelper.execute(apiName, request, bizProtocol, protocol);
    }

    /**
     * 网络请求，不进行解析，业务方仅传入url，request和protocol参数
     */
    public HttpResult requestWithoutParse(HttpHelper httpHelper, String apiName, int request,
                                                 Protocol2 protocol) throws ParseException, IOException, HttpException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpHelper, apiName, Integer.valueOf(request), protocol}, this, changeQuickRedirect, false, 12439, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class}, HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        // Unlike request, common parameters are added first. fitParams then runs inside the static
        // overload on the returned protocol rather than on the caller's.
        HttpBizProtocol httpBizProtocol = getHttpBizProtocol();
        Protocol2 sourceProtocol = RequestSigner.addCommonParams(apiName, protocol, httpBizProtocol);
        HttpBizProtocol bizProtocol = RequestSigner.signRequest(sourceProtocol, httpBizProtocol, request);
        return requestWithoutParse(httpHelper, apiName, request, bizProtocol, sourceProtocol);
    }

    private static void fitParams(String apiName, Protocol2 protocol) {
        if(PatchProxy.proxy(new Object[]{apiName,protocol}, null, changeQuickRedirect, true, 12440, new Class[]{String.class, Protocol2.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // Caching is turned off only for untrusted domains, and trusted ones keep the caller's
            // setting. isTrustedDomain is checked first, so protocol is not read for a trusted
            // domain.
            if (!DomainManager.getInstance().isTrustedDomain(apiName) && protocol.isCacheable()) {
                protocol.setCacheable(false);
            }
        } catch (Exception e) {
            // Any exception, including one from a null protocol, is printed and swallowed, so the
            // request still proceeds.
            e.printStackTrace();
        }
    }
}
