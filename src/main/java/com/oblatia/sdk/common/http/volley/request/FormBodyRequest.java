package com.oblatia.sdk.common.http.volley.request;

import com.oblatia.sdk.common.http.volley.AuthFailureError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request that sends the protocol body as a form (application/x-www-form-urlencoded); the
 * protocol params go into the url query and the given map is sent as headers.
 */
public class FormBodyRequest extends StringRequest {
    private final Map<String, String> headers;
    private final String body;
    private final String baseUrl;

    public FormBodyRequest(int method, String url, Map<String, String> headers, Map<String, String> params, String body, String baseUrl) {
        super(method, BodyRequest.withParams(url, params), null, null);
        this.headers = headers;
        this.body = body;
        this.baseUrl = baseUrl;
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
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return body == null ? null : body.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            return body.getBytes();
        }
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        return getBody();
    }
}
