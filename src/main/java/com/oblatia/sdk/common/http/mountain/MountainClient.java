/*
 * Hands out configured API clients keyed by base URL. A lazily created static instance owns a map
 * of cached clients, and getNewClient builds an uncached client on each call. Every client
 * resolves its base URL through the shared MountainMaker, adds a trailing slash, and builds a
 * MountainApi with a Gson converter, an optional ClientOptions factory and the default call
 * executor. All clients share one OkHttpClient, built once from the static interceptor list, the
 * hostname flag and a connection pool. So setMountainMaker, addInterceptor and setVerifyHostname
 * must run before the first client is created to take effect.
 */
package com.oblatia.sdk.common.http.mountain;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.XLogging;
import com.oblatia.common.apm.aspect.AspectHttp;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.okhttp.LoggingInterceptor;
import com.oblatia.common.apm.okhttp.internal.XDns;
import com.oblatia.common.apm.okhttp.internal.XSSLSocketFactory;
import com.oblatia.common.apm.okhttp.internal.XSocketFactory;
import com.oblatia.sdk.common.http.mountain.config.ClientOptions;
import com.oblatia.sdk.common.http.volley.request.StrictHostnameVerifier;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class MountainClient {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * This instance holds the clients map; it is created on the first getCachedClient or
     * getNewClient call with double-checked locking.
     */
    private static volatile MountainClient instance = null;
    /**
     * getOkHttpClient builds this at most once, and all clients share it.
     */
    private static volatile OkHttpClient okHttpClient = null;
    /**
     * It must be set before any client is initialized; the call classes also submit their
     * background tasks through it.
     */
    private static MountainMaker mountainMaker = null;
    private static JoinPoint.StaticPart constructorJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * A copy-on-write list lets interceptors be added or removed while another thread iterates the
     * list during the client build.
     */
    private static List<Interceptor> interceptors = new CopyOnWriteArrayList();
    private static CallExecutor defaultExecutor = MountainDefaults.callExecutor();
    /**
     * This flag is read only when the shared OkHttpClient is first built.
     */
    private static boolean verifyHostname = false;
    private Gson gson;
    private String baseUrl;
    private MountainApi mountainApi;
    /**
     * Keys are the baseUrl as passed in, before findHost rewrites it, so two keys that resolve to
     * the same host still get separate clients.
     */
    private final Map<String, MountainClient> clients = new ConcurrentHashMap();

    // Woven AspectJ join point for the OkHttpClient.Builder constructor call
    private static void initJoinPoints() {
        Factory factory = new Factory("Mountain.java", MountainClient.class);
        constructorJoinPoint = factory.makeSJP("constructor-call", factory.makeConstructorSig("1", "okhttp3.OkHttpClient$Builder", "", "", ""), 97);
    }

    /**
     * This around-advice body replaces the Builder constructor call. It creates a plain builder
     * and, when Config reports HTTP as enabled, adds a body-level network logging interceptor and
     * wraps the DNS, socket factory and SSL socket factory.
     */
    private static Object configureBuilder(JoinPoint joinPoint, AspectHttp aspectHttp, ProceedingJoinPoint proceedingJoinPoint) {
        Object obj = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectHttp, AspectHttp.patchRedirect, false, 7084, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (!result.isSupported) {
            try {
                OkHttpClient.Builder build = newBuilder(proceedingJoinPoint);
                obj = build;
                if (Config.getInstance().isEnableHttp()) {
                    build.addNetworkInterceptor(new LoggingInterceptor(XLogging.Level.BODY));
                    build.dns(new XDns(Dns.SYSTEM));
                    build.socketFactory(new XSocketFactory(SocketFactory.getDefault()));
                    build.sslSocketFactory(new XSSLSocketFactory(SSLContext.getDefault().getSocketFactory()));
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            obj = result.result;
        }
        return obj;
    }

    public static void setMountainMaker(MountainMaker maker) {
        mountainMaker = maker;
    }

    public static MountainMaker getMountainMaker() {
        return mountainMaker;
    }

    public static void addInterceptor(Interceptor interceptor) {
        // An added interceptor only reaches the shared client if it was added before that client
        // was built, since getOkHttpClient reads the list once.
        if (!PatchProxy.proxy(new Object[]{interceptor}, null, patchRedirect, true, 18909, new Class[]{Interceptor.class}, Void.TYPE).isSupported && interceptors != null) {
            interceptors.add(interceptor);
        }
    }

    public static void removeInterceptor(Interceptor interceptor) {
        if (!PatchProxy.proxy(new Object[]{interceptor}, null, patchRedirect, true, 18910, new Class[]{Interceptor.class}, Void.TYPE).isSupported && interceptors != null) {
            interceptors.remove(interceptor);
        }
    }

    public static List<Interceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * Returns the cached client for baseUrl, creating and storing it on first use.
     */
    public static MountainClient getCachedClient(String baseUrl, ClientOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl, options}, null, patchRedirect, true, 18911, new Class[]{String.class, ClientOptions.class}, MountainClient.class);
        if (result.isSupported) {
            return (MountainClient) result.result;
        }
        if (instance == null) {
            synchronized (MountainClient.class) {
                if (instance == null) {
                    instance = new MountainClient();
                }
            }
        }
        return instance.obtainClient(baseUrl, options, true);
    }

    public static MountainClient getNewClient(String baseUrl, ClientOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl, options}, null, patchRedirect, true, 18912, new Class[]{String.class, ClientOptions.class}, MountainClient.class);
        if (result.isSupported) {
            return (MountainClient) result.result;
        }
        if (instance == null) {
            synchronized (MountainClient.class) {
                if (instance == null) {
                    instance = new MountainClient();
                }
            }
        }
        // Passing false builds a fresh client that is never stored in the map.
        return instance.obtainClient(baseUrl, options, false);
    }

    public static void setVerifyHostname(boolean enabled) {
        verifyHostname = enabled;
    }

    /**
     * The shared OkHttpClient is built lazily with double-checked locking on the class; the
     * volatile field makes the finished client visible to other threads.
     */
    private static okhttp3.OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 18913, new Class[0], okhttp3.OkHttpClient.class);
        if (result.isSupported) {
            return (okhttp3.OkHttpClient) result.result;
        }
        if (okHttpClient == null) {
            synchronized (MountainClient.class) {
                if (okHttpClient == null) {
                    // The join point is made by hand and routed through configureBuilder, so the
                    // advised builder comes back and not a bare one.
                    JoinPoint joinPoint = Factory.makeJP(constructorJoinPoint, null, null);
                    builder = (OkHttpClient.Builder) configureBuilder(joinPoint, AspectHttp.getInstance(), (ProceedingJoinPoint) joinPoint);
                    // Application interceptors are added in list order at build time, separately
                    // from the network logging interceptor that configureBuilder adds.
                    if (getInterceptors() != null && getInterceptors().size() > 0) {
                        for (Interceptor interceptor : getInterceptors()) {
                            builder.addInterceptor(interceptor);
                        }
                    }
                    if (verifyHostname) {
                        builder.hostnameVerifier(new StrictHostnameVerifier());
                    }
                    // Keeps up to 10 idle connections, each alive for at most 5 minutes.
                    builder.connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));
                    okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * The JoinPoint argument is not used here.
     */
    private static final OkHttpClient.Builder newBuilder(JoinPoint joinPoint) {
        return new OkHttpClient.Builder();
    }

    public static MountainClient getClient(String baseUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl}, null, patchRedirect, true, 18914, new Class[]{String.class}, MountainClient.class);
        if (result.isSupported) {
            return (MountainClient) result.result;
        }
        // A null options means no factory is added beside the Gson converter.
        return getCachedClient(baseUrl, null);
    }

    private MountainClient() {
    }

    /**
     * Throws when baseUrl is empty or no MountainMaker is set; otherwise it resolves the host,
     * fixes the trailing slash and builds this client's MountainApi.
     */
    void initialize(String baseUrl, ClientOptions options) throws Exception {
        if (!PatchProxy.proxy(new Object[]{baseUrl, options}, this, patchRedirect, false, 18915, new Class[]{String.class, ClientOptions.class}, Void.TYPE).isSupported) {
            if (StringUtils2.isNull(baseUrl)) {
                throw new Exception(baseUrl + " is null!!!");
            } else if (mountainMaker == null) {
                throw new Exception("mIMountainMaker is null!!!");
            } else {
                // findHost may map the given key to another base URL; an empty answer keeps the
                // given value and logs a warning.
                String baseUrlNew = mountainMaker.findHost(baseUrl);
                if (StringUtils2.isNull(baseUrlNew)) {
                    Logger.d("HTTP MOUNTAIN WARNNING!!!", baseUrl + " cannot find host!!!!");
                } else {
                    baseUrl = baseUrlNew;
                }
                // Example: "api/v1" becomes "api/v1/", while a value already ending in "/" is kept
                // as it is.
                if (!StringUtils2.endsWith(baseUrl, "/")) {
                    baseUrl = baseUrl + "/";
                }
                this.baseUrl = baseUrl;
                // Dates pass through this Gson as "yyyy-MM-dd HH:mm:ss" text.
                this.gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                MountainApi.Builder apiBuilder = new MountainApi.Builder().baseUrl(baseUrl).client(getOkHttpClient()).callExecutor(defaultExecutor).addFactory(JsonConverterFactory.create(this.gson));
                // ClientOptions is itself added as a factory, after the JSON converter.
                if (options != null) {
                    apiBuilder.addFactory(options);
                }
                this.mountainApi = apiBuilder.build();
            }
        }
    }

    MountainClient obtainClient(String baseUrl, ClientOptions options, boolean cacheIsEnable) {
        MountainClient client = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl, options, new Byte(cacheIsEnable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18916, new Class[]{String.class, ClientOptions.class, Boolean.TYPE}, MountainClient.class);
        if (result.isSupported) {
            return (MountainClient) result.result;
        }
        // With caching, a failed initialize is printed and the client is not stored, so a later
        // call for the same key tries again.
        if (cacheIsEnable) {
            client = this.clients.get(baseUrl);
            if (client == null) {
                client = new MountainClient();
                try {
                    client.initialize(baseUrl, options);
                    this.clients.put(baseUrl, client);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (client == null) {
            client = new MountainClient();
            try {
                client.initialize(baseUrl, options);
            } catch (Exception e) {
                // Without caching, an initialize failure surfaces as an IllegalStateException that
                // wraps the cause.
                throw new IllegalStateException(e);
            }
        }
        return client;
    }

    public <T> T createService(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, patchRedirect, false, 18917, new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // This needs a successful initialize, since mountainApi is set only there.
        return this.mountainApi.create(clazz);
    }

    /**
     * The cached client of a base url (or host key).
     */
    public static MountainClient create(String baseUrl, ClientOptions options) {
        return getCachedClient(baseUrl, options);
    }

    /**
     * A new raw request on this client (same as getRequestSpec).
     */
    public HttpRequest newRequest() {
        return getRequestSpec();
    }

    /**
     * Another alias of getRequestSpec.
     */
    public HttpRequest newBuilder() {
        return getRequestSpec();
    }

    public HttpRequest getRequestSpec() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18918, new Class[0], HttpRequest.class);
        if (result.isSupported) {
            return (HttpRequest) result.result;
        }
        // Each call builds a new HttpRequest on the resolved base URL with the default content
        // type and the MountainApi config; HttpUrl.parse gives null for a base URL it cannot
        // parse.
        return new HttpRequest(HttpUrl.parse(this.baseUrl), MediaType.parse(HttpRequest.DEFAULT_CONTENT_TYPE), this.mountainApi.config);
    }
}
