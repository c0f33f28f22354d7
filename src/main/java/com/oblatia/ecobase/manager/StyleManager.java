/*
 * Answers tab-button style questions from stored preferences, all gated by one A/B flag.
 * isAbTestStyle reads the boolean flag, and the three channel checks return true only when that
 * flag is on and, except for the search check in one app variant, the matching integer preference
 * equals 1. Preferences are read through the application context on every call, so each call sees
 * the values currently stored.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.storage.SharedPreferencesUtil;

/**
 * Desc 管理频道tab中按钮样式
 * <p>
 * <p>
 */
public class StyleManager {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The holder class is initialised on first access, so the instance is created lazily and once
     * by class loading, with no lock and no redirect check here.
     */
    public static StyleManager getInstance() {
        return InstanceHolder.instance;
    }

    private Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8260, new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        return ApplicationHolder.getContext();
    }

    public boolean isAbTestStyle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8261, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A missing flag defaults to false, which makes every channel style check false.
        return SharedPreferencesUtil.getBoolean2(getContext(), "ab_test_style_status", false);
    }

    public boolean isChannelSpecialStyle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8262, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Flag off short-circuits to false without reading channel_special_style; a missing int
        // defaults to 0, also false.
        return isAbTestStyle() && SharedPreferencesUtil.getInt2("channel_special_style", getContext(), 0) == 1;
    }

    public boolean isChannelIndexStyle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8263, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Same rule as the special style, using channel_index_style.
        return isAbTestStyle() && SharedPreferencesUtil.getInt2("channel_index_style", getContext(), 0) == 1;
    }

    public boolean isChannelSearchStyle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8264, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean channelSearchStyle;
        if (isAbTestStyle()) {
            // Read before the package check, so in that variant the stored value goes unused.
            int styleType = SharedPreferencesUtil.getInt2("channel_search_style", getContext(), 0);
            // With the flag on, this app variant forces true. The stored value decides otherwise.
            if (AppPackageChecker.isYouzijieApp()) {
                channelSearchStyle = true;
            } else {
                channelSearchStyle = styleType == 1;
            }
        } else {
            channelSearchStyle = false;
        }
        return channelSearchStyle;
    }

    private static class InstanceHolder {
        public static StyleManager instance = new StyleManager();

        private InstanceHolder() {
        }
    }
}
