/*
 * Turns AuthenticationSyncer's completion callback into a call on a LoginActivity. create wraps
 * the activity in a new adapter, the syncer later calls onResult, and onResult forwards the
 * success flag to the activity's onAuthenticationSynced. Each of these steps first asks PatchProxy
 * whether a patch handles it.
 */
package com.quasalia.ui.account.activity;

import com.quasalia.ui.account.auth.AuthenticationSyncer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class LoginCallbackAdapter implements AuthenticationSyncer.AuthSyncCallback {
    public static ChangeQuickRedirect redirect;
    /**
     * Set once by the constructor from whatever create received, with no null check.
     */
    private final LoginActivity activity;

    private LoginCallbackAdapter(LoginActivity activity) {
        this.activity = activity;
    }

    private static AuthenticationSyncer.AuthSyncCallback createCopy(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, redirect, true, 2533, new Class[]{LoginActivity.class}, AuthenticationSyncer.AuthSyncCallback.class);
        if(result.isSupported) {
            return (AuthenticationSyncer.AuthSyncCallback)result.result;
        } else {
            return new LoginCallbackAdapter(activity);
        }
    }

    /**
     * Static proxy call with a null target, so the activity reaches the patch only as the single
     * argument; without a supported patch, every call allocates a new adapter.
     */
    public static AuthenticationSyncer.AuthSyncCallback create(LoginActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, redirect, true, 2535, new Class[]{LoginActivity.class}, AuthenticationSyncer.AuthSyncCallback.class);
        if(result.isSupported) {
            return (AuthenticationSyncer.AuthSyncCallback)result.result;
        } else {
            return new LoginCallbackAdapter(activity);
        }
    }

    /**
     * The flag reaches the proxy boxed as a Byte, 1 for true and 0 for false, while the declared
     * parameter type stays Boolean.TYPE; for success = true the argument array is {1}.
     */
    @Override
    public void onResult(boolean success) {
        // A hot-fix patch may take over the call; the original body runs only when it does not
        if(!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, redirect, false, 2534, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.activity.onAuthenticationSynced(success);
        }
    }
}
