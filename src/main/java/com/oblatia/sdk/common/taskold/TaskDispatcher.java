/*
 * Runs caller-supplied TaskCallback work through TaskRunner, a SeeyouAsyncTask subclass: onExcute
 * is called from doInBackground, and onFinish gets its result in onPostExecute. A spinner
 * ProgressDialog is shown when a message is given and the context is an Activity. Most adders
 * build a TaskRunner with a name, the message as group id and a priority number, then call
 * execute. Registered TaskProcessor objects in the shared processors list are asked at each runner
 * step and may replace the TaskContext the runner carries. Two static maps keep at most one
 * soft-referenced runner per group key, either cancelling the older runner or dropping the newer
 * request. When enabled is set and a checking adder is called off the main thread,
 * handleOffMainThread runs the callback in place and posts onFinish to the main looper.
 */
package com.oblatia.sdk.common.taskold;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.sdk.core.StringUtils2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;

/**
 * 任务调度者,请注意，这个里只能添加任务，不允许修改
 */
public class TaskDispatcher {
    private static final int DEFAULT_THREAD_COUNT = 5;
    private static ExecutorService workerExecutor = null;
    private static ExecutorService backgroundExecutor = null;
    /**
     * Maps a group key to the last runner started by addAutoCancelBeforeGroupTask. Because of the
     * SoftReference the runner can be collected, and then the entry stays but get() returns null.
     */
    private static HashMap<String, SoftReference<TaskRunner>> beforeGroupTasks = new HashMap<String, SoftReference<TaskRunner>>();
    private static String defaultBeforeGroupKey = "GroupAutoCancelBefore";
    /**
     * Same shape for addAutoCancelAfterGroupTask. An entry whose runner has been collected or has
     * finished counts as free for the next request.
     */
    private static HashMap<String, SoftReference<TaskRunner>> afterGroupTasks = new HashMap<String, SoftReference<TaskRunner>>();
    private static String defaultAfterGroupKey = "GroupAutoCancelAfter";
    /**
     * Read by onBeforeTask, onAfterTask, onCancelTask and onErrorTask. As a copy-on-write list,
     * each loop iterates a snapshot, so registering or removing a processor during a dispatch does
     * not throw ConcurrentModificationException.
     */
    private static List<TaskProcessor> processors = new CopyOnWriteArrayList<TaskProcessor>();//扩展
    /**
     * Off by default, so unless setEnabled(true) is called, handleOffMainThread returns false and
     * the adders that check it go through TaskRunner.
     */
    private static boolean enabled = false;
    /**
     * Bound to the main looper when the class loads, so onFinish calls posted from
     * handleOffMainThread run on the main thread whichever thread posted them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    //	线程分类逻辑，根据是否耗时及是否有提示信息决定任务类型
    private static int resolveTaskType(boolean isHighQuality, String msg) {
        // Maps the two inputs to the priority number handed to TaskRunner: slow with a message
        // gives 2, slow without gives 3, fast with a message gives 0 and fast without gives 1. For
        // example, addIoTask(ctx, false, "", cb) yields 1.
        if (isHighQuality) {
            if (!StringUtils2.isEmpty(msg)) {
                return 2;
            }
            return 3;
        }
        if (!StringUtils2.isEmpty(msg)) {
            return 0;
        }
        return 1;
    }

    /**
     * 添加需要放进IO线程中的任务
     *
     * @param isHighQuality :true为耗时操作（如请求网络或读取较大量数据）；false为非耗时任务
     * @param msg:任务执行中的提示信息，如果我们不需要提示信息，留为空字符串；
     */
    public static void addIoTask(Context context, boolean isHighQuality, String msg, TaskCallback callback) {
        // When handleOffMainThread returns true, the callback has already run on this thread and
        // onFinish is queued, so no runner is created. Otherwise msg serves as both the group id
        // and the dialog text.
        if (handleOffMainThread(callback)) return;
        TaskRunner task = new TaskRunner("addTaskIoMsg", msg, resolveTaskType(isHighQuality, msg), context, msg, callback);
        task.execute();
    }

