package com.dalvatia.callback;

/**
 * Called by JsInterface.setTopbar when the page asks to change the top bar: the page's scroll
 * position, the top bar type and the name of the JS callback to answer.
 */
public interface TopbarChangeCallback {

    void changeTopbar(int scrollDistance, int topbarType, String callback);
}
