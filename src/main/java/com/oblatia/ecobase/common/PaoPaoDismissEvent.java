/*
 * Carries one dismissed flag, fixed at construction and read through getDismissed; toString
 * formats it unless the Robust redirect returns its own string.
 */
package com.oblatia.ecobase.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PaoPaoDismissEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The false initializer is always overwritten, since the only constructor assigns this field.
     */
    private boolean dismissed = false;

    public PaoPaoDismissEvent(boolean mIsDissmiss) {
        this.dismissed = mIsDissmiss;
    }

    public boolean getDismissed() {
        return dismissed;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8105, new Class[0], String.class);
        // The text uses the label mIsDissmiss rather than the field name, for example
        // PaoPaoDismissEventMessage{mIsDissmiss=true}.
        return result.isSupported ? (String) result.result : "PaoPaoDismissEventMessage{" + "mIsDissmiss=" + dismissed + '}';
    }
}
