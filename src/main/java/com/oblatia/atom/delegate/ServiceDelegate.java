/*
 * Looks up a service implementation by parsing the task string into a TaskConfig and asking the
 * registered ServiceProvider for it. When AtomManager has no ServiceProvider, the result of
 * defaultSupplier.get() is returned instead, so callers still get an object without any provider
 * set up.
 */
package com.oblatia.atom.delegate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.atom.AtomManager;
import com.oblatia.atom.DefaultSupplier;
import com.oblatia.atom.TaskConfigParser;
import com.oblatia.atom.provider.ServiceProvider;

public class ServiceDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static class Holder {
        static ServiceDelegate instance = new ServiceDelegate();
    }

    public static ServiceDelegate getInstance() {
        return Holder.instance;
    }

    public Object resolve(String taskName, DefaultSupplier defaultSupplier, Class clazz) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskName, defaultSupplier, clazz}, this, changeQuickRedirect, false, 7075, new Class[]{String.class, DefaultSupplier.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        ServiceProvider serviceProvider = AtomManager.getInstance().getServiceProvider();
        if (serviceProvider != null) {
            // An empty or null taskName parses to null, so in that case the provider is called
            // with a null config.
            return serviceProvider.provide(TaskConfigParser.parse(taskName), defaultSupplier, clazz);
        }
        return defaultSupplier.get();
    }
}
