// Stand-in for React Native (not served by any registry in the form this app uses): a JS callback handed to a native method.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
