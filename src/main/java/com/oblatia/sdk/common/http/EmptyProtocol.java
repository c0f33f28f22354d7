/*
 * Parameters for a request without a body: getBody yields null and the method stays the inherited
 * GET, so buildRequest makes a form-encoded request.
 */
package com.oblatia.sdk.common.http;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * 不携带Body的请求
 *
 */
public class EmptyProtocol extends Protocol2 {
    public static ChangeQuickRedirect patchRedirect32;
    public EmptyProtocol(Map<String, String> params) {
        super(params);
    }

    @Override
    public String getBody() {
        return null;
    }


    @Override
    public int getMethod() {
        return super.getMethod();
    }
}
