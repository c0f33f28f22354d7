/*
 * Wraps a LoginActivity in an RxJava Action1 whose call hands each emitted item, cast to Void, to
 * the activity's onCloseClick. Each static factory returns a patch's Action1 instead when
 * PatchProxy reports it as supported.
 */
package com.quasalia.ui.account.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


import rx.functions.Action1;

/**
 * Forwards button events of LoginActivity to the activity.
 */
public final class LoginButtonsAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginActivity activity;

    private LoginButtonsAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 createFromButtons(LoginActivity loginActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loginActivity}, null, changeQuickRedirect, true, 2532, new Class[]{LoginActivity.class}, Action1.class);
        // Id 2532 names this factory to PatchProxy; without a patch a new action bound to the
        // given activity is returned.
        return result.isSupported ? (Action1) result.result : new LoginButtonsAction(loginActivity);
    }

    private static Action1 create(LoginActivity loginActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loginActivity}, null, changeQuickRedirect, true, 2530, new Class[]{LoginActivity.class}, Action1.class);
        return result.isSupported ? (Action1) result.result : new LoginButtonsAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // A patch handling id 2531 skips onCloseClick; the cast to Void means only null (or a
        // Void) can be emitted without a ClassCastException.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2531, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.activity.onCloseClick((Void) obj);
        }
    }
}
