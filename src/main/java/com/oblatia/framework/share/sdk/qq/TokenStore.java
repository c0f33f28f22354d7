/*
 * Persists one platform's access token, uid and expiry in the preferences provided by
 * ShareAuthBase. The constructor loads them, updateFromBundle replaces them from an auth Bundle,
 * and save writes them back. The expiry is kept both in a per-instance field and in a static field
 * that all instances share.
 */
package com.oblatia.framework.share.sdk.qq;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.share.sdk.ShareAuthBase;
import com.oblatia.framework.share.sdk.util.LogUtils;

/**
 * 保存授权accessToken，跟过期时间的
 * */
public class TokenStore extends ShareAuthBase{
    public static ChangeQuickRedirect quickRedirect;
private static final String KEY_ACCESS_TOKEN="access_token";
private static final String KEY_UID="uid";
private static final String KEY_EXPIRES_IN="expires_in";
/**授权，得来的accessToken*/
private String accessToken=null;
/**uid，用户ID*/
private String uid=null;
/**
 * Static, so the latest constructor or updateFromBundle call sets it for every instance;
 * getSavedExpiresIn returns this shared value.
 */
private static String expiresIn = null;
/**This store's own expiry, the one that save() writes*/
private String storeExpiresIn = null;

/**
 * Keys that are absent load as null, which makes isAuthorized false.
 */
public TokenStore(Context context, String platform){
	super(context, platform);
	accessToken=this.preferences.getString(KEY_ACCESS_TOKEN, null);
	uid=this.preferences.getString(KEY_UID, null);
	expiresIn = this.preferences.getString(KEY_EXPIRES_IN, null);
	storeExpiresIn = expiresIn;
}
public String getAccessToken() {
	return accessToken;
}


public static String getSavedExpiresIn() {
	return expiresIn;
}
public String getUid() {
	return uid;
}

/**
 * Overwrites all three values, with null for any absent key. Nothing is persisted until save is
 * called, which the returned this allows to be chained.
 */
public TokenStore updateFromBundle(Bundle b){
    PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, this, quickRedirect, false, 13634, new Class[]{Bundle.class}, TokenStore.class);
    if (result.isSupported) {
        return (TokenStore) result.result;
    }
	this.accessToken=b.getString(KEY_ACCESS_TOKEN);
	this.expiresIn = b.getString(KEY_EXPIRES_IN);
	this.storeExpiresIn = expiresIn;
	this.uid=b.getString(KEY_UID);
	return this;
}
public String getOpenId(){
	return this.uid;
}
public boolean isAuthorized() {
	// An empty stored token still counts as authorized; only null does not.
	return accessToken!=null?true:false;
}
public String getExpiresIn() {
	return storeExpiresIn;
}
public void save() {
    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 13635, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    // commit writes synchronously on the calling thread.
    this.preferences.edit().putString(KEY_ACCESS_TOKEN, accessToken).putString(KEY_EXPIRES_IN, storeExpiresIn).putString(KEY_UID, uid).commit();
	LogUtils.log("save auth succeed");
}
public void clear() {
    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 13636, new Class[0], Void.TYPE).isSupported) {
        return;
    }
// Removes every key in these preferences and leaves the in-memory fields unchanged, so
// isAuthorized keeps its old answer on this instance.
this.preferences.edit().clear().commit();
	
}

}
