/*
 * Runs blocking HTTP requests through a shared request queue, with named, level-ordered
 * interceptors wrapped around each call. Static init or initWithConfig must create the queue
 * before any instance is built; each instance then owns an HttpNetwork over the queue's stack and
 * cache. execute passes the URL, type and protocols through an optional RequestHook and every
 * interceptor's beforeExecute, builds a request whose class depends on the protocol's method,
 * performs it, copies the response into an HttpResult and hands that to every afterExecute.
 * Interceptors, OkHttp interceptors, the hook and the config are static and shared by all
 * instances, while currentRequest lets cancel stop the request in flight.
 */
package com.oblatia.sdk.common.http;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.interceptor.HttpConstants;
import com.oblatia.sdk.common.http.interceptor.HttpConstants.RequestInfo;
import com.oblatia.sdk.common.http.volley.HttpNetwork;
import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.common.http.volley.Response2;
import com.oblatia.sdk.common.http.volley.request.BodyRequest;
import com.oblatia.sdk.common.http.volley.request.FormBodyRequest;
import com.oblatia.sdk.common.http.volley.request.FormEncodedRequest;
import com.oblatia.sdk.common.http.volley.request.FormFileRequest;
import com.oblatia.sdk.common.http.volley.request.HttpConfig;
import com.oblatia.sdk.core.Cancelable;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

import org.json.JSONArray;

public class HttpHelper implements Cancelable {

    /**
     * Consulted by every PatchProxy.proxy call below; when the proxy reports the call as
     * supported, its result is returned and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "HttpHelper";
    private final HttpNetwork httpLoader;
    /**
     * Counts execute calls across all instances; increments happen under the class lock and the
     * field is volatile so getRequestCount sees the latest value.
     */
    private static volatile int requestCount;

    public interface MethodType {
        /**
         * GET
         */
        public final static int METHOD_GET = 0;
        /**
         * POST
         */
        public final static int METHOD_POST = 1;
        /**
         * PUT
         */
        public final static int METHOD_PUT = 2;
        /**
         * DELETE
         */
        public final static int METHOD_DELETE = 3;
        /**
         * HEAD
         */
        public final static int METHOD_HEAD = 4;
        /**
         * OPTIONS
         */
        public final static int METHOD_OPTIONS = 5;
        /**
         * TRACE
         */
        public final static int METHOD_TRACE = 6;
        /**
         * PATCH
         */
        public final static int METHOD_PATCH = 7;
        /**
         * 表示包含POST或者GET
         */
        public final static int METHOD_DEPRECATED_GET_OR_POST = -1;
    }

    /**
     * Replaced by init or initWithConfig; isEnabled reads from it.
     */
    private static HttpConfig defaultConfig = HttpConfig.newBuilder().build();

    /**
     * Shared by all instances; null until init or initWithConfig runs, and the constructor refuses
     * to build an instance before that.
     */
    private static com.oblatia.sdk.common.http.volley.RequestQueue requestQueue;
    /**
     * Last request built by sendRequest, kept so cancel can stop it.
     */
    private Request<?> currentRequest;
    /**
     * Keyed by name, so registering a second interceptor with the same name replaces the first.
     */
    private static Map<String, HttpConstants> interceptors = new ConcurrentHashMap<String, HttpConstants>();
    /**
     * Copy-on-write, so it can be changed while another thread iterates it; handed to each
     * RequestQueue created here.
     */
    private static List<Interceptor> okHttpInterceptors = new CopyOnWriteArrayList<Interceptor>();

    @Deprecated
    public static void initLegacy(Context context, boolean debug) {
    }

