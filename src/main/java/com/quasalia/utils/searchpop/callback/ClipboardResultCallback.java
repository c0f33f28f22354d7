/*
 * Receives the int result of a clipboard check through its single callback method.
 */
package com.quasalia.utils.searchpop.callback;

public interface ClipboardResultCallback {
    void checkClipboradResult(int i);
}
