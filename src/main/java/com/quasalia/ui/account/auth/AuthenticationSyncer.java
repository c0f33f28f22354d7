package com.quasalia.ui.account.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Carries the app's login over to the account gateway ("quavolix" authorisation): with a logged-in
 * session it sends the session token to the gateway and keeps the authorisation token the gateway
 * answers. The result (authorised or not) goes to the callback on the main thread.
 */
public class AuthenticationSyncer {

    private static final String PREF_NAME = "quavolix_auth";
    private static final String KEY_TOKEN = "auth_token";
    private static final String KEY_USER_ID = "auth_user_id";
    private static final String KEY_TIME = "auth_time";

    public interface AuthSyncCallback {
        void onResult(boolean success);
    }

    private static volatile AuthenticationSyncer instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AuthenticationSyncer() {
    }

    public static AuthenticationSyncer getInstance() {
        if (instance == null) {
            synchronized (AuthenticationSyncer.class) {
                if (instance == null) {
                    instance = new AuthenticationSyncer();
                }
            }
        }
        return instance;
    }

    public void syncAuthentication(final Context context, final AuthSyncCallback callback) {
        if (context == null) {
            deliver(callback, false);
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Session session = Session.newInstance(appContext);
        final String token = session.getToken();
        final String userId = session.getUserId();
        // Without a logged-in session there is nothing to authorise, and an old authorisation is
        // dropped.
        if (!session.isLogin() || !PriceUtil.isValidString(token)) {
            clear(appContext);
            deliver(callback, false);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("Token", token);
        params.put("UserId", userId);
        HttpClientUtil.getInstance().post(context, AccountUrls.getInstance().quavoLixUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                boolean success = false;
                if (PriceUtil.hasBytes(bytes)) {
                    try {
                        JSONObject json = new JSONObject(new String(bytes));
                        JSONObject data = json.optJSONObject("data");
                        String authToken = data != null ? data.optString("token", "") : json.optString("token", "");
                        if (json.optInt("rt") == 1 && PriceUtil.isValidString(authToken)) {
                            save(appContext, authToken, userId);
                            success = true;
                        }
                    } catch (Exception e) {
                        Logger.debug("AuthenticationSyncer: bad answer " + e.getMessage());
                    }
                }
                deliver(callback, success);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                PriceUtil.logBytes("AuthenticationSyncer onFailure:" + statusCode + ":", bytes);
                deliver(callback, false);
            }
        });
    }

    /** The gateway authorisation token of the logged-in user, or "" when not authorised. */
    public String getAuthToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public boolean hasAuthToken(Context context) {
        return PriceUtil.isValidString(getAuthToken(context));
    }

    /** When the authorisation was last obtained (ms), 0 when never. */
    public long getAuthTime(Context context) {
        return prefs(context).getLong(KEY_TIME, 0L);
    }

    public void clear(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).remove(KEY_USER_ID).remove(KEY_TIME).apply();
    }

    private void save(Context context, String authToken, String userId) {
        prefs(context).edit().putString(KEY_TOKEN, authToken).putString(KEY_USER_ID, userId)
                .putLong(KEY_TIME, System.currentTimeMillis()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void deliver(final AuthSyncCallback callback, final boolean success) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(success);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(success);
                }
            });
        }
    }
}
