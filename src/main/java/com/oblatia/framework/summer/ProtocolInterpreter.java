package com.oblatia.framework.summer;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands calls between modules that do not know each other. A caller asks for an interface (the
 * "shadow", marked {@link ProtocolShadow}); the calls on the returned object go to the class that
 * is marked {@link Protocol} with the same key, matched method by method (name and parameter types).
 * The implementation need not implement the interface. Keys and classes are linked by the classes
 * in {@link ProtocolDataClass#DATA_PACKAGE} or by {@link #register}. When no implementation, or no
 * matching method, exists, the call does nothing and returns null, 0 or false.
 */
public class ProtocolInterpreter {
    private static final String TAG = "ProtocolInterpreter";
    private static volatile ProtocolInterpreter sDefault;

    private final Map<String, Class<?>> mImplClasses = new ConcurrentHashMap<>();
    private final Map<String, Object> mImplInstances = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> mProxies = new ConcurrentHashMap<>();

    public static ProtocolInterpreter getDefault() {
        if (sDefault == null) {
            synchronized (ProtocolInterpreter.class) {
                if (sDefault == null) {
                    sDefault = new ProtocolInterpreter();
                }
            }
        }
        return sDefault;
    }

    /**
     * Links a key to its implementation class; replaces an earlier link and its instance.
     */
    public void register(String key, Class<?> implClass) {
        mImplClasses.put(key, implClass);
        mImplInstances.remove(key);
    }

    /**
     * Links a key to a ready implementation object.
     */
    public void register(String key, Object implementation) {
        mImplClasses.put(key, implementation.getClass());
        mImplInstances.put(key, implementation);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> shadow) {
        if (!shadow.isInterface()) {
            throw new IllegalArgumentException(shadow.getName() + " is not an interface");
        }
        Object proxy = mProxies.get(shadow);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(shadow.getClassLoader(), new Class<?>[]{shadow},
                    new ShadowHandler(getProtocolKey(shadow)));
            mProxies.put(shadow, proxy);
        }
        return (T) proxy;
    }

    /**
     * The key of a shadow interface: its {@link ProtocolShadow} value, else the value of its middle
     * class, else its simple name.
     */
    public String getProtocolKey(Class<?> shadow) {
        ProtocolShadow annotation = shadow.getAnnotation(ProtocolShadow.class);
        if (annotation != null) {
            return annotation.value();
        }
        String value = readMiddleValue(shadow.getSimpleName());
        if (value != null) {
            return value;
        }
        return shadow.getSimpleName();
    }

    /**
     * The implementation object of a key, made once with its no-argument constructor; null if the
     * key has none.
     */
    public Object getImplementation(String key) {
        Object instance = mImplInstances.get(key);
        if (instance != null) {
            return instance;
        }
        Class<?> implClass = findImplClass(key);
        if (implClass == null) {
            return null;
        }
        synchronized (mImplInstances) {
            instance = mImplInstances.get(key);
            if (instance == null) {
                try {
                    java.lang.reflect.Constructor<?> constructor = implClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                    mImplInstances.put(key, instance);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "creating " + implClass.getName() + " failed", e.getCause());
                    return null;
                } catch (Exception e) {
                    Log.e(TAG, "creating " + implClass.getName() + " failed", e);
                    return null;
                }
            }
        }
        return instance;
    }

    private Class<?> findImplClass(String key) {
        Class<?> implClass = mImplClasses.get(key);
        if (implClass != null) {
            return implClass;
        }
        String className = readMiddleValue(key);
        if (className == null) {
            return null;
        }
        try {
            implClass = Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "implementation " + className + " of " + key + " is missing");
            return null;
        }
        Protocol protocol = implClass.getAnnotation(Protocol.class);
        if (protocol != null && !key.equals(protocol.value())) {
            Log.w(TAG, className + " is registered under " + protocol.value() + ", not " + key);
        }
        mImplClasses.put(key, implClass);
        return implClass;
    }

    private static String readMiddleValue(String name) {
        try {
            Class<?> middle = Class.forName(ProtocolDataClass.getClassNameForPackage(name));
            Field field = middle.getField("value");
            Object value = field.get(null);
            return value instanceof String ? (String) value : null;
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | LinkageError e) {
            return null;
        }
    }

    private static Method findMethod(Class<?> implClass, Method shadowMethod) {
        Class<?>[] types = shadowMethod.getParameterTypes();
        try {
            return implClass.getMethod(shadowMethod.getName(), types);
        } catch (NoSuchMethodException ignored) {
        }
        for (Method method : implClass.getMethods()) {
            if (!method.getName().equals(shadowMethod.getName()) || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] implTypes = method.getParameterTypes();
            if (implTypes.length != types.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < types.length; i++) {
                if (!wrap(implTypes[i]).isAssignableFrom(wrap(types[i]))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return method;
            }
        }
        return null;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        if (type == float.class) return 0f;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        return (char) 0;
    }

    private class ShadowHandler implements InvocationHandler {
        private final String mKey;
        private final Map<Method, Method> mMethods = new HashMap<>();
        private Class<?> mImplClass;

        ShadowHandler(String key) {
            mKey = key;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "Protocol[" + mKey + "]";
                }
            }
            Object impl = getImplementation(mKey);
            if (impl == null) {
                Log.w(TAG, "no implementation for " + mKey + ", " + method.getName() + " does nothing");
                return defaultValue(method.getReturnType());
            }
            Method target;
            synchronized (mMethods) {
                if (impl.getClass() != mImplClass) {
                    mMethods.clear();
                    mImplClass = impl.getClass();
                }
                if (mMethods.containsKey(method)) {
                    target = mMethods.get(method);
                } else {
                    target = findMethod(impl.getClass(), method);
                    mMethods.put(method, target);
                }
            }
            if (target == null) {
                Log.w(TAG, impl.getClass().getName() + " has no " + method.getName()
                        + Arrays.toString(method.getParameterTypes()));
                return defaultValue(method.getReturnType());
            }
            try {
                target.setAccessible(true);
                Object result = target.invoke(impl, args);
                if (result == null || method.getReturnType() == void.class) {
                    return defaultValue(method.getReturnType());
                }
                if (!wrap(method.getReturnType()).isInstance(result)) {
                    Log.w(TAG, mKey + "." + method.getName() + " returned " + result.getClass().getName());
                    return defaultValue(method.getReturnType());
                }
                return result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
