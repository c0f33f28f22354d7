/*
 * Keeps a token set (open id, access token, refresh token and the two expiry deadlines) in memory
 * and mirrors it in a private SharedPreferences file named by the key. The constructor loads the
 * last saved values. updateFromBundle replaces them from a response bundle and writes them back.
 * The validity checks compare the stored deadlines with the current clock. Deadlines are kept as
 * absolute epoch milliseconds, not the relative seconds the bundle carries.
 */
package com.oblatia.framework.share.sdk.weixin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.ShareAuthBase;
import com.oblatia.framework.share.sdk.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class WeixinAuthToken extends ShareAuthBase {
    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String EXPIRES_IN_KEY = "expires_in";
    private static final String REFRESH_TOKEN_KEY = "refresh_token";
    private static final String REFRESH_TOKEN_EXPIRES_IN_KEY = "rt_expires_in";
    private static final String OPENID_KEY = "openid";

    private String openId;
    private String accessToken;
    private String refreshToken;
    private long refreshTokenExpiresAt;
    private long expiresAt;

    public WeixinAuthToken(Context context, String key) {
        super(context, key);
        // preferences is inherited from ShareAuthBase and is set here before any read. Missing
        // entries default to null strings and a 0 deadline, so a fresh file reports both tokens
        // invalid.
        preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        openId = preferences.getString(OPENID_KEY, null);
        accessToken = preferences.getString(ACCESS_TOKEN_KEY, null);
        refreshToken = preferences.getString(REFRESH_TOKEN_KEY, null);
        refreshTokenExpiresAt = preferences.getLong(REFRESH_TOKEN_EXPIRES_IN_KEY, 0);
        expiresAt = preferences.getLong(EXPIRES_IN_KEY, 0);
    }


    /**
     * All three string fields are overwritten even when the bundle lacks them, because
     * Bundle.getString returns null for a missing key. Deadlines change only when their entry is
     * present and non-empty. A null bundle leaves the state alone and saves nothing.
     */
    public WeixinAuthToken updateFromBundle(Bundle bundle) {
        if (bundle != null) {
            openId = bundle.getString(OPENID_KEY);
            accessToken = bundle.getString(ACCESS_TOKEN_KEY);
            refreshToken = bundle.getString(REFRESH_TOKEN_KEY);

            String expiresIn = bundle.getString(EXPIRES_IN_KEY);
            if (!TextUtils.isEmpty(expiresIn)) {
                // Turns relative seconds into an absolute deadline: "7200" at a clock of 1,000,000
                // ms gives 7,200,000 + 1,000,000 = 8,200,000. A non-numeric string throws
                // NumberFormatException.
                expiresAt = (Long.valueOf(expiresIn)
                        * 1000) + System.currentTimeMillis();
            }

            String refreshTokenExpiresIn = bundle.getString(REFRESH_TOKEN_EXPIRES_IN_KEY);
            if (!TextUtils.isEmpty(refreshTokenExpiresIn)) {
                refreshTokenExpiresAt = (Long.valueOf(refreshTokenExpiresIn) * 1000) + System.currentTimeMillis();
            }

            saveToPreferences();
        }
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Map<String, String> toParamMap() {
        final Map<String, String> params = new HashMap<>();
        params.put(ACCESS_TOKEN_KEY, accessToken);
        params.put(OPENID_KEY, openId);
        params.put(REFRESH_TOKEN_KEY, refreshToken);
        return params;
    }

    public boolean isAccessTokenValid() {
        boolean isNull = TextUtils.isEmpty(accessToken);
        // A token counts as expired when its deadline is at or before now, so a deadline of 0
        // (never set) always fails.
        boolean isExpiresIn = (expiresAt - System.currentTimeMillis()) <= 0;
        return !isNull && !isExpiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }


    /**
     * Same rule as isAccessTokenValid, applied to the refresh token and its own deadline.
     */
    public boolean isRefreshTokenValid() {
        boolean isNull = TextUtils.isEmpty(refreshToken);
        boolean isExpires = (refreshTokenExpiresAt - System.currentTimeMillis()) <= 0;
        LogUtils.info("timetree isNull=" + isNull + "   mRefreshTokenTTL=" + refreshTokenExpiresAt);
        return !isNull && !isExpires;
    }

    /**
     * 是否授权过
     */
    public boolean hasAccessToken() {
        // Unlike isAccessTokenValid, this ignores expiry and only checks that a token string is
        // present.
        if (!TextUtils.isEmpty(getAccessToken())) {
            return true;
        }
        return false;
    }


    public void clearStored() {
        // Only the stored file is emptied. The in-memory fields keep their values, so the getters
        // and validity checks still report the old token on this instance.
        preferences.edit().clear().commit();
    }

    public void saveToPreferences() {
        // commit writes synchronously. The same keys the constructor reads are reused, with the
        // deadlines stored as absolute milliseconds.
        preferences.edit()
                .putString(OPENID_KEY, openId)
                .putString(ACCESS_TOKEN_KEY, accessToken)
                .putString(REFRESH_TOKEN_KEY, refreshToken)
                .putLong(REFRESH_TOKEN_EXPIRES_IN_KEY, refreshTokenExpiresAt)
                .putLong(EXPIRES_IN_KEY, expiresAt)
                .commit();
    }
}
