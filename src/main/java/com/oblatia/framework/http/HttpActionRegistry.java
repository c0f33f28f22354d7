package com.oblatia.framework.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the app registered for the http layer's actions, by action class (e.g. ToLoginAction to the
 * Intent of the login page).
 */
public class HttpActionRegistry {
    private static final Map<Class<?>, Object> ACTIONS = new ConcurrentHashMap<>();

    public static Map<Class<?>, Object> getActions() {
        return ACTIONS;
    }

    public static void register(Class<?> action, Object value) {
        if (action != null && value != null) {
            ACTIONS.put(action, value);
        }
    }
}
