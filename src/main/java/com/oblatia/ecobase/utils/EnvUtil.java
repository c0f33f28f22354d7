package com.oblatia.ecobase.utils;

import com.oblatia.ecobase.api.EcoApiConfig;

/**
 * Name of the server environment the eco API talks to: "test" for the test hosts, else "online".
 */
public class EnvUtil {

    public static String getEnv() {
        String host = EcoApiConfig.activeHost;
        return host != null && host.contains("test") ? "test" : "online";
    }
}
