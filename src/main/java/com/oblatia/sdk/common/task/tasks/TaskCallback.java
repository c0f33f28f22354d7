package com.oblatia.sdk.common.task.tasks;

/**
 * Work handed to TaskManager.submit; run on a pool thread.
 */
public interface TaskCallback extends Runnable {
}
