/*
 * Routes clicks from any number of views to the static BottomTipNewUtil.onEmptyClicked through the
 * single instance that getInstance returns. Each click is first reported to AnnaReceiver, which
 * may intercept it, and then offered to a Robust patch before the forward runs.
 */
package com.quasalia.utils;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state, so one shared instance serves every view. It forwards to
 * BottomTipNewUtil.onEmptyClicked.
 */
public final class SingletonClickListener implements OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SingletonClickListener INSTANCE = new SingletonClickListener();
    private SingletonClickListener() {}
    public static OnClickListener getInstance() { return INSTANCE; }
    @Override
    public void onClick(View v) {
        // A true result means the click is intercepted: onIntercept is called, neither the patch
        // check nor the forward runs, and no exit is reported.
        if (AnnaReceiver.onMethodEnter("com.quasalia.utils.BottomTipNewUtil$$Lambda$3", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.utils.BottomTipNewUtil$$Lambda$3", this, "onClick", new Object[]{v}, "V");
            return;
        }
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4431, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.utils.BottomTipNewUtil$$Lambda$3", this, "onClick", new Object[]{v}, "V");
            return;
        }
        BottomTipNewUtil.onEmptyClicked(v);
        AnnaReceiver.onMethodExit("com.quasalia.utils.BottomTipNewUtil$$Lambda$3", this, "onClick", new Object[]{v}, "V");
    }
}
