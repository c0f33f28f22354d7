/*
 * Declares a callback that receives an integer event code and an arbitrary payload.
 */
package com.oblatia.app.common.util;

@Deprecated
public interface EventCallback {
    void onEvent(int eventCode, Object data);
}
