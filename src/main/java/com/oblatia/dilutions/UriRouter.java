package com.oblatia.dilutions;

/**
 * Older name of the router: the same UiInterpreter.
 */
public class UriRouter {

    public static UiInterpreter getInstance() {
        return UiInterpreter.getInstance();
    }
}
