/*
 * Performs the same HTTP DNS substitution as an OkHttp Interceptor: the host in the request URL is
 * replaced by the IP cached in HttpDnsController, and the original domain travels in the Host
 * header. OkHttp requests are immutable, so buildRedirectRequest creates a copy with the new URL,
 * the same method and body, and the Host header set. The "DisableHttpDNS" switch is read once, in
 * the constructor. When it is on, or when no usable IP is cached, the original request proceeds
 * unchanged.
 */
package com.oblatia.framework.ui.header;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.door.Door;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.httpdns.HttpDnsController;
import com.oblatia.sdk.common.http.volley.request.IpAddressUtil;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpDnsOkHttpInterceptor
        implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HttpDnsOkHttpInterceptor";
    private boolean httpDnsEnabled = true;

    public HttpDnsOkHttpInterceptor() {
        this.httpDnsEnabled = (!Door.getBooleanOrDefault(ApplicationHolder.getContext(), "DisableHttpDNS", false));
    }

    @Override
    public Response intercept(Interceptor.Chain chain)
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 14480,
                new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        try {
            if (!this.httpDnsEnabled)
                return chain.proceed(request);
            String url = request.url().url().toString();
            String host = HttpDnsController.getInstance().getCacheManager().extractHost(url);
            String ip = HttpDnsController.getInstance().getCacheManager().resolveIp(host);
            // With no host or no cached IP, the original request is sent.
            if ((StringUtils2.isEmpty(host)) || (StringUtils2.isEmpty(ip)))
                return chain.proceed(request);
            // Over https the resolved value must be a plain IP address
            if ((url.startsWith("https://")) && (!IpAddressUtil.isIpAddress(ip)))
                return chain.proceed(request);
            Logger.debug("HttpDnsOkHttpInterceptor", String.format("-domian:%s-->hostIP:%s:ThreadId:%s", new Object[]{host, ip, Long.valueOf(Thread.currentThread().getId())}));
            String newUrl = HttpDnsController.getInstance().getCacheManager().replaceHost(url, host, ip);
            if (!StringUtils2.isEmpty(newUrl)) {
                // The rebuilt request goes down the chain in place of the original; if newUrl is
                // empty, control falls through to the final proceed with the original request.
                return chain.proceed(buildRedirectRequest(request, newUrl, host));
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(request);
    }

    private Request buildRedirectRequest(Request request, String newUrl, String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, newUrl, host}, this, changeQuickRedirect, false, 14481,
                new Class[]{Request.class, String.class, String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        RequestBody body = request.body();
        // Headers.set replaces every existing Host value with the original domain, so the server
        // sees the domain while the connection goes to the IP in newUrl.
        Headers headers = request.headers().newBuilder().set("Host", host).build();
        // Method and body are carried over. If newUrl does not parse as an HTTP URL, url() throws
        // IllegalArgumentException, and intercept's general catch absorbs it.
        return request.newBuilder().method(request.method(), body).url(newUrl).headers(headers).build();
    }
}
