/*
 * Holds a SearchTaobaoActivity so that a later run can act on it. It has the same construction and
 * patch-check pattern as the other SearchTaobaoActivity task, but calls a different activity
 * method. Which of the two method calls runs later depends on which class's factory built the
 * task.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Runnable that calls SearchTaobaoActivity's moveSearchCursorToEnd, with a Robust patch able to stand in.
 */
public final class SearchTaobaoTask implements Runnable
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * Final, so repeated runs of one task always reach the same activity.
     */
    private final SearchTaobaoActivity activity;

    private SearchTaobaoTask(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    static private Runnable obtain(SearchTaobaoActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{SearchTaobaoActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2156,paramTypes, Runnable.class);
        // The static flag is true and null sits in the instance position, as no object exists yet.
        return result.isSupported?(Runnable)result.result:new SearchTaobaoTask(activity);
    }

    public static Runnable create(SearchTaobaoActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{SearchTaobaoActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2158,paramTypes,Runnable.class);
        // On the default path a new task is created for every call.
        return result.isSupported?(Runnable)result.result:new SearchTaobaoTask(activity);
     }

    /**
     * The task adds nothing around the activity call, so calling run again repeats the effect.
     */
    @Override
    public void run() {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,redirect,false,2157,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity.moveSearchCursorToEnd();
        }
    }
}
