/*
 * Adapts a UserInfoActivity to Android's dialog dismiss callback: onDismiss hands the dismissed
 * DialogInterface to the activity's onUnbindDismiss. create returns a new listener bound to the
 * given activity, and both create and onDismiss let a supported PatchProxy result replace their
 * own work.
 */
package com.quasalia.ui.account.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class UserInfoDialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Fixed at construction; each listener reports dismissals to exactly one activity.
     */
    private final UserInfoActivity activity;

    private UserInfoDialogDismissListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnDismissListener createCopy(UserInfoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, redirect, true, 2785, new Class[]{UserInfoActivity.class}, DialogInterface.OnDismissListener.class);
        if(result.isSupported) {
            return (DialogInterface.OnDismissListener)result.result;
        } else {
            return new UserInfoDialogDismissListener(activity);
        }
    }

    /**
     * A patch can hand back any OnDismissListener, not necessarily this class; without one, every
     * call allocates a new listener.
     */
    public static DialogInterface.OnDismissListener create(UserInfoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, redirect, true, 2787, new Class[]{UserInfoActivity.class}, DialogInterface.OnDismissListener.class);
        if(result.isSupported) {
            return (DialogInterface.OnDismissListener)result.result;
        } else {
            return new UserInfoDialogDismissListener(activity);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A hot-fix patch may take over the call; the original body runs only when it does not
        if(!PatchProxy.proxy(new Object[]{dialogInterface}, this, redirect, false, 2786, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            // The DialogInterface is passed through as received; the listener does not check which
            // dialog was dismissed.
            this.activity.onUnbindDismiss(dialogInterface);
        }
    }
}
