package com.oblatia.sdk.common.task.entry;

import com.oblatia.sdk.common.task.tasks.Task;

/**
 * A task held by a pool, with the time it was queued.
 */
public class TaskEntry {
    public final Task task;
    public final long enqueueTime;

    public TaskEntry(Task task) {
        this.task = task;
        this.enqueueTime = System.currentTimeMillis();
    }

    public boolean matches(String group, String tag) {
        return task != null && equal(task.getGroup(), group) && (tag == null || equal(task.getTag(), tag));
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
