/*
 * Reports completion with a success flag, an int id and a message.
 */
package com.oblatia.framework.ui.callback;

public interface BooleanIntStringCallback {
    public void onComplete(boolean result, int lastId, String msg);
}
