// Stand-in for the JD Kepler SDK (not served by any registry): entry point and page service.
package com.kepler.jd.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

import org.json.JSONException;

/**
 * Plain stand-in: the Kepler SDK (and its authorisation) is not present, so init fails, the user
 * is never logged in to JD, and page requests end at once with "no JD app".
 */
public class KeplerApiManager {
    private static final String TAG = "KeplerApiManager";
    public static final int ERR_NOT_AVAILABLE = -1;
    private static final KeplerApiManager SERVICE = new KeplerApiManager();

    public static void asyncInitSdk(Application application, String appKey, String appSecret, AsyncInitListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    public static KeplerApiManager getWebViewService() {
        return SERVICE;
    }

    public KelperTask openJDUrlPage(String url, KeplerAttachParameter parameter, Context context,
                                    OpenAppAction action, int timeout) throws KeplerBufferOverflowException, JSONException {
        return notAvailable("openJDUrlPage " + url, action);
    }

    public KelperTask openItemDetailsPage(String sku, KeplerAttachParameter parameter, Context context,
                                          OpenAppAction action, int timeout) throws KeplerBufferOverflowException, JSONException {
        return notAvailable("openItemDetailsPage " + sku, action);
    }

    public KelperTask openSearchPage(String keyword, KeplerAttachParameter parameter, Context context,
                                     OpenAppAction action, int timeout) throws KeplerBufferOverflowException, JSONException {
        return notAvailable("openSearchPage " + keyword, action);
    }

    public KelperTask openNavigationPage(KeplerAttachParameter parameter, Context context,
                                         OpenAppAction action, int timeout) throws KeplerBufferOverflowException, JSONException {
        return notAvailable("openNavigationPage", action);
    }

    public KelperTask openOrderListPage(KeplerAttachParameter parameter, Context context,
                                        OpenAppAction action, int timeout) throws KeplerBufferOverflowException, JSONException {
        return notAvailable("openOrderListPage", action);
    }

    public void openJDUrlWebViewPage(String url, KeplerAttachParameter parameter) throws KeplerBufferOverflowException {
        Log.w(TAG, "openJDUrlWebViewPage " + url + ": JD Kepler SDK not available");
    }

    public void checkLoginState(ActionCallBck callback) {
        if (callback != null) {
            callback.onErrCall(ERR_NOT_AVAILABLE, "not logged in");
        }
    }

    public void login(Activity activity, LoginListener listener) {
        if (listener != null) {
            listener.authFailed(ERR_NOT_AVAILABLE);
        }
    }

    public void cancelAuth(Context context) {
        // nothing is authorised
    }

    private static KelperTask notAvailable(String what, OpenAppAction action) {
        Log.w(TAG, what + ": JD Kepler SDK not available");
        KelperTask task = new KelperTask();
        if (action != null) {
            action.onStatus(OpenAppAction.OpenAppAction_start);
            action.onStatus(OpenAppAction.OpenAppAction_result_NoJDAPP);
        }
        return task;
    }
}
