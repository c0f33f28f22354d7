/*
 * Wraps one TaskThreadPool built from the given settings and hands FutureTasks to it, with a name
 * label that TaskManager overwrites with each task's name.
 */
package com.oblatia.sdk.common.taskold;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private String name;
    private TaskThreadPool executor;
    
    public TaskExecutor(int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory,
            RejectedExecutionHandler handler){
        executor = new TaskThreadPool(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
    
    /**
     * The pool's submit wraps this FutureTask in another future; the inner task still runs, so its
     * own done hook fires when it completes.
     */
    public void submit(FutureTask futureTask){
        executor.submit(futureTask);
    }

    public TaskThreadPool getExecutor() {
        return executor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
