package com.oblatia.sdk.common.http.interceptor;

import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.common.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * An interceptor of HttpHelper requests (registered by name, run in ascending level) and of image
 * urls. Every step hands the request on unchanged unless a subclass overrides it:
 * beforeExecute -> intercept -> resolveUrl.
 */
public abstract class HttpConstants {

    public String getName() {
        return getClass().getName();
    }

    public int getLevel() {
        return 0;
    }

    public RequestInfo beforeExecute(RequestInfo requestInfo) {
        return intercept(requestInfo);
    }

    public HttpResult afterExecute(RequestInfo requestInfo, HttpResult httpResult) {
        return httpResult;
    }

    public RequestInfo intercept(RequestInfo requestInfo) {
        return resolveUrl(requestInfo);
    }

    public RequestInfo resolveUrl(RequestInfo requestInfo) {
        return requestInfo;
    }

    /**
     * One request as the interceptors see and change it.
     */
    public static class RequestInfo {
        public String url;
        public int type;
        /**
         * The business protocol; bizProtocol starts as the same object.
         */
        public HttpBizProtocol protocol;
        public HttpBizProtocol bizProtocol;
        /**
         * The request params; options starts as the same object.
         */
        public Protocol2 protocol2;
        public Protocol2 options;
        public RequestParams requestParams;
        /**
         * Headers to send; when set and not empty they replace the protocol's.
         */
        public Map<String, String> headers;
        public Map<String, Object> extras = new HashMap<String, Object>();

        public RequestInfo(String url, int type, HttpBizProtocol protocol, Protocol2 protocol2) {
            this.url = url;
            this.type = type;
            this.protocol = protocol;
            this.bizProtocol = protocol;
            this.protocol2 = protocol2;
            this.options = protocol2;
            if (protocol2 instanceof RequestParams) {
                this.requestParams = (RequestParams) protocol2;
            }
            if (protocol != null) {
                this.headers = protocol.getHeaders();
            }
        }
    }
}
