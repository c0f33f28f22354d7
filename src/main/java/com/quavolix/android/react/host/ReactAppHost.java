package com.quavolix.android.react.host;

import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.quavolix.android.react.ReactManager;
import com.quavolix.android.react.bundle.BundleConfig;
import com.quavolix.android.react.view.ReactView;

import java.util.Map;

/**
 * 为 React 页面提供 React 实例：同一 bundle（view 的 key）共用缓存中的实例，没有时新建；
 * 然后在页面的 ReactRootView 上启动 bundle 的模块。
 */
public class ReactAppHost {
    private final Application application;

    public ReactAppHost(Application application) {
        this.application = application;
    }

    public void startReactApplication(ReactView view, BundleConfig bundleConfig) {
        ReactManager reactManager = ReactManager.getInstance();
        ReactInstanceManager manager = reactManager.getManager(view.getKey());
        if (manager == null) {
            manager = new ReactInstanceManager(application);
            reactManager.putManager(view.getKey(), manager);
        }
        reactManager.incrementRef(manager);
        reactManager.putView(view.getViewId(), view);
        Bundle props = new Bundle();
        Map<String, String> bundleProps = bundleConfig.getBundleProps();
        if (bundleProps != null) {
            for (Map.Entry<String, String> entry : bundleProps.entrySet()) {
                props.putString(entry.getKey(), entry.getValue());
            }
        }
        props.putString("viewId", view.getViewId());
        view.getReactView().startReactApplication(manager, bundleConfig.getBundleModuleName(), props);
    }
}
