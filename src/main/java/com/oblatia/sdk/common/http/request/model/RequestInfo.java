package com.oblatia.sdk.common.http.request.model;

import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.common.http.interceptor.HttpConstants;

/**
 * Request description built outside HttpHelper (e.g. from an OkHttp answer); same fields as
 * HttpConstants.RequestInfo.
 */
public class RequestInfo extends HttpConstants.RequestInfo {
    public RequestInfo(String url, int type, HttpBizProtocol protocol, Protocol2 protocol2) {
        super(url, type, protocol, protocol2);
    }
}
