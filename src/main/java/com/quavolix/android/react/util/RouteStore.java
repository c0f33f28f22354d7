package com.quavolix.android.react.util;

import com.quavolix.android.react.info.BundleInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 已打开过的 React 路由及其 bundle 信息（按路由名）
 */
public class RouteStore {
    private static RouteStore instance;

    private final ConcurrentHashMap<String, BundleInfo> store = new ConcurrentHashMap<String, BundleInfo>();

    public static synchronized RouteStore getInstance() {
        if (instance == null) {
            instance = new RouteStore();
        }
        return instance;
    }

    public void put(String route, BundleInfo bundleInfo) {
        if (route != null && bundleInfo != null) {
            store.put(route, bundleInfo);
        }
    }
}
