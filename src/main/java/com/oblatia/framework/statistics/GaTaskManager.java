/*
 * Dispatches statistics events, one GaTask per call, through a process-wide singleton. submit
 * reads GaConfigManager's config and picks one route: send the JSON through an IGaTcp
 * implementation, store the GaBean through GaHelper, or queue a runnable on a bounded pool that
 * POSTs it with MountainClient. The HTTP route falls back to local storage when the uid is "0",
 * the device is offline or the request fails. submit is synchronized, so the TCP and database
 * routes run one at a time on the caller's thread. The HTTP route only enqueues under that lock.
 */
package com.oblatia.framework.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.PageTracker;
import com.oblatia.framework.common.TaskCallback;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.protocol.interfaces.IGaTcp;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.framework.statistics.batch.helper.GaHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.mountain.HttpRequest;
import com.oblatia.sdk.common.http.mountain.MountainClient;
import com.oblatia.sdk.common.http.mountain.MountainResult;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description: 统计的队列调度管理
 **/
public class GaTaskManager {
    /**
     * Read by every PatchProxy.proxy call in this class. A supported result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "Ga-Agent-GaTaskManager";
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile GaTaskManager instance;
    /**
     * Refreshed from ApplicationHolder on every submit. It is used by the protocol builders, the
     * TCP headers and the database route.
     */
    private Context context;
    private ThreadPoolExecutor executor;

