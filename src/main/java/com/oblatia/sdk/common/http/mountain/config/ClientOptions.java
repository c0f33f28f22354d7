package com.oblatia.sdk.common.http.mountain.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra settings of one mountain client: headers sent with each of its requests.
 */
public class ClientOptions {
    private final Map<String, String> headers = new HashMap<String, String>();

    public ClientOptions addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
