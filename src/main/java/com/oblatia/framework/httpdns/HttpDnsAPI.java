/*
 * Builds the URLs for fetching the HTTP DNS file: each constant pairs a key into a shared static
 * host map with a path, and getUrl joins the mapped host to that path. getHostMap fills that map
 * and must run before getUrl, since a missing key makes the host null and the URL start with the
 * text null.
 */
package com.oblatia.framework.httpdns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public enum HttpDnsAPI {
    HTTP_DNS_FILE(HttpDnsConstants.HOST_KEY,
            "/d/d.swf",
            0),//download httpDns file
    HTTP_DNS_FILE_IP(HttpDnsConstants.IP_KEY, "",
            0);//HttpDns File ip

    public static ChangeQuickRedirect changeQuickRedirect;
    private int method;//请求的方法
    private String hostKey;//host key
    private String path;//请求的后面的路径
    /**
     * Shared by both constants and written only by getHostMap.
     */
    private static Map<String, String> hostMap = new HashMap<>();

    public int getMethod() {
        return this.method;
    }

    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12750, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String host = hostMap.get(this.hostKey);
        return host + this.path;
    }

    HttpDnsAPI(String hostKey, String path, int method) {
        this.hostKey = hostKey;
        this.path = path;
        this.method = method;
    }

    public static Map<String, String> getHostMap(boolean isDebug) {
        // Puts both entries on each call, overwriting earlier values, and returns the live shared
        // map rather than a copy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12751, new Class[]{Boolean.TYPE}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        } else {
            String host;
            String httpsDnsIp;
            if (isDebug) {
                host = "http://t.alicdn.com";
                httpsDnsIp = System.getProperty("quasalia.server", "http://127.0.0.1:18080").replaceFirst("^https?://", "");

                hostMap.put(HttpDnsConstants.HOST_KEY, host);
                hostMap.put(HttpDnsConstants.IP_KEY, httpsDnsIp);
            } else {
                host = "http://g.alicdn.com";
                httpsDnsIp = System.getProperty("quasalia.server", "http://127.0.0.1:18080").replaceFirst("^https?://", "");

                hostMap.put(HttpDnsConstants.HOST_KEY, host);
                hostMap.put(HttpDnsConstants.IP_KEY, httpsDnsIp);
            }
            return hostMap;
        }
    }

}
