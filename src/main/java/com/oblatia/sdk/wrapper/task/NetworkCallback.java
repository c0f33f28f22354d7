package com.oblatia.sdk.wrapper.task;

import com.oblatia.sdk.common.task.tasks.TaskCallback;

/**
 * A network task: run() does the request off the main thread. FrameworkController.submitNetworkTask hands it to
 * TaskManager as a TaskCallback; submitLocalTask takes it as a plain Runnable.
 */
public abstract class NetworkCallback implements TaskCallback {
    @Override
    public abstract void run();
}
