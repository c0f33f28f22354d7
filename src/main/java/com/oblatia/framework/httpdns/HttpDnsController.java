/*
 * Hooks HTTP DNS into the HTTP stack through a singleton whose init stores the enable flag and
 * context, registers an interceptor with HttpHelper and installs an HTTPS host resolver. Before a
 * request the interceptor rewrites the URL host to a cached IP and sends the original domain in
 * the Host header; the resolver maps an IP back to its domain. Both read from one lazily created
 * HttpDnsCacheManager.
 */
package com.oblatia.framework.httpdns;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.interceptor.HttpConstants;
import com.oblatia.sdk.common.http.volley.request.HostResolver;
import com.oblatia.sdk.common.http.volley.request.IpAddressUtil;
import com.oblatia.sdk.common.http.volley.request.HttpsHostVerifier;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSession;

public class HttpDnsController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HttpDnsController";
    /**
     * Public and mutable; getInstance fills it once under the class lock.
     */
    public static HttpDnsController instance;
    /**
     * Read by the interceptor on every request; false skips all rewriting.
     */
    public boolean enabled = false;
    private Context context;
    private HttpDnsCacheManager cacheManager;

    public synchronized static HttpDnsController getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12765, new Class[0], HttpDnsController.class);
        if (proxyResult.isSupported) {
            return (HttpDnsController) proxyResult.result;
        } else {
            if (instance == null) {
                instance = new HttpDnsController();
            }
            return instance;
        }
    }

    @Cost
    public void init(Context context, boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{context, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12766, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                this.enabled = enabled;
                // Context must be set before getCacheManager first runs, because the manager keeps
                // the context it is created with.
                this.context = context;
                HttpHelper.registerInterceptor(getHooker());
                HttpsHostVerifier.setHostResolver(new HostResolver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String resolveHost(String host, SSLSession session) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, session}, this, changeQuickRedirect, false, 12768, new Class[]{String.class, SSLSession.class}, String.class);
                        if (proxyResult.isSupported) {
                            return (String) proxyResult.result;
                        } else {
                            // Returns the domain whose cached IPs include host, or host itself
                            // when none does.
                            return getCacheManager().findDomainByIp(host);
                        }

                    }
                });
                // Creating the manager here starts its cache reload before the first request.
                getCacheManager();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public synchronized HttpDnsCacheManager getCacheManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12767, new Class[0], HttpDnsCacheManager.class);
        if (proxyResult.isSupported) {
            return (HttpDnsCacheManager) proxyResult.result;
        } else {
            // Created once with whatever context is stored at that moment; a call before init
            // passes a null context.
            if (cacheManager == null) {
                cacheManager = new HttpDnsCacheManager(context);
            }
            return cacheManager;
        }
    }


    private HttpConstants getHooker() {
        return hooker;
    }

    public HttpConstants hooker = new HttpConstants() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public synchronized RequestInfo beforeExecute(RequestInfo data) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12769, new Class[]{RequestInfo.class}, RequestInfo.class);
            if (proxyResult.isSupported) {
                return (RequestInfo) proxyResult.result;
            } else {
                try {
                    if (HttpDnsController.this.enabled) {
                        //check url
                        String host = getCacheManager().extractHost(data.url);
                        String localIp = getCacheManager().resolveIp(host);
                        // Rewrites only when URL, host and IP are all non-empty; an https URL also
                        // needs the cached value to be an IP address and isHttpDnsAllowed to
                        // agree, while an http URL needs only a cached IP.
                        if (data != null && !StringUtils2.isEmpty(data.url) && !StringUtils2.isEmpty(host) && !StringUtils2.isEmpty(localIp) &&
                                (!data.url.startsWith("https://") || (IpAddressUtil.isIpAddress(localIp)
                                        && getCacheManager().isHttpDnsAllowed(host, localIp)))) {
                            //启用HttpDns 替换host
                            Logger.debug(TAG, "-domian:" + host + "-->hostIP:" + localIp + ":ThreadId:" + Thread.currentThread().getId());
                            // A fresh protocol object whose only role is to carry the merged
                            // header map.
                            HttpBizProtocol protocol = new HttpBizProtocol() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                Map<String, String> headers = new HashMap<>();

                                @Override
                                public Map<String, String> getHeaders() {
                                    return headers;
                                }
                            };
                            // Requests without a protocol or headers are left untouched even when
                            // an IP was found.
                            if (data.protocol != null && data.headers != null) {
                                protocol.getHeaders().putAll(data.headers);
                                // Set after the copy so it overrides any Host header the request
                                // already had; the server still gets the original domain although
                                // the URL now names an IP.
                                protocol.getHeaders().put("Host", host);
                                data.protocol = protocol;
                                data.headers = data.protocol.getHeaders();
                                String newUrl = getCacheManager().replaceHost(data.url, host, localIp);
                                if (!StringUtils2.isEmpty(newUrl)) {
                                    Logger.debug(TAG, "data.mUrl:" + data.url + "-->被新的url:" + newUrl);
                                    data.url = newUrl;
                                }
                                Logger.debug(TAG, "-域名:" + data.url + "-->替换成host:" + host + ":ThreadId:" + Thread.currentThread().getId());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returned in every case, rewritten or not; an exception keeps whatever changes were
            // made before it.
            return data;
        }

        @Override
        public HttpResult afterExecute(RequestInfo data, HttpResult result) {
            // Responses pass through unchanged.
            return result;
        }

        @Override
        public String getName() {
            return "httpDnsHooker";
        }

    };

}
