/*
 * Click handler for a dynamic proxy that fires hooks both before and after the wrapped
 * OnClickListener. The constructor adds a BothListener to throughListeners. On onClick, invoke
 * runs beforeInvoke, lets the base class call the target, then runs afterInvoke, and each hook
 * calls the matching method on every BothListener. The default listener returns false from both
 * methods and reports nothing, so without added listeners a click passes through unreported.
 * register maps KEY_THROUGH to this class.
 */
package com.oblatia.ecobase.statistics.handler;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * 在原点击逻辑前后都触发监听的拦截器，默认监听不做处理
 */
public class ThroughInterceptor extends BaseInterceptor<View.OnClickListener> {

    public static ChangeQuickRedirect changeQuickRedirect8;
    public static final String KEY_THROUGH = "statistic_interceptor_through";

    private BothListener listener = new BothListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onBefore() {
            return false;
        }

        @Override
        public boolean onAfter() {
            return false;
        }
    };

    public static void register() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect8, true, 8617, new Class[0], Void.TYPE).isSupported) {
            ClickInterceptor.InterceptorRegistry.register(KEY_THROUGH, ThroughInterceptor.class);
        }
    }

    public ThroughInterceptor(View.OnClickListener target) {
        super(target);
        addListener(listener);
    }

    @Override
    public void addListener(InterceptListener listener) {
        // Unlike the before and after interceptors, null is stored here; both hooks skip null
        // entries.
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect8, false, 8618, new Class[]{InterceptListener.class}, Void.TYPE).isSupported) {
            throughListeners.add(listener);
        }
    }

    @Override
    public void removeListener(InterceptListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect8, false, 8619, new Class[]{InterceptListener.class}, Void.TYPE).isSupported) {
            throughListeners.remove(listener);
        }
    }

    @Override
    public void beforeInvoke() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect8, false, 8620, new Class[0], Void.TYPE).isSupported) {
            super.beforeInvoke();
            if (throughListeners != null && throughListeners.size() > 0) {
                for (InterceptListener listener : throughListeners) {
                    // Only BothListener entries run; a BeforeListener or AfterListener added here
                    // is stored but not called.
                    if (listener != null && listener instanceof BothListener) {
                        ((BothListener) listener).onBefore();
                    }
                }
            }
        }
    }

    @Override
    public void afterInvoke() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect8, false, 8621, new Class[0], Void.TYPE).isSupported) {
            super.afterInvoke();
            if (throughListeners != null && throughListeners.size() > 0) {
                for (InterceptListener listener : throughListeners) {
                    if (listener != null && listener instanceof BothListener) {
                        ((BothListener) listener).onAfter();
                    }
                }
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect8, false, 8622, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The name is checked once so that both hooks bracket the same call.
        boolean click = "onClick".equals(method.getName());
        if (click) {
            beforeInvoke();
        }
        // If the target throws, afterInvoke is skipped although beforeInvoke has already run.
        Object result = super.invoke(proxy, method, args);
        if (click) {
            afterInvoke();
        }
        return result;
    }
}
