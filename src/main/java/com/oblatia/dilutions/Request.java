package com.oblatia.dilutions;

import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A parsed router url: scheme, path ("/login"), and its params (the JSON of the "params" query
 * parameter, the other query parameters and the caller's params).
 */
class Request {

    final Uri uri;
    final String scheme;
    final String path;
    final Map<String, Object> params = new LinkedHashMap<>();

    Request(Uri uri, String scheme, String path) {
        this.uri = uri;
        this.scheme = scheme;
        this.path = path;
    }

    String getUrl() {
        return uri != null ? uri.toString() : scheme + "://" + path;
    }

    HashMap<String, Object> copyParams() {
        return new HashMap<>(params);
    }
}
