// Stand-in for React Native (not served by any registry in the form this app uses): the app's fork hook holder (one listener for style values).
package com.facebook.react;

public class MeetyouReactBridge {
    private static final MeetyouReactBridge BRIDGE = new MeetyouReactBridge();
    private volatile MeetyouReactBridgeListener listener;

    public static MeetyouReactBridge getBridge() {
        return BRIDGE;
    }

    public void setListener(MeetyouReactBridgeListener listener) {
        this.listener = listener;
    }

    public MeetyouReactBridgeListener getListener() {
        return listener;
    }

    public int getInt(String name, int value) {
        MeetyouReactBridgeListener l = listener;
        return l != null ? l.getInt(name, value) : value;
    }

    public String getString(String name, String value) {
        MeetyouReactBridgeListener l = listener;
        return l != null ? l.getString(name, value) : value;
    }
}
