/*
 * Callback with a single no-argument method, for plain notification.
 */
package com.oblatia.ecobase.callback;

public interface ActionCallback {
    void onAction();
}
