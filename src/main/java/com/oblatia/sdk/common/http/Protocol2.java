/*
 * Base request parameters handed to HttpHelper: a private copy of query parameters, an optional
 * body and a method code that selects the request class, plus encode and cache flags whose setters
 * chain.
 */
package com.oblatia.sdk.common.http;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * 传给 httpHelper的请求参数
 *
 */
public class Protocol2 {
    public static ChangeQuickRedirect patchRedirect;
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public static final int METHOD_PUT = 2;
    public static final int METHOD_DELETE = 3;
    public static final String NOT_ENCODE_PARAMS_KEY = "not-encode-params";
    /**
     * Filled by copying the constructor's map, so later edits to that map do not reach the
     * request; getParams returns this live map.
     */
    protected Map<String, String> params = new HashMap<String, String>();
    public static final String TRUE_VALUE = "true";
    protected boolean encodeParams = true;
    protected boolean cacheable = true;

    public Protocol2(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }


    public String getBody() {
        return null;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * GET by default; subclasses override this to change which request class buildRequest creates.
     */
    public int getMethod() {
        return METHOD_GET;
    }

    public boolean isEncodeParams() {
        return encodeParams;
    }

    public Protocol2 setEncodeParams(boolean encodeParams) {
        this.encodeParams = encodeParams;
        return this;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public Protocol2 setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }
}
