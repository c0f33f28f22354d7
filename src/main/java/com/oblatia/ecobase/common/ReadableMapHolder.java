/*
 * Wraps a React Native ReadableMap behind a getter with no setter, so the held reference cannot be
 * replaced after construction.
 */
package com.oblatia.ecobase.common;

import com.facebook.react.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;

public class ReadableMapHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ReadableMap map;

    public ReadableMapHolder(ReadableMap map) {
        this.map = map;
    }

    public ReadableMap getMap() {
        return map;
    }

}
