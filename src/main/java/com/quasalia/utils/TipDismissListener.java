/*
 * Click listener tied to a single BottomTipNewUtil host, obtainable only through its static
 * factories because the constructor is private. Each factory yields a listener from a Robust patch
 * when one handles the call, else a new instance. Clicks go to AnnaReceiver first, which can
 * intercept and end them, then to a Robust patch, and only then to the host before the exit
 * report.
 */
package com.quasalia.utils;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Click handler that forwards to its host BottomTipNewUtil's onBottomBarCloseClick.
 */
public final class TipDismissListener implements OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BottomTipNewUtil host;
    private TipDismissListener(BottomTipNewUtil host) { this.host = host; }
    /**
     * Same outcome as create, but under a separate patch id, so the two factories can be patched
     * independently.
     */
    private static OnClickListener createAlt(BottomTipNewUtil host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 4428, new Class[]{BottomTipNewUtil.class}, OnClickListener.class);
        if (proxyResult.isSupported) {
            return (OnClickListener) proxyResult.result;
        }
        return new TipDismissListener(host);
    }

    public static OnClickListener create(BottomTipNewUtil host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 4430, new Class[]{BottomTipNewUtil.class}, OnClickListener.class);
        if (proxyResult.isSupported) {
            return (OnClickListener) proxyResult.result;
        }
        return new TipDismissListener(host);
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.utils.BottomTipNewUtil$$Lambda$2", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.utils.BottomTipNewUtil$$Lambda$2", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // When a patch handles the click, exit is still reported so the earlier onMethodEnter call
        // gets its matching onMethodExit.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4429, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.utils.BottomTipNewUtil$$Lambda$2", this, "onClick", new Object[]{v}, "V");
            return;
        }
        host.onBottomBarCloseClick(v);
        AnnaReceiver.onMethodExit("com.quasalia.utils.BottomTipNewUtil$$Lambda$2", this, "onClick", new Object[]{v}, "V");
    }
}
