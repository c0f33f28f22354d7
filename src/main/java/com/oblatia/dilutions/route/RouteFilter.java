package com.oblatia.dilutions.route;

import com.oblatia.dilutions.callback.Listener;

/**
 * A listener that also sees the parsed request of each dispatch.
 */
public interface RouteFilter extends Listener {

    boolean accepts(CallRequest request);

    /**
     * @return true when the request needs no further routing
     */
    boolean handle(CallRequest request);
}
