/*
 * Holds one process-wide on/off flag behind a lazily created singleton; callers set it with
 * setEnabled and read it with isEnabled, and it reads false until first set.
 */
package com.oblatia.ecobase.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 专门存一些功能开关
 * <p>
 */

public class ConfigSwitch {
    public static ChangeQuickRedirect patchRedirect;

    public static ConfigSwitch getInstance() {
        // When the redirect reports isSupported, its result is returned in place of the holder's
        // instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8265, new Class[0], ConfigSwitch.class);
        if (result.isSupported) {
            return (ConfigSwitch) result.result;
        }
        return InstanceHolder.instance;
    }

    private ConfigSwitch() {
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static ConfigSwitch instance = new ConfigSwitch();
    }

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
