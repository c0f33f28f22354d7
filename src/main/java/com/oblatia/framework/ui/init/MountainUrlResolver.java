/*
 * Adapts the host table to the MountainMaker interface. resolveUrl looks a key up in the shared
 * static HostConfig.hosts map and passes a hit through HostUrls.applyHostSwitch, while
 * scheduleTask hands work to the TaskManager singleton.
 */
package com.oblatia.framework.ui.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.http.api.HostConfig;
import com.oblatia.framework.ui.header.HostUrls;
import com.oblatia.sdk.common.http.mountain.MountainMaker;
import com.oblatia.sdk.common.task.TaskManager;

import java.util.Map;

public class MountainUrlResolver implements MountainMaker {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String resolveUrl(String urlKey) {
        String resolved;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlKey}, this, changeQuickRedirect, false, 14526, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Map<String, String> hosts = HostConfig.hosts;
        // An absent key returns null without calling applyHostSwitch, so callers must handle null.
        // The key must match a map key exactly.
        String url = hosts.get(urlKey);
        if (url != null) {
            resolved = HostUrls.applyHostSwitch(url);
        } else {
            resolved = null;
        }
        return resolved;
    }

    @Override
    public void scheduleTask(String flag, String name, Runnable command) {
        if (PatchProxy.proxy(new Object[]{flag, name, command}, this, changeQuickRedirect, false, 14527, new Class[]{String.class, String.class, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes flag, name and command through unchanged.
        TaskManager.getInstance().submit(flag, name, command);
    }
}
