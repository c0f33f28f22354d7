/*
 * Guards navigation to a target URL behind one of two logins: a Taobao login through
 * IEcoAliTaeStub, or the app user login through IEcoUserStub. Both stubs come from
 * ProtocolInterpreter. The constructor fixes the activity, URL and needLogin flag.
 * loginTaobaoAndContinue or loginUserAndContinue then either opens the URL at once or starts the
 * matching login; its callback (onStatus for Taobao, loginCallback for the user login) later calls
 * openUrl with the same URL. Every method first offers the call to PatchProxy with quickRedirect
 * and its own numeric id, and returns early when the proxy reports it handled.
 */
package com.oblatia.ecomain.binder;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.model.LoginFinishListener;
import com.oblatia.ecobase.callback.StatusListener;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.protocolshadow.IEcoAliTaeStub;
import com.oblatia.ecobase.protocolshadow.IEcoUserStub;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;

public class LoginRedirector implements StatusListener {

    /**
     * Static, so one redirect object serves every instance; the anonymous loginCallback declares
     * its own field of the same name.
     */
    public static ChangeQuickRedirect quickRedirect;
    Activity activity;
    String targetUrl;
    /**
     * When false, both continue methods open targetUrl directly without asking either login state.
     */
    boolean needLogin;

    public LoginRedirector(Activity activity, String targetUrl, boolean needLogin) {
        this.activity = activity;
        this.targetUrl = targetUrl;
        this.needLogin = needLogin;
    }

    public boolean isTaobaoLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9992, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // The Taobao login state is asked of the stub on every call; nothing is cached here.
        return ProtocolInterpreter.getDefault().create(IEcoAliTaeStub.class).isLogin();
    }

    public boolean isUserLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9993, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return ProtocolInterpreter.getDefault().create(IEcoUserStub.class).isLogin();
    }

    public void loginTaobaoAndContinue() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9994, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // A false needLogin short-circuits the condition, so isTaobaoLoggedIn is not called at
        // all.
        if (!needLogin || isTaobaoLoggedIn()) {
            openUrl(targetUrl);
        } else {
            // Passes this as the StatusListener, so the URL is opened later from onStatus when the
            // login reports back.
            ProtocolInterpreter.getDefault().create(IEcoAliTaeStub.class).taeLogin(activity, this);
        }
    }

    public void loginUserAndContinue() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9995, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        if (!needLogin || isUserLoggedIn()) {
            openUrl(targetUrl);
        } else {
            // The outcome arrives through loginCallback rather than through this object's
            // StatusListener methods.
            ProtocolInterpreter.getDefault().create(IEcoUserStub.class).handleLogin(activity, false, loginCallback);
        }
    }

    /**
     * Only a successful user login opens the URL; cancel and close run the LoginFinishListener
     * behaviour and leave targetUrl unopened.
     */
    private LoginFinishListener loginCallback = new LoginFinishListener() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onSuccess(int loginResult, HashMap data) {
            if (PatchProxy.proxy(new Object[]{new Integer(loginResult), data}, this,
                    quickRedirect, false, 9998, new Class[]{Integer.TYPE, HashMap.class},
                    Void.TYPE).isSupported) {
                return;
            }

            // Runs the base behaviour first, then navigates.
            super.onSuccess(loginResult, data);
            openUrl(targetUrl);
        }

        @Override
        public void onCancel(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, quickRedirect, false, 9999,
                    new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCancel(activity);
        }

        @Override
        public void onClose() {
            if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10000, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            super.onClose();
        }
    };

    public void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 9996,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null or empty URLs are dropped, so a redirector built without a target does nothing
        // after login.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EventSender.send(activity, url);
    }

    @Override
    public void onStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, quickRedirect, false,
                9997, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The status value is not inspected; any status report opens the target.
        openUrl(targetUrl);
    }

    @Override
    public void onStatusMessage(int status, String message) {

    }
}
