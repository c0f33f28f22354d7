/*
 * Click handler for a dynamic proxy that reports the statistic before the wrapped OnClickListener
 * runs. The constructor adds a private BeforeListener to beforeListeners. When the proxy forwards
 * onClick, invoke first runs beforeInvoke, which calls onBefore on each BeforeListener; the
 * default listener calls reportStatistic. The base class then calls the target. register maps
 * KEY_BEFORE to this class, and ClickInterceptor also uses that key as its fallback type.
 */
package com.oblatia.ecobase.statistics.handler;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * 前置拦截器，在原点击逻辑执行前上报统计
 */
public class BeforeInterceptor extends BaseInterceptor<View.OnClickListener> {

    public static ChangeQuickRedirect changeQuickRedirect6;
    public static final String KEY_BEFORE = "statistics_interceptor_before";

    /**
     * Built by the field initializer before the constructor adds it; beforeInvoke ignores its
     * return value.
     */
    private BeforeListener listener = new BeforeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onBefore() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8610, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            reportStatistic();
            return false;
        }
    };

    public static void register() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect6, true, 8605, new Class[0], Void.TYPE).isSupported) {
            ClickInterceptor.InterceptorRegistry.register(KEY_BEFORE, BeforeInterceptor.class);
        }
    }

    public BeforeInterceptor(View.OnClickListener target) {
        super(target);
        addListener(listener);
    }

    @Override
    public void addListener(InterceptListener listener) {
        // A null listener is skipped here.
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect6, false, 8606, new Class[]{InterceptListener.class}, Void.TYPE).isSupported && listener != null) {
            beforeListeners.add(listener);
        }
    }

    @Override
    public void removeListener(InterceptListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect6, false, 8607, new Class[]{InterceptListener.class}, Void.TYPE).isSupported) {
            beforeListeners.remove(listener);
        }
    }

    @Override
    public void beforeInvoke() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect6, false, 8608, new Class[0], Void.TYPE).isSupported) {
            super.beforeInvoke();
            if (beforeListeners != null && beforeListeners.size() > 0) {
                // Listeners run in the order they were added, so the default one runs first unless
                // it was removed.
                for (InterceptListener listener : beforeListeners) {
                    if (listener != null && listener instanceof BeforeListener) {
                        ((BeforeListener) listener).onBefore();
                    }
                }
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect6, false, 8609, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The report goes out before the target is called, so it is sent even if the target then
        // throws.
        if ("onClick".equals(method.getName())) {
            beforeInvoke();
        }
        return super.invoke(proxy, method, args);
    }
}