    /**
     * Builds the queue only on the first call; later calls keep the existing queue, so a changed
     * debug flag or user agent has no effect.
     */
    public static void init(Context context, boolean debug, String userAgent) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(debug ? (byte) 1 : (byte) 0), userAgent}, null, patchRedirect, true, 18825, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestQueue == null) {
            defaultConfig = HttpConfig.newBuilder().build();
            defaultConfig.setDebug(debug);
            defaultConfig.setUserAgent(userAgent);
            requestQueue = new com.oblatia.sdk.common.http.volley.RequestQueue(context, defaultConfig, okHttpInterceptors);
        }
    }

    /**
     * Unlike init, always replaces both the config and the queue, even if one exists; instances
     * built earlier keep their HttpNetwork over the old queue's stack and cache.
     */
    public static void initWithConfig(Context context, HttpConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, null, patchRedirect, true, 18826, new Class[]{Context.class, HttpConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        defaultConfig = config;
        requestQueue = new com.oblatia.sdk.common.http.volley.RequestQueue(context, config, okHttpInterceptors);
    }

    public static boolean isEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 18827, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (defaultConfig != null) {
            return defaultConfig.isEnabled();
        }
        return false;
    }

    /**
     * Returns the shared queue's context, or null before init.
     */
    public Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18828, new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        if (requestQueue != null) {
            return requestQueue.getContext();
        } else {
            return null;
        }
    }

    public static HttpConstants getInterceptor(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, patchRedirect, true, 18829, new Class[]{String.class}, HttpConstants.class);
        if (proxyResult.isSupported) {
            return (HttpConstants) proxyResult.result;
        }
        return interceptors.get(name);
    }

    public static void registerInterceptor(HttpConstants interceptor) {
        if (PatchProxy.proxy(new Object[]{interceptor}, null, patchRedirect, true, 18830, new Class[]{HttpConstants.class}, Void.TYPE).isSupported) {
            return;
        }
        if (interceptor != null) {
            // A null interceptor is ignored, but one with an empty name throws, since the name is
            // its map key.
            if (!StringUtils2.isNotEmpty(interceptor.getName())) {
                throw new RuntimeException("httpInterceptor name is empty!");
            }
            interceptors.put(interceptor.getName(), interceptor);
        }
    }

    public static void unregisterInterceptor(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, patchRedirect, true, 18831, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        interceptors.remove(name);
    }

    /**
     * Copies the current interceptors into a new list on each call, so the before and after passes
     * each take their own snapshot and can see different sets if registration changes mid-request.
     */
    private ArrayList<HttpConstants> getSortedInterceptors() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18832, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<HttpConstants> httpInterceptors = new ArrayList<HttpConstants>();
        httpInterceptors.addAll(interceptors.values());
        // 按level升序排序
        Collections.sort(httpInterceptors, new Comparator() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public int compare(Object left, Object right) {
                return compareInterceptors((HttpConstants) left, (HttpConstants) right);
            }

            public int compareInterceptors(HttpConstants interceptor1, HttpConstants interceptor2) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{interceptor1, interceptor2}, this, patchRedirect, false, 18843, new Class[]{HttpConstants.class, HttpConstants.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                } else {
                    // Ascending by level: levels 5 and 10 give 5 - 10 = -5, so the level 5
                    // interceptor runs first; Collections.sort is stable, so equal levels keep the
                    // order the ConcurrentHashMap values came in, which is not registration order.
                    return interceptor1.getLevel() - interceptor2.getLevel();
                }
            }

        });
        return httpInterceptors;
    }

    /**
     * The registered interceptors, lower levels first (same order as a request runs them).
     */
    public static List<HttpConstants> getSortedInterceptorList() {
        // Same ordering as getSortedInterceptors but without the PatchProxy check, for callers
        // outside this class.
        ArrayList<HttpConstants> list = new ArrayList<HttpConstants>(interceptors.values());
        Collections.sort(list, new Comparator<HttpConstants>() {
            @Override
            public int compare(HttpConstants interceptor1, HttpConstants interceptor2) {
                return interceptor1.getLevel() - interceptor2.getLevel();
            }
        });
        return list;
    }

    @Cost
    private <T> HttpResult<T> runAfterInterceptors(HttpConstants.RequestInfo info, HttpResult<T> result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, result}, this, patchRedirect, false, 18833, new Class[]{HttpConstants.RequestInfo.class, HttpResult.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        try {
            if (interceptors != null) {
                // After interceptors run in the same ascending level order as the before pass, not
                // reversed.
                final ArrayList<HttpConstants> httpInterceptors = getSortedInterceptors();
                for (HttpConstants httpInterceptor : httpInterceptors) {
                    try {
                        long time = System.currentTimeMillis();
                        // Interceptors change the shared result in place; the same object is
                        // returned at the end.
                        httpInterceptor.afterExecute(info, result);
                        long cost = System.currentTimeMillis() - time;
                        Logger.info(TAG, "执行拦截器afterExecute：" + httpInterceptor.getName() + "==>level:" + httpInterceptor.getLevel() + "耗时："
                            + cost);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, e.getLocalizedMessage());
        }
        return result;
    }

    public static void setRequestHook(RequestHook requestHook) {
        HttpHelper.requestHook = requestHook;
    }

    /**
     * Returns the hook's RequestInfo, or null when no hook is set, letting runBeforeInterceptors
     * fall back to a fresh one.
     */
    private HttpConstants.RequestInfo invokeHook(String url, int type, HttpBizProtocol protocol, Protocol2 protocol2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(type), protocol, protocol2}, this, patchRedirect, false, 18834, new Class[]{String.class, Integer.TYPE, HttpBizProtocol.class, Protocol2.class}, HttpConstants.RequestInfo.class);
        if (proxyResult.isSupported) {
            return (HttpConstants.RequestInfo) proxyResult.result;
        }
        if (requestHook != null) {
            return requestHook.prepare(url, type, protocol, protocol2);
        }
        return null;
    }

    public static interface RequestHook {
        HttpConstants.RequestInfo prepare(String url, int type, HttpBizProtocol protocol, Protocol2 protocol2);
    }

    /**
     * Static, so one hook serves every instance; setRequestHook replaces any previous one.
     */
    private static RequestHook requestHook;

    @Cost
    private RequestInfo runBeforeInterceptors(String url, int type, HttpBizProtocol protocol,
        Protocol2 protocol2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(type), protocol, protocol2}, this, patchRedirect, false, 18835, new Class[]{String.class, Integer.TYPE, HttpBizProtocol.class, Protocol2.class}, RequestInfo.class);
        if (proxyResult.isSupported) {
            return (RequestInfo) proxyResult.result;
        }
        // The hook, if set, supplies the starting RequestInfo; otherwise one is built from the raw
        // arguments.
        RequestInfo info = invokeHook(url, type, protocol, protocol2);
        if (info == null) {
            info = new RequestInfo(url, type, protocol, protocol2);
        }
        try {
            if (interceptors != null) {
                final ArrayList<HttpConstants> httpInterceptors = getSortedInterceptors();
                for (HttpConstants httpInterceptor : httpInterceptors) {
                    long time = System.currentTimeMillis();
                    try {
                        // Each interceptor sees the info left by the one before it; returning null
                        // keeps that info unchanged.
                        RequestInfo result = httpInterceptor.beforeExecute(info);
                        if (result != null) {
                            info = result;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long cost = System.currentTimeMillis() - time;
                    Logger.info(TAG, "执行拦截器beforeExecute：" + httpInterceptor.getName() + "==>level:" + httpInterceptor.getLevel() + "耗时："
                        + cost);
                }
            }
        } catch (Exception e) {
        }
        return info;
    }

    public static void addOkHttpInterceptor(Interceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{interceptor}, null, patchRedirect, true, 18836, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and duplicates are ignored, so adding the same instance twice leaves one entry.
        if (interceptor != null && !okHttpInterceptors.contains(interceptor)) {
            okHttpInterceptors.add(interceptor);
        }
    }

    public static void removeOkHttpInterceptor(Interceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{interceptor}, null, patchRedirect, true, 18837, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (interceptor != null && okHttpInterceptors.contains(interceptor)) {
            okHttpInterceptors.remove(interceptor);
        }
    }

    public static int getRequestCount() {
        return requestCount;
    }

    /**
     * Requires init or initWithConfig first; each instance gets its own HttpNetwork over the
     * shared stack and cache.
     */
    public HttpHelper() {
        if (requestQueue == null) {
            throw new RuntimeException("call init before this method!");
        }

        httpLoader = new HttpNetwork(requestQueue.getHttpStack(), requestQueue.getCache());
    }

    /**
     * 执行请求
     *
     * @param url 请求地址
     * @param type 请求类型
     */
    @Cost
    public <T> HttpResult<T> execute(String url, int type, HttpBizProtocol protocol, Protocol2 protocol2)
        throws HttpException, IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(type), protocol, protocol2}, this, patchRedirect, false, 18838, new Class[]{String.class, Integer.TYPE, HttpBizProtocol.class, Protocol2.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        // The lock makes the read-modify-write of the volatile counter atomic across threads.
        synchronized (HttpHelper.class) {
            requestCount++;
        }
        if (protocol != null) {
            // The result of this first generate call is discarded; the hook and interceptors
            // receive the protocol after it has run.
            protocol.generate();
        }
        RequestInfo info = runBeforeInterceptors(url, type, protocol, protocol2);
        if (info != null) {
            // An empty URL from the interceptors keeps the original, while type is always taken
            // from info, and null protocols in info keep the originals.
            if (StringUtils2.isNotEmpty(info.url)) {
                url = info.url;
            }
            type = info.type;
            if (info.protocol != null) {
                protocol = info.protocol;
            }
            if (info.protocol2 != null) {
                protocol2 = info.protocol2;
            }
        }
        Map<String, String> params = null;
        // Headers set by the hook or interceptors become the request parameters; only when there
        // are none is generate called again to supply them, which the warning below flags.
        if (info.headers != null && info.headers.size() > 0)
            params = info.headers;
        else {
            params = protocol != null ? protocol.generate() : null;
            Logger.warn(TAG, "可能出现参数异常， protocol.generate()会导致业务方重复调用fill方法，导致拦截器失效，请检查拦截器逻辑");
        }

        // Blocks until the network call returns; an IOException propagates to the caller without
        // the after interceptors running.
        Response2<T> response2 = sendRequest(url, type, params, protocol2);
        HttpResult result = new HttpResult();
        // Success copies status, cache entry and parsed result; a failed response keeps the error,
        // its message and any cache entry but no status code; a null response leaves the
        // HttpResult at its defaults.
        if (response2 != null && response2.isSuccess()) {
            result.setSuccess(true);
            result.setStatusCode(response2.statusCode);
            result.setEntry(response2.cacheEntry);
            result.setResult(response2.result);
        } else if (response2 != null) {
            result.setVolleyError(response2.error);
            if (response2.error != null) {
                result.setErrorMsg(response2.error.getErrorMsg());
            }
            result.setEntry(response2.cacheEntry);
        }
        return runAfterInterceptors(info, result);
    }

    @Cost
    private <T> Response2<T> sendRequest(String url, int type, Map<String, String> params, Protocol2 protocol) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(type), params, protocol}, this, patchRedirect, false, 18839, new Class[]{String.class, Integer.TYPE, Map.class, Protocol2.class}, Response2.class);
        if (proxyResult.isSupported) {
            return (Response2) proxyResult.result;
        }
        // Stored before performing, so cancel can reach the request while it runs.
        currentRequest = buildRequest(url, type, params, protocol);
        return httpLoader.performRequest(currentRequest);
    }

    /**
     * 创建请求
     *
     * @param url  请求地址
     * @param type 请求类型
     */
    private Request<?> buildRequest(String url, int type, Map<String, String> params, Protocol2 protocol)
        throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(type), params, protocol}, this, patchRedirect, false, 18840, new Class[]{String.class, Integer.TYPE, Map.class, Protocol2.class}, Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        // A null protocol becomes an empty GET protocol and null params an empty map, so a missing
        // protocol yields a form-encoded request with no parameters.
        if (protocol == null) {
            protocol = new EmptyProtocol(new HashMap<String, String>());
        }
        if (params == null) {
            params = new HashMap<String, String>();
            Logger.warn(TAG, "request has no biz protocol!!");
        }

        Request<?> req;
        final String baseUrl = requestQueue.getBaseUrl();
        // The protocol's method picks the request class, while type is passed through to it;
        // params carries the generated or intercepted values and protocol.params the protocol's
        // own map. For example a FormProtocol reports PUT and becomes a FormBodyRequest.
        switch (protocol.getMethod()) {
            case Protocol2.METHOD_POST: {
                req = new BodyRequest(type, url, params, protocol.params, protocol.getBody(), baseUrl);
                break;
            }
            case Protocol2.METHOD_PUT: {
                req = new FormBodyRequest(type, url, params, protocol.params, protocol.getBody(), baseUrl);
                break;
            }
            case Protocol2.METHOD_GET: {
                req = new FormEncodedRequest(type, url, params, protocol.params, baseUrl);
                break;
            }
            // Only valid when the protocol is a FileRequest, whose file is read through a cast.
            case FileRequest.METHOD_FORM_FILE: {
                req = new FormFileRequest(type, url, ((FileRequest) protocol).getFile(), params, protocol.params,
                        baseUrl);
                break;
            }
            // Any other method code, such as Protocol2.METHOD_DELETE, is rejected.
            default: {
                throw new RuntimeException("  request params is invalid !");
            }
        }
        return req;
    }

    /**
     * Returns the first element of a JSON array as a string, so [{"a":1}] gives {"a":1}; empty
     * input is returned as is, and an empty array or input that fails to parse is logged and
     * returned unchanged.
     */
    private String unwrapJsonArray(String response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 18841, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (StringUtils2.isEmpty(response)) {
            return response;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(response);
                return jsonArray.opt(0).toString();
            } catch (Exception e) {
                Logger.warn(TAG, e.getLocalizedMessage());
                return response;
            }
        }

    }

    @Override
    public boolean cancel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18842, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // Cancels the built request first, then returns the network's own cancel result; true
            // comes back only if no network exists.
            if (currentRequest != null)
                currentRequest.cancel();
            if (httpLoader != null) {
                return httpLoader.cancel();
            }
            return true;
        }
    }
}
