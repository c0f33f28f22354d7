/*
 * Supplies the plugin list for an AppActivity: each call builds a fresh list holding one
 * ActivityProxy bound to the given activity and its super-invoker. As in the other guarded methods
 * here, PatchProxy is asked first whether changeQuickRedirect handles the call, and if so its
 * result is returned and the body is skipped.
 */
package com.oblatia.framework.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.appcompat.ActivityPlugin;
import com.oblatia.sdk.appcompat.ActivitySuperInvoker;
import com.oblatia.sdk.appcompat.AppActivity;
import com.oblatia.sdk.appcompat.PluginProvider;
import com.oblatia.sdk.wrapper.activity.ActivityProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认提供ActivityProxy插件
 */
public class DefaultActivityHookProvider implements PluginProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ActivityPlugin> providePlugins(AppActivity activity, ActivitySuperInvoker superInvoker) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, superInvoker}, this, changeQuickRedirect, false, 12366, new Class[]{AppActivity.class, ActivitySuperInvoker.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A new mutable list is made per call, so one activity's list is never shared with
        // another.
        List<ActivityPlugin> plugins = new ArrayList<>();
        plugins.add(new ActivityProxy(activity, superInvoker));
        return plugins;
    }
}
