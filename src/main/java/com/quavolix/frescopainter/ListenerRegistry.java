package com.quavolix.frescopainter;

/**
 * Binds requests to the views that show them.
 */
public interface ListenerRegistry {

    /**
     * Shows the request in the view, replacing what the view showed before.
     */
    void addListener(PainterView view, FrescoRequest request);
}
