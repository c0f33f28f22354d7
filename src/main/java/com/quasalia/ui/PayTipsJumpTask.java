/*
 * A Runnable that calls finishAfterJump on a PayTipsActivity. It matches the click task in shape
 * but calls a different activity method. Which of the two factories is used therefore decides
 * which of the two methods runs later. Each step asks Robust's PatchProxy first.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PayTipsJumpTask implements Runnable
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * Final and private, so a task built by create is tied for good to the activity given there.
     */
    private final PayTipsActivity activity;

    private PayTipsJumpTask(PayTipsActivity activity) {
        this.activity = activity;
    }

    static private Runnable obtain(PayTipsActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{PayTipsActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2099,paramTypes, Runnable.class);
        return result.isSupported?(Runnable)result.result:new PayTipsJumpTask(activity);
    }

    public static Runnable create(PayTipsActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{PayTipsActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2101,paramTypes,Runnable.class);
        // The activity is not checked here, so a null one is stored as given and the failure would
        // surface only when run forwards to it.
        return result.isSupported?(Runnable)result.result:new PayTipsJumpTask(activity);
     }

    /**
     * The zero-length arrays match a method with no parameters; the activity call happens only on
     * the unsupported path.
     */
    @Override
    public void run() {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,redirect,false,2100,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity.finishAfterJump();
        }
    }
}
