// Stand-in for React Native (not served by any registry in the form this app uses): the device event emitter module.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    /** JS-side emitter reached through ReactContext.getJSModule. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
