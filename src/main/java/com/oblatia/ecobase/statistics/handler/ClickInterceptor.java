/*
 * Wraps an OnClickListener in a java.lang.reflect.Proxy whose handler is a BaseInterceptor
 * subclass chosen by a string type, so that clicks are reported before, after or around the
 * original listener. InterceptorRegistry fills a static map from type key to interceptor class.
 * registerAll has to run before wrap: with an empty map HandlerFactory returns null, and wrap then
 * returns the target unwrapped. HandlerFactory builds the handler reflectively and sets its action
 * and parameters. delegateClick forwards clicks on one view to another.
 */
package com.oblatia.ecobase.statistics.handler;

import android.text.TextUtils;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.statistics.StatisticsAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ClickInterceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The proxy implements only OnClickListener; besides onClick, Object's hashCode, equals and
     * toString reach the handler too.
     */
    private static final Class<?>[] PROXY_INTERFACES = {View.OnClickListener.class};
    /**
     * Keyed by type; registering the same key again replaces the earlier class.
     */
    private static Map<String, Class<? extends BaseInterceptor>> interceptorClasses = new HashMap<>();

    private static InvocationHandler createHandler(String type, View.OnClickListener target, StatisticsAction info, Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, target, info, params}, null, changeQuickRedirect, true, 8623, new Class[]{String.class, View.OnClickListener.class, StatisticsAction.class, Map.class}, InvocationHandler.class);
        if (proxyResult.isSupported) {
            return (InvocationHandler) proxyResult.result;
        }
        // For example, type statistics_interceptor_done builds an AfterInterceptor once
        // registerAll has run. The fallback also gives null when the target is null or the
        // registry is empty.
        InvocationHandler invocationHandler = HandlerFactory.createHandler(type, View.OnClickListener.class, target, info, params);
        if (invocationHandler == null) {
            // 未注册的类型回退为前置拦截器
            invocationHandler = HandlerFactory.createHandler(BeforeInterceptor.KEY_BEFORE, View.OnClickListener.class, target, info, params);
        }
        return invocationHandler;
    }

    public static View.OnClickListener wrap(View.OnClickListener target, String type, StatisticsAction info, Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, type, info, params}, null, changeQuickRedirect, true, 8624, new Class[]{View.OnClickListener.class, String.class, StatisticsAction.class, Map.class}, View.OnClickListener.class);
        if (proxyResult.isSupported) {
            return (View.OnClickListener) proxyResult.result;
        }
        // With a null target no handler is built, so null comes back unchanged and target.getClass
        // is not reached.
        InvocationHandler invocationHandler = createHandler(type, target, info, params);
        if (invocationHandler != null) {
            // 用动态代理包装原始点击监听
            target = (View.OnClickListener) Proxy.newProxyInstance(target.getClass().getClassLoader(), PROXY_INTERFACES, invocationHandler);
        }
        // Each call makes a new proxy, so wrapping an already wrapped listener nests the handlers
        // and the click is reported by each layer.
        return target;
    }

    public static void delegateClick(View host, View delegate) {
        if (!PatchProxy.proxy(new Object[]{host, delegate}, null, changeQuickRedirect, true, 8625, new Class[]{View.class, View.class}, Void.TYPE).isSupported && host != null && delegate != null) {
            // This replaces any listener host already had; performClick on delegate runs
            // delegate's own click listener.
            host.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // When onMethodEnter returns true, the call goes to onIntercept and the click
                    // is not forwarded; the other paths end with onMethodExit.
                    if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.statistics.handler.StatisticInterceptorHandler$1", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.ecobase.statistics.handler.StatisticInterceptorHandler$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8626, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecobase.statistics.handler.StatisticInterceptorHandler$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    delegate.performClick();
                    AnnaReceiver.onMethodExit("com.oblatia.ecobase.statistics.handler.StatisticInterceptorHandler$1", this, "onClick", new Object[]{v}, "V");
                }
            });
        }
    }

    public static class HandlerFactory {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static <T> BaseInterceptor createHandler(String type, Class<T> clazz, T target, StatisticsAction info, Map<String, String> params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, clazz, target, info, params}, null, changeQuickRedirect, true, 8627, new Class[]{String.class, Class.class, Object.class, StatisticsAction.class, Map.class}, BaseInterceptor.class);
            if (proxyResult.isSupported) {
                return (BaseInterceptor) proxyResult.result;
            }
            BaseInterceptor handler = null;
            // An empty type, a null class or a null target returns null without reading the
            // registry.
            if (!TextUtils.isEmpty(type) && clazz != null && target != null) {
                if (interceptorClasses != null && interceptorClasses.size() > 0) {
                    Class<? extends BaseInterceptor> clz = interceptorClasses.get(type);
                    try {
                        // If no class is registered for the type, clz is null and the exception
                        // from clz.getName() is caught below, so null is returned.
                        Class<? extends BaseInterceptor> interceptorClazz = Class.forName(clz.getName()).asSubclass(BaseInterceptor.class);
                        if (interceptorClazz != null) {
                            // The class needs a public constructor taking exactly clazz, as the
                            // three interceptors here have with View.OnClickListener; otherwise
                            // getConstructor throws and null is returned.
                            Constructor<? extends BaseInterceptor> constructor = interceptorClazz.getConstructor(new Class[]{clazz});
                            handler = constructor.newInstance(target);
                            // updateParams sets the page, component and condition keys that
                            // getParams and isEnabled read at click time.
                            handler.setStatisticInfo(info);
                            handler.updateParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return handler;
        }

    }

    public static class InterceptorRegistry {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static void registerAll() {
            if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8628, new Class[0], Void.TYPE).isSupported) {
                BeforeInterceptor.register();
                AfterInterceptor.register();
                ThroughInterceptor.register();
            }
        }

        public static void register(String key, Class<? extends BaseInterceptor> interceptorClazz) {
            if (!PatchProxy.proxy(new Object[]{key, interceptorClazz}, null, changeQuickRedirect, true, 8629, new Class[]{String.class, Class.class}, Void.TYPE).isSupported) {
                // An empty key or a null class is ignored.
                if (!TextUtils.isEmpty(key)) {
                    if (interceptorClazz != null) {
                        interceptorClasses.put(key, interceptorClazz);
                    }
                }
            }
        }

    }

}
