/*
 * Points outgoing requests in the CallExecutor chain at an IP address resolved through the
 * HttpDnsController cache, while keeping the original domain in the Host header. intercept takes
 * the URL's host and looks up its cached IP. When both exist, it rewrites the URL with replaceHost
 * and resets the Host header; responses pass through unchanged. Whether any of this runs is fixed
 * when the instance is built, from the "DisableHttpDNS" switch read through Door.
 */
package com.oblatia.framework.ui.header;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.door.Door;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.httpdns.HttpDnsController;
import com.oblatia.sdk.common.http.mountain.CallExecutor;
import com.oblatia.sdk.common.http.mountain.HttpRequest;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.volley.request.IpAddressUtil;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import okhttp3.HttpUrl;

public class HttpDnsInterceptor
        implements CallExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HttpDnsInterceptor";
    /**
     * Set in the constructor and never read from Door again, so a later change to the switch does
     * not reach an existing instance.
     */
    private boolean httpDnsEnabled = true;

    public HttpDnsInterceptor() {
        this.httpDnsEnabled = (!Door.getBooleanOrDefault(ApplicationHolder.getContext(), "DisableHttpDNS", false));
    }

    @Override
    public HttpRequest intercept(HttpRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 14479,
                new Class[]{HttpRequest.class}, HttpRequest.class);
        if (result.isSupported) {
            return (HttpRequest) result.result;
        }
        try {
            if ((request != null) && (this.httpDnsEnabled)) {
                String url = request.getUrl().toString();
                String host = HttpDnsController.getInstance().getCacheManager().extractHost(url);
                // resolveIp returns the cached value for the host; an empty host or an empty IP
                // leaves the request untouched.
                String ip = HttpDnsController.getInstance().getCacheManager().resolveIp(host);
                // Over https the resolved value must be a plain IP address
                if ((StringUtils2.isEmpty(host)) || (StringUtils2.isEmpty(ip)) || (((url.startsWith("https://")) && (!IpAddressUtil.isIpAddress(ip)))))
                    return request;
                Logger.debug("HttpDnsInterceptor", String.format("-domian:%s-->hostIP:%s:ThreadId:%s", new Object[]{host, ip, Long.valueOf(Thread.currentThread().getId())}));
                String newUrl = HttpDnsController.getInstance().getCacheManager().replaceHost(url, host, ip);
                // An empty replacement skips the rewrite. The Host header is removed and added
                // again with the original domain, so the server receives the domain rather than
                // the IP now in the URL.
                if (!StringUtils2.isEmpty(newUrl)) {
                    request.setUrl(HttpUrl.parse(newUrl));
                    request.removeHeader("Host");
                    request.addHeader("Host", host);
                    Logger.debug("HttpDnsInterceptor", String.format("-域名:%s-->替换成host:%s:ThreadId:%s==>newUrl:%s", new Object[]{url, host, Long.valueOf(Thread.currentThread().getId()), newUrl}));
                }
            }
        } catch (Exception e) {
            // Any failure is printed, and the request continues with whatever changes were already
            // applied.
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public HttpResponse onResponse(HttpResponse response) {
        return response;
    }

    /**
     * Returns 1, while ErrorCodeInterceptor returns 2.
     */
    @Override
    public int getPriority() {
        return 1;
    }
}
