// Stand-in for React Native (not served by any registry in the form this app uses): base of native modules.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {
    public abstract String getName();

    /** Constants exported to JS; none by default. */
    public Map<String, Object> getConstants() {
        return null;
    }

    public void initialize() {
    }

    public boolean canOverrideExistingModule() {
        return false;
    }

    public void onCatalystInstanceDestroy() {
    }
}
