/*
 * Reports whether some work finished, together with a message string.
 */
package com.oblatia.framework.ui.callback;

/**
 * 结束回调
 *
 */
public interface BooleanStringCallback {
    void onFinish(boolean isFinish, String msg);
}
