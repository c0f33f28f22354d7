/*
 * Wraps a NativeTabNinePointNineActivity in a Runnable whose run calls the activity's
 * _lambda$onEventMainThread$1. The task is built through create. Before each step it defers to
 * Robust's PatchProxy, running the default constructor or the forwarding only when the proxy's
 * result is not supported.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class NinePointNineMainThreadEventTask implements Runnable
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * Set once by the private constructor, which only obtain and create call.
     */
    private final NativeTabNinePointNineActivity activity;

    private NinePointNineMainThreadEventTask(NativeTabNinePointNineActivity activity) {
        this.activity = activity;
    }

    static private Runnable obtain(NativeTabNinePointNineActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeTabNinePointNineActivity.class};
        // This is a static factory, so null stands in the instance position and the static flag is
        // true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2014,paramTypes, Runnable.class);
        return result.isSupported?(Runnable)result.result:new NinePointNineMainThreadEventTask(activity);
    }

    public static Runnable create(NativeTabNinePointNineActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeTabNinePointNineActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2016,paramTypes,Runnable.class);
        return result.isSupported?(Runnable)result.result:new NinePointNineMainThreadEventTask(activity);
     }

    /**
     * run does no work of its own, so whichever thread executes the task is the thread that calls
     * into the activity.
     */
    @Override
    public void run() {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,redirect,false,2015,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity._lambda$onEventMainThread$1();
        }
    }
}
