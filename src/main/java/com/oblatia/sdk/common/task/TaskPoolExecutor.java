/*
 * Runs Task objects on a thread pool and reports each task's lifecycle to one TaskEvents.Listener:
 * submit once the pool accepts it, start before a worker runs it, then success or failure after it
 * ends. Work must itself be a Task, because newTaskFor returns the argument cast to RunnableFuture
 * instead of wrapping it, so the object the pool runs is the one the listener sees. Each
 * overridden hook first asks the patch proxy, and when that reports the call as supported the hook
 * returns its result and skips the body.
 */
package com.oblatia.sdk.common.task;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.task.tasks.Task;
import com.oblatia.sdk.core.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskPoolExecutor extends ThreadPoolExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TaskPoolExecutor";
    /**
     * Called from submitting and worker threads; every hook uses it without a null check, so it
     * must be non-null.
     */
    private TaskEvents.Listener listener;

    public TaskPoolExecutor(int corePoolSize, int maximumPoolSize,
                            long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                            ThreadFactory threadFactory, RejectedExecutionHandler handler,
                            TaskEvents.Listener listener) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory, handler);
        this.listener = listener;
    }

    public Future<?> submitTask(Task task) {
        Future<?> futureTask;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 19443, new Class[]{Task.class}, Future.class);
        if (proxyResult.isSupported) {
            return (Future) proxyResult.result;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return super.submit(task);

        } else {
            if (task == null) {
                throw new NullPointerException();
            } else {
                futureTask = (Future<?>) newTaskFor(task, null);
                execute((Runnable) futureTask);
                return futureTask;
            }
        }
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // Returns the argument itself, so anything that is not a Task fails here with
        // ClassCastException.
        return (Task) callable;
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return (Task) runnable;
    }

    @Override
    public void beforeExecute(Thread thread, Runnable task) {//任务开始执行前调用
        if (PatchProxy.proxy(new Object[]{thread, task}, this, changeQuickRedirect, false, 19444, new Class[]{Thread.class, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.beforeExecute(thread, task);

        Task tt = (Task) task;
        if (tt == null) {
            Logger.debug(TAG, "beforeExecute  task is null");
            return;
        }
        listener.onTaskStart(tt);
    }

    @Override
    public void execute(Runnable command) {//提交到pool队列
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 19445, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener hears of the task only after the pool has accepted it; if the rejection
        // handler throws, onTaskSubmit is never called.
        super.execute(command);
        Task task = (Task) command;
        listener.onTaskSubmit(task);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {//任务完成之后 调用
        if (PatchProxy.proxy(new Object[]{r, t}, this, changeQuickRedirect, false, 19446, new Class[]{Runnable.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.afterExecute(r, t);
        checkTaskResult(r, t);
    }

    /**
     * <p>
     * 检查任务运行结果
     * </p>
     */
    private void checkTaskResult(Runnable r, Throwable t) {
        if (PatchProxy.proxy(new Object[]{r, t}, this, changeQuickRedirect, false, 19447, new Class[]{Runnable.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null t means run itself threw, and then no callback is made here; otherwise the
        // task's stored outcome decides.
        if (t == null && r instanceof Task) {
            Task task = (Task) r;
            Logger.debug(TAG, task.toString());
            try {
                // For example, an IOException thrown inside the task comes out as
                // ExecutionException, its cause becomes t, and onTaskFailed plus an error log with
                // the task id and name follow.
                task.get();
                listener.onTaskSuccess(task);
            } catch (CancellationException ce) {
                Logger.debug(TAG, ce.getMessage());
                // A cancelled task gets neither a success nor a failure callback.
                return;
            } catch (ExecutionException ee) {
                t = ee.getCause();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt(); // reset the interrupt flag
            } catch (Throwable th) {
                Logger.debug(TAG, th.getMessage());
            }
            // Only the ExecutionException path sets t, so an interrupted wait or any other
            // throwable from get ends with no listener call.
            if (t != null) {
                listener.onTaskFailed(task);
                Logger.error(TAG, "task " + task.getTaskId() + "  " + task.getTaskName() + " afterExecute  ex: ", t);
            }
        }
    }

}
