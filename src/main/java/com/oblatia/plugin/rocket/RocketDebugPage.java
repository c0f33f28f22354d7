package com.oblatia.plugin.rocket;

import android.app.Activity;

import com.oblatia.plugin.rocket.api.RocketPlugin;

/**
 * Base of a debug page: its annotated public methods become the entries, and they reach the activity
 * the page is shown on through context.
 */
public class RocketDebugPage implements RocketPlugin {

    protected Activity context;

    @Override public void attach(Activity activity) {
        this.context = activity;
    }

    public Activity getActivity() {
        return context;
    }
}
