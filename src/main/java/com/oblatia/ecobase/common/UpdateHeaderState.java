/*
 * Carries one needUpdate flag fixed at construction; toString reports it unless the Robust
 * redirect returns its own string.
 */
package com.oblatia.ecobase.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UpdateHeaderState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean needUpdate = false;

    public UpdateHeaderState(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8108, new Class[0], String.class);
        // The text starts with UpdateSpecialHeader rather than the class name, for example
        // UpdateSpecialHeader{isNeedUpdate=true}.
        return result.isSupported ? (String) result.result : "UpdateSpecialHeader{" + "isNeedUpdate=" + needUpdate + '}';
    }
}
