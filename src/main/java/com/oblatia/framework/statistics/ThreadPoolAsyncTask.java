package com.oblatia.framework.statistics;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A background task on the statistics thread pool: doInBackground runs on a pool thread, then
 * onPostExecute on the main thread with its result.
 */
public abstract class ThreadPoolAsyncTask<Params, Progress, Result> {
    private static final AtomicInteger COUNT = new AtomicInteger(1);
    private static final ExecutorService POOL = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> new Thread(r, "statistics-" + COUNT.getAndIncrement()));
    private static volatile Handler sMainHandler;

    private static Handler mainHandler() {
        if (sMainHandler == null) {
            synchronized (ThreadPoolAsyncTask.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    /**
     * Queues the task; returns it.
     */
    @SafeVarargs
    public final ThreadPoolAsyncTask<Params, Progress, Result> sendRequest(final Params... params) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }

    @SafeVarargs
    public final ThreadPoolAsyncTask<Params, Progress, Result> execute(final Params... params) {
        return sendRequest(params);
    }
}
