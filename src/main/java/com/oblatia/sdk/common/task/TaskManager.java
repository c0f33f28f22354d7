/*
 * Process-wide task dispatcher. submit wraps a Runnable or TaskCallback into a task, and enqueue
 * passes it to a pool chosen by selectPool; execute first cancels any task with the same group and
 * tag. Serial tasks go to a single-thread TaskThreadPool kept per tag, so tasks sharing a tag run
 * one at a time. Other tasks share a growing list of multi-thread pools: the least busy one is
 * picked, and a pool is added only when all are full. In debug mode, work submitted off the main
 * thread runs at once on the caller. getInstance provides the one shared instance.
 */
package com.oblatia.sdk.common.task;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.task.entry.TaskEntry;
import com.oblatia.sdk.common.task.tasks.CallbackTask;
import com.oblatia.sdk.common.task.tasks.RunnableTask;
import com.oblatia.sdk.common.task.tasks.Task;
import com.oblatia.sdk.common.task.tasks.TaskCallback;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskManager {

    /**
     * Starts with no pools; selectPool creates them on demand.
     */
    private TaskManager() {
        this.debug = false;
        this.pools = new CopyOnWriteArrayList();
        this.serialPools = new ConcurrentHashMap();
    }

    /**
     * Only affects runDirectly; it is off by default.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return this.debug;
    }

    /**
     * Runs on the calling thread only when debug is on, the caller is not the main thread and
     * runnable is non-null. Returns true only if the run finished without throwing; any exception
     * is printed rather than rethrown.
     */
    private boolean runDirectly(Runnable runnable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{runnable}, this, redirect, false, 19423, new Class[]{Runnable.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (!isDebug() || Thread.currentThread() == Looper.getMainLooper().getThread() || runnable == null) {
            return false;
        }
        try {
            runnable.run();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces rather than adds: any task with this group and tag is cancelled in each general
     * pool, then in the selected pool, before the new one is added. taskCount is not increased
     * here.
     */
    public void execute(Task task) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{task}, this, redirect, false, 19424, new Class[]{Task.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        for (TaskEvents basePool : this.pools) {
            if (basePool.hasTask(task.getGroup(), task.getTag())) {
                basePool.cancel(task.getGroup(), task.getTag());
            }
        }
        // Serial pools are not in pools, so this cancel is what reaches a serial pool already
        // holding a same-tag task.
        selectPool(task).cancel(task.getGroup(), task.getTag());
        selectPool(task).add(task);
    }

    /**
     * Cancels in the first general pool that reports the task and returns that pool's result;
     * gives false when no general pool has it. Serial pools are not searched.
     */
    public boolean removeTask(String group, String tag) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{group, tag}, this, redirect, false, 19425, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        for (TaskEvents basePool : this.pools) {
            if (basePool.hasTask(group, tag)) {
                return basePool.cancel(group, tag);
            }
        }
        return false;
    }

    /**
     * Cancels every task of the given group in each general pool. An exception is printed and ends
     * the loop, so pools after the failing one are not visited.
     */
    public void cancelByTag(String group) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{group}, this, redirect, false, 19426, new Class[]{String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            for (TaskEvents basePool : this.pools) {
                cancelTasksInPool(basePool, group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelTasksInPool(TaskEvents basePool, String group) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{basePool, group}, this, redirect, false, 19427, new Class[]{TaskEvents.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Takes the group's task list first, then cancels each task by its tag; a null list means
        // the pool has nothing in that group.
        List<TaskEntry> snapshot = basePool.getTasks(group);
        if (snapshot != null) {
            for (TaskEntry taskEntry : snapshot) {
                basePool.cancel(group, taskEntry.task.getTag());
            }
        }
    }

    /**
     * Serial pools are TaskThreadPools with one thread and an unbounded queue, which is what keeps
     * same-tag serial tasks from running concurrently.
     */
    private TaskEvents createPool(NamedThreadFactory namedThreadFactory) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{namedThreadFactory}, this, redirect, false, 19428, new Class[]{NamedThreadFactory.class}, TaskEvents.class);
        return patchProxyResult.isSupported ? (TaskEvents) patchProxyResult.result : new TaskThreadPool(namedThreadFactory);
    }

    /**
     * Returns the group argument, not the tag; the task is queued only when runDirectly did not
     * run it.
     */
    public String submit(String group, String tag, TaskCallback taskCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{group, tag, taskCallback}, this, redirect, false, 19429, new Class[]{String.class, String.class, TaskCallback.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        boolean runDirectly = runDirectly(taskCallback);
        if (!runDirectly) {
            enqueue(new CallbackTask(group, tag, taskCallback));
        }
        return group;
    }

    /**
     * inheritStartTime is handed to CallbackTask unchanged.
     */
    public String submit(String group, String tag, TaskCallback taskCallback, boolean inheritStartTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{group, tag, taskCallback, inheritStartTime ? (byte) 1 : (byte) 0}, this, redirect, false, 19430, new Class[]{String.class, String.class, TaskCallback.class, Boolean.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        boolean runDirectly = runDirectly(taskCallback);
        if (!runDirectly) {
            enqueue(new CallbackTask(group, tag, taskCallback, inheritStartTime));
        }
        return group;
    }

    /**
     * Runnable variant of the group-and-tag submit, wrapped in a RunnableTask.
     */
    public String submit(String group, String tag, Runnable runnable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{group, tag, runnable}, this, redirect, false, 19431, new Class[]{String.class, String.class, Runnable.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        boolean runDirectly = runDirectly(runnable);
        if (!runDirectly) {
            enqueue(new RunnableTask(group, tag, runnable));
        }
        return group;
    }

    /**
     * delayMills is passed on to the chosen pool's addDelayed.
     */
    public String submitDelayed(String group, String tag, Runnable runnable, long delayMills) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{group, tag, runnable, new Long(delayMills)}, this, redirect, false, 19432, new Class[]{String.class, String.class, Runnable.class, Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        boolean runDirectly = runDirectly(runnable);
        if (!runDirectly) {
            enqueueDelayed(new RunnableTask(group, tag, runnable), delayMills);
        }
        return group;
    }

    public String submit(String group, String tag, Runnable runnable, boolean inheritStartTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{group, tag, runnable, inheritStartTime ? (byte) 1 : (byte) 0}, this, redirect, false, 19433, new Class[]{String.class, String.class, Runnable.class, Boolean.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        boolean runDirectly = runDirectly(runnable);
        if (!runDirectly) {
            enqueue(new RunnableTask(group, tag, runnable, inheritStartTime));
        }
        return group;
    }

    /**
     * Uses normalizeTag(null) as the group and returns it, just as the three-argument submit
     * returns its group.
     */
    public String submit(String tag, TaskCallback taskCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, taskCallback}, this, redirect, false, 19434, new Class[]{String.class, TaskCallback.class}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : submit(normalizeTag(null), tag, taskCallback);
    }

    public String submit(String tag, Runnable runnable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, runnable}, this, redirect, false, 19435, new Class[]{String.class, Runnable.class}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : submit(normalizeTag(null), tag, runnable);
    }

    public String submitDelayed(String tag, Runnable runnable, long delayMills) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, runnable, new Long(delayMills)}, this, redirect, false, 19436, new Class[]{String.class, Runnable.class, Long.TYPE}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : submitDelayed(normalizeTag(null), tag, runnable, delayMills);
    }

    /**
     * Adds without cancelling earlier tasks of the same group and tag, unlike execute.
     */
    public void enqueue(Task task) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{task}, this, redirect, false, 19437, new Class[]{Task.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            // taskCount is volatile, but ++ is a read followed by a write, so it is incremented
            // under the class lock to avoid lost updates between threads.
            synchronized (TaskManager.class) { taskCount++; }
            selectPool(task).add(task);
        }
    }

    /**
     * The delay is handled by the chosen pool's addDelayed.
     */
    public void enqueueDelayed(Task task, long delayMills) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{task, new Long(delayMills)}, this, redirect, false, 19438, new Class[]{Task.class, Long.TYPE}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            synchronized (TaskManager.class) { taskCount++; }
            selectPool(task).addDelayed(task, delayMills);
        }
    }

    /**
     * Counts every task passed to enqueue or enqueueDelayed since class load, not the tasks still
     * pending; the count is static, so all callers share it.
     */
    public static int getTaskCount() {
        return taskCount;
    }

    /**
     * synchronized so that the list pools is grown here under the instance lock.
     */
    private synchronized TaskEvents selectPool(Task task) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{task}, this, redirect, false, 19439, new Class[]{Task.class}, TaskEvents.class);
        if (patchProxyResult.isSupported) {
            return (TaskEvents) patchProxyResult.result;
        }
        try {
            // Serial tasks get one pool per tag. putIfAbsent keeps the first pool stored for a
            // tag, and the newly created one is discarded if another was already there.
            if (task.isSerial()) {
                TaskEvents serialPool = this.serialPools.get(task.getTag());
                if (serialPool == null) {
                    TaskEvents createdPool = createPool(new NamedThreadFactory("serialTask"));
                    serialPool = this.serialPools.putIfAbsent(task.getTag(), createdPool);
                    if (serialPool == null) {
                        serialPool = createdPool;
                    }
                }
                return serialPool;
            } else if (this.pools.size() == 0) {
                TaskEvents newPool = createNewPool(task);
                this.pools.add(newPool);
                return newPool;
            } else {
                // A pool counts as full only when its active thread count equals CORE_POOL_SIZE
                // exactly.
                int[] activeCounts = new int[this.pools.size()];
                boolean allFull = true;
                for (int i = 0; i < this.pools.size(); i++) {
                    TaskEvents pool = this.pools.get(i);
                    activeCounts[i] = pool.getExecutor().getActiveCount();
                    if (activeCounts[i] != CORE_POOL_SIZE) {
                        allFull = false;
                    }
                }
                // Example with 4 CPUs: CORE_POOL_SIZE is 5 and MAX_POOL_LIMIT is 9. With two pools
                // both running 5 threads, a third pool is created. Once nine pools are all at 5,
                // new tasks go to pool 0.
                if (allFull) {
                    if (this.pools.size() < MAX_POOL_LIMIT) {
                        Logger.log(LOG_TAG, "当前线程池满了，当前线程池个数为：" + this.pools.size() + "==>未超过Max:" + MAX_POOL_LIMIT + "==>创建新的线程池");
                        TaskEvents newPool = createNewPool(task);
                        this.pools.add(newPool);
                        return newPool;
                    }
                    Logger.log(LOG_TAG, "线程池全满，当前线程池个数为：" + this.pools.size() + "==>已超过Max:" + MAX_POOL_LIMIT + "==>等待第0个线程池释放");
                    return this.pools.get(0);
                }
                // Otherwise picks the pool with the fewest active threads, taking the earliest one
                // on ties: counts [5, 2, 2] choose index 1.
                int leastBusy = 0;
                for (int index = 1; index < activeCounts.length; index++) {
                    if (activeCounts[index] < activeCounts[leastBusy]) {
                        leastBusy = index;
                    }
                }
                Logger.log(LOG_TAG, "线程池未满，最小线程池索引为：" + leastBusy + "==》线程池大小为：" + this.pools.size());
                return this.pools.get(leastBusy);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TaskEvents newPool = createNewPool(task);
            this.pools.add(newPool);
            return newPool;
        }
    }

    private TaskEvents createNewPool(Task task) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{task}, this, redirect, false, 19440, new Class[]{Task.class}, TaskEvents.class);
        if (patchProxyResult.isSupported) {
            return (TaskEvents) patchProxyResult.result;
        }
        // General pools have CORE_POOL_SIZE core threads, up to MAX_POOL_SIZE, a 30-second
        // keep-alive, a queue of 256 and abort on rejection. Their threads are named after the tag
        // of the task that caused the pool's creation.
        TaskEvents basePool = new TaskEvents(CORE_POOL_SIZE, MAX_POOL_SIZE, 30, TimeUnit.SECONDS, new ArrayBlockingQueue(QUEUE_CAPACITY), new NamedThreadFactory(task.getTag()), new ThreadPoolExecutor.AbortPolicy());
        // Lets even core threads exit after 30 idle seconds, so an unused pool holds no threads.
        basePool.getExecutor().allowCoreThreadTimeOut(true);
        return basePool;
    }

    /**
     * Delegates to TaskEvents.buildTag; the submit overloads without a group use
     * normalizeTag(null) as their group.
     */
    public static String normalizeTag(String tag) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag}, null, redirect, true, 19441, new Class[]{String.class}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : TaskEvents.buildTag(tag);
    }

    @Deprecated
    public void legacyHook(int poolType, String tag) {
    }

    /**
     * Names threads TaskManagerNew-<prefix>-<n>, with n counting from 1 per factory; for example,
     * the first serial thread is TaskManagerNew-serialTask-1.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect redirect;
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private String prefix;

        public NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{r}, this, redirect, false, 19442, new Class[]{Runnable.class}, Thread.class);
            return patchProxyResult.isSupported ? (Thread) patchProxyResult.result : new Thread(r, "TaskManagerNew-" + this.prefix + "-" + this.threadCounter.getAndIncrement());
        }
    }

    private static final String LOG_TAG = "TaskManagerNew";
    public static ChangeQuickRedirect redirect;
    private static final int CPU_COUNT;
    private static final int CORE_POOL_SIZE;
    private static final int MAX_POOL_SIZE;
    private static final int KEEP_ALIVE_SECONDS = 30;
    private static final int QUEUE_CAPACITY = 256;
    private static final int MAX_POOL_LIMIT;
    private static volatile int taskCount = 0;
    private static volatile TaskManager instance;
    private boolean debug;
    /**
     * A CopyOnWriteArrayList, so execute, removeTask and cancelByTag can iterate without the lock
     * while selectPool adds pools.
     */
    private List<TaskEvents> pools;
    /**
     * One single-thread pool per serial task tag; entries are never removed.
     */
    private ConcurrentHashMap<String, TaskEvents> serialPools;

    /**
     * Creates the instance on the first call; the method is synchronized on the class, so
     * concurrent first calls see one instance.
     */
    public static synchronized TaskManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, redirect, true, 19422, new Class[0], TaskManager.class);
        if (patchProxyResult.isSupported) {
            return (TaskManager) patchProxyResult.result;
        }
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    static {
        // Sizes follow the CPU count: with 4 processors, the core size is 5, the maximum is 9
        // threads, and there are at most 9 general pools.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        CPU_COUNT = availableProcessors;
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
        MAX_POOL_LIMIT = (CPU_COUNT * 2) + 1;
    }
}
