/*
 * Collects up to five provider implementations through chained setters so they can be handed to
 * AtomManager.configure in one step. Each with method stores its argument in a public field and
 * returns the same builder, so calls can be chained in any order, and calling one twice keeps the
 * last value. Fields never set stay null, and configure copies them across as null.
 */
package com.oblatia.atom;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.atom.provider.ConfigProvider;
import com.oblatia.atom.provider.InflaterProvider;
import com.oblatia.atom.provider.LogProvider;
import com.oblatia.atom.provider.ResolverProvider;
import com.oblatia.atom.provider.ServiceProvider;

public final class AtomBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ServiceProvider serviceProvider;
    public ConfigProvider configProvider;
    public InflaterProvider inflaterProvider;
    public ResolverProvider resolverProvider;
    public LogProvider logProvider;

    public AtomBuilder withServiceProvider(ServiceProvider serviceProvider) {

        this.serviceProvider = serviceProvider;
        return this;
    }

    public AtomBuilder withLogProvider(LogProvider logProvider) {

        this.logProvider = logProvider;
        return this;
    }

    public AtomBuilder withConfigProvider(ConfigProvider configProvider) {

        this.configProvider = configProvider;
        return this;
    }

    public AtomBuilder withInflaterProvider(InflaterProvider inflaterProvider) {

        this.inflaterProvider = inflaterProvider;
        return this;
    }

    public AtomBuilder withResolverProvider(ResolverProvider resolverProvider) {

        this.resolverProvider = resolverProvider;
        return this;
    }
}
