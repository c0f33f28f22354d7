/*
 * Callback that passes a single string result to its implementer.
 */
package com.oblatia.ecobase.callback;

public interface ResultCallback {
    void onResult(String msg);
}
