/*
 * Offers the same getter set as the bridge listener in RNSkinController, under the
 * "QuavolixReactSkin" protocol. Int properties whose names contain "Color" or "color" go to the
 * shared controller's convertColor. Every other value comes back exactly as passed. No colors
 * change until RNSkinController.registerListener has loaded its map, because convertColor returns
 * values unchanged while the map is empty.
 */
package com.oblatia.framework.ui.rnskin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.summer.Protocol;

/**
 * Exposed under the "QuavolixReactSkin" protocol. Each getter receives a property name and its
 * value and returns the value to use.
 */
@Protocol("QuavolixReactSkin")
@Deprecated
public class RNSummerImp {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int getInt(String name, int value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, value},
            this, changeQuickRedirect, false, 14912, new Class[]{String.class, int.class}, int.class);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // This uses the same case-sensitive substring test as the bridge listener, so both paths
        // pick the same properties.
        if (name != null && (name.contains("Color") || name.contains("color"))) {
            return RNSkinController.getInstance().convertColor(value);
        }
        return value;
    }

    public boolean getBoolean(String name, boolean value) {
        return value;
    }

    public double getDouble(String name, double value) {
        return value;
    }

    public float getFloat(String name, float value) {
        return value;
    }

    public String getString(String name, String value) {
        return value;
    }
}
