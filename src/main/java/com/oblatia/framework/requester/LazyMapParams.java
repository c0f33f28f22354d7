/*
 * Supplies request parameters as a map that is created on the first getParams call, with the kind
 * of map chosen by mapType. Later calls return the same map, so callers fill it in place.
 */
package com.oblatia.framework.requester;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.HttpBizProtocol;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 首次取参数时才按 mapType 创建参数表
 */
public class LazyMapParams implements HttpBizProtocol {
    public static ChangeQuickRedirect patchRedirect;
    private Map<String, String> map;
    /**
     * 0 gives a HashMap, 1 a LinkedHashMap (insertion order), 2 a TreeMap (sorted keys), and any
     * other value a HashMap. It defaults to 0 with the no-argument constructor.
     */
    private int mapType;
    public LazyMapParams() {
    }
    public LazyMapParams(int mapType) {
        this.mapType = mapType;
    }
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    @Override
    public Map<String, String> getParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13317, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The map kind is fixed when the map is first created, so calling setMapType after the
        // first getParams does not change the returned map.
        if (map == null) {
            switch (mapType) {
                case 0:
                    map = new HashMap<>();
                    break;
                case 1:
                    map = new LinkedHashMap<>();
                    break;
                case 2:
                    map = new TreeMap<>();
                    break;
                default:
                    map = new HashMap<>();
                    break;
            }
        }
        return map;
    }
}
