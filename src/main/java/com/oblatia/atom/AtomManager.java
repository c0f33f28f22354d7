/*
 * Holds the one process-wide set of providers that the delegate classes look up on every call.
 * configure copies all five provider fields from an AtomBuilder into the singleton, replacing
 * whatever was there before. Any provider the builder left unset is written as null. The getters
 * return the current references, so a delegate sees a later configure call the next time it runs.
 */
package com.oblatia.atom;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.atom.provider.ConfigProvider;
import com.oblatia.atom.provider.InflaterProvider;
import com.oblatia.atom.provider.LogProvider;
import com.oblatia.atom.provider.ResolverProvider;
import com.oblatia.atom.provider.ServiceProvider;

public class AtomManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ServiceProvider serviceProvider;
    private ConfigProvider configProvider;
    private ResolverProvider resolverProvider;
    private InflaterProvider inflaterProvider;
    private LogProvider logProvider;

    public static AtomManager getInstance() {
        return Holder.instance;
    }

    public static void configure(AtomBuilder builder) {
        // When the patch redirect reports support for this method, it handles the call and the
        // copy below is skipped.
        if (PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 7067, new Class[]{AtomBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        AtomManager instance = getInstance();
        instance.serviceProvider = builder.serviceProvider;
        instance.configProvider = builder.configProvider;
        instance.inflaterProvider = builder.inflaterProvider;
        instance.resolverProvider = builder.resolverProvider;
        instance.logProvider = builder.logProvider;

    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public LogProvider getLogProvider() {
        return logProvider;
    }

    public ResolverProvider getResolverProvider() {
        return resolverProvider;
    }

    public InflaterProvider getInflaterProvider() {
        return inflaterProvider;
    }

    /**
     * The instance is created when Holder is first touched, and the JVM's class initialization
     * makes that happen once.
     */
    static class Holder {
        public static AtomManager instance = new AtomManager();
    }
}
