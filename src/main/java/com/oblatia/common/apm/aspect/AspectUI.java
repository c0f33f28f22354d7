/*
 * Measures start-up and page readiness. After TinkerApplication.attachBaseContext in the main
 * process, it clears stored data on a background thread, records a launch timestamp and registers
 * activity callbacks. The first activity creation reports "codeStart" against that timestamp.
 * Every activity creation schedules a one-shot idle handler that reports the time until the main
 * thread goes idle, with CPU and heap figures. Each bean goes to ApmCollector when UI monitoring
 * is enabled.
 */
package com.oblatia.common.apm.aspect;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.core.ApmCollector;
import com.oblatia.common.apm.db.ApmDbFactory;
import com.oblatia.common.apm.db.uipref.UIBean;
import com.oblatia.common.apm.db.uipref.sample.CpuSnapshot;
import com.oblatia.common.apm.db.uipref.sample.HeapInfo;
import com.oblatia.common.apm.db.uipref.sample.MemoryUtils;
import com.oblatia.common.apm.device.ProcessUtils;
import com.oblatia.sdk.core.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

/**
 * ui 性能监控
 */
@Aspect
public class AspectUI {
    public static ChangeQuickRedirect patchRedirect;
    public static AspectUI instance = null;
    /**
     * Shared by all callbacks; only the first onActivityCreated after registration flips it and
     * reports codeStart. It is read and written from lifecycle callbacks, which run on the main
     * thread.
     */
    private static boolean firstLaunch = true;
    private static Throwable initError;

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }


    public static AspectUI getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.oblatia.common.apm.aop.AspectUI", initError);
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    private static void initInstance() {
        instance = new AspectUI();
    }

    /**
     * TinkerApplication attachBaseContext切入点
     */
    @After("execution(* android.app.Application.attachBaseContext(..)) && within(com.tencent.tinker.loader.app.TinkerApplication)")
    public void afterAttachBaseContext(final JoinPoint joinPoint) throws Throwable {
        // A supported PatchProxy call replaces the advice body.
        if (PatchProxy.proxy(new Object[]{joinPoint}, this, patchRedirect, false, 7088, new Class[]{JoinPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final Application application = (Application) joinPoint.getTarget();
            // Other processes get neither the cleanup nor the callbacks.
            if (ProcessUtils.isMainProcess(application)) {
                new Thread(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7091, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The cleanup runs on its own thread so that deleting the stored data does
                        // not delay application start-up.
                        ApmDbFactory.getInstance(application).deleteAllDb();
                        Logger.log("APM-Agent", "Clear dirty data success");
                    }
                }).start();
                // Taken right after attachBaseContext; it is the baseline for the codeStart
                // interval.
                final long linchTimeStamp = System.currentTimeMillis();
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, patchRedirect, false, 7092, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (firstLaunch) {
                            firstLaunch = false;
                            reportCodeStart(linchTimeStamp);
                        }
                        String className = activity.getClass().getSimpleName();
                        // Every created activity, not just the first, gets an idle measurement
                        // under its simple class name.
                        reportPageIdle(className);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报codeStart
     */
    private void reportCodeStart(long linchTimeStamp) {
        if (PatchProxy.proxy(new Object[]{new Long(linchTimeStamp)}, this, patchRedirect, false, 7089, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Config.getInstance().isEnableUi()) {
            // Elapsed milliseconds from the end of attachBaseContext to the first activity
            // creation.
            long interva = System.currentTimeMillis() - linchTimeStamp;
            UIBean uiBean = new UIBean();
            uiBean.page = "codeStart";
            uiBean.startTime = linchTimeStamp;
            //不超过8秒才上报；
            if (interva <= 8000) {
                // Example: an interval of 3500 ms is reported; 9000 ms is dropped, and no bean is
                // sent.
                uiBean.interval = interva;
                Logger.log("Apm-Agent", "codeStart start： " + interva);
                ApmCollector.getInstance().onEvent(uiBean);
            }
        }
    }

    /**
     * 页面空闲数据
     */
    private void reportPageIdle(final String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, this, patchRedirect, false, 7090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Config.getInstance().isEnableUi()) {
            // The start is the moment of onActivityCreated, so the interval covers the remaining
            // setup of the page until the queue drains.
            final long startTime = System.currentTimeMillis();
            // Looper.myQueue is the calling thread's queue, which for lifecycle callbacks is the
            // main thread, so the handler runs once the main thread has no pending messages.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean queueIdle() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7093, new Class[0], Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    long interva = System.currentTimeMillis() - startTime;
                    HeapInfo appHeapInfo = MemoryUtils.getAppHeapInfo();
                    CpuSnapshot snapshot = CpuSnapshot.snapshot();
                    ApmCollector collector = ApmCollector.getInstance();
                    UIBean uiBean = new UIBean();
                    uiBean.page = pageName;
                    uiBean.startTime = startTime;
                    uiBean.interval = interva;
                    uiBean.cpu = snapshot.getRatio();
                    // Memory is the app's allocated heap in KB, and memPercent is the share
                    // reported by HeapInfo.
                    uiBean.memory = appHeapInfo.allocatedKb;
                    uiBean.memPercent = appHeapInfo.getPercent();
                    collector.onEvent(uiBean);
                    // Returning false removes the handler, so each activity creation yields
                    // exactly one sample.
                    return false;
                }
            });
        }

    }

}
