package com.oblatia.sdk.appcompat;

import java.util.List;

/**
 * Provider plugins for host
 */
public interface PluginProvider {
    /**
     * @param activity The host activity
     * @param host     The host object
     * @return The plugins to dispatch activity lifecycle events
     */
    List<ActivityPlugin> providePlugins(AppActivity activity, ActivitySuperInvoker host);
}
