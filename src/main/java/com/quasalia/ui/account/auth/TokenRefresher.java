package com.quasalia.ui.account.auth;

import android.content.Context;

import com.library.util.Logger;
import com.talvotix.utils.Session;

/**
 * Keeps the gateway authorisation of the logged-in user fresh: refreshIfDue renews it when it is
 * missing or older than a day, refreshTokenNow renews it at once.
 */
public class TokenRefresher {

    /** An authorisation is renewed once it is this old. */
    private static final long REFRESH_INTERVAL = 24L * 60 * 60 * 1000;

    private static volatile TokenRefresher instance;
    private boolean refreshing;

    private TokenRefresher() {
    }

    public static TokenRefresher getInstance() {
        if (instance == null) {
            synchronized (TokenRefresher.class) {
                if (instance == null) {
                    instance = new TokenRefresher();
                }
            }
        }
        return instance;
    }

    public void refreshIfDue(Context context) {
        if (context == null || !Session.newInstance(context).isLogin()) {
            return;
        }
        AuthenticationSyncer syncer = AuthenticationSyncer.getInstance();
        long age = System.currentTimeMillis() - syncer.getAuthTime(context);
        if (!syncer.hasAuthToken(context) || age < 0 || age >= REFRESH_INTERVAL) {
            refreshTokenNow(context);
        }
    }

    public synchronized void refreshTokenNow(Context context) {
        if (context == null || refreshing) {
            return;
        }
        refreshing = true;
        AuthenticationSyncer.getInstance().syncAuthentication(context, new AuthenticationSyncer.AuthSyncCallback() {
            @Override
            public void onResult(boolean success) {
                synchronized (TokenRefresher.this) {
                    refreshing = false;
                }
                Logger.debug("TokenRefresher: refresh result " + success);
            }
        });
    }
}
