/*
 * Deferred step that FinishAnimListener creates when an expanded tip's end animation finishes.
 * Unless a Robust patch handles the call, it sets the host's bottom margin for showContent, hides
 * the dialog if its content is still visible, then clears expanded and sets popupShown.
 */
package com.quasalia.utils;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimEndRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FinishAnimListener listener;
    AnimEndRunnable(FinishAnimListener listener) { this.listener = listener; }
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listener.host.adjustBottomMarginFor(listener.host.showContent);
        if (listener.host.dialogContentLayout.getVisibility() == View.VISIBLE) {
            listener.host.hideDialog();
        }
        listener.host.expanded = false;
        listener.host.popupShown = true;
    }
}
