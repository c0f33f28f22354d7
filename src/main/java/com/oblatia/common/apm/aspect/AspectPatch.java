/*
 * Reports hot-patch events: before each execution of TinkerGAController.onEvent, it copies that
 * call's arguments into a PatchBean and hands the bean to ApmCollector, but only while monitoring
 * is enabled. The singleton is set up the same way as in the other aspects.
 */
package com.oblatia.common.apm.aspect;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.core.ApmCollector;
import com.oblatia.common.apm.db.patchpref.PatchBean;
import com.oblatia.common.apm.device.ApmLog;
import com.oblatia.common.apm.device.AppUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * 热补丁上报
 */
@Aspect
public class AspectPatch {
    public static ChangeQuickRedirect patchRedirect;

    public static AspectPatch instance = null;

    private static Throwable initError;

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }


    public static AspectPatch getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.oblatia.common.apm.aop.AspectPatch", initError);
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    private static void initInstance() {
        instance = new AspectPatch();
    }


    @Before("execution(* com.oblatia.framework.tinker.TinkerGAController.onEvent(..))")
    public void reportPatchEvent(final JoinPoint joinPoint) throws Throwable {
        // A supported PatchProxy call replaces the advice body.
        if (PatchProxy.proxy(new Object[]{joinPoint}, this, patchRedirect, false, 7085, new Class[]{JoinPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (Config.getInstance().isEnable()) {
                // Argument positions are assumed: 0 is a Context, 1 the URL, 2 an Integer status
                // and 3 the error text. A shorter argument list or a different type throws, and
                // the catch below handles it.
                Context context = (Context) joinPoint.getArgs()[0];
                PatchBean  patchBean = new PatchBean();

                patchBean.url = (String) joinPoint.getArgs()[1];
                patchBean.version = AppUtils2.getAppVersion(context);
                // The md5 field is always reported as an empty string here.
                patchBean.md5  = "";
                patchBean.status = (Integer) joinPoint.getArgs()[2];
                patchBean.error = (String) joinPoint.getArgs()[3];
                patchBean.currentTime = System.currentTimeMillis();

                ApmCollector.getInstance().onEvent(patchBean);
            }
        } catch (Exception e) {
            ApmLog.error("热补丁上报失败："+e);
            e.printStackTrace();
        }
    }
}
