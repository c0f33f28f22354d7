// Stand-in for React Native (not served by any registry in the form this app uses): marker for JS-side modules reached through ReactContext.getJSModule.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
