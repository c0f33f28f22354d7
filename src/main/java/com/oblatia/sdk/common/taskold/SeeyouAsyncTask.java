/*
 * Wraps a background computation in a FutureTask that TaskManager hands to a thread pool, then
 * sends its result and any progress values back to the main looper as messages on one static
 * handler. execute moves the status from PENDING to RUNNING, runs onPreExecute, stores the params
 * in the worker and submits the future. The worker runs doInBackground and posts the result, and
 * the handler then calls finish, which picks onPostExecute or onCancelledWithResult and sets
 * FINISHED. The taskInvoked and cancelled flags are shared by the calling, pool and main threads,
 * and they decide which path posts the result so that it is posted at most once.
 */
package com.oblatia.sdk.common.taskold;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs once per instance. onPreExecute runs on the thread that calls execute, doInBackground on a
 * pooled thread, and result and progress callbacks on the main looper through one shared handler.
 */
public abstract class SeeyouAsyncTask<Params, Progress, Result> {
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_ERROR = 3;

    /**
     * Passed to TaskManager, which labels the chosen executor with it and, for a newly created
     * pool, names that pool's threads with it.
     */
    protected String taskName;
    protected String threadName;
    protected int priority;

    /**
     * Carries the params stored by executeOnExecutor into the Callable that the future runs on a
     * pool thread.
     */
    private final TaskWorker<Params, Result> worker;
    private final FutureTask<Result> future;

    private volatile Status status = Status.PENDING;
    /**
     * Set by cancel before the future is cancelled, so a result handled afterwards goes to
     * onCancelledWithResult and later publishProgress calls are dropped.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set as the worker's first step on the pool thread; once it is true, the worker's own
     * postResult is the only path that delivers a result, and done stays silent.
     */
    private final AtomicBoolean taskInvoked = new AtomicBoolean();

    private static final String TAG = "AsyncTask";
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    public SeeyouAsyncTask(String taskName, String threadName, int priority) {
        this.taskName = taskName;
        this.threadName = threadName;
        this.priority = priority;

        worker = new TaskWorker<Params, Result>() {
            public Result call() throws Exception {
                taskInvoked.set(true);
                // Lowers the priority of the pool thread itself, which keeps that level for later
                // tasks run on the same thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Posts the result before returning it; an exception from doInBackground skips the
                // post and reaches done as an ExecutionException.
                return postResult(doInBackground(params));
            }
        };
        future = new FutureTask<Result>(worker) {
            @Override
            public void done() {
                try {
                    // get does not block here because done runs only after the future has
                    // completed; when the worker ran, taskInvoked is true and nothing is posted a
                    // second time.
                    postResultIfNotCancelled(get());
                }
                catch (InterruptedException e) {
                    Log.w(TAG, e);
                }
                catch (ExecutionException e) {
                    // An exception from doInBackground is rethrown on the pool thread. No
                    // onPostExecute or onCancelled callback runs for that task.
                    throw new RuntimeException("An error occured while executing doInBackground()",
                            e.getCause());
                }
                catch (CancellationException e) {
                    // The future was cancelled before the worker started, so nothing was posted
                    // yet; after cancel, which sets the flag first, finish passes this null to
                    // onCancelledWithResult.
                    postResultIfNotCancelled(null);
                }
            }
        };
    }

    //公共工具
    private static TaskHandler internalHandler;

    /**
     * Creates the single main-looper handler on first use under a class-level lock and reuses it
     * for every task instance.
     */
    private static Handler getInternalHandler() {
        synchronized (AsyncTask.class) {
            if (internalHandler == null) {
                internalHandler = new TaskHandler();
            }
            return internalHandler;
        }
    }

    private void postResultIfNotCancelled(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }
    /**
     * Wraps this task and the result in a TaskMessage; the handler unpacks data[0] as the result.
     */
    private Result postResult(Result result) {
        getInternalHandler().obtainMessage(MESSAGE_POST_RESULT, new TaskMessage<Result>(this, result)).sendToTarget();
        return result;
    }

    //实例方法
    public final Status getStatus() {
        return status;
    }

    public void onPreExecute() {}

    public void onPostExecute(Result result) {}

    public void onProgressUpdate(Progress... values) {}

    /**
     * By default forwards to the no-argument onCancelled; an override receives the result, which
     * is null when the task was cancelled before it started.
     */
    public void onCancelledWithResult(Result result) {
      onCancelled();
    }

    public void onCancelled() {}

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Sets the flag even when future.cancel returns false because the task already completed, so a
     * result the handler has not yet processed still goes to onCancelledWithResult.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks the caller until the future completes, and throws CancellationException after a
     * cancel.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public final Result getWithTimeout(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    public final SeeyouAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(params);
    }

    public final SeeyouAsyncTask<Params, Progress, Result> executeOnExecutor(Params... params) {
        // Only PENDING passes; a second call throws whether the first run is still going or has
        // finished.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        status = Status.RUNNING;

        // Runs on the calling thread before the params are stored and the future is submitted,
        // with the status already RUNNING.
        onPreExecute();

        // The params must be stored before submission, because the pool thread reads them inside
        // call.
        worker.params = params;
        TaskManager.getInstance().execute(this);
        return this;
    }

    public final void publishProgress(Progress... values) {
        // Values are delivered to onProgressUpdate on the main looper; once the task is cancelled
        // they are dropped.
        if (!isCancelled()) {
            getInternalHandler().obtainMessage(MESSAGE_POST_PROGRESS,
                    new TaskMessage<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * Runs on the main looper, and FINISHED is set only after the chosen callback returns.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelledWithResult(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    //实例类
    public static enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link #onPostExecute} has finished.
         */
        FINISHED
    }

    private static class TaskMessage<Data> {
        final SeeyouAsyncTask task;
        final Data[] data;

        TaskMessage(SeeyouAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static class TaskHandler extends Handler {
        public TaskHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({
            "unchecked", "rawtypes"
        })
        @Override
        public void handleMessage(Message msg) {
            TaskMessage result = (TaskMessage) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    // Passes the whole values array as the varargs of onProgressUpdate.
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }

    private static abstract class TaskWorker<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    public abstract Result doInBackground(Params... params);

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * TaskManager submits this future; only cancel on the task, not on this object, sets the
     * cancelled flag.
     */
    public FutureTask<Result> getFuture() {
        return future;
    }
}
