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
                String str1 = request.getUrl().toString();
                String str2 = HttpDnsController.getInstance().getCacheManager().extractHost(str1);
                String str3 = HttpDnsController.getInstance().getCacheManager().resolveIp(str2);
                // Over https the resolved value must be a plain IP address
                if ((StringUtils2.isEmpty(str2)) || (StringUtils2.isEmpty(str3)) || (((str1.startsWith("https://")) && (!IpAddressUtil.isIpAddress(str3)))))
                    return request;
                String str4 = String.format("-domian:%s-->hostIP:%s:ThreadId:%s", new Object[]{str2, str3, Long.valueOf(Thread.currentThread().getId())});
                Logger.debug("HttpDnsInterceptor", str4);
                String str5 = HttpDnsController.getInstance().getCacheManager().replaceHost(str1, str2, str3);
                if (!StringUtils2.isEmpty(str5)) {
                    request.setUrl(HttpUrl.parse(str5));
                    request.removeHeader("Host");
                    request.addHeader("Host", str2);
                    String str6 = String.format("-域名:%s-->替换成host:%s:ThreadId:%s==>newUrl:%s", new Object[]{str1, str2, Long.valueOf(Thread.currentThread().getId()), str5});
                    Logger.debug("HttpDnsInterceptor", str6);
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return request;
    }

    @Override
    public HttpResponse onResponse(HttpResponse response) {
        return response;
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
