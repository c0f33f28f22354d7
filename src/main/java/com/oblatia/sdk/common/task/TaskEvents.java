package com.oblatia.sdk.common.task;

import com.oblatia.sdk.common.task.entry.TaskEntry;
import com.oblatia.sdk.common.task.tasks.Task;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of TaskManager: a TaskPoolExecutor plus the book of its queued and running tasks, which
 * the executor's events keep up to date.
 */
public class TaskEvents {
    private static final String TAG = "TaskPool";
    private static final String DEFAULT_GROUP = "TaskManager-default";
    private static ScheduledExecutorService delayer;

    /**
     * Events of a pool's executor.
     */
    public interface Listener {
        void onTaskSubmit(Task task);

        void onTaskStart(Task task);

        void onTaskSuccess(Task task);

        void onTaskFailed(Task task);
    }

    protected final Queue<TaskEntry> taskQueue = new ConcurrentLinkedQueue<TaskEntry>();
    protected final Queue<TaskEntry> runningTasks = new ConcurrentLinkedQueue<TaskEntry>();
    protected final TaskPoolExecutor executor;

    public TaskEvents(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                      ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        this.executor = new TaskPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler,
                new Listener() {
                    @Override
                    public void onTaskSubmit(Task task) {
                    }

                    @Override
                    public void onTaskStart(Task task) {
                        TaskEntry entry = remove(taskQueue, task);
                        runningTasks.add(entry != null ? entry : new TaskEntry(task));
                    }

                    @Override
                    public void onTaskSuccess(Task task) {
                        remove(runningTasks, task);
                    }

                    @Override
                    public void onTaskFailed(Task task) {
                        remove(runningTasks, task);
                    }
                });
    }

    /**
     * Group name of tasks submitted without one.
     */
    public static String buildTag(String tag) {
        return tag == null || tag.length() == 0 ? DEFAULT_GROUP : tag;
    }

    private static TaskEntry remove(Queue<TaskEntry> queue, Task task) {
        for (Iterator<TaskEntry> it = queue.iterator(); it.hasNext(); ) {
            TaskEntry entry = it.next();
            if (entry.task == task) {
                it.remove();
                return entry;
            }
        }
        return null;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    /**
     * Whether this pool takes the task; all do unless a subclass says otherwise.
     */
    public <T> boolean accept(Task task) {
        return true;
    }

    public void add(Task task) {
        if (task == null) {
            return;
        }
        if (accept(task)) {
            execute(task);
        } else {
            Logger.warn(TAG, "task not accepted: " + task);
        }
    }

    public void addDelayed(final Task task, long delayMills) {
        if (delayMills <= 0) {
            add(task);
            return;
        }
        getDelayer().schedule(new Runnable() {
            @Override
            public void run() {
                if (!task.isCancelled()) {
                    add(task);
                }
            }
        }, delayMills, TimeUnit.MILLISECONDS);
    }

    private static synchronized ScheduledExecutorService getDelayer() {
        if (delayer == null) {
            ScheduledThreadPoolExecutor scheduled = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "TaskManagerNew-delay");
                    thread.setDaemon(true);
                    return thread;
                }
            });
            delayer = scheduled;
        }
        return delayer;
    }

    /**
     * Books the task as queued and hands it to the executor.
     */
    public void execute(Task task) {
        taskQueue.add(new TaskEntry(task));
        try {
            executor.submitTask(task);
        } catch (RuntimeException e) {
            remove(taskQueue, task);
            throw e;
        }
    }

    public boolean hasTask(String group, String tag) {
        prune();
        for (TaskEntry entry : taskQueue) {
            if (entry.matches(group, tag)) {
                return true;
            }
        }
        for (TaskEntry entry : runningTasks) {
            if (entry.matches(group, tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels the queued and running tasks of the group with the tag (every tag when null);
     * true when one was cancelled.
     */
    public boolean cancel(String group, String tag) {
        boolean cancelled = false;
        for (Queue<TaskEntry> queue : new Queue[]{taskQueue, runningTasks}) {
            for (Iterator<TaskEntry> it = queue.iterator(); it.hasNext(); ) {
                TaskEntry entry = it.next();
                if (entry.matches(group, tag)) {
                    it.remove();
                    executor.remove(entry.task);
                    cancelled |= entry.task.cancel(true);
                }
            }
        }
        return cancelled;
    }

    /**
     * The queued and running tasks of a group.
     */
    public List<TaskEntry> getTasks(String group) {
        prune();
        List<TaskEntry> list = new ArrayList<TaskEntry>();
        for (TaskEntry entry : taskQueue) {
            if (entry.matches(group, null)) {
                list.add(entry);
            }
        }
        for (TaskEntry entry : runningTasks) {
            if (entry.matches(group, null)) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * Drops finished tasks from the book.
     */
    protected void prune() {
        for (Iterator<TaskEntry> it = taskQueue.iterator(); it.hasNext(); ) {
            if (it.next().task.isDone()) {
                it.remove();
            }
        }
        for (Iterator<TaskEntry> it = runningTasks.iterator(); it.hasNext(); ) {
            if (it.next().task.isDone()) {
                it.remove();
            }
        }
    }
}
