package com.oblatia.sdk.common.http.volley.request;

import com.oblatia.sdk.common.http.volley.AuthFailureError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request that sends a JSON body; the protocol params go into the url query and the given map
 * is sent as headers.
 */
public class BodyRequest extends StringRequest {
    private static final String PROTOCOL_CHARSET = "utf-8";
    private final Map<String, String> headers;
    private final String body;
    private final String baseUrl;

    public BodyRequest(int method, String url, Map<String, String> headers, Map<String, String> params, String body, String baseUrl) {
        super(method, withParams(url, params), null, null);
        this.headers = headers;
        this.body = body;
        this.baseUrl = baseUrl;
    }

    static String withParams(String url, Map<String, String> params) {
        try {
            return HttpParamsEncoder.encodeUrl(url, params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return body == null ? null : body.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return body.getBytes();
        }
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        return getBody();
    }
}