    /**
     * 添加不需要耗时的任务
     *
     * @param context
     * @param callback
     */
    public static void addTask(Context context, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        // Fixed priority 2 and an empty message, so the constructor never builds a dialog, even
        // for an Activity context.
        TaskRunner taskRunner = new TaskRunner("addTask", "", 2, context, "", callback);
        taskRunner.execute();
    }

    /**
     * 添加有提示信息的任务
     *
     * @param context
     * @param msg
     * @param callback
     */
    public static void addTaskWithMsg(Context context, String msg, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        // Priority is fixed at 2 however long the work takes. A dialog appears only if context is
        // an Activity and msg is not empty.
        TaskRunner taskRunner = new TaskRunner("addTaskMsg", msg, 2, context, msg, callback);
        taskRunner.execute();
    }

    /**
     * @param context
     * @param isHighQuality
     * @param msg
     * @param callback
     * @desc 首页任务
     * @deprecated
     */
    @Deprecated
    public static void addHomeIoTask(Context context, boolean isHighQuality, String msg, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        // This and the deprecated per-area adders below differ from addIoTask only in the task
        // name passed to SeeyouAsyncTask.
        TaskRunner task = new TaskRunner("addTaskForHomeIoMsg", msg, resolveTaskType(isHighQuality, msg), context, msg, callback);
        task.execute();
    }

    /**
     * @param context
     * @param isHighQuality
     * @param msg
     * @param callback
     * @desc 日历任务
     * @deprecated
     */
    @Deprecated
    public static void addCalendarIoTask(Context context, boolean isHighQuality, String msg, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        TaskRunner task = new TaskRunner("addTaskForCalendarIoMsg", msg, resolveTaskType(isHighQuality, msg), context, msg, callback);
        task.execute();
    }

    /**
     * @param context
     * @param isHighQuality
     * @param msg
     * @param callback
     * @deprecated 社区任务
     */
    @Deprecated
    public static void addCommunityIoTask(Context context, boolean isHighQuality, String msg, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        TaskRunner task = new TaskRunner("addTaskForCommunityIoMsg", msg, resolveTaskType(isHighQuality, msg), context, msg, callback);
        task.execute();
    }

    /**
     * @param context
     * @param isHighQuality
     * @param msg
     * @param callback
     * @deprecated 今日特卖任务
     */
    @Deprecated
    public static void addTodaySaleIoTask(Context context, boolean isHighQuality, String msg, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        TaskRunner task = new TaskRunner("addTaskForTodaySaleIoMsg", msg, resolveTaskType(isHighQuality, msg), context, msg, callback);
        task.execute();
    }

    /**
     * @param context
     * @param isHighQuality
     * @param msg
     * @param callback
     * @deprecated 动态任务
     */
    @Deprecated
    public static void addDynamicIoTask(Context context, boolean isHighQuality, String msg, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        TaskRunner task = new TaskRunner("addTaskForDynamicIoMsg", msg, resolveTaskType(isHighQuality, msg), context, msg, callback);
        task.execute();
    }

    /**
     * @param context
     * @param isHighQuality
     * @param msg
     * @param callback
     * @deprecated 其他任务
     */
    @Deprecated
    public static void addOtherIoTask(Context context, boolean isHighQuality, String msg, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        TaskRunner task = new TaskRunner("addTaskForOtherIoMsg", msg, resolveTaskType(isHighQuality, msg), context, msg, callback);
        task.execute();
    }

    /**
     * @param context
     * @param callback
     * @desc 后台网络任务
     * @deprecated
     */
    @Deprecated
    public static void addBackgroundNetworkTask(Context context, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        // Priority 1 with no message, the same values addIoTask(context, false, "", callback)
        // would pass, under a different name.
        TaskRunner task = new TaskRunner("addTaskForBacgroundNetwork", "", 1, context, "", callback);
        task.execute();
    }

    /**
     * 添加有提示信息的任务
     *
     * @param context
     * @param msg:任务执行中显示的提示信息
     * @param callback
     * @deprecated
     */
    @Deprecated
    public static void addIoMsgTask(Context context, String msg, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        TaskRunner task = new TaskRunner("addTaskForIOMsg", msg, 2, context, msg, callback);
        task.execute();
    }

