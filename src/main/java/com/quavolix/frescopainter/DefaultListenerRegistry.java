package com.quavolix.frescopainter;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the request each view was last given and shows it through PainterUtils.
 */
public class DefaultListenerRegistry implements ListenerRegistry {

    private final Map<PainterView, FrescoRequest> requests = new WeakHashMap<>();

    @Override
    public void addListener(PainterView view, FrescoRequest request) {
        if (view == null || request == null) {
            return;
        }
        synchronized (requests) {
            requests.put(view, request);
        }
        PainterUtils.display(view, request);
    }

    /**
     * The request the view was last given, or null.
     */
    public FrescoRequest getRequest(PainterView view) {
        synchronized (requests) {
            return requests.get(view);
        }
    }
}
