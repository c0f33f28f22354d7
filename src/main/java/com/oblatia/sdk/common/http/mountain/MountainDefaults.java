/*
 * Holds one process-wide, priority-ordered list of CallExecutor interceptors and itself acts as a
 * CallExecutor that runs them. addInterceptor keeps the list sorted from highest to lowest
 * priority, and beforeExecute and afterExecute pass a request or response through every
 * interceptor in that order, logging each one's elapsed time. Each method except callExecutor and
 * getPriority first asks the Robust PatchProxy whether a patch handles the call and, if so, uses
 * the patch's result instead of running the body.
 */
package com.oblatia.sdk.common.http.mountain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理Mountain框架的拦截器，按级别从高到低依次执行
 */
public class MountainDefaults implements CallExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile MountainDefaults instance;
    private String tag = "RequestExecutorManager";
    /**
     * Copy-on-write, so the loops in beforeExecute and afterExecute iterate over a snapshot and a
     * concurrent add or remove cannot throw ConcurrentModificationException. addInterceptor keeps
     * this list in descending priority order.
     */
    private List<CallExecutor> interceptors = new CopyOnWriteArrayList<>();

    public static MountainDefaults getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18986,
                new Class[0], MountainDefaults.class);
        if (result.isSupported) {
            return (MountainDefaults) result.result;
        } else {
            // The unlocked check skips synchronization once the instance exists, and the second
            // check inside the lock stops two racing threads from each building one.
            if (instance == null) {
                synchronized (MountainDefaults.class) {
                    if (instance == null) {
                        instance = new MountainDefaults();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * The shared interceptor chain new clients start with.
     */
    public static CallExecutor callExecutor() {
        // Returns the same singleton as getInstance, so interceptors added to it apply to every
        // caller that uses this chain.
        return getInstance();
    }

    public void removeInterceptor(CallExecutor interceptor) {
        if (!PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false, 18987,
                new Class[]{CallExecutor.class}, void.class).isSupported) {
            // List.remove drops the first equal element and keeps the order of the rest.
            this.interceptors.remove(interceptor);
        }
    }

    public void addInterceptor(CallExecutor interceptor) {
        if (!PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false, 18988,
                new Class[]{CallExecutor.class}, void.class).isSupported) {
            // 按级别从高到低插入，级别相同时插在已有拦截器之前
            for (int i = 0; i < this.interceptors.size(); i++) {
                CallExecutor existing = this.interceptors.get(i);
                if (existing.getPriority() == interceptor.getPriority()) {
                    Iterator iterator = this.interceptors.iterator();
                    String priorities = "";
                    while (iterator.hasNext()) {
                        priorities = priorities + " [" + ((CallExecutor) iterator.next()).getPriority() + "]";
                    }
                    Logger.log(this.tag, "拦截器添加失败、已经存在" + existing.getClass() + ",级别:"
                            + interceptor.getPriority() + ",当前存在的拦截器有:" + priorities);
                    this.interceptors.add(i, interceptor);
                    return;
                }
                if (existing.getPriority() < interceptor.getPriority()) {
                    this.interceptors.add(i, interceptor);
                    return;
                }
            }
            this.interceptors.add(interceptor);
        }
    }

    @Override
    public HttpRequest beforeExecute(HttpRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 18989,
                new Class[]{HttpRequest.class}, HttpRequest.class);
        if (result.isSupported) {
            return (HttpRequest) result.result;
        } else {
            if (this.interceptors.size() != 0) {
                for (CallExecutor interceptor : this.interceptors) {
                    long startTime = System.currentTimeMillis();
                    HttpRequest newRequest = interceptor.beforeExecute(request);
                    long elapsed = System.currentTimeMillis() - startTime;
                    Logger.log(this.tag, "执行拦截器mountain beforeExecute：" + interceptor.getClass() + "耗时：" + elapsed);
                    // A null return keeps the previous request, so an interceptor can observe
                    // without replacing it; otherwise the next interceptor receives the returned
                    // request.
                    if (newRequest != null) {
                        request = newRequest;
                    }
                }
            }

            return request;
        }
    }

    @Override
    public HttpResponse afterExecute(HttpResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18990,
                new Class[]{HttpResponse.class}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        } else {
            // The body is logged once, before any interceptor can replace the response.
            if (!StringUtils2.isEmpty(response.getBody())) {
                Logger.log("拦截器执行的数据", response.getBody());
            }

            if (this.interceptors.size() != 0) {
                for (CallExecutor interceptor : this.interceptors) {
                    long startTime = System.currentTimeMillis();
                    HttpResponse newResponse = interceptor.afterExecute(response);
                    long elapsed = System.currentTimeMillis() - startTime;
                    Logger.log(this.tag, "执行拦截器mountain afterExecute：" + interceptor.getClass() + "耗时：" + elapsed);
                    // As in beforeExecute, a null return keeps the current response.
                    if (newResponse != null) {
                        response = newResponse;
                    }
                }
            }

            return response;
        }
    }

    @Override
    public int getPriority() {
        // A constant, independent of the registered interceptors.
        return -1;
    }
}
