// Stand-in for React Native (not served by any registry in the form this app uses): host activity's default back handling.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
