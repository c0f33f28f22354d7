package com.quavolix.anna.client.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the Anna method hook. Hooked methods call onMethodEnter at their start (and, when
 * it returns true, onIntercept instead of their body) and onMethodExit at their end. Each call is
 * handed to the receivers that AnnaInjectMetas registers for the key "** methodName". Exceptions
 * thrown by receivers never reach the hooked method; they go to AnnaManager's exception callback.
 */
public class AnnaReceiver {

    private static final String KEY_PREFIX = "** ";

    /** receiver instances by class name, created on first use */
    private static final Map<String, IAnnaReceiver> sInstances = new HashMap<>();

    /** receivers by method name */
    private static final Map<String, List<IAnnaReceiver>> sReceivers = new HashMap<>();

    /** the generated table of event key -> receiver class names */
    private static final String METAS_CLASS = "com.quavolix.anna.inject.support.AnnaInjectMetas";

    private static Map<String, ? extends List<String>> sMetas;

    @SuppressWarnings("unchecked")
    private static Map<String, ? extends List<String>> getMetas() {
        if (sMetas == null) {
            try {
                sMetas = (Map<String, ? extends List<String>>) Class.forName(METAS_CLASS).getField("map").get(null);
            } catch (ClassNotFoundException e) {
                // no receivers were generated into this build
                sMetas = Collections.emptyMap();
            } catch (Throwable t) {
                AnnaManager.handleException(t);
                sMetas = Collections.emptyMap();
            }
        }
        return sMetas;
    }

    private static List<IAnnaReceiver> getReceivers(String methodName) {
        if (methodName == null) {
            return Collections.emptyList();
        }
        synchronized (sReceivers) {
            List<IAnnaReceiver> receivers = sReceivers.get(methodName);
            if (receivers == null) {
                receivers = new ArrayList<>();
                List<String> classNames = getMetas().get(KEY_PREFIX + methodName);
                if (classNames != null) {
                    for (String className : classNames) {
                        IAnnaReceiver receiver = getInstance(className);
                        if (receiver != null) {
                            receivers.add(receiver);
                        }
                    }
                }
                sReceivers.put(methodName, receivers);
            }
            return receivers;
        }
    }

    private static IAnnaReceiver getInstance(String className) {
        IAnnaReceiver receiver = sInstances.get(className);
        if (receiver == null && !sInstances.containsKey(className)) {
            try {
                Object object = Class.forName(className).getDeclaredConstructor().newInstance();
                if (object instanceof IAnnaReceiver) {
                    receiver = (IAnnaReceiver) object;
                }
            } catch (ClassNotFoundException e) {
                // receiver not in this build
            } catch (Throwable t) {
                AnnaManager.handleException(t);
            }
            sInstances.put(className, receiver);
        }
        return receiver;
    }

    /**
     * @return true when a receiver intercepts the call
     */
    public static boolean onMethodEnter(String clsName, Object thiz, String methodName, Object[] args, String desc) {
        boolean intercept = false;
        for (IAnnaReceiver receiver : getReceivers(methodName)) {
            try {
                intercept |= receiver.onMethodEnter(clsName, thiz, methodName, args, desc);
            } catch (Throwable t) {
                AnnaManager.handleException(t);
            }
        }
        return intercept;
    }

    /**
     * The value the intercepted method returns: the first non-null receiver result, else the
     * default value of the return type in desc ("Z" false, numbers 0, objects and "V" null).
     */
    public static Object onIntercept(String clsName, Object thiz, String methodName, Object[] args, String desc) {
        Object result = null;
        for (IAnnaReceiver receiver : getReceivers(methodName)) {
            try {
                Object value = receiver.onIntercept(clsName, thiz, methodName, args, desc);
                if (result == null) {
                    result = value;
                }
            } catch (Throwable t) {
                AnnaManager.handleException(t);
            }
        }
        return result != null ? result : defaultValue(desc);
    }

    public static void onMethodExit(String clsName, Object thiz, String methodName, Object[] args, String desc) {
        for (IAnnaReceiver receiver : getReceivers(methodName)) {
            try {
                receiver.onMethodExit(clsName, thiz, methodName, args, desc);
            } catch (Throwable t) {
                AnnaManager.handleException(t);
            }
        }
    }

    private static Object defaultValue(String desc) {
        if (desc == null || desc.length() != 1) {
            return null;
        }
        switch (desc.charAt(0)) {
            case 'Z':
                return Boolean.FALSE;
            case 'B':
                return (byte) 0;
            case 'C':
                return (char) 0;
            case 'S':
                return (short) 0;
            case 'I':
                return 0;
            case 'J':
                return 0L;
            case 'F':
                return 0f;
            case 'D':
                return 0d;
            default:
                return null;
        }
    }
}
