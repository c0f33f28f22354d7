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
        Request localRequest1 = chain.request();
        try {
            if (!this.httpDnsEnabled)
                return chain.proceed(localRequest1);
            String str1 = localRequest1.url().url().toString();
            String str2 = HttpDnsController.getInstance().getCacheManager().extractHost(str1);
            String str3 = HttpDnsController.getInstance().getCacheManager().resolveIp(str2);
            if ((StringUtils2.isEmpty(str2)) || (StringUtils2.isEmpty(str3)))
                return chain.proceed(localRequest1);
            // Over https the resolved value must be a plain IP address
            if ((str1.startsWith("https://")) && (!IpAddressUtil.isIpAddress(str3)))
                return chain.proceed(localRequest1);
            String str4 = String.format("-domian:%s-->hostIP:%s:ThreadId:%s", new Object[]{str2, str3, Long.valueOf(Thread.currentThread().getId())});
            Logger.debug("HttpDnsOkHttpInterceptor", str4);
            String str5 = HttpDnsController.getInstance().getCacheManager().replaceHost(str1, str2, str3);
            if (!StringUtils2.isEmpty(str5)) {
                Request localRequest2 = buildRedirectRequest(localRequest1, str5, str2);
                return chain.proceed(localRequest2);
            }
        } catch (IOException localIOException) {
            throw localIOException;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return chain.proceed(localRequest1);
    }

    private Request buildRedirectRequest(Request paramRequest, String paramString1, String paramString2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramRequest, paramString1, paramString2}, this, changeQuickRedirect, false, 14481,
                new Class[]{Request.class, String.class, String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        RequestBody localRequestBody = paramRequest.body();
        Headers localHeaders = paramRequest.headers().newBuilder().set("Host", paramString2).build();
        return paramRequest.newBuilder().method(paramRequest.method(), localRequestBody).url(paramString1).headers(localHeaders).build();
    }
}
