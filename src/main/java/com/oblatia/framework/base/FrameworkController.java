/*
 * Base controller that gives callers a requester proxy and hands network, requester, local and
 * serial tasks to the shared TaskManager. Every submit method except submitTask passes this
 * instance's uniqueId along with the tag, so tasks from one controller carry the same owner id.
 * callRequester combines the subclass's requester() factory with its getHttpBizProtocol(). Guarded
 * methods return early when PatchProxy reports that changeQuickRedirect handles the call.
 */
package com.oblatia.framework.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.requester.ApiProxyFactory;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.task.tasks.CallbackTask;
import com.oblatia.sdk.common.task.tasks.Task;
import com.oblatia.sdk.common.task.tasks.TaskBuilder;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

/**
 * 基类，对外提供接口，可以访问网络请求
 */
public class FrameworkController {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected final String uniqueId;
    protected TaskManager taskManager;

    public FrameworkController() {
        // The id is the simple class name plus a random double, for example HomeController0.7312.
        // Math.random() makes two instances of the same class unlikely to share an id.
        uniqueId = getClass().getSimpleName() + Math.random();
        taskManager = TaskManager.getInstance();
    }

    /**
     * Returns null here; callRequester calls createProxy on whatever this returns, so a subclass
     * supplies the factory.
     */
    public ApiProxyFactory requester() {
        return null;
    }

    public HttpBizProtocol getHttpBizProtocol() {
        return null;
    }

    /**
     * 获取动态代理的Requester子类
     */
    public <T> T callRequester(Class<T> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz
        }, this, changeQuickRedirect, false, 12407, new Class[]{Class.class
        }, Object.class);
        // A proxy is created on every call with the current getHttpBizProtocol() value; nothing is
        // cached.
        return proxy.isSupported ? (T) proxy.result : requester().createProxy(clazz,
                getHttpBizProtocol());
    }

    /**
     * 提交网络任务
     */
    public void submitNetworkTask(String tag, NetworkCallback callback) {
        if (PatchProxy.proxy(new Object[]{tag, callback
        }, this, changeQuickRedirect, false, 12408, new Class[]{String.class, NetworkCallback.class
        }, Void.TYPE).isSupported) {
            return;
        }
        taskManager.submit(tag, uniqueId, callback);
    }

    /**
     * 提交网络优先级任务
     */
    public void submitNetworkTask(String tag, boolean priority, NetworkCallback callback) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the redirect's
        // argument array.
        if (PatchProxy.proxy(new Object[]{tag, Byte.valueOf(priority
                ? (byte) 1 : (byte) 0), callback
        }, this, changeQuickRedirect, false, 12409, new Class[]{String.class, Boolean.TYPE, NetworkCallback.class
        }, Void.TYPE).isSupported) {
            return;
        }
        taskManager.submit(tag, uniqueId, callback, priority);
    }

    /**
     * 提交请求接口任务
     */
    public void submitRequesterTask(String tag, Runnable task) {
        if (PatchProxy.proxy(new Object[]{tag, task
        }, this, changeQuickRedirect, false, 12410, new Class[]{String.class, Runnable.class
        }, Void.TYPE).isSupported) {
            return;
        }
        // This uses the same TaskManager overload as submitLocalTask(String, Runnable); the two
        // differ only by name.
        taskManager.submit(tag, uniqueId, task);
    }

    /**
     * 提交请求接口优先级任务
     */
    public void submitRequesterTask(String tag, boolean priority, Runnable task) {
        if (PatchProxy.proxy(new Object[]{tag, Byte.valueOf(priority
                ? (byte) 1 : (byte) 0), task
        }, this, changeQuickRedirect, false, 12411, new Class[]{String.class, Boolean.TYPE, Runnable.class
        }, Void.TYPE).isSupported) {
            return;
        }
        taskManager.submit(tag, uniqueId, task, priority);
    }

    /**
     * 提交本地任务
     */
    public void submitLocalTask(String tag, Runnable task) {
        if (PatchProxy.proxy(new Object[]{tag, task
        }, this, changeQuickRedirect, false, 12412, new Class[]{String.class, Runnable.class
        }, Void.TYPE).isSupported) {
            return;
        }
        taskManager.submit(tag, uniqueId, task);
    }

    /**
     * 提交本地优先级任务
     */
    public void submitLocalTask(String tag, boolean priority, Runnable task) {
        if (PatchProxy.proxy(new Object[]{tag, Byte.valueOf(priority
                ? (byte) 1 : (byte) 0), task
        }, this, changeQuickRedirect, false, 12413, new Class[]{String.class, Boolean.TYPE, Runnable.class
        }, Void.TYPE).isSupported) {
            return;
        }
        taskManager.submit(tag, uniqueId, task, priority);
    }

    /**
     * 提交任务
     */
    public void submitTask(Task task) {
        if (PatchProxy.proxy(new Object[]{task
        }, this, changeQuickRedirect, false, 12414, new Class[]{Task.class
        }, Void.TYPE).isSupported) {
            return;
        }
        // The Task is enqueued as given; unlike the other submit methods, uniqueId is not applied
        // here, so the Task keeps whatever owner it was built with.
        taskManager.enqueue(task);
    }

    /**
     * 提交串行的网络任务
     */
    public void submitSerialNetworkTask(String tag, NetworkCallback callback) {
        if (PatchProxy.proxy(new Object[]{tag, callback
        }, this, changeQuickRedirect, false, 12415, new Class[]{String.class, NetworkCallback.class
        }, Void.TYPE).isSupported) {
            return;
        }
        // TaskBuilder attaches uniqueId and tag, and setSerial(true) marks the task serial before
        // it is enqueued like submitTask.
        CallbackTask task = new TaskBuilder(uniqueId, tag, callback).setSerial(true).build();
        taskManager.enqueue(task);
    }
}
