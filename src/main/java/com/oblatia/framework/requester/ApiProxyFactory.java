/*
 * Turns a service interface into a JDK dynamic proxy whose method calls become HTTP calls. Each
 * invocation goes through the shared ServiceMethodCache, which builds a RequestMethod for the
 * method and its arguments. That RequestMethod is wrapped in an HttpCall with the protocol given
 * to createProxy, and the method's call adapter turns the call into the value the caller receives.
 * ProxyBuilder creates the factory with ResultAdapterFactory as its only adapter factory.
 * ValueBinding stores a value under an HttpHeader in the same cache, so later requests for that
 * header pick it up as their body. Before each method body runs, PatchProxy is asked first, and if
 * it reports the call as supported, its result is returned instead.
 */
package com.oblatia.framework.requester;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.requester.b.CallAdapter;
import com.oblatia.framework.requester.util.Preconditions;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHeader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * ApiProxy
 * 拦截接口方法的 invoke，
 * 再包装为 {@link RequestMethod}
 */
public final class ApiProxyFactory {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the adapter factories, the headers and the header-keyed values. It is created with a
     * back reference to this factory so that adapter factories receive their owner.
     */
    private final ServiceMethodCache factory;

    ApiProxyFactory(HttpHeader[] callAdapters, List<CallAdapter.CallAdapterFactory> converters) {
        factory = new ServiceMethodCache(this, callAdapters, converters);
    }

    ServiceMethodCache getFactory() {
        return factory;
    }

    private <T> void putCache(HttpHeader httpHeader, T value) {
        if (PatchProxy.proxy(new Object[]{httpHeader, value}, this, patchRedirect, false, 13311, new Class[]{HttpHeader.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Later loadServiceMethod calls whose RequestMethod api equals this header get the value
        // as their body. A second value for the same header replaces the first.
        factory.cacheResult(httpHeader, value);
    }

    /**
     * 创建接口的动态代理
     *
     * @param service        接口类
     * @param clientWrapper1 传给请求的 HttpBizProtocol
     * @return 接口实例
     */
    @SuppressWarnings("unchecked")
    public <T> T createProxy(final Class<T> service, final HttpBizProtocol clientWrapper1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service, clientWrapper1}, this, patchRedirect, false, 13312, new Class[]{Class.class, HttpBizProtocol.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Anything Preconditions does not accept as a service interface is rejected here, before a
        // proxy is made.
        Preconditions.validateServiceInterface(service);
        // The proxy implements only the given interface and is defined in that interface's class
        // loader, so every call on it reaches the handler below.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, patchRedirect, false, 13313, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
                // 如果是Object类则直接反射调用
                if (method.getDeclaringClass() == Object.class) {
                    // The target is the handler instance, not the proxy, so calls such as hashCode
                    // and toString answer for the handler.
                    return method.invoke(this, args);
                }
                // 创建 RequestMethod 并填入本次调用的参数
                RequestMethod loadServiceMethod = factory.loadServiceMethod(method, args);
                // clientWrapper1 is captured from createProxy, so all calls on one proxy share it.
                // The exception is a method that skips signing: createCall then substitutes a
                // fresh LazyMapParams.
                HttpCall call = factory.createCall(loadServiceMethod, clientWrapper1);
                // Whatever the adapter returns for this call becomes the interface method's return
                // value.
                return loadServiceMethod.callAdapter.adapt(call);
            }
        });
    }


    /**
     * @param <T> 把值绑定到 httpHeader 并存入缓存
     */
    public static final class ValueBinding<T> {
        public static ChangeQuickRedirect patchRedirect;
        private T value;
        private HttpHeader header;

        private ValueBinding(T value) {
            this.value = value;
        }

        /**
         * Returns a raw ValueBinding whose header stays null until setHeader is called.
         */
        public static <R> ValueBinding of(final R value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, 13315, new Class[]{Object.class}, ValueBinding.class);
            if (result.isSupported) {
                return (ValueBinding) result.result;
            }
            return new ValueBinding<>(value);
        }

        public ValueBinding setHeader(HttpHeader httpHeader) {
            this.header = httpHeader;
            return this;
        }

        /**
         * The intended order is of(value).setHeader(header).applyTo(factory). Applying before
         * setHeader stores the value under a null key, which HashMap accepts.
         */
        public void applyTo(ApiProxyFactory apiProxyFactory) {
            if (PatchProxy.proxy(new Object[]{apiProxyFactory}, this, patchRedirect, false, 13316, new Class[]{ApiProxyFactory.class}, Void.TYPE).isSupported) {
                return;
            }
            apiProxyFactory.putCache(header, value);
        }
    }

    public static final class ProxyBuilder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Stays null unless setCallAdapters is called. build passes it as is to
         * ServiceMethodCache, which iterates it in findByName.
         */
        private HttpHeader[] callAdapters = null;

        public ProxyBuilder setCallAdapters(HttpHeader[] httpHeaders) {
            this.callAdapters = httpHeaders;
            return this;
        }

        public ApiProxyFactory build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13314, new Class[0], ApiProxyFactory.class);
            if (result.isSupported) {
                return (ApiProxyFactory) result.result;
            }
            List<CallAdapter.CallAdapterFactory> converters = new ArrayList<>();
            // Only one adapter factory is registered, so findConverter either gets an adapter from
            // ResultAdapterFactory or throws.
            converters.add(defaultAdapter());
            return new ApiProxyFactory(callAdapters, converters);
        }

        CallAdapter.CallAdapterFactory defaultAdapter() {
            // Every built factory shares this same singleton instance.
            return ResultAdapterFactory.INSTANCE;
        }

    }

}
