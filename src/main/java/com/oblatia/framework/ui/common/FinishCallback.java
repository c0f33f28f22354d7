package com.oblatia.framework.ui.common;

/**
 * Told that a step has finished.
 */
public interface FinishCallback {
    void onFinish();
}
