/*
 * Hook that StrictHostnameVerifier consults to swap the connection's hostname for the one checked
 * against the certificate.
 */
package com.oblatia.sdk.common.http.volley.request;

import com.meituan.robust.ChangeQuickRedirect;

import javax.net.ssl.SSLSession;

public abstract class HostResolver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public abstract String resolveHost(String hostname, SSLSession session);
}
