/*
 * A Runnable bound to a NativeTabNinePointNineActivity that calls the activity's
 * _lambda$topAndExpand$0 when run. create returns either a Runnable supplied by a patch or a new
 * task. run lets a Robust patch take the call before it forwards to the activity.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class NinePointNineTopAndExpandTask implements Runnable
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * Final reference fixed at construction; the task carries no other state.
     */
    private final NativeTabNinePointNineActivity activity;

    private NinePointNineTopAndExpandTask(NativeTabNinePointNineActivity activity) {
        this.activity = activity;
    }

    static private Runnable obtain(NativeTabNinePointNineActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeTabNinePointNineActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2011,paramTypes, Runnable.class);
        return result.isSupported?(Runnable)result.result:new NinePointNineTopAndExpandTask(activity);
    }

    public static Runnable create(NativeTabNinePointNineActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeTabNinePointNineActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2013,paramTypes,Runnable.class);
        // On the default path each call returns a new object, so two calls never share a task.
        return result.isSupported?(Runnable)result.result:new NinePointNineTopAndExpandTask(activity);
     }

    /**
     * Passing this with the flag false marks an instance call, unlike the factories, which pass
     * null and true.
     */
    @Override
    public void run() {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,redirect,false,2012,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity._lambda$topAndExpand$0();
        }
    }
}
