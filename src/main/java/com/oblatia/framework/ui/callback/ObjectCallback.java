/*
 * Hands one untyped result object to the receiver.
 */
package com.oblatia.framework.ui.callback;

public interface ObjectCallback {
    void accept(Object result);
}
