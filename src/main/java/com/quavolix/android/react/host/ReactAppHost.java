package com.quavolix.android.react.host;

import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.quavolix.android.react.ReactManager;
import com.quavolix.android.react.bundle.BundleConfig;
import com.quavolix.android.react.view.ReactView;

import java.util.Map;

/**
 * 为 React 页面提供 React 实例：同一 bundle（view 的 key）共用缓存中的实例，没有时以 bundle 文件与页面的原生模块包新建；
 * 然后在页面的 ReactRootView 上启动 bundle 的模块。
 */
public class ReactAppHost {
    private final Application application;
    private final ReactPackage[] packages;

    public ReactAppHost(Application application, ReactPackage... packages) {
        this.application = application;
        this.packages = packages;
    }

    public void startReactApplication(ReactView view, BundleConfig bundleConfig) {
        ReactManager reactManager = ReactManager.getInstance();
        ReactInstanceManager manager = reactManager.getManager(view.getKey());
        if (manager == null) {
            manager = new ReactInstanceManager(application);
            manager.setJSBundleFile(bundleConfig.getBundleFileName() != null ? bundleConfig.getBundleFileName() : "assets://" + bundleConfig.getBundleAssetName());
            for (ReactPackage reactPackage : packages) {
                manager.addPackage(reactPackage);
            }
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
