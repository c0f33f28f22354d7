/*
 * Wraps a UserInfoActivity as a Runnable whose run calls the activity's showUnbindDialog. create
 * and run each check PatchProxy first, and a supported patch result replaces their default work.
 */
package com.quasalia.ui.account.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class ShowDialogRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final UserInfoActivity activity;

    private ShowDialogRunnable(UserInfoActivity activity) {
        this.activity = activity;
    }

    private static Runnable createCopy(UserInfoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, redirect, true, 2778, new Class[]{UserInfoActivity.class}, Runnable.class);
        if(result.isSupported) {
            return (Runnable)result.result;
        } else {
            return new ShowDialogRunnable(activity);
        }
    }

    /**
     * Builds a new wrapper on every call unless a patch returns the Runnable; the proxy call is
     * static, so the activity travels only as an argument.
     */
    public static Runnable create(UserInfoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, redirect, true, 2780, new Class[]{UserInfoActivity.class}, Runnable.class);
        if(result.isSupported) {
            return (Runnable)result.result;
        } else {
            return new ShowDialogRunnable(activity);
        }
    }

    /**
     * run takes no parameters, so the proxy gets empty argument and type arrays; running the same
     * instance twice calls showUnbindDialog twice.
     */
    @Override
    public void run() {
        // A hot-fix patch may take over the call; the original body runs only when it does not
        if(!PatchProxy.proxy(new Object[0], this, redirect, false, 2779, new Class[0], Void.TYPE).isSupported) {
            this.activity.showUnbindDialog();
        }
    }
}
