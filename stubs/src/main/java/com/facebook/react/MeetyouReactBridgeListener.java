// Stand-in for React Native (not served by any registry in the form this app uses): the app's fork hook that lets native code rewrite style values.
package com.facebook.react;

/** Asked for each style value of the given type; returns the value to use. */
public interface MeetyouReactBridgeListener {
    int getInt(String name, int value);

    boolean getBoolean(String name, boolean value);

    double getDouble(String name, double value);

    float getFloat(String name, float value);

    String getString(String name, String value);
}
