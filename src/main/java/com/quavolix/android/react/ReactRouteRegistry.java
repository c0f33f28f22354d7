/*
 * Holds a map from route strings to BundleInfo, which RnLinksManager.parseLinks fills from each
 * link's prePage list. cacheRoute copies the entry for one route into RouteStore and does nothing
 * for an unknown route.
 */
package com.quavolix.android.react;

import com.quavolix.android.react.info.BundleInfo;
import com.quavolix.android.react.util.RouteStore;

import java.util.concurrent.ConcurrentHashMap;

public class ReactRouteRegistry {
    public ConcurrentHashMap<String, BundleInfo> routes = new ConcurrentHashMap<>();
    public static ReactRouteRegistry getInstance(){
        return InstanceHolder.instance;
    }

    public static class InstanceHolder{
        public static final ReactRouteRegistry instance = new ReactRouteRegistry();
    }

    public void cacheRoute(String route){
        try {
            BundleInfo bundleInfo = routes.get(route);
            if(bundleInfo!=null){
                RouteStore.getInstance().put(route, bundleInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
