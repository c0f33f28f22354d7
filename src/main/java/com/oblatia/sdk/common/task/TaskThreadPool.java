/*
 * Specialization of TaskEvents that pairs the inherited task queue and running-task set with a
 * TaskScheduler, and asks the scheduler to schedule after each execute. The one-argument
 * constructor gives the single-thread setup TaskManager uses for serial tasks, and accept takes
 * every task.
 */
package com.oblatia.sdk.common.task;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.task.tasks.Task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskThreadPool extends TaskEvents {

    protected TaskScheduler scheduler;
    public static ChangeQuickRedirect redirect;

    public TaskThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        // Built after super(...), so it receives the taskQueue and runningTasks fields of
        // TaskEvents.
        this.scheduler = new TaskScheduler(this.taskQueue, this.runningTasks);
        // allowCoreThreadTimeOut needs API 9 (GINGERBREAD) or later; below that, core threads stay
        // alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.executor.allowCoreThreadTimeOut(true);
        }
    }

    public TaskThreadPool(ThreadFactory threadFactory) {
        // One core and maximum thread with an unbounded queue, so at most one task runs at a time;
        // the idle thread exits after 1 second.
        this(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    @Override
    public void execute(Task task) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{task}, this, redirect, false, 19421, new Class[]{Task.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            super.execute(task);
            this.scheduler.schedule();
        }
    }

    @Override
    public <T> boolean accept(Task task) {
        return true;
    }
}
