package com.oblatia.plugin.rocket.api;

import android.app.Activity;

/**
 * A debug plugin that RocketRegistrar creates by its no-arg constructor. attach hands it the activity
 * it is shown on, before its annotated methods are bound.
 */
public interface RocketPlugin {

    void attach(Activity activity);
}
