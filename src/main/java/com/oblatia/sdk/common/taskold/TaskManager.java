/*
 * Keeps a lazily created singleton that spreads SeeyouAsyncTask futures over a growing list of
 * TaskExecutor pools. Each execute call counts the task, picks a pool under the instance lock and
 * submits the task's future to it. A pool is added when none exists, when every pool has exactly
 * CORE_POOL_SIZE active threads and fewer than MAX_POOL_COUNT pools exist, or when selection
 * throws; otherwise the pool with the fewest active threads is used. Pools are only ever added,
 * and each one is built on the one shared work queue and the discard-oldest handler.
 */
package com.oblatia.sdk.common.taskold;

import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步任务及线程池管理类
 *
 */
public class TaskManager {
    private static final String TAG = "TaskManagerOld";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 5 core threads, 9 maximum threads and a limit of 9 pools.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int MAX_POOL_COUNT = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;
    private static volatile TaskManager sInstance;

    private static volatile int taskCount = 0;

    /**
     * Bounded at 256 and passed to every pool created here, so all pools add to and take from the
     * same queue; threads above the core size start only when it is full.
     */
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(256);
    /**
     * When the queue is full and a pool already runs its maximum threads, the oldest queued entry
     * is dropped without running, so that task gets no callback.
     */
    private final RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();

    private List<TaskExecutor> executors = new ArrayList<TaskExecutor>();

    private ConcurrentHashMap<String, TaskExecutor> taskExecutors = new ConcurrentHashMap<String, TaskExecutor>();

    private TaskExecutor createExecutor(String stage) {
        TaskExecutor exector = new TaskExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, workQueue, new NamedThreadFactory(stage),
                rejectedHandler);
        // Lets idle core threads end after 30 seconds, so a pool with no work holds no threads.
        exector.getExecutor().allowCoreThreadTimeOut(true);
        return exector;
    }

    private TaskManager() {}


    public static synchronized TaskManager getInstance() {
        if (sInstance == null) {
            synchronized (TaskManager.class) {
                if (sInstance == null) {
                    sInstance = new TaskManager();
                }
            }
        }
        return sInstance;
    }


    private synchronized TaskExecutor selectExecutor(SeeyouAsyncTask task) {
        try {
            if (executors.size() == 0) {
                TaskExecutor executor = createExecutor(task.getTaskName());
                executors.add(executor);
                return executor;
            } else {
                int[] activeCount = new int[executors.size()];
                boolean isBusy = true;
                for (int i = 0; i < executors.size(); i++) {
                    TaskExecutor taskExecutor = executors.get(i);
                    activeCount[i] = taskExecutor.getExecutor().getActiveCount();
                    // isBusy stays true only if every pool reports exactly CORE_POOL_SIZE active
                    // threads; with a core size of 5, counts of {5, 3} send the task to the pool
                    // with 3.
                    if (activeCount[i] != CORE_POOL_SIZE) {
                        isBusy = false;
                    }
                }

                if (isBusy) {
                    // 所有线程池都是满的,创建新的线程池
                    if (executors.size() < MAX_POOL_COUNT) {
                        Logger.log(TAG, "当前线程池满了，当前线程池个数为：" + executors.size() + "==>未超过Max:" + MAX_POOL_COUNT + "==>创建新的线程池");
                        TaskExecutor executor = createExecutor(task.getTaskName());
                        executors.add(executor);
                        return executor;
                    } else {// 线程池全满,等待
                        Logger.log(TAG, "线程池全满，当前线程池个数为：" + executors.size() + "==>已超过Max:" + MAX_POOL_COUNT + "==>等待第0个线程池释放");
                        // At the pool limit every task goes to the first pool, where it queues or
                        // starts a thread above the core size.
                        return executors.get(0);
                    }
                } else {
                    // 返回最小的一个线程池
                    int minStage = 0;
                    // The strict less-than keeps the lowest index on ties: counts of {3, 1, 1}
                    // pick index 1.
                    for (int i = 1; i < activeCount.length; ++i) {
                        if (activeCount[i] < activeCount[minStage]) {
                            minStage = i;
                        }
                    }
                    Logger.log(TAG, "线程池未满，最小线程池索引为：" + minStage + "==》线程池大小为：" + executors.size());
                    return executors.get(minStage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while choosing falls back to a new pool, added without checking
            // MAX_POOL_COUNT.
            TaskExecutor executor = createExecutor(task.getTaskName());
            executors.add(executor);
            return executor;
        }
    }


    public static int getTaskCount() {
        return taskCount;
    }

    public void execute(SeeyouAsyncTask task) {
        synchronized (TaskManager.class) {
            // Incremented under the class lock; the count only grows and records each call to
            // execute.
            taskCount++;
        }
        TaskExecutor taskExecutor = selectExecutor(task);
        // Relabels a possibly shared pool with the latest task name, while its threads keep the
        // name of the task that created the pool.
        taskExecutor.setName(task.getTaskName());
        taskExecutor.submit(task.getFuture());
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger threadNumber;
        private String poolName;

        public NamedThreadFactory(String pn) {
            threadNumber = new AtomicInteger(1);
            poolName = pn;

        }

        public Thread newThread(Runnable r) {
            // Thread names combine the creating task's name with a per-pool counter that starts at
            // 1.
            Thread t = new Thread(r, "TaskManagerOld(ThreadUtil) #" + poolName
                    + "#" + threadNumber.getAndIncrement());
            return t;
        }

    }

}
