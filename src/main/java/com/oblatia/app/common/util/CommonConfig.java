package com.oblatia.app.common.util;

/**
 * App-wide debug switches: debugEnabled turns on the debug tools (e.g. shake menu), isDebug is
 * handed to the React Native bridge.
 */
public class CommonConfig {
    public static boolean debugEnabled = false;
    public static boolean isDebug = false;
}
