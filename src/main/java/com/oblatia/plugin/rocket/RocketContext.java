package com.oblatia.plugin.rocket;

import android.app.Activity;

/**
 * The activity the debug plugins are registered on (see RocketRegistrar.from).
 */
public class RocketContext {

    private final Activity context;

    RocketContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Creates the plugin and binds its annotated methods on this activity.
     */
    public RocketContext register(Class<?> clazz) {
        new RocketRegistrar(this).register(clazz);
        return this;
    }
}
