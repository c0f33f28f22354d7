/*
 * A Runnable that calls runPendingTask on its owner, an object of type
 * NativeTabNinePointNineActivity$3, each time it runs. The owner is fixed at creation. create
 * wraps the owner, and run forwards to it unless a Robust patch reports that it handled the call.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class NinePointNineInnerTask implements Runnable
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * The task's only state; final, so each task always targets the owner it was created with.
     */
    private final NativeTabNinePointNineActivity$3 owner;

    private NinePointNineInnerTask(NativeTabNinePointNineActivity$3 owner) {
        this.owner = owner;
    }

    static private Runnable obtain(NativeTabNinePointNineActivity$3 owner) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeTabNinePointNineActivity$3.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{owner},null,redirect,true,2021,paramTypes, Runnable.class);
        return result.isSupported?(Runnable)result.result:new NinePointNineInnerTask(owner);
    }

    public static Runnable create(NativeTabNinePointNineActivity$3 owner) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeTabNinePointNineActivity$3.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{owner},null,redirect,true,2023,paramTypes,Runnable.class);
        // A supported patch result replaces the new task entirely, and the given owner is then not
        // wrapped here.
        return result.isSupported?(Runnable)result.result:new NinePointNineInnerTask(owner);
     }

    /**
     * The instance is passed with the static flag false, so a patch can act on this task's own
     * owner.
     */
    @Override
    public void run() {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,redirect,false,2022,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.owner.runPendingTask();
        }
    }
}
