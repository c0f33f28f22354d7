/*
 * Three page lifecycle hooks named after the Fragment callbacks.
 */
package com.oblatia.ecomain.contract;

/**
 * Fragment lifecycle
 */
public interface PageLifecycle {
    public void onActivityCreated();

    public void onResume();

    public void onPause();
}
