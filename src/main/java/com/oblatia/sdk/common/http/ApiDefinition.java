package com.oblatia.sdk.common.http;

/**
 * A named api: its http method (HttpHelper.MethodType) and url.
 */
public interface ApiDefinition {
    int getMethod();

    String getUrl();

    /**
     * True when this api answers to the given name.
     */
    boolean matches(String name);
}
