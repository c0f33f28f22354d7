/*
 * Singleton entry point that forwards page registration, per-component param sources and action
 * filters, guards and conditions to StatisticsParamManager, and page event params to
 * PageInfoManager. Building the instance also initialises the skin statistic components and
 * registers all click interceptors, so the first getInstance call carries that cost.
 */
package com.oblatia.ecobase.statistics;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.statistics.components.SkinStatisticInflater;
import com.oblatia.ecobase.statistics.condition.ActionCondition;
import com.oblatia.ecobase.statistics.condition.ActionFilter;
import com.oblatia.ecobase.statistics.condition.ActionGuard;
import com.oblatia.ecobase.statistics.handler.ClickInterceptor.InterceptorRegistry;
import com.oblatia.ecobase.statistics.param.DataParamSource;
import com.oblatia.ecobase.statistics.param.StatisticsParamManager;
import com.oblatia.ecobase.statistics.pageinfo.PageInfoManager;
import com.oblatia.ecobase.statistics.skin.StatisticComponents.ComponentRegistrar;

import java.util.Map;

/**
 * 记录页面 : registerPage
 * <p/>
 * 设置参数 : recordWithParams
 * <p/>
 * 设置回调 : recordWithCallback
 * <p/>
 * 清除页面 : flush
 * <p/>
 * 记录事件 : recordAction
 */
public class StatisticsFacade {
    /**
     * Robust patch hook; getInstance, being static, passes no target object to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = StatisticsFacade.class.getSimpleName();
    public static final int DEFAULT_FLAG = 0x0000;
    /**
     * volatile so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile StatisticsFacade instance = null;

    /**
     * Runs once, for the single instance; components and interceptors are set up before the
     * dispatcher is assigned.
     */
    private StatisticsFacade() {
        ComponentRegistrar.initComponents();
        InterceptorRegistry.registerAll();
        dispatcher = StatisticsParamManager.getInstance();
    }

    public static StatisticsFacade getInstance() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8525,
                new Class[0], StatisticsFacade.class);
        if (localPatchProxyResult.isSupported) {
            return (StatisticsFacade) localPatchProxyResult.result;
        }

        // Double-checked locking: the outer check skips the lock once built, the inner one stops
        // two racing threads from each constructing an instance.
        if (instance == null) {
            synchronized (StatisticsFacade.class) {
                if (instance == null) {
                    instance = new StatisticsFacade();
                }
            }
        }

        return instance;
    }

    private StatisticsParamManager dispatcher;

    public void startComponent(Context context, String pageCode) {
        if (PatchProxy.proxy(new Object[]{context, pageCode}, this, changeQuickRedirect, false, 8526, new Class[]{Context.class, String.class},
                void.class).isSupported) {
            return;
        }

        // A null context is ignored; otherwise each call installs a new SkinStatisticInflater for
        // pageCode on the context.
        if (null != context) {
            SkinStatisticInflater factory = new SkinStatisticInflater(pageCode);
            factory.installFactory(context);
        }
    }

    /**
     * 登记一个页面
     *
     * @param pageId
     */
    public void registerPage(String pageId) {
        if (PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 8527, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        dispatcher.registerPage(pageId);
    }

    public void recordWithCallback(String componentId, DataParamSource source) {
        if (PatchProxy.proxy(new Object[]{componentId, source}, this, changeQuickRedirect, false, 8528,
                new Class[]{String.class, DataParamSource.class}, void.class).isSupported) {
            return;
        }

        dispatcher.setParamSource(componentId, source);
    }

    public void flush(String pageId) {
        if (PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 8529, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        // flush ends a page by unregistering it from the param manager, the counterpart of
        // registerPage.
        dispatcher.unregisterPage(pageId);
    }

    /**
     * The three recordAction overloads are chosen by the static type of the third argument, each
     * feeding its own store in the param manager: filters, guards or conditions.
     */
    public void recordAction(String pageId, String componentId, ActionFilter filter) {
        if (PatchProxy.proxy(new Object[]{pageId, componentId, filter}, this, changeQuickRedirect, false, 8530,
                new Class[]{String.class, String.class, ActionFilter.class}, void.class).isSupported) {
            return;
        }

        dispatcher.putActionFilter(pageId, componentId, filter);
    }

    public void recordAction(String pageId, String componentId, ActionGuard guard) {
        if (PatchProxy.proxy(new Object[]{pageId, componentId, guard}, this, changeQuickRedirect, false, 8531,
                new Class[]{String.class, String.class, ActionGuard.class}, void.class).isSupported) {
            return;
        }

        dispatcher.putActionGuard(pageId, componentId, guard);
    }

    public void recordAction(String pageId, String componentId, ActionCondition filter) {
        if (PatchProxy.proxy(new Object[]{pageId, componentId, filter}, this, changeQuickRedirect, false, 8532,
                new Class[]{String.class, String.class, ActionCondition.class}, void.class).isSupported) {
            return;
        }

        dispatcher.putCondition(pageId, componentId, filter);
    }

    public void recordWithParams(String pageId, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{pageId, params}, this, changeQuickRedirect, false, 8533, new Class[]{String.class, Map.class},
                void.class).isSupported) {
            return;
        }

        // Unlike the other calls, page params go to PageInfoManager rather than to the param
        // manager.
        PageInfoManager.getInstance().recordPageEvent(pageId, params);
    }
}
