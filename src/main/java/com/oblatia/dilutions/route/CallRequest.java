package com.oblatia.dilutions.route;

import android.net.Uri;

import java.util.Map;

/**
 * A url being routed, as route filters see it.
 */
public class CallRequest {

    private final Uri uri;
    private final String path;
    private final Map<String, Object> params;

    public CallRequest(Uri uri, String path, Map<String, Object> params) {
        this.uri = uri;
        this.path = path;
        this.params = params;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
