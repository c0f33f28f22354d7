/*
 * Runs AsyncTask subclasses one at a time. executeSerially hands each task to a static serial
 * executor, which wraps it and queues it in a deque. Only one wrapped task is passed to a thread
 * pool at a time, and when it finishes, its finally block starts the next one. The queue and the
 * active slot are static, so every subclass in the process shares them. Each method first asks
 * PatchProxy whether a patch handles the call and returns early if so.
 */
package com.oblatia.common.apm.device;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SerialAsyncTask 仅用于串行执行任务，task 在队列中等待执行
 */

public abstract class SerialAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SafeVarargs
    public final void executeSerially(Params... params) {
        // When a patch reports the call as supported, the patch handles it and the task is not
        // queued here.
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7493, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Because SERIAL_EXECUTOR is static, tasks from every subclass wait in the same single
        // queue.
        executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    private final static int KEEP_ALIVE_SECONDS = 1;
    private static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: on 4 cores the pool keeps 5 core threads and can grow to 9 only once the 128-slot
     * queue is full.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 7494, new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) return (Thread) result.result;

            // The atomic counter gives each new thread a distinct number starting at 1, even when
            // threads are created concurrently.
            return new Thread(r, "AsyncTaskSerial #" + threadNumber.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>(128);
    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            POOL_WORK_QUEUE, THREAD_FACTORY);

    private static class SerialExecutor implements Executor {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Pending wrapped tasks in FIFO order, guarded by this executor's monitor because both
         * execute and scheduleNext are synchronized.
         */
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        /**
         * The wrapper now running in the pool, or null when idle.
         */
        Runnable active;

        @Override
        public synchronized void execute(@NonNull final Runnable command) {
            if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7495, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                return;
            }
            tasks.offer(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7497, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The finally block starts the next task even when command throws, so one
                    // failing task cannot stall the queue.
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // A task starts the chain only when the executor is idle; otherwise the running
            // wrapper's finally will poll it later.
            if (active == null) {
                scheduleNext();
            }
        }

        synchronized void scheduleNext() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7496, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // When the deque is empty, active becomes null, which marks the executor idle so the
            // next execute restarts the chain.
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }
}
