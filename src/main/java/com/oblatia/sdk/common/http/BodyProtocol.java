/*
 * Request parameters carrying a string body that buildRequest sends as a POST; the body is either
 * given directly or serialized from a map with fastjson.
 */
package com.oblatia.sdk.common.http;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * 基于body的请求
 *
 */
public class BodyProtocol extends Protocol2 {

    public static ChangeQuickRedirect patchRedirect30;
    protected String body;

    public BodyProtocol(String body, Map<String, String> params) {
        super(params);
        this.body = body;
    }

    public BodyProtocol(String body) {
        super(null);
        this.body = body;
    }

    /**
     * The map becomes the JSON body, not URL parameters, and params stays empty because null is
     * passed up.
     */
    public BodyProtocol(Map params) {
        super(null);
        body = JSON.toJSONString(params);
    }


    @Override
    public String getBody() {
        return body;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }
}
