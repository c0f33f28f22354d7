// Stand-in for React Native (not served by any registry in the form this app uses): the developer "loading from server" banner switch.
package com.facebook.react.devsupport;

public class DevLoadingViewController {
    private static volatile boolean enabled = true;

    public static void setDevLoadingEnabled(boolean devLoadingEnabled) {
        enabled = devLoadingEnabled;
    }

    public static boolean isDevLoadingEnabled() {
        return enabled;
    }
}
