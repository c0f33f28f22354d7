package com.oblatia.app.common.door;

import com.oblatia.sdk.common.http.Protocol2;

/**
 * The server requests of the door (remote config) module: url and HTTP method.
 */
public enum DoorRequestConfig {
    DOOR(System.getProperty("quasalia.server", "http://s.seeyouyima.com") + "/v2/door", Protocol2.METHOD_GET);

    private final String url;
    private final int method;

    DoorRequestConfig(String url, int method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }
}
