/*
 * Receives a network-obtained time as a long through one callback method.
 */
package com.quasalia.ui.callback;

/**
 * 网络时间回调
 */
public interface NetTimeCallback {
    void getNetTimeCallBack(long currentTime);
}
