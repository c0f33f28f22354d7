/*
 * Keeps one Weibo sign-in (access token, refresh token, uid, expiry and a follow flag) in fields
 * and in the preferences object inherited from ShareAuthBase. The constructor loads every field
 * from those preferences. updateFromBundle overwrites the token, refresh token, uid and expiry
 * from a Bundle keyed by the public KEY_ constants, then calls save, which writes the fields back
 * with a synchronous commit. isTokenValid combines hasAccessToken with the stored expiry, and
 * clearAuth empties both the fields and the preferences file. Most methods first hand the call to
 * PatchProxy.proxy with the static redirect; when isSupported is true, its result is returned
 * instead of running the body.
 */
package com.oblatia.framework.share.sdk.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.share.sdk.ShareAuthBase;
import com.oblatia.framework.share.sdk.util.LogUtils;

/**
 * Desc 授权信息的保存
 */
public class SinaAuthStore extends ShareAuthBase {
    public static ChangeQuickRedirect redirect;
    /**
     * The four public keys serve both as Bundle keys in updateFromBundle and as preference keys,
     * so SinaShareHandler builds its Bundles with these same constants.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_EXPIRES_IN = "expires_in";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";

    /**
     * These keys are used only for preferences and never appear in a Bundle.
     */
    private static final String KEY_ACCESS_KEY = "access_key";
    private static final String KEY_ACCESS_SECRET = "access_secret";
    private static final String KEY_IS_FOLLOW = "isfollow";

    // 授权信息
    private String accessKey;
    private String refreshToken;
    /**
     * accessKey and accessSecret are only loaded in the constructor and written back by save;
     * updateFromBundle never sets them, and clearAuth nulls them.
     */
    private String accessSecret;
    private String accessToken;
    private String uid;
    /**
     * Absolute expiry in epoch milliseconds, as both Bundle builders in SinaShareHandler produce
     * it; 0 when nothing is stored, which isTokenValid treats as expired.
     */
    private long expiresTime;
    private boolean isFollow;

    public SinaAuthStore(Context context, String key) {
        super(context, key);
        accessKey = preferences.getString(KEY_ACCESS_KEY, null);
        refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null);
        accessSecret = preferences.getString(KEY_ACCESS_SECRET, null);
        accessToken = preferences.getString(KEY_ACCESS_TOKEN, null);
        uid = preferences.getString(KEY_UID, null);
        expiresTime = preferences.getLong(KEY_EXPIRES_IN, 0);
        isFollow = preferences.getBoolean(KEY_IS_FOLLOW, false);

    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public SinaAuthStore updateFromBundle(Bundle data) {
        SinaAuthStore auth = this;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, redirect, false, 13706, new Class[]{Bundle.class}, SinaAuthStore.class);
        if (result.isSupported) {
            auth = (SinaAuthStore) result.result;
        } else if (data != null) {
            // A key missing from the Bundle yields null here and replaces the stored value, so a
            // partial Bundle wipes the missing fields.
            accessToken = data.getString(KEY_ACCESS_TOKEN);
            refreshToken =  data.getString(KEY_REFRESH_TOKEN);
            uid = data.getString(KEY_UID);
            try {
                // Long.parseLong throws on a null or non-numeric string, for example "abc"; the
                // catch then keeps the previous expiresTime, and save still runs with the other
                // updated fields.
                expiresTime =  Long.parseLong(data.getString(KEY_EXPIRES_IN));
            }catch (Exception e){
                e.printStackTrace();
            }
            save();
        }
        // Returns this unless the redirect supplies a result; a null Bundle changes nothing and
        // saves nothing.
        return auth;
    }

    public String getUid() {
        String str = this.uid;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13707, new Class[0], String.class);
        if (result.isSupported) {
            str = (String) result.result;
        } else {
            // The uid is logged at debug level on every call before it is returned.
            LogUtils.debug("xxxxxx  muid=" + this.uid);
        }
        return str;
    }

    public boolean hasAccessToken() {
        boolean z = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13708, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            z = ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(accessToken)) {
            z = true;
        }
        return z;
    }

    public boolean isTokenValid() {
        boolean z = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13709, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            z = ((Boolean) result.result).booleanValue();
        } else {
            boolean hasAccess = hasAccessToken();
            // Example: with expiresTime = now + 60000, the difference is 60000 > 0, so the token
            // is not timed out; an expiresTime of 0, or one equal to now, counts as timed out.
            boolean isTokenTimeout = expiresTime - System.currentTimeMillis() <= 0;
            if (hasAccess && !isTokenTimeout) {
                z = true;
            }
        }
        return z;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, redirect, false, 13710, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        preferences.edit().putBoolean(KEY_IS_FOLLOW, isFollow).commit();
    }

    public void save() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 13711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        preferences.edit()
                .putString(KEY_ACCESS_KEY, accessKey)
                .putString(KEY_ACCESS_SECRET, accessSecret)
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .putString(KEY_UID, uid)
                .putLong(KEY_EXPIRES_IN, expiresTime)
                .commit();
        LogUtils.info("save auth succeed");
    }

    public void clearAuth() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 13712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        accessKey = null;
        refreshToken = null;
        accessSecret = null;
        accessToken = null;
        uid = null;
        expiresTime = 0;
        // clear() removes every key in this preferences file, isfollow included, and commit writes
        // the change synchronously.
        preferences.edit().clear().commit();
    }
}
