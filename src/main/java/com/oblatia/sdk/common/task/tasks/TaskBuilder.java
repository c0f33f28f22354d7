package com.oblatia.sdk.common.task.tasks;

/**
 * Builds a Task: a CallbackTask for a TaskCallback, a RunnableTask for a plain Runnable.
 */
public class TaskBuilder {
    private final String group;
    private final String tag;
    private final Runnable runnable;
    private boolean serial;
    private boolean option;
    private boolean inheritStartTime;

    public TaskBuilder(String group, String tag, Runnable runnable) {
        this.group = group;
        this.tag = tag;
        this.runnable = runnable;
    }

    public TaskBuilder(String group, String tag, TaskCallback callback) {
        this(group, tag, (Runnable) callback);
    }

    public TaskBuilder setSerial(boolean serial) {
        this.serial = serial;
        return this;
    }

    public TaskBuilder setOption(boolean option) {
        this.option = option;
        return this;
    }

    public TaskBuilder setInheritStartTime(boolean inheritStartTime) {
        this.inheritStartTime = inheritStartTime;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Task> T build() {
        Task task = runnable instanceof TaskCallback
                ? new CallbackTask(group, tag, (TaskCallback) runnable, inheritStartTime)
                : new RunnableTask(group, tag, runnable, inheritStartTime);
        task.setSerial(serial);
        task.setOption(option);
        return (T) task;
    }
}
