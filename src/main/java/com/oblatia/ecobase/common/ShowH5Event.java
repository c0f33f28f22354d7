/*
 * Carries a show flag that is set at construction and can be changed later through setShow;
 * toString describes it unless the Robust redirect returns its own string.
 */
package com.oblatia.ecobase.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShowH5Event {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean show = false;

    public ShowH5Event(boolean mIsShow) {
        this.show = mIsShow;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8106, new Class[0], String.class);
        // For example, show set to true yields ShowH5EventMessage{mIsShow=true}.
        return result.isSupported ? (String) result.result : "ShowH5EventMessage{" + "mIsShow=" + show + '}';
    }
}
