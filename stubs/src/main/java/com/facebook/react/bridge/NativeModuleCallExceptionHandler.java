// Stand-in for React Native (not served by any registry in the form this app uses): handler for exceptions thrown by native module calls.
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
