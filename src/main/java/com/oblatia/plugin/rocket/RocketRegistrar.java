/*
 * Registers plugin classes. register instantiates the class through its no-argument constructor,
 * attaches it to the Activity held by the RocketContext, sorts its public methods by Order and
 * wraps them as AnnotatedMethod. It then hands the annotated ones to AnnotationBinder and calls
 * bind() at once. All of this runs inside the PluginRegistrar constructor, and that object is not
 * kept.
 */
package com.oblatia.plugin.rocket;

import android.app.Activity;
import android.util.Log;

import com.oblatia.plugin.rocket.api.RocketPlugin;
import com.oblatia.plugin.rocket.annotation.Order;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class RocketRegistrar {

    private static final String TAG = RocketRegistrar.class.getSimpleName();

    private final RocketContext context;

    public RocketRegistrar(RocketContext context) {
        this.context = context;
    }

    /**
     * Wraps an Activity in a new RocketContext, the argument the constructor needs.
     */
    public static RocketContext from(Activity context) {
        return new RocketContext(context);
    }

    public void register(Class<?> clazz) {
        if (context.getContext() == null) {
            throw new NullPointerException("Context may not be null");
        }
        if (clazz == null) {
            throw new NullPointerException("Class may not be null");
        }
        // Instantiation and access failures are only logged at debug level. A class that is not a
        // RocketPlugin fails the cast with a ClassCastException, which is not caught and
        // propagates out of register.
        try {
            // Create registrar
            new PluginRegistrar(context, clazz);
        } catch (IllegalAccessException e) {
            Log.d(TAG, e.getMessage());
        } catch (InstantiationException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    static class PluginRegistrar {

        private final List<AnnotatedMethod> annotatedMethods = new ArrayList<AnnotatedMethod>();

        private final RocketPlugin plugin;
        private final AnnotationBinder binder;

        PluginRegistrar(RocketContext rocketContext, Class<?> pluginClazz)
                throws IllegalAccessException, InstantiationException {
            this.plugin = (RocketPlugin) pluginClazz.newInstance();
            this.plugin.attach(rocketContext.getContext());
            Method[] methods = pluginClazz.getMethods();
            Arrays.sort(methods, new Comparator<Method>() {
                @Override public int compare(Method m1, Method m2) {
                    Order firstOrder = m1.getAnnotation(Order.class);
                    Order secondOrder = m2.getAnnotation(Order.class);
                    // Methods without Order sort as 10000. For example, @Order(1) against an
                    // unannotated method gives 1 - 10000 < 0, so it comes first.
                    int order1 = firstOrder != null ? firstOrder.value() : 10000;
                    int order2 = secondOrder != null ? secondOrder.value() : 10000;
                    return order1 - order2;
                }
            });
            // The sorted order is kept in annotatedMethods, so the binder receives methods in
            // Order order. Methods with no widget annotation, such as those inherited from Object,
            // are dropped.
            collectMethods(methods);
            binder = new AnnotationBinder(rocketContext, annotatedMethods, plugin);
            binder.bind();
        }

        private void collectMethods(Method[] methods) {
            for (Method method : methods) {
                AnnotatedMethod annotatedMethod = AnnotatedMethod.create(method, plugin);
                if (annotatedMethod.getType() != AnnotatedMethod.TYPE_NONE) {
                    annotatedMethods.add(annotatedMethod);
                }
            }
        }

    }

}
