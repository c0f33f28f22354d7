// Stand-in for React Native (not served by any registry in the form this app uses): a Java module that JS calls by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
