package com.oblatia.framework.common;

/**
 * Told when a queued task has finished (whatever its outcome).
 */
public interface TaskCallback {
    void onComplete();
}
