package com.quavolix.android.react.view;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.quavolix.android.react.ReactManager;

/**
 * 一个 React 页面视图：ReactRootView 加上页面 id（viewId）与所用 React 实例的缓存键（key）
 */
public class ReactView {
    private final ReactRootView reactView;
    private final String viewId;
    private final String key;

    public ReactView(Context context, String viewId, String key) {
        this.reactView = new ReactRootView(context);
        this.viewId = viewId;
        this.key = key;
    }

    public ReactRootView getReactView() {
        return reactView;
    }

    public String getViewId() {
        return viewId;
    }

    public String getKey() {
        return key;
    }

    /**
     * 向 JS 发送事件（RCTDeviceEventEmitter）
     */
    public void sendEvent(String event, WritableNativeMap params) {
        ReactInstanceManager manager = reactView.getReactInstanceManager();
        if (manager == null) {
            return;
        }
        ReactContext reactContext = manager.getCurrentReactContext();
        ReactManager.getInstance().sendEvent(reactContext, event, params);
    }
}
