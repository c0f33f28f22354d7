package com.oblatia.dilutions.callback;

/**
 * Sees each url dispatched before it is routed. A listener that accepts a url and handles it
 * ends the dispatch.
 */
public interface Listener {

    boolean accepts(String route);

    /**
     * @return true when the url needs no further routing
     */
    boolean handle(String route);

    /**
     * Called when a url could not be routed.
     */
    default void onFailure(String url) {
    }
}
