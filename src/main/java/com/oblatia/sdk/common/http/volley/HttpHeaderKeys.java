package com.oblatia.sdk.common.http.volley;

/**
 * Header names used by the http layer.
 */
public class HttpHeaderKeys {
    public static final String USER_AGENT = "User-Agent";
    public static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android " + android.os.Build.VERSION.RELEASE + ") Volley/1.1";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_ENCODING = "Content-Encoding";
    public static final String ACCEPT_ENCODING = "Accept-Encoding";
    public static final String HOST = "Host";
}
