/*
 * A click listener that passes a view click to ProtocalActivity's onTopBarBack, with two layers
 * able to step in first. The AnnaReceiver hook is asked on entry, and if it claims the call, its
 * intercept runs instead and nothing else happens. Otherwise the usual Robust check chooses
 * between a patch and the activity, and the exit hook is reported afterwards.
 */
package com.quasalia.ui;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ProtocalTopBarClickListener implements View.OnClickListener
{
    static public ChangeQuickRedirect changeRedirect;
    private final ProtocalActivity activity;

    private ProtocalTopBarClickListener(ProtocalActivity activity) {
        this.activity = activity;
    }

    static private View.OnClickListener obtain(ProtocalActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{ProtocalActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2113,paramTypes, View.OnClickListener.class);
        return result.isSupported?(View.OnClickListener)result.result:new ProtocalTopBarClickListener(activity);
    }

    public static View.OnClickListener create(ProtocalActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{ProtocalActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2115,paramTypes,View.OnClickListener.class);
        return result.isSupported?(View.OnClickListener)result.result:new ProtocalTopBarClickListener(activity);
     }

    /**
     * All hook calls pass the same class string, method name, argument array contents and
     * descriptor, so those values must stay in step with one another.
     */
    @Override
    public void onClick(View view) {
        // The Anna hook may take over the click; otherwise a Robust patch or the activity handles it.
        if(AnnaReceiver.onMethodEnter("com.quasalia.ui.ProtocalActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V")) {
            // On this branch onMethodExit is not called, so an enter is followed by either the
            // intercept or the exit, never both.
            AnnaReceiver.onIntercept("com.quasalia.ui.ProtocalActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        } else {
            ChangeQuickRedirect redirect = changeRedirect;
            Class[] paramTypes = new Class[]{View.class};
            // Reached only after the enter hook declined; a supported patch result then skips
            // onTopBarBack but not the exit hook below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view},this,redirect,false,2114,paramTypes,Void.TYPE);
            if(!result.isSupported) {
                // The clicked view is passed on unchanged.
                this.activity.onTopBarBack(view);
            }
            // Called whether the patch or the activity handled the click; an exception from either
            // would bypass it, as there is no finally block.
            AnnaReceiver.onMethodExit("com.quasalia.ui.ProtocalActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        }
    }
}
