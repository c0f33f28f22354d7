/*
 * Listener that receives either an int status, or an int flag with a string.
 */
package com.oblatia.ecobase.callback;

public interface StatusListener {

    void onStatus(int element);

    void onStatusMessage(int flag, String from);
}
