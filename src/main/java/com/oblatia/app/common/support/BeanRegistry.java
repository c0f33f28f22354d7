package com.oblatia.app.common.support;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which class serves each settings interface: the app registers BeanMappings (interface to class
 * name); get makes one instance per interface with the class's no-argument constructor (or its
 * static getInstance()).
 */
public class BeanRegistry {
    private static final String TAG = "BeanRegistry";
    private static final Map<Class<?>, String> CLASS_NAMES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    /**
     * The interface to class-name table of one registrant.
     */
    public abstract static class BeanMapping {
        public abstract Map<Class<?>, String> config();
    }

    public static void register(BeanMapping mapping) {
        if (mapping == null || mapping.config() == null) {
            return;
        }
        for (Map.Entry<Class<?>, String> entry : mapping.config().entrySet()) {
            CLASS_NAMES.put(entry.getKey(), entry.getValue());
            INSTANCES.remove(entry.getKey());
        }
    }

    public static String getClassName(Class<?> type) {
        return CLASS_NAMES.get(type);
    }

    /**
     * The object serving type, or null when none is registered or its class cannot be made.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance != null) {
            return (T) instance;
        }
        String className = CLASS_NAMES.get(type);
        if (className == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            try {
                instance = clazz.getMethod("getInstance").invoke(null);
            } catch (NoSuchMethodException e) {
                instance = clazz.getDeclaredConstructor().newInstance();
            }
        } catch (Throwable e) {
            Log.w(TAG, "cannot make " + className + " for " + type.getName() + ": " + e);
            return null;
        }
        if (!type.isInstance(instance)) {
            Log.w(TAG, className + " is no " + type.getName());
            return null;
        }
        INSTANCES.put(type, instance);
        return (T) instance;
    }
}
