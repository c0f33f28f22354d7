package com.oblatia.ecobase.utils;

/**
 * Name of the server environment the eco API talks to: "test" when the app is pointed at another
 * server (system property "quasalia.server", as the eco hosts are), else "online".
 */
public class EnvUtil {

    public static String getEnv() {
        return System.getProperty("quasalia.server") != null ? "test" : "online";
    }
}
