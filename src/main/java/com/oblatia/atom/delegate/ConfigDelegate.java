/*
 * Singleton entry point that routes a configuration lookup to the registered ConfigProvider.
 * resolve parses the task string with TaskConfigParser and passes the resulting TaskConfig, the
 * default supplier and the requested class to the provider, returning its answer.
 */
package com.oblatia.atom.delegate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.atom.AtomManager;
import com.oblatia.atom.DefaultSupplier;
import com.oblatia.atom.TaskConfigParser;
import com.oblatia.atom.provider.ConfigProvider;

public class ConfigDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static class Holder {
        static ConfigDelegate instance = new ConfigDelegate();
    }

    public static ConfigDelegate getInstance() {
        return Holder.instance;
    }

    public Object resolve(String taskName, DefaultSupplier defaultSupplier, Class clazz) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskName, defaultSupplier, clazz}, this, changeQuickRedirect, false, 7076, new Class[]{String.class, DefaultSupplier.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        ConfigProvider configProvider = AtomManager.getInstance().getConfigProvider();
        // Unlike ServiceDelegate and ResolverDelegate, having no provider returns null here, and
        // the default supplier is never called.
        if (configProvider != null) {
            return configProvider.provide(TaskConfigParser.parse(taskName), defaultSupplier, clazz);
        }
        return null;
    }
}
