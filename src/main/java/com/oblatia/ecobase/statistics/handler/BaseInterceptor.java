/*
 * Shared InvocationHandler base for click interceptors. It holds the wrapped target, the statistic
 * action, the request parameters and three listener lists that subclasses fill and walk.
 * HandlerFactory calls setStatisticInfo and then updateParams right after construction, which
 * fixes componentId, pageKey and conditionKey. At click time reportStatistic checks isEnabled
 * against those keys, resolves the component parameters for the event priority and sends the event
 * through EcoStatisticsManager. invoke here only forwards to the target, so subclasses decide when
 * their hooks run around that call.
 */
package com.oblatia.ecobase.statistics.handler;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.statistics.StatisticsAction;
import com.oblatia.ecobase.statistics.condition.ActionCondition;
import com.oblatia.ecobase.statistics.param.DataParamSource;
import com.oblatia.ecobase.statistics.param.StatisticsParamManager;
import com.oblatia.ecobase.statistics.pageinfo.PageInfoManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计代理基类，基于动态代理，在目标方法执行前后触发监听并上报统计
 */
public abstract class BaseInterceptor<T> implements InvocationHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected final String tag = getClass().getSimpleName();
    //pageKey，条件key，组件唯一标识
    protected String pageKey, conditionKey, componentId;
    protected DataParamSource pageData;
    /**
     * Mirrors statisticInfo's priority; setStatisticInfo and getParams refresh it, and it stays 0
     * until an action is set.
     */
    protected int eventId;
    protected StatisticsAction statisticInfo;
    protected Map<String, String> params;

    /**
     * BeforeInterceptor, AfterInterceptor and ThroughInterceptor each fill and walk one of these
     * lists.
     */
    protected List<InterceptListener> beforeListeners;
    protected List<InterceptListener> afterListeners;
    protected List<InterceptListener> throughListeners;

    private T target;

    /**
     * A null target is accepted; invoke then returns null without calling anything.
     */
    public BaseInterceptor(T target) {
        this.target = target;
        beforeListeners = new ArrayList<>();
        afterListeners = new ArrayList<>();
        throughListeners = new ArrayList<>();
        params = new HashMap<>();
    }

    /**
     * 前置方法，在目标方法执行前调用
     */
    public void beforeInvoke() {

    }

    /**
     * 后置方法，在目标方法执行后调用
     */
    public void afterInvoke() {

    }

    /**
     * 更新参数（传入为空时保留原参数），并据此解析组件id、pageKey和条件key
     */
    public void updateParams(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8599, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty map keeps the earlier parameters, but the keys below are still re-read.
        // For example, updateParams(null) after a map holding page_key=a keeps pageKey a and looks
        // pageData up again.
        if (params != null && params.size() > 0) {
            this.params.clear();
            this.params.putAll(params);
        }
        componentId = this.params.get("component_id");
        pageKey = this.params.get("page_key");
        conditionKey = this.params.get("condition_key");
        // pageKey is null when the map has no page_key entry.
        pageData = StatisticsParamManager.getInstance().getParamSource(pageKey);
    }

    final Map<String, String> getParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8600, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // With no action set, the last eventId is used.
        if (statisticInfo != null) {
            eventId = statisticInfo.getPriority();
        }
        // May return null; reportStatistic then falls back to a fresh map from createParams.
        return StatisticsParamManager.getInstance().resolveComponentParams(pageKey, componentId, eventId);
    }

    public final T getTarget() {
        return target;
    }

    public final void setStatisticInfo(StatisticsAction info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8601, new Class[]{StatisticsAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null action is ignored and any earlier one is kept.
        if (info != null) {
            this.statisticInfo = info;
            eventId = this.statisticInfo.getPriority();
        }
    }

    /**
     * 当前条件是否开启
     */
    public final boolean isEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8602, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // With no condition for this page and condition key, reporting stays on.
        boolean enable = true;
        ActionCondition condition = StatisticsParamManager.getInstance().getCondition(pageKey, conditionKey);
        if (condition != null) {
            enable = condition.isActive();
        }
        return enable;
    }

    public final void reportStatistic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isEnabled() && statisticInfo != null) {
            Map map = getParams();
            if (map == null) {
                map = EcoStatisticsManager.getInstance().createParams();
            }
            // An empty or null action type, page code or source becomes an empty string.
            String sourceChannel = TextUtils.isEmpty(statisticInfo.getActionType()) ? "" : statisticInfo.getActionType();
            String pageCode = TextUtils.isEmpty(statisticInfo.getPageCode()) ? "" : statisticInfo.getPageCode();
            String isSpecialWebPage = PageInfoManager.getInstance().getPageInfo(pageKey, "page_info_is_special");
            String source = TextUtils.isEmpty(statisticInfo.getSource()) ? "" : statisticInfo.getSource();
            // A non-empty special-page flag calls ensureRootModel; otherwise switchToSource is
            // called with the action type before sending.
            if (!TextUtils.isEmpty(isSpecialWebPage)) {
                EcoStatisticsManager.getInstance().ensureRootModel();
            } else {
                EcoStatisticsManager.getInstance().switchToSource(sourceChannel);
            }
            // The source sa_action_add goes to sendPageEventSilently without the channel; every
            // other source goes to sendEventAndFlush.
            if ("sa_action_add".equals(source)) {
                EcoStatisticsManager.getInstance().sendPageEventSilently(pageCode, statisticInfo.getPriority(), map);
            } else {
                EcoStatisticsManager.getInstance().sendEventAndFlush(sourceChannel, pageCode, statisticInfo.getPriority(), map);
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 8604, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object result = null;
        // method.invoke wraps an exception from the target in InvocationTargetException. Because
        // onClick declares no checked exceptions, the proxy then surfaces it to the caller as
        // UndeclaredThrowableException.
        if (target != null) {
            result = method.invoke(target, args);
        }
        return result;
    }


    /**
     * 统计拦截器监听的公共父接口
     */
    public interface InterceptListener {
    }

    protected interface BeforeListener extends InterceptListener {
        boolean onBefore();
    }

    protected interface AfterListener extends InterceptListener {
        boolean onAfter();
    }

    /**
     * ThroughInterceptor calls onBefore before the target and onAfter after it, and ignores both
     * results.
     */
    protected interface BothListener extends InterceptListener {
        boolean onBefore();

        boolean onAfter();
    }

    /**
     * Each subclass adds to its own list, which decides which hook reaches the listener.
     */
    public abstract void addListener(InterceptListener listener);

    public abstract void removeListener(InterceptListener listener);
}
