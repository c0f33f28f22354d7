/*
 * Interceptor that prepares requests and inspects responses. Before a request it applies
 * RequestSigner's flags and can append a client marker with the channel to the user agent. It then
 * merges the protocol headers into the request, encodes parameters into the URL when the
 * parameters are marked encoded, and moves an rn_request header into the extras. After a response,
 * a failed rn_request call gets an empty JSON error message. /v2 or /v3 JSON replies that
 * ErrorCodes.shouldSkipErrorHandling accepts may show the server message as a toast. Exceptions in
 * either step are printed and processing continues.
 */
package com.oblatia.framework.http;

import android.content.Context;

import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.interceptor.HttpConstants;
import com.oblatia.sdk.common.http.volley.HttpHeaderKeys;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class V2Interceptor extends HttpConstants {

    public static final int ERROR_CODE_11000110 = 11000110;
    public static final int ERROR_CODE_11001103 = 11001103;
    public static final int ERROR_CODE_13102401 = 13102401;
    private static final String TAG = "V2Interceptor";

    private Context appContext;
    private static final String RN_REQUEST_KEY = "rn_request";
    /**
     * Global switch; each ProtocolParams can still opt out through its own isAppendUserAgent flag.
     */
    private boolean appendUserAgent;

    public V2Interceptor(Context appContext, boolean appendUserAgent) {
        this.appContext = appContext;
        this.appendUserAgent = appendUserAgent;
    }

    @Override
    public RequestInfo beforeExecute(RequestInfo requestInfo) {
        try {
            // Requests with no URL or protocol skip all processing and go straight to the base
            // class.
            if (requestInfo == null || requestInfo.url == null || requestInfo.bizProtocol == null) {
                return super.beforeExecute(requestInfo);
            }
            // The returned protocol replaces the original, so every check below sees whatever
            // RequestSigner produced.
            requestInfo.bizProtocol = RequestSigner.applyRequestFlags(requestInfo.url, requestInfo.bizProtocol);
            // 拼接ua
            if (appendUserAgent) {
                Logger.log(TAG, "==>InterceptorData isAppendUserAgent");
                if (requestInfo.bizProtocol instanceof ProtocolParams) {
                    ProtocolParams protocolParams = (ProtocolParams) requestInfo.bizProtocol;
                    // The contains check keeps the suffix from being appended twice when the same
                    // params object passes through again.
                    if (protocolParams.isAppendUserAgent()
                            && !StringUtils2.isBlank(protocolParams.getUserAgent()) && !protocolParams.getUserAgent().contains("QuavoLixClient")) {
                        protocolParams.setUserAgent(protocolParams.getUserAgent() + " QuavoLixClient/2.0.0 (" + ChannelUtil.getChannel(appContext) + ")");
                    }
                }
            }

            Map<String, String> headers;
            if (requestInfo.bizProtocol instanceof ProtocolParams) {
                ProtocolParams protocolParams = (ProtocolParams) requestInfo.bizProtocol;
                // Uses the stored map without calling buildParams, so a ProtocolParams contributes
                // only what its map already holds; other protocols build their headers here.
                headers = protocolParams.getHeaders();
            } else {
                headers = requestInfo.bizProtocol.buildHeaders();
            }

            // 没有user-agent，则填充一个默认值
            if (!headers.containsKey(HttpHeaderKeys.USER_AGENT)) {
                // For ProtocolParams, headers is the params' own map, so this default and the
                // suffix below are written back into it.
                headers.put(HttpHeaderKeys.USER_AGENT, HttpHeaderKeys.DEFAULT_USER_AGENT);
            }
            // 拼接ua
            if (appendUserAgent && !StringUtils2.isEmpty(headers.get(HttpHeaderKeys.USER_AGENT)) && requestInfo.bizProtocol instanceof ProtocolParams) {
                ProtocolParams protocolParams = (ProtocolParams) requestInfo.bizProtocol;
                // For example, a user agent "X" becomes "X" followed by the marker, "/2.0.0" and
                // the channel in parentheses.
                if (protocolParams.isAppendUserAgent() && !headers.get(HttpHeaderKeys.USER_AGENT).contains("QuavoLixClient")) {
                    String userAgent = headers.get(HttpHeaderKeys.USER_AGENT)
                            + " QuavoLixClient/2.0.0 (" + ChannelUtil.getChannel(appContext) + ")";
                    headers.remove(HttpHeaderKeys.USER_AGENT);
                    headers.put(HttpHeaderKeys.USER_AGENT, userAgent);
                }
            }
            // Protocol values overwrite request headers with the same key. With no request
            // headers, the protocol map itself becomes the request's map.
            if (requestInfo.headers != null) {
                requestInfo.headers.putAll(headers);
            } else {
                requestInfo.headers = headers;
            }
            // The params are copied into a new map before being encoded into the URL as UTF-8.
            if (requestInfo.requestParams != null && requestInfo.requestParams.isEncoded()) {
                Map<String, String> postParams = new HashMap<String, String>();
                postParams.putAll(requestInfo.requestParams.getParams());
                requestInfo.url = com.oblatia.sdk.common.http.volley.request.HttpParamsEncoder.encodeUrl(requestInfo.url, postParams, "UTF-8");
            }
            // The rn_request header only carries a flag: it is removed before sending and recorded
            // in extras for afterExecute to read.
            if (requestInfo.headers != null && requestInfo.headers.containsKey(RN_REQUEST_KEY) && requestInfo.headers.get(RN_REQUEST_KEY).equalsIgnoreCase("true")) {
                requestInfo.headers.remove(RN_REQUEST_KEY);
                requestInfo.extras.put(RN_REQUEST_KEY, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.beforeExecute(requestInfo);
    }

    /**
     * 拦截上面put到RequestInfo中的数据
     */

    @Override
    public HttpResult afterExecute(RequestInfo requestInfo, HttpResult httpResult) {

        try {
            // A failed rn_request call gets an empty JSON object as its error message and returns
            // early, skipping the toast logic.
            if (!httpResult.isSuccess() && requestInfo.extras != null && requestInfo.extras.containsKey(RN_REQUEST_KEY) && (boolean) requestInfo.extras.get(RN_REQUEST_KEY)) {
                // 默认RN自己处理
                httpResult.setErrorMsg(new JSONObject().toString());
                return httpResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toast logic needs a non-empty URL and a non-null result.
        if (requestInfo != null && !StringUtils2.isEmpty(requestInfo.url) && httpResult != null && httpResult.getResult() != null) {
            if (ErrorCodes.shouldSkipErrorHandling(requestInfo)) {
                // Only /v2 or /v3 URLs whose body starts with "{" are parsed; anything else is
                // returned as is.
                if (!((requestInfo.url.contains("/v2") || requestInfo.url.contains("/v3"))
                        && httpResult.getResult().toString().startsWith("{"))) {
                    return httpResult;
                }
                try {
                    JSONObject json = new JSONObject(httpResult.getResult().toString());
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    // A toast is shown when the path is not whitelisted, code is non-zero, message
                    // is non-empty and ErrorCodes does not treat the code as a login code. optInt
                    // yields 0 when code is missing, so such bodies show nothing. For example, a
                    // body with code 5 and message "m" on a non-whitelisted path toasts "m".
                    if (!ErrorCodes.isWhitelistedPath(requestInfo.url) && code != 0 && !StringUtils2.isEmpty(message)) {
                        if (!ErrorCodes.isLoginCode(code)) {
                            FrameworkDocker.getInstance().showToastAction(appContext, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return httpResult;
    }

    @Override
    public int getLevel() {
        // Reports Integer.MAX_VALUE as this interceptor's level to the interceptor chain.
        return Integer.MAX_VALUE;
    }

    @Override
    public String getName() {
        return TAG;
    }

}
