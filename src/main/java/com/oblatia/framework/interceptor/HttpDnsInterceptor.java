/*
 * Rewrites plain-HTTP OkHttp requests for registered hosts so they go to a resolved IP address
 * while the Host header keeps the original name. intercept checks the host against the list filled
 * by addHost, asks resolveHost for addresses and builds the new URL with buildUrl. resolveHost
 * serves an in-memory map while one shared timestamp is under five minutes old. Otherwise it
 * queries the lazily built shared DnsManager, or, when offline, reads the first address last saved
 * in preferences. The instance is a process-wide singleton, so hosts registered once apply to
 * every client that adds it.
 */
package com.oblatia.framework.interceptor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.storage.PrefStoreFacade;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.NetworkReceiver;
import com.qiniu.android.dns.local.AndroidDnsServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDnsInterceptor implements Interceptor{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once by getDnsManager under the class lock; volatile so the double-checked read sees a
     * fully constructed manager.
     */
    static volatile DnsManager dnsManager;
    static String TAG = "HttpDNSInterceptor";
    /**
     * Matched by exact string equality against the URL host; duplicates are kept.
     */
    private List<String> hosts;
    /**
     * Full address list from the last non-empty online query per host; entries are only
     * overwritten, never removed.
     */
    private Map<String, String[]> ipCache;
    private static long cacheTimeoutMs = 300000L;
    /**
     * One timestamp shared by all hosts, so resolving any host extends every entry: host A
     * resolved at t=0 s and host B at t=200 s keeps A served from memory until t=500 s.
     */
    private long lastResolveTime;
    /**
     * Passed with the host to both putString and getString, so offline lookups read what online
     * queries wrote.
     */
    private static String dnsCacheKey = "cache-dns";
    private Context context;
    private static volatile HttpDnsInterceptor instance;

    private HttpDnsInterceptor(Context context) {
        this.hosts = new ArrayList<>();
        this.ipCache = new ConcurrentHashMap<>();
        this.lastResolveTime = 0L;
        this.context = context;
    }

    /**
     * Double-checked lazy singleton; only the first caller's Context is kept. As in every method
     * here, a proxy result with isSupported set is returned instead of running the body.
     */
    public static HttpDnsInterceptor getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12904, new Class[]{Context.class}, HttpDnsInterceptor.class);
        if(result.isSupported) {
            return (HttpDnsInterceptor) result.result;
        } else {
            if(instance == null) {
                synchronized(HttpDnsInterceptor.class) {
                    if(instance == null) {
                        instance = new HttpDnsInterceptor(context);
                    }
                }
            }

            return instance;
        }
    }

    public boolean containsHost(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 12905, new Class[]{String.class}, Boolean.TYPE);
        return result.isSupported?((Boolean) result.result).booleanValue():this.hosts.contains(host);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 12906, new Class[]{Chain.class}, Response.class);
        if(result.isSupported) {
            return (Response) result.result;
        } else {
            Request originalRequest = chain.request();
            HttpUrl httpUrl = originalRequest.url();
            String originUrlStr = httpUrl.toString();
            String originalHost = httpUrl.host();
            // Rewriting needs all three: a registered host, a URL not starting with "https", and
            // HttpHelper.isEnabled() returning true.
            if (this.containsHost(originalHost) && (originUrlStr == null || !originUrlStr.startsWith("https")) && HttpHelper.isEnabled()) {
                String[] ips = this.resolveHost(originalHost);
                if (ips != null && ips.length > 0) {
                    String ip = ips[0];
                    Request.Builder builder = originalRequest.newBuilder();
                    if (ip != null) {
                        builder.url(this.buildUrl(originUrlStr, originalHost, ip));
                        // The URL host is now an IP, so the original name travels in the Host
                        // header for the server to pick the right site.
                        builder.header("host", originalHost);
                    } else {
                        Logger.log(TAG, "can't get the ip , can't replace the host");
                    }
                    // With a null ip the builder is an unchanged copy, so the request is still
                    // sent.
                    return chain.proceed(builder.build());
                }
                // 当采用httpdns但是无法获取host对应的ip时，原样使用chain.request()发送请求
                return chain.proceed(chain.request());
            }
            return chain.proceed(chain.request());
        }
    }

    public String[] resolveHost(String host) {
        String[] ips = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 12907, new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        } else if(this.isCacheValid() && null != this.ipCache.get(host)) {
            return this.ipCache.get(host);
        } else {
            try {
                if(!NetworkUtil.isNetworkAvailable(this.context)) {
                    // The offline value is not put into ipCache, yet the timestamp below still
                    // advances.
                    ips = new String[]{PrefStoreFacade.getString(host, dnsCacheKey)};
                } else {
                    ips = getDnsManager(this.context).query(host);
                    // Preferences keep only the first address; the memory map keeps the whole
                    // array.
                    if(ips != null && ips.length >= 1) {
                        PrefStoreFacade.putString(host, ips[0], dnsCacheKey);
                        this.ipCache.put(host, ips);
                    }
                }
                // Also set when the query returned nothing, restarting the window without adding
                // an entry.
                this.lastResolveTime = System.currentTimeMillis();
            }catch (IOException e) {
                // The timestamp stays unchanged and null is returned, so intercept sends the
                // original request.
                Logger.d(TAG,e.getLocalizedMessage());
            }
        }
        return ips;
    }

    private String buildUrl(String originUrlStr, String originalHost, String ip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrlStr, originalHost, ip}, this, changeQuickRedirect, false, 12908, new Class[]{String.class, String.class, String.class}, String.class);
        // Only the host is swapped; scheme, port, path and query are kept.
        return result.isSupported?(String) result.result:HttpUrl.parse(originUrlStr).newBuilder().host(ip).build().toString();
    }

    public static DnsManager getDnsManager(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12909, new Class[]{Context.class}, DnsManager.class);
        if(result.isSupported) {
            return (DnsManager) result.result;
        } else {
            if(dnsManager == null) {
                synchronized(HttpDnsInterceptor.class) {
                    if(dnsManager == null) {
                        IResolver[] resolvers = new IResolver[]{AndroidDnsServer.defaultResolver(context)};
                        NetworkInfo.NetSatus status;
                        // Network type code 1 maps to WIFI, 2 to NO_NETWORK, any other value to
                        // MOBILE; read once, when the manager is created.
                        switch(NetworkUtil.getNetworkType(context)) {
                            case 1:
                                status = NetworkInfo.NetSatus.WIFI;
                                break;
                            case 2:
                                status = NetworkInfo.NetSatus.NO_NETWORK;
                                break;
                            default:
                                status = NetworkInfo.NetSatus.MOBILE;
                                break;
                        }
                        dnsManager = new DnsManager(new NetworkInfo(status, 0), resolvers);
                        NetworkReceiver.setDnsManager(dnsManager);
                    }
                }
            }

            return dnsManager;
        }
    }

    boolean isCacheValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12910, new Class[0], Boolean.TYPE);
        // E.g. 299999 ms after lastResolveTime still valid, 300000 ms not; with lastResolveTime at
        // 0 the first check fails.
        return result.isSupported?((Boolean) result.result).booleanValue():System.currentTimeMillis() - this.lastResolveTime < cacheTimeoutMs;
    }

    public HttpDnsInterceptor addHost(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 12911, new Class[]{String.class}, HttpDnsInterceptor.class);
        if(result.isSupported) {
            return (HttpDnsInterceptor) result.result;
        } else {
            // No duplicate check; returns this so calls chain after getInstance.
            this.hosts.add(host);
            return this;
        }
    }
}
