/*
 * Hands out a LayoutInflater for a Context and lets a registered InflaterProvider replace the
 * platform one. The provider is looked up in AtomManager on each call, so configuring it later
 * takes effect for subsequent inflations.
 */
package com.oblatia.atom.delegate;

import android.content.Context;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.atom.AtomManager;
import com.oblatia.atom.provider.InflaterProvider;

public class InflaterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static class Holder {
        static InflaterDelegate instance = new InflaterDelegate();
    }

    public static InflaterDelegate getInstance() {
        return Holder.instance;
    }

    public LayoutInflater inflate(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7073, new Class[]{Context.class}, LayoutInflater.class);
        if (proxyResult.isSupported) {
            return (LayoutInflater) proxyResult.result;
        }
        InflaterProvider inflaterProvider = AtomManager.getInstance().getInflaterProvider();
        // Without a provider the standard LayoutInflater.from(context) is used, so callers get an
        // inflater even when nothing is configured, unless the provider itself returns null.
        return inflaterProvider != null ? inflaterProvider.createInflater(context) : LayoutInflater.from(context);
    }
}
