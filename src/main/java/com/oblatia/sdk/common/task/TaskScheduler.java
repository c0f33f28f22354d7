package com.oblatia.sdk.common.task;

import com.oblatia.sdk.common.task.entry.TaskEntry;

import java.util.Iterator;
import java.util.Queue;

/**
 * Keeps the book of a serial pool: shares its queued and running lists and drops finished or
 * cancelled tasks from them whenever a new task is scheduled.
 */
public class TaskScheduler {
    private final Queue<TaskEntry> taskQueue;
    private final Queue<TaskEntry> runningTasks;

    public TaskScheduler(Queue<TaskEntry> taskQueue, Queue<TaskEntry> runningTasks) {
        this.taskQueue = taskQueue;
        this.runningTasks = runningTasks;
    }

    public void schedule() {
        drop(taskQueue);
        drop(runningTasks);
    }

    private static void drop(Queue<TaskEntry> queue) {
        for (Iterator<TaskEntry> it = queue.iterator(); it.hasNext(); ) {
            TaskEntry entry = it.next();
            if (entry.task == null || entry.task.isDone()) {
                it.remove();
            }
        }
    }

    public int getQueuedCount() {
        return taskQueue.size();
    }

    public int getRunningCount() {
        return runningTasks.size();
    }
}
