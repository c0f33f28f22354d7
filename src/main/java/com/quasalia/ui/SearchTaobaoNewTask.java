/*
 * Binds a SearchTaobaoActivity into a Runnable through the create factory. The Runnable can then
 * be handed to anything that accepts Runnable. Both building the task and running it go through
 * the shared static redirect, so installing one patch affects every task at once.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Runnable that calls SearchTaobaoActivity's openSoftInputIfNeeded, unless a Robust patch handles the run.
 */
public final class SearchTaobaoNewTask implements Runnable
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * The activity called when the task runs; fixed at construction.
     */
    private final SearchTaobaoActivity activity;

    private SearchTaobaoNewTask(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    static private Runnable obtain(SearchTaobaoActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{SearchTaobaoActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2153,paramTypes, Runnable.class);
        // Same default object as create, differing only in the number passed to the proxy.
        return result.isSupported?(Runnable)result.result:new SearchTaobaoNewTask(activity);
    }

    public static Runnable create(SearchTaobaoActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{SearchTaobaoActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2155,paramTypes,Runnable.class);
        // A supported result is returned as a Runnable, which may not be a SearchTaobaoNewTask at
        // all.
        return result.isSupported?(Runnable)result.result:new SearchTaobaoNewTask(activity);
     }

    /**
     * An instance call, so this goes to the proxy with the static flag false.
     */
    @Override
    public void run() {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,redirect,false,2154,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity.openSoftInputIfNeeded();
        }
    }
}
