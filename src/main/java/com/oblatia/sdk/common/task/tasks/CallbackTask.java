package com.oblatia.sdk.common.task.tasks;

/**
 * Task that runs a TaskCallback.
 */
public class CallbackTask extends Task {
    private final TaskCallback callback;

    public CallbackTask(String group, String tag, TaskCallback callback) {
        super(group, tag, callback);
        this.callback = callback;
    }

    public CallbackTask(String group, String tag, TaskCallback callback, boolean inheritStartTime) {
        this(group, tag, callback);
        setInheritStartTime(inheritStartTime);
    }

    public TaskCallback getCallback() {
        return callback;
    }
}
