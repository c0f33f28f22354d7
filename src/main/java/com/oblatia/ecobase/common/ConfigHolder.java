/*
 * Wraps a ConfigModel in a holder whose model can be read and also replaced after construction.
 */
package com.oblatia.ecobase.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.ecobase.model.ConfigModel;

public class ConfigHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ConfigModel config;

    public ConfigHolder(ConfigModel config) {
        this.config = config;
    }

    public ConfigModel getConfig() {
        return config;
    }

    /**
     * Replaces the held model; null is stored as given.
     */
    public void setConfig(ConfigModel config) {
        this.config = config;
    }
}
