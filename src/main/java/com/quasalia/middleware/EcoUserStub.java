/*
 * Answers user queries for the component registered under the Protocol name "EcoUser". Login state
 * and nickname come from Session, the avatar from UserPhotoManager, and handleLogin opens
 * LoginActivity tagged "eco" and forwards the outcome to a LoginFinishListener. Every method
 * except getLoginTypeName first lets PatchProxy substitute a patched result.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.content.Context;

import com.quasalia.QuasaliaApplication;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.activity.LoginActivity;
import com.talvotix.utils.Session;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.model.LoginFinishListener;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.summer.Protocol;

@Protocol("EcoUser")
public class EcoUserStub {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Login always starts from MainActivity.getInstance(); the given context is only handed back
     * to onFailure, cast to Activity, so callers are expected to pass an Activity.
     */
    public void handleLogin(Context context, boolean isFinishActivity, LoginFinishListener listener) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch call, while its declared type
        // remains Boolean.TYPE.
        if(PatchProxy.proxy(new Object[]{context, new Byte(isFinishActivity ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 1371, new Class[]{Context.class, Boolean.TYPE, LoginFinishListener.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginActivity.enterActivity(MainActivity.getInstance(), new LoginActivity.ILoginResult() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(String mark) {
                if(PatchProxy.proxy(new Object[]{mark}, this, changeQuickRedirect, false, 1375, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success is reported with code 0 and a null second argument only when login
                // returns the "eco" tag; a null listener is skipped in both callbacks.
                if("eco".equals(mark)) {
                    if (listener != null) {
                        listener.onSuccess(0, null);
                    }
                }
            }

            @Override
            public void onFail() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1376, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onFailure((Activity) context);
                }
            }
        }, "eco");
    }

    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1372, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return Session.newInstance(QuasaliaApplication.getContext()).isLogin();
    }

    public String getAvatar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1373, new Class[0], String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        return UserPhotoManager.getInstance().getAvatarUrl(QuasaliaApplication.getContext());
    }

    /**
     * Returns the empty string for every caller and has no patch hook.
     */
    public String getLoginTypeName() {
        return "";
    }

    public String getNickName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1374, new Class[0], String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        // Uses ApplicationHolder's context, while isLogin and getAvatar use QuasaliaApplication's.
        return Session.newInstance(ApplicationHolder.getContext()).getMYNickName();
    }

}
