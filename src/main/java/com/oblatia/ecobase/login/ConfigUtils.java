/*
 * Reports whether configuration is enabled, by reading ConfigManager for the given context unless
 * a registered patch supplies the answer.
 */
package com.oblatia.ecobase.login;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.config.ConfigManager;

public class ConfigUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isConfigEnabled(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 8342, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            // The patch's answer comes back boxed as a Boolean and is unboxed here.
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return ConfigManager.getInstance(context).isEnabled();
    }
}
