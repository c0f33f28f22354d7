/*
 * Holds what the proxies share: the ordered adapter factories, the HttpHeader array, and values
 * cached per HttpHeader. For each proxied call, loadServiceMethod builds a RequestMethod, attaches
 * any cached value for its api as the body, and binds the arguments. createCall then wraps the
 * RequestMethod in an HttpCall together with the protocol to use. findConverter supplies a
 * method's call adapter by asking each factory in list order.
 */
package com.oblatia.framework.requester;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.requester.b.CallAdapter;
import com.oblatia.framework.requester.util.Preconditions;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHeader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 可保存 adapter和converter,以及缓存的结果
 */
public class ServiceMethodCache {

    public static ChangeQuickRedirect patchRedirect;
    private final List<CallAdapter.CallAdapterFactory> converters;
    private final HttpHeader[] callAdapters;
    private final Map<Method, RequestMethod> serviceMethodCache = new LinkedHashMap<>();
    /**
     * 以 httpHeader 为 key 的缓存值
     */
    private final HashMap cachedResults = new HashMap();
    /**
     * Passed to each adapter factory so that adapters can reach back to the proxy factory.
     */
    private final ApiProxyFactory owner;

    ServiceMethodCache(ApiProxyFactory owner, HttpHeader[] callAdapters, List<CallAdapter.CallAdapterFactory> converters) {
        this.owner = owner;
        this.converters = converters;
        this.callAdapters = callAdapters;
    }

    public CallAdapter<?> getConverter(Type returnType, Annotation[] annotations) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{returnType, annotations}, this, patchRedirect, false, 13305, new Class[]{Type.class, Annotation[].class}, CallAdapter.class);
        if (result.isSupported) {
            return (CallAdapter) result.result;
        }
        // Plain delegation; each of the two methods goes through PatchProxy on its own.
        return findConverter(returnType, annotations);

    }

    /**
     * 按名称查找 httpHeader
     *
     * @param pathName
     * @return 未找到时为 null
     */
    public HttpHeader findByName(String pathName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pathName}, this, patchRedirect, false, 13306, new Class[]{String.class}, HttpHeader.class);
        if (result.isSupported) {
            return (HttpHeader) result.result;
        }
        // Returns the first header whose matches accepts the name, so earlier array entries win
        // when names overlap.
        for (HttpHeader httpHeader : callAdapters) {
            if (httpHeader.matches(pathName)) {
                return httpHeader;
            }
        }
        return null;
    }

    /**
     * 被getConverter(Type returnType, Annotation[] annotations) 调用
     *
     * @param returnType
     * @param annotations
     * @return
     */
    public CallAdapter<?> findConverter(Type returnType, Annotation[] annotations) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{returnType, annotations}, this, patchRedirect, false, 13307, new Class[]{Type.class, Annotation[].class}, CallAdapter.class);
        if (result.isSupported) {
            return (CallAdapter) result.result;
        }
        Preconditions.checkNotNull(returnType, "returnType is null");
        Preconditions.checkNotNull(annotations, "annotations is null");
        // Factories are asked in list order and the first non-null adapter is used, so a factory
        // declines by returning null.
        int count = converters.size();
        for (int i = 0; i < count; i++) {
            CallAdapter<?> adapter = converters.get(i).newAdapter(returnType, annotations, owner);
            if (adapter != null) {
                return adapter;
            }
        }
        // Reached when every factory declined, which includes the case of an empty list.
        throw new IllegalArgumentException("get caller fail");
    }

    RequestMethod loadServiceMethod(Method method, Object... args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, args}, this, patchRedirect, false, 13308, new Class[]{Method.class, Object[].class}, RequestMethod.class);
        if (proxyResult.isSupported) {
            return (RequestMethod) proxyResult.result;
        }
        RequestMethod result;
        // The lock is the class object, so building, cache lookup and argument binding are
        // serialized across all instances, not only this one.
        synchronized (ServiceMethodCache.class) {
            // A new RequestMethod is built on every call, so the arguments bound below belong to
            // this invocation only.
            result = new RequestMethod.Builder(owner, method).build();
            Object cacheItem = cachedResults.get(result.api);
            // A value stored through cacheResult for this api is set as the body before the
            // arguments are applied.
            if (cacheItem != null) {
                result.setBody(cacheItem);
            }
            result.invoke(args);
        }
        return result;
    }

    /**
     * 为 RequestMethod 创建网络请求
     *
     * @param loadServiceMethod
     * @return
     */
    public HttpCall createCall(RequestMethod loadServiceMethod, HttpBizProtocol h) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loadServiceMethod, h}, this, patchRedirect, false, 13309, new Class[]{RequestMethod.class, HttpBizProtocol.class}, HttpCall.class);
        if (result.isSupported) {
            return (HttpCall) result.result;
        }
        // With skipSign, the protocol from createProxy is replaced by a fresh LazyMapParams whose
        // map type is headerOrder. For example, a headerOrder of 1 gives a LinkedHashMap.
        if (loadServiceMethod.skipSign)
            return new HttpCall(loadServiceMethod, new LazyMapParams(loadServiceMethod.headerOrder));
        return new HttpCall(loadServiceMethod, h);
    }


    public <T> void cacheResult(HttpHeader httpHeader, T value) {
        if (PatchProxy.proxy(new Object[]{httpHeader, value}, this, patchRedirect, false, 13310, new Class[]{HttpHeader.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // HashMap allows a null header key. Storing again for an equal header replaces the value.
        cachedResults.put(httpHeader, value);
    }
}
