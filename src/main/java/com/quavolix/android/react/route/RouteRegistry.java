package com.quavolix.android.react.route;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 已登记的 React 路由（按页面地址）
 */
public class RouteRegistry {
    private static final ConcurrentHashMap<String, RouteModel> routes = new ConcurrentHashMap<String, RouteModel>();

    public static void addRoute(RouteModel route) {
        if (route != null && route.getRoute() != null) {
            routes.put(route.getRoute(), route);
        }
    }
}
