/*
 * Click handler for a dynamic proxy that runs the wrapped OnClickListener first and then reports
 * the statistic. The constructor adds a private AfterListener to afterListeners. When the proxy
 * forwards onClick, invoke lets the base class call the target and then runs afterInvoke, which
 * calls onAfter on each AfterListener; the default listener calls reportStatistic. register maps
 * KEY_AFTER to this class so HandlerFactory can build it by that key.
 */
package com.oblatia.ecobase.statistics.handler;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * 后置拦截器，先执行原点击逻辑，再上报统计
 */
public class AfterInterceptor extends BaseInterceptor<View.OnClickListener> {

    public static ChangeQuickRedirect changeQuickRedirect7;
    public static final String KEY_AFTER = "statistics_interceptor_done";

    /**
     * Field initializers run before the constructor body, so addListener receives this listener
     * already built; afterInvoke ignores its boolean result.
     */
    private AfterListener listener = new AfterListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onAfter() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8616, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            reportStatistic();
            return false;
        }
    };

    public static void register() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect7, true, 8611, new Class[0], Void.TYPE).isSupported) {
            ClickInterceptor.InterceptorRegistry.register(KEY_AFTER, AfterInterceptor.class);
        }
    }

    public AfterInterceptor(View.OnClickListener target) {
        super(target);
        addListener(listener);
    }

    @Override
    public void addListener(InterceptListener listener) {
        // A null listener is skipped here.
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect7, false, 8612, new Class[]{InterceptListener.class}, Void.TYPE).isSupported && listener != null) {
            afterListeners.add(listener);
        }
    }

    @Override
    public void removeListener(InterceptListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect7, false, 8613, new Class[]{InterceptListener.class}, Void.TYPE).isSupported) {
            afterListeners.remove(listener);
        }
    }

    @Override
    public void afterInvoke() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect7, false, 8614, new Class[0], Void.TYPE).isSupported) {
            super.afterInvoke();
            if (afterListeners != null && afterListeners.size() > 0) {
                for (InterceptListener listener : afterListeners) {
                    // Entries that are not AfterListener stay in the list but are not called by
                    // this hook.
                    if (listener != null && listener instanceof AfterListener) {
                        ((AfterListener) listener).onAfter();
                    }
                }
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect7, false, 8615, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The target runs first, so if it throws, afterInvoke is skipped and no statistic is sent
        // for that click.
        Object result = super.invoke(proxy, method, args);
        // Other proxied calls return the target's result without reporting.
        if ("onClick".equals(method.getName())) {
            afterInvoke();
        }
        return result;
    }

}