    /**
     * @param context
     * @param msg
     * @param callback
     * @deprecated 此方法有可能弹出对话框，验证下此context是否为Activity，如果不是请调用另外的addTaskWithMsg方法
     */
    @Deprecated
    public void addActivityMsgTask(Context context, String msg, TaskCallback callback) {
        // Unlike the other adders, this is an instance method, so it needs a TaskDispatcher
        // object. A dialog is built only when context is an Activity.
        if (handleOffMainThread(callback)) return;
        TaskRunner task = new TaskRunner("addTaskForActivityMsg", msg, 2, context, msg, callback);
        task.execute();
    }

    /**
     * 自动判断Activity，在Activity被销毁后不再回调onFinish
     *
     * @param activity,提示dialog需要一个Context对象
     * @param msg
     * @param callback
     */
    public static void addAutoCancelOnDestroyTask(Activity activity, String msg, TaskCallback callback) {
        if (handleOffMainThread(callback)) return;
        // Passing autoCancel true makes onPostExecute skip onFinish once the Activity is destroyed
        // (or finishing, below API 17).
        TaskRunner task = new TaskRunner("addTaskWithAutoCancelIfActivityDestoryMsg", msg, 2, activity, true, msg, callback);
        task.execute();
    }

    /**
     * 用于业务层的异步加载，后台线程模型带上下文关联；
     * activity调用这个方法发送的请求会被映射到一个组，当组中还有上一个后台异步线程未执行时
     * 会取消之前进行的任务，保证组内永远只有一个后台异步线程
     *
     * @param activity 关联的activity（建议是this）
     * @param key      同一个组的关键词 (activity.toString())未开启后台线程则会开启一个
     * @param msg
     * @param callback 回调
     */
    public static void addAutoCancelBeforeGroupTask(Activity activity, String key, String msg, TaskCallback callback) {
        try {
            // An empty or null key falls back to one shared default group, so all such callers
            // cancel each other's runners.
            if (TextUtils.isEmpty(key)) {
                key = defaultBeforeGroupKey;
            }
            // Neither group method checks handleOffMainThread, so both go through TaskRunner even
            // when enabled is set.
            if (beforeGroupTasks.get(key) == null) {//如果未开启后台线程则会开启一个
                TaskRunner task = new TaskRunner("addTaskWithAutoCancelBeforeGroupMsg", msg, 2, activity, true, msg, callback);
                SoftReference<TaskRunner> reference = new SoftReference<TaskRunner>(task);
                task.execute();
                beforeGroupTasks.put(key, reference);
            } else {
                //如果上一个任务还在执行,则取消上一个任务
                SoftReference<TaskRunner> reference = beforeGroupTasks.get(key);
                // A null here means the earlier runner was collected. It is then neither cancelled
                // nor flagged, only replaced.
                if (reference.get() != null) {
                    TaskRunner runner = reference.get();
                    // Setting the flag first makes onPostExecute skip onFinish even if the old
                    // runner's work completes before cancel(true) takes effect.
                    runner.setCancelled(true);
                    runner.cancel(true);
                }
                // The entry is removed and re-put with the new runner, so the map holds only the
                // newest request per key. The key itself is never passed to the runner, which gets
                // msg as its group id.
                beforeGroupTasks.remove(key);
                TaskRunner task = new TaskRunner("addTaskWithAutoCancelBeforeGroupMsg", msg, 2, activity, true, msg, callback);
                SoftReference<TaskRunner> newReference = new SoftReference<TaskRunner>(task);
                task.execute();
                beforeGroupTasks.put(key, newReference);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于业务层的异步加载，后台线程模型带上下文关联；
     * activity调用这个方法发送的请求会被映射到一个组，当组中还有上一个后台异步线程进行时
     * 新任务会被忽略，保证组内同时只有一个后台异步线程
     *
     * @param activity 关联的activity（建议是this）
     * @param key      同一个组的关键词 (activity.toString())未开启后台线程则会开启一个
     * @param msg
     * @param callback 回调
     */
    public static void addAutoCancelAfterGroupTask(Activity activity, String key, String msg, TaskCallback callback) {
        try {
            if (TextUtils.isEmpty(key)) {
                key = defaultAfterGroupKey;
            }
            if (afterGroupTasks.get(key) == null) {//如果未开启后台线程则会开启一个
                TaskRunner task = new TaskRunner("addTaskWithAutoCancelAfterGroupMsg", msg, 2, activity, true, msg, callback);
                SoftReference<TaskRunner> reference = new SoftReference<TaskRunner>(task);
                task.execute();
                afterGroupTasks.put(key, reference);
            } else {
                SoftReference<TaskRunner> reference = afterGroupTasks.get(key);
                // A request that arrives while the stored runner is alive and unfinished is
                // dropped: no runner is created, and its callback's onExcute and onFinish never
                // run. For example, two quick calls with key "list" start one runner, and a third
                // call after the first runner's onPostExecute sets finished starts another.
                if (reference.get() == null || reference.get().finished) {//上一个任务已被回收或已执行完毕时才开启新任务
                    afterGroupTasks.remove(key);
                    TaskRunner task = new TaskRunner("addTaskWithAutoCancelAfterGroupMsg", msg, 2, activity, true, msg, callback);
                    SoftReference<TaskRunner> newReference = new SoftReference<TaskRunner>(task);
                    task.execute();
                    afterGroupTasks.put(key, newReference);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //task任务
    private static class TaskRunner extends SeeyouAsyncTask<Void, Void, Object> {

        public Activity activity;
        public Context context;
        public TaskCallback callback;
        private ProgressDialog progressDialog;
        /**
         * Read only in onPostExecute, together with the Activity's state. Only the seven-argument
         * constructor sets it, as used by addAutoCancelOnDestroyTask and the two group adders.
         */
        public boolean autoCancel;//Activity销毁后不再回调onFinish
        private TaskContext taskContext;
        /**
         * Set true in onPostExecute and onCancelled and reset in onPreExecute.
         * addAutoCancelAfterGroupTask reads it to decide whether the group is free.
         */
        public boolean finished = false;
        /**
         * Set through setCancelled by addAutoCancelBeforeGroupTask when a newer request replaces
         * this runner.
         */
        private boolean cancelled;

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        /**
         * Despite its name, returns the cancelled flag. onPostExecute calls onFinish only when
         * this is false.
         */
        public boolean getInternalHandler() {
            return cancelled;
        }

        /**
         * 任务创建
         *
         * @param taskName     任务名称
         * @param groupId      任务组
         * @param taskPriority 任务优先级
         * @param context      上下文
         * @param message      进度对话框显示的文字
         * @param callback     执行完成回调
         */
        public TaskRunner(String taskName, String groupId, int taskPriority, Context context, String message, TaskCallback callback) {
            super(taskName, groupId, taskPriority);
            this.callback = callback;
            // Only an Activity context gets a dialog and the Activity check in onPostExecute. Any
            // other context leaves activity null.
            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }
            this.context = context;
            // With msg "Loading" and an Activity, a spinner dialog that ignores outside touches is
            // built here, but it is shown only in onPreExecute.
            if (!StringUtils2.isEmpty(message) && activity != null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(message);
            }
            // Every runner gets its own TaskContext, even without a dialog, so processors always
            // receive a non-null context holding the message and Context.
            taskContext = new TaskContext();
            taskContext.setProgressDialog(progressDialog);
            taskContext.setMessage(message);
            taskContext.setContext(this.context);
        }

        public TaskRunner(String taskName, String groupId, int taskPriority, Context context, boolean autoCancel, String message, TaskCallback callback) {
            // All setup is delegated first, so autoCancel is the only difference from the
            // six-argument constructor.
            this(taskName, groupId, taskPriority, context, message, callback);
            this.autoCancel = autoCancel;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Cleared at the start, so the runner counts as busy for
                // addAutoCancelAfterGroupTask until onPostExecute or onCancelled sets it again.
                finished = false;
                // The first registered processor that returns non-null from handlePreExecute
                // replaces taskContext. With none registered, or all returning null, the
                // constructor's context is kept.
                TaskContext backData = onBeforeTask(taskContext);
                if (backData != null) {
                    taskContext = backData;
                }
                // A processor may supply its own dialog, which then replaces the built one and is
                // also the one dismissed later. Returning a context without a dialog keeps the
                // original.
                if (backData != null && backData.getProgressDialog() != null) {
                    progressDialog = backData.getProgressDialog();
                }
                // The message is read from the possibly replaced taskContext, so a processor that
                // returns an empty message suppresses the dialog even when one was built.
                if (!StringUtils2.isEmpty(taskContext.getMessage())) {
                    if (activity != null && progressDialog != null) {
                        progressDialog.show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public Object doInBackground(Void... unused) {
            Object resultObj = null;
            try {
                // The processors' handleBackground runs just before onExcute, and a non-null
                // result likewise replaces taskContext.
                TaskContext backData = onAfterTask(taskContext);
                if (backData != null) {
                    taskContext = backData;
                }
                // Any exception from onExcute, JSONException included, is printed and swallowed.
                // onFinish then receives null, the same as when onExcute returns null.
                resultObj = callback.onExcute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultObj;
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                super.onPostExecute(result);
                // Set before the processor and callback steps, so the group counts as free even if
                // onFinish throws.
                finished = true;
                // Despite its name, this calls each processor's handlePostExecute and stops at the
                // first non-null result.
                TaskContext backData = onCancelTask(taskContext);
                if (backData != null) {
                    taskContext = backData;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // onFinish has two gates: first the cancelled flag from a before-group
                // replacement, then the Activity check. The dialog has already been dismissed
                // either way.
                if (!getInternalHandler()) {
                    // isDestroyed exists only from API 17, so isFinishing is checked below that.
                    // onFinish runs if there is no Activity, the Activity is still alive, or
                    // autoCancel is false. For example, autoCancel true with a destroyed Activity
                    // skips it.
                    boolean finishAlive = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity == null || !activity.isDestroyed() || !autoCancel : activity == null || !activity.isFinishing() || !autoCancel;
                    if (finishAlive) {
                        callback.onFinish(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled() {
            try {
                super.onCancelled();
                // Calls handleCancelled on the processors. There is no onFinish call on this path,
                // so the callback gets no result.
                TaskContext backData = onErrorTask(taskContext);
                if (backData != null) {
                    taskContext = backData;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Set last here, whereas onPostExecute sets it first. Once it is set, the
                // after-group slot is free again.
                finished = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 已开启且不在主线程时，直接在当前线程执行任务，并在主线程回调结果
     *
     * @param callback
     * @return true表示任务已在此处理
     */

    private static boolean handleOffMainThread(final TaskCallback callback) {
        // Returning false in any of these cases tells the caller to build a TaskRunner as usual.
        if (!isEnabled()) {
            return false;
        }
        // On the main thread the work must not run in place, so it falls back to the runner. A
        // null callback also falls through.
        if (Thread.currentThread() == Looper.getMainLooper().getThread() || callback == null) {
            return false;
        }
        Object object = null;
        try {
            // Runs synchronously on the caller's thread, so the adder does not return until
            // onExcute finishes. An exception leaves the result null.
            object = callback.onExcute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Object copy = object;
        // onFinish is queued rather than called here, so it runs on the main thread. No dialog,
        // processor hook or autoCancel check applies on this path.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.onFinish(copy);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // True tells the adder the task is handled and no runner must be created.
        return true;
    }


    /**
     * 任务回调
     */
    public interface TaskCallback {
        //后台线程执行
        public Object onExcute() throws JSONException;

        //主线程执行
        public void onFinish(Object result);
    }

    /**
     * 调度切面触发接受者
     */
    public static abstract class TaskProcessor {

        /**
         * 任务执行前调用
         */
        public abstract TaskContext handlePreExecute(TaskContext taskContext);

        /**
         * 任务在后台执行时调用
         */
        public abstract TaskContext handleBackground(TaskContext taskContext);

        /**
         * 任务执行完成后调用
         */
        public abstract TaskContext handlePostExecute(TaskContext taskContext);

        /**
         * 任务被取消时调用
         */
        public abstract TaskContext handleCancelled(TaskContext taskContext);
    }


    /**
     * 任务环境上下文
     */
    public static class TaskContext {
        /**
         * Exposed both as public fields and through getters and setters. Processors may change
         * them in place or return a new TaskContext to replace the runner's.
         */
        public ProgressDialog progressDialog;
        public String message;
        public Context context;

        public ProgressDialog getProgressDialog() {
            return progressDialog;
        }

        public void setProgressDialog(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }
    }


    /**
     * 注册调度回调
     *
     * @param taskProcessor
     */
    public static void registerProcessor(TaskProcessor taskProcessor) {
        // Registration order decides which processor gets the first chance in each dispatch loop.
        // The same processor may be added twice.
        if (processors == null) {
            processors = new ArrayList<TaskProcessor>();
        }
        processors.add(taskProcessor);
    }

    /**
     * 取消注册
     *
     * @param taskProcessor
     */
    public static boolean unregisterProcessor(TaskProcessor taskProcessor) {
        boolean bool = false;
        try {
            if (processors == null) {
                processors = new ArrayList<TaskProcessor>();
            }
            // Removes only the first matching entry and returns whether one was found, so a
            // processor added twice stays registered once.
            bool = processors.remove(taskProcessor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * 执行前调度,若其中一个返回则直接返回不再继续执行
     *
     * @param taskContext
     * @return
     */
    public static TaskContext onBeforeTask(TaskContext taskContext) {
        TaskContext backData = null;
        try {
            // Processors are asked in registration order. If A returns null and B returns a
            // context, B's context is returned and C is never asked.
            for (TaskProcessor taskProcessor : processors) {
                backData = taskProcessor.handlePreExecute(taskContext);
                if (backData != null) {
                    return backData;
                }
            }
        } catch (Exception e) {
            // If a processor throws, the loop ends and null is returned, because an earlier
            // non-null result would already have returned. The runner then keeps its current
            // context.
            e.printStackTrace();
        }
        return backData;
    }

    /**
     * 执行中调度,若其中一个返回则直接返回不再继续执行
     *
     * @param taskContext
     * @return
     */
    public static TaskContext onAfterTask(TaskContext taskContext) {
        TaskContext backData = null;
        try {
            // Same first-non-null rule as onBeforeTask, using handleBackground; called from
            // doInBackground.
            for (TaskProcessor taskProcessor : processors) {
                backData = taskProcessor.handleBackground(taskContext);
                if (backData != null) {
                    return backData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backData;
    }

    /**
     * 执行完成调度,若其中一个返回则直接返回不再继续执行
     *
     * @param taskContext
     * @return
     */
    public static TaskContext onCancelTask(TaskContext taskContext) {
        TaskContext backData = null;
        try {
            // Same rule, using handlePostExecute; called from onPostExecute.
            for (TaskProcessor taskProcessor : processors) {
                backData = taskProcessor.handlePostExecute(taskContext);
                if (backData != null) {
                    return backData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backData;
    }

    /**
     * 取消调度,若其中一个返回则直接返回不再继续执行
     *
     * @param taskContext
     * @return
     */
    public static TaskContext onErrorTask(TaskContext taskContext) {
        TaskContext backData = null;
        try {
            // Same rule, using handleCancelled; called from onCancelled.
            for (TaskProcessor taskProcessor : processors) {
                backData = taskProcessor.handleCancelled(taskContext);
                if (backData != null) {
                    return backData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backData;
    }

    /**
     * 开启后，非主线程添加的任务直接在当前线程执行
     * （默认关闭）
     *
     * @param enable
     */
    public static void setEnabled(boolean enable) {
        // Static and global: once enabled, every later off-main-thread call to a checking adder
        // runs inline, for all callers.
        TaskDispatcher.enabled = enable;
    }

    public static boolean isEnabled() {
        return TaskDispatcher.enabled;
    }
}
