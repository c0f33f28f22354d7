// Stand-in for React Native (not served by any registry in the form this app uses): host activity lifecycle for native modules.
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
