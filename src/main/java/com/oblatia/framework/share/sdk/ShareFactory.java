package com.oblatia.framework.share.sdk;

import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a channel's callback (ShareListener, AuthListener) so that it can always be called: a null
 * callback swallows the calls, and callbacks reach the real one on the UI thread.
 */
public final class ShareFactory {

    private ShareFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type, final T target) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    if ("equals".equals(method.getName())) {
                        return proxy == args[0];
                    }
                    if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    return "ShareFactory(" + target + ")";
                }
                if (target == null) {
                    return defaultValue(method.getReturnType());
                }
                if (method.getReturnType() != Void.TYPE || Looper.myLooper() == Looper.getMainLooper()) {
                    return call(method, target, args);
                }
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            call(method, target, args);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
                return null;
            }
        });
    }

    /**
     * Same as {@link #create}.
     */
    public static <T> T wrap(Class<T> type, T target) {
        return create(type, target);
    }

    private static Object call(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == Boolean.TYPE) {
            return false;
        }
        if (type == Integer.TYPE) {
            return 0;
        }
        if (type == Long.TYPE) {
            return 0L;
        }
        if (type == Short.TYPE) {
            return (short) 0;
        }
        if (type == Byte.TYPE) {
            return (byte) 0;
        }
        if (type == Float.TYPE) {
            return 0f;
        }
        if (type == Double.TYPE) {
            return 0d;
        }
        if (type == Character.TYPE) {
            return '\0';
        }
        return null;
    }
}
