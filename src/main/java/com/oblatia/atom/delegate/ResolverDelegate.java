/*
 * Resolves a module object by name through the registered ResolverProvider, falling back to the
 * caller's default supplier when none is configured.
 */
package com.oblatia.atom.delegate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.atom.AtomManager;
import com.oblatia.atom.DefaultSupplier;
import com.oblatia.atom.provider.ResolverProvider;

public class ResolverDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static class Holder {
        static ResolverDelegate instance = new ResolverDelegate();
    }

    public static ResolverDelegate getInstance() {
        return Holder.instance;
    }

    public Object resolve(String moduleName, DefaultSupplier defaultSupplier, Class clazz) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleName, defaultSupplier, clazz}, this, changeQuickRedirect, false, 7074, new Class[]{String.class, DefaultSupplier.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        ResolverProvider resolverProvider = AtomManager.getInstance().getResolverProvider();
        if (resolverProvider != null) {
            // The provider receives only the second ';'-separated token, so "route;orders" becomes
            // "orders" and any tokens after the second are ignored. If there are fewer than two
            // tokens, or the name is null, the exception is printed and the original string is
            // passed on unchanged.
            try {
                moduleName = moduleName.split(";")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resolverProvider.resolve(moduleName, defaultSupplier, clazz);
        }
        return defaultSupplier.get();
    }
}
