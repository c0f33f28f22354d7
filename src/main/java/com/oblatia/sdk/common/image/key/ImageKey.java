/*
 * Base class for keys identified only by the string from getKey(). Subclasses hold that string
 * through setKey and getKey, and equals and hashCode both read it. Instances of different
 * subclasses with equal strings therefore match in hash collections.
 */
package com.oblatia.sdk.common.image.key;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ImageKey {

    public abstract void setKey(String key);

    public abstract String getKey();

    /**
     * 两个ImageKey的key相同即视为相等
     * */
    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, redirect, false, 19362, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Two keys are equal when their getKey() strings match. Anything that is not an ImageKey
        // is never equal.
        if (!(other instanceof ImageKey)) {
            return false;
        }
        String otherKey = ((ImageKey) other).getKey();
        return otherKey != null ? otherKey.equals(getKey()) : getKey() == null;
    }

    /**
     * Uses the same string as equals, so equal keys share a hash; a null key gives 0.
     */
    @Override
    public int hashCode() {
        String key = getKey();
        return key == null ? 0 : key.hashCode();
    }
    public static ChangeQuickRedirect redirect;
}