    public static GaTaskManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14024, new Class[0], GaTaskManager.class);
        if (proxyResult.isSupported) {
            return (GaTaskManager) proxyResult.result;
        }
        if (instance == null) {
            // Locks on GaConfigManager.class, so creation shares that monitor with any other code
            // synchronizing on it.
            synchronized (GaConfigManager.class) {
                if (instance == null) {
                    instance = new GaTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 线程池使用场景:
     * 1.自定义任务队列 for example: ArrayBlockingQueue
     * 2.限制队列深度512
     * 3.自定义拒绝策略 for example: AbortPolicy
     */
    private final static int KEEP_ALIVE_SECONDS = 30;// 闲置线程存活时间
    private static final int QUEUE_CAPACITY = 512;
    /**
     * Read once when the class loads; the pool sizes below are fixed from it.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();// 当前设备可用处理器核心数
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;// 保留的线程池大小
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;// 线程池的最大线程数
    private static final int THREAD_POOL_SIZE = CPU_COUNT * 2 + 1;

    private GaTaskManager() {
        context = ApplicationHolder.getContext();
        if (executor == null) {
            // With 4 processors, the pool keeps 5 core threads and queues up to 512 tasks before
            // it grows toward 9 threads. A task that arrives with 9 busy threads and a full queue
            // makes AbortPolicy throw RejectedExecutionException. submit catches that and returns
            // false.
            BlockingQueue<Runnable> mPoolWorkQueue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);
            ThreadPoolExecutor.AbortPolicy handler = new ThreadPoolExecutor.AbortPolicy();
            // 创建ThreadPoolExecutor
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    mPoolWorkQueue, new GaThreadFactory("ga"), handler);
        }
    }


    /**
     * 按配置分发统计任务：仅走TCP时直接上传，本地路径存库，否则交给线程池发送
     */
    public synchronized boolean submit(GaTask gaTask) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gaTask}, this, changeQuickRedirect, false, 14025, new Class[]{GaTask.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            long startTime = System.currentTimeMillis();
            context = ApplicationHolder.getContext();
            EventType type = gaTask.getType();
            // The task must carry a GaBean; a null one throws here, and submit returns false.
            String path = gaTask.getGaBean().path;
            TaskCallback taskCallback = gaTask.getCallback();
            // curTime becomes the stored timestamp on the database and fallback routes. startTime
            // is only used to time the dispatch for the log.
            long curTime = System.currentTimeMillis();
            GaConfigManager gaConfigManager = GaConfigManager.getInstance(context);
            // Order matters here. gaTcpEnabled wins over a local path, so while it is set nothing is
            // stored in the database or posted over HTTP from here.
            if (gaConfigManager.getConfig().gaTcpEnabled) {
                return uploadByTcp(gaTask.getParams(), type);
            } else if (gaConfigManager.getConfig().isLocalPath(path)) {
                return saveToDatabase(gaTask, startTime, taskCallback, curTime, gaConfigManager);
            } else {
                return handleAsync(gaTask, startTime, taskCallback, curTime);
            }
        } catch (Exception ex) {
            // Any exception, including a pool rejection from handleAsync, is printed and reported
            // as false.
            ex.printStackTrace();
        }
        return false;
    }

    private boolean uploadByTcp(HashMap<String, Object> hashMap, EventType type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hashMap, type}, this, changeQuickRedirect, false, 14026, new Class[]{HashMap.class, EventType.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The same type-to-flags mapping as the HTTP route, so TCP events carry the same common
        // params.
        HttpBizProtocol protocol = buildParamsForType(type);
        GaHeaderParams httpClient = new GaHeaderParams(context);
        for (String key : protocol.getParams().keySet()) {
            String value = protocol.getParams().get(key);
            // Only the first "-" is removed, so "-uid" becomes the header "uid". Keys without a
            // leading dash pass through unchanged.
            if (key.startsWith("-")) {
                key = key.replaceFirst("-", "");
            }
            httpClient.putHeader(key, value);
        }
        // The built headers are merged into the task's own params map, overwriting equal keys, so
        // the caller's map holds them afterwards. A null map throws here, and submit returns
        // false.
        hashMap.putAll(httpClient.build());
        String json_params = new Gson().toJson(hashMap);
        Logger.d(LOG_TAG, "uploadTcp:" + json_params);
        ProtocolInterpreter.getDefault().create(IGaTcp.class).onUploadByTcp(json_params);
        // Returns true once the JSON is handed over. This route never calls the task's callback.
        return true;
    }

    private boolean handleAsync(final GaTask gaTask, long startTime, final TaskCallback taskCallback, final long curTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gaTask, new Long(startTime), taskCallback, new Long(curTime)}, this, changeQuickRedirect, false, 14027, new Class[]{GaTask.class, Long.TYPE, TaskCallback.class, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Captures the task, callback and curTime. The send runs later on a pool thread, outside
        // submit's lock.
        Runnable r = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14033, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.d(GaTaskManager.LOG_TAG, "处理消息实时path：" + gaTask.getGaBean().path + "==>params:" + (gaTask.getParams() != null ? gaTask.getParams().toString() : ""));
                GaTaskManager.this.sendHttp(taskCallback, curTime, gaTask);
            }
        };
        // Returns as soon as the runnable is queued; sendHttp calls the callback later. A
        // rejection throws out to submit's catch.
        executor.submit(r);
        // Measures only the time to enqueue, not the send.
        Logger.d(LOG_TAG, "handle耗时：" + (System.currentTimeMillis() - startTime) + " ms");
        return true;
    }

    private boolean saveToDatabase(GaTask gaTask, long startTime, TaskCallback taskCallback, long curTime, GaConfigManager gaConfigManager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gaTask, new Long(startTime), taskCallback, new Long(curTime), gaConfigManager}, this, changeQuickRedirect, false, 14028, new Class[]{GaTask.class, Long.TYPE, TaskCallback.class, Long.TYPE, GaConfigManager.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Logger.d(LOG_TAG, "处理消息path：" + gaTask.getGaBean().path + "==>params:" + (gaTask.getParams() != null ? gaTask.getParams().toString() : ""));
        // The task's own bean is changed in place before it is stored.
        GaBean gaBean = gaTask.getGaBean();
        gaBean.timestamp = curTime;
        // Ordering here follows PageTracker.isPageEvent, not the page, fragment and app-create
        // check used by GaAsyncUploader.
        if (PageTracker.isPageEvent(gaTask.getType())) {
            gaBean._order = gaConfigManager.nextOrder() + "";
        }
        GaHelper.getInstance().onEvent(context, gaBean);
        // The callback runs synchronously on the submitting thread while submit's lock is still
        // held.
        if (taskCallback != null) {
            taskCallback.onComplete();
        }
        Logger.d(LOG_TAG, "handle耗时：" + (System.currentTimeMillis() - startTime) + " ms");
        return true;
    }

    /**
     * Runs on pool threads without holding the manager's lock, so several sends can be in flight
     * at once. Every path below calls taskCallback.onComplete once.
     */
    private void sendHttp(TaskCallback taskCallback, long curTime, GaTask gaTask) {
        if (PatchProxy.proxy(new Object[]{taskCallback, new Long(curTime), gaTask}, this, changeQuickRedirect, false, 14029, new Class[]{TaskCallback.class, Long.TYPE, GaTask.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            try {
                // Fresh common params are built for each send. The bean's source, maintab and
                // history are added only when non-empty.
                HttpBizProtocol protocol = buildParamsForType(gaTask.getType());
                GaBean gaBean = gaTask.getGaBean();
                Map<String, String> params = protocol.getParams();
                if (!TextUtils.isEmpty(gaBean.source)) {
                    params.put("source", gaBean.source);
                }
                if (!TextUtils.isEmpty(gaBean.maintab)) {
                    params.put("maintab", gaBean.maintab);
                }
                if (!TextUtils.isEmpty(gaBean.history)) {
                    params.put("history", gaBean.history);
                }
                // A uid of "0" stores the event locally instead of sending it. GaAsyncUploader
                // drops such events.
                if ("0".equals(params.get("-uid"))) {
                    saveLocally(gaTask, curTime);
                    if (taskCallback != null) {
                        try {
                            taskCallback.onComplete();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                } else if (!NetworkUtil.isNetworkConnected(ApplicationHolder.getApplication())) {
                    // When offline, the event is stored with curTime and the callback still runs.
                    saveLocally(gaTask, curTime);
                    if (taskCallback != null) {
                        try {
                            taskCallback.onComplete();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                } else {
                    String url = gaTask.getGaBean().path;
                    // A path with no slash anywhere gets one prepended: "click" becomes "/click",
                    // while "ga/click" stays as is.
                    if (url != null && !url.contains("/")) {
                        url = "/" + url;
                    }
                    // The bean's attributes string is parsed as JSON with fastjson into the
                    // request params; a null string gives an empty map. The base URL comes from
                    // GaConstant.
                    HttpRequest request = MountainClient.getNewClient(GaConstant.getBaseUrl(context), null).getRequestSpec().method("POST").url((Object) url).setCacheable(false).params(gaTask.getGaBean().attributes == null ? new java.util.HashMap<String, Object>() : com.alibaba.fastjson.JSON.parseObject(gaTask.getGaBean().attributes));
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        try {
                            // A common param that cannot be added is logged and skipped; the
                            // remaining ones are still added.
                            request.addParam(entry.getKey(), entry.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    MountainResult result = request.prepare().execute();
                    // A null or failed result is saved locally with curTime. The callback below
                    // runs either way.
                    if (result == null || !result.isSuccess()) {
                        saveLocally(gaTask, curTime);
                    }
                    if (taskCallback != null) {
                        try {
                            taskCallback.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception ex) {
                // Exceptions while building or executing the request are not saved locally; only
                // the callback is called.
                ex.printStackTrace();
                if (taskCallback != null) {
                    try {
                        taskCallback.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            // Reached only by throwables the inner catch does not take, such as Errors. The
            // callback still runs, then the throwable is rethrown on the pool thread.
            if (taskCallback != null) {
                try {
                    taskCallback.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }

    private HttpBizProtocol buildParamsForType(EventType type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 14030, new Class[]{EventType.class}, HttpBizProtocol.class);
        if (proxyResult.isSupported) {
            return (HttpBizProtocol) proxyResult.result;
        }
        // App-create, page and fragment events all get (true, true). Every other type gets (true,
        // false).
        if (type == EventType.TYPE_APP_CREATE) {
            return buildCommonParams(true, true);
        }
        if (type == EventType.TYPE_PAGE || type == EventType.TYPE_FRAGMENT) {
            return buildCommonParams(true, true);
        }
        return buildCommonParams(true, false);
    }

    private void saveLocally(GaTask gaTask, long startTime) {
        if (PatchProxy.proxy(new Object[]{gaTask, new Long(startTime)}, this, changeQuickRedirect, false, 14031, new Class[]{GaTask.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The second argument becomes the bean's timestamp; sendHttp passes the curTime read in
        // submit.
        GaBean gaBean = gaTask.getGaBean();
        gaBean.timestamp = startTime;
        GaHelper.getInstance().onEvent(ApplicationHolder.getContext(), gaBean);
    }

    private HttpBizProtocol buildCommonParams(boolean isUseUm, boolean isAppSystem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isUseUm ? (byte) 1 : (byte) 0), new Byte(isAppSystem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14032, new Class[]{Boolean.TYPE, Boolean.TYPE}, HttpBizProtocol.class);
        if (proxyResult.isSupported) {
            return (HttpBizProtocol) proxyResult.result;
        }
        // Delegates to GaConfigManager.createProtocol with the manager's current context.
        return GaConfigManager.createProtocol(context, isUseUm, isAppSystem);
    }

    /**
     * 线程工厂内部类
     */
    private static class GaThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String namePrefix;
        /**
         * Atomic because the pool may create threads from several threads at once. Names come out
         * as Ga-Agent-GaTaskManager-ga-1, -2 and so on.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public GaThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 14034, new Class[]{Runnable.class}, Thread.class);
            if (proxyResult.isSupported) {
                return (Thread) proxyResult.result;
            }
            String threadName = GaTaskManager.LOG_TAG + "-" + namePrefix + "-" + threadNumber.getAndIncrement();
            return new Thread(r, threadName);
        }
    }
}
