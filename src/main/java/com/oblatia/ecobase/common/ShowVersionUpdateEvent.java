/*
 * Carries one flag, fixed at construction, saying whether the version dialog may be shown; with no
 * setter, the value cannot change afterward.
 */
package com.oblatia.ecobase.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShowVersionUpdateEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean canShowVersionDialog = false;

    public ShowVersionUpdateEvent(boolean mCanShowVersionDialog) {
        this.canShowVersionDialog = mCanShowVersionDialog;
    }

    public boolean getCanShowVersionDialog() {
        return canShowVersionDialog;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8107, new Class[0], String.class);
        // Without a redirect, false yields
        // ShowVersionUpdateEventMessage{mCanShowVersionDialog=false}, where the label is the
        // constructor parameter's name.
        return result.isSupported ? (String) result.result : "ShowVersionUpdateEventMessage{" + "mCanShowVersionDialog=" + canShowVersionDialog + '}';
    }
}
