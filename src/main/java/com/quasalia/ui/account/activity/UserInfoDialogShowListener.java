/*
 * Adapts a UserInfoActivity to Android's dialog show callback: onShow passes the shown
 * DialogInterface to the activity's onUnbindShow. create builds one listener per call for the
 * given activity, and both create and onShow defer to PatchProxy when a patch supports the call.
 */
package com.quasalia.ui.account.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class UserInfoDialogShowListener implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Set once in the constructor and never reassigned.
     */
    private final UserInfoActivity activity;

    private UserInfoDialogShowListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnShowListener createCopy(UserInfoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, redirect, true, 2788, new Class[]{UserInfoActivity.class}, DialogInterface.OnShowListener.class);
        if(result.isSupported) {
            return (DialogInterface.OnShowListener)result.result;
        } else {
            return new UserInfoDialogShowListener(activity);
        }
    }

    /**
     * Static proxy call: the target is null and the activity is the sole argument, declared as
     * UserInfoActivity in the type array.
     */
    public static DialogInterface.OnShowListener create(UserInfoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, redirect, true, 2790, new Class[]{UserInfoActivity.class}, DialogInterface.OnShowListener.class);
        if(result.isSupported) {
            return (DialogInterface.OnShowListener)result.result;
        } else {
            return new UserInfoDialogShowListener(activity);
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // A hot-fix patch may take over the call; the original body runs only when it does not
        if(!PatchProxy.proxy(new Object[]{dialogInterface}, this, redirect, false, 2789, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            // The dialog is forwarded unchanged, so the activity receives the same DialogInterface
            // the framework passed in.
            this.activity.onUnbindShow(dialogInterface);
        }
    }
}
