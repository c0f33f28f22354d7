/*
 * A Runnable that calls finishAfterCheck on a PayTipsActivity. It is created through create, and
 * both creation and run consult Robust's PatchProxy before taking the default step.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PayTipsClickTask implements Runnable
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * The activity the task acts on; it cannot change after construction.
     */
    private final PayTipsActivity activity;

    private PayTipsClickTask(PayTipsActivity activity) {
        this.activity = activity;
    }

    static private Runnable obtain(PayTipsActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{PayTipsActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2096,paramTypes, Runnable.class);
        // The cast applies only when a patch supports the call; otherwise a fresh task is built
        // around the given activity.
        return result.isSupported?(Runnable)result.result:new PayTipsClickTask(activity);
    }

    public static Runnable create(PayTipsActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{PayTipsActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2098,paramTypes,Runnable.class);
        return result.isSupported?(Runnable)result.result:new PayTipsClickTask(activity);
     }

    /**
     * finishAfterCheck runs only when the proxy result is not supported, so a supporting patch
     * suppresses it completely.
     */
    @Override
    public void run() {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,redirect,false,2097,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity.finishAfterCheck();
        }
    }
}
