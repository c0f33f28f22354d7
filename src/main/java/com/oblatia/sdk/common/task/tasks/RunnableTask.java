package com.oblatia.sdk.common.task.tasks;

/**
 * Task that runs a Runnable.
 */
public class RunnableTask extends Task {
    private final Runnable runnable;

    public RunnableTask(String group, String tag, Runnable runnable) {
        super(group, tag, runnable);
        this.runnable = runnable;
    }

    public RunnableTask(String group, String tag, Runnable runnable, boolean inheritStartTime) {
        this(group, tag, runnable);
        setInheritStartTime(inheritStartTime);
    }

    public Runnable getRunnable() {
        return runnable;
    }
}
