package com.velmefen.seeyou.account.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmefen.seeyou.account.store.AccountInfoStore;

/**
 * 当前登录账号的身份信息（用户 id、myid、账号类型、绑定手机、第三方头像）
 */
public class AccountInfoManager {
    private static final String PREF_NAME = "account_identity";
    private static AccountInfoManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private AccountInfoManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AccountInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountInfoManager(context);
        }
        return instance;
    }

    /**
     * 清除当前账号的身份信息与账号资料
     */
    public static void clearAccount(Context context) {
        getInstance(context).prefs.edit().clear().apply();
        AccountInfoStore.getInstance(context).clear();
    }

    public int getUserId() {
        return prefs.getInt("user_id", 0);
    }

    public void setUserId(int userId) {
        prefs.edit().putInt("user_id", userId).apply();
    }

    public String getMyId() {
        return prefs.getString("myid", "");
    }

    public void setMyId(String myId) {
        prefs.edit().putString("myid", myId).apply();
    }

    /**
     * 账号类型："phone"、"email" 或第三方类型，取登录方式
     */
    public String getAccountType() {
        return AccountInfoStore.getInstance(context).getLoginType();
    }

    /**
     * 账号绑定的手机号
     */
    public String getPhone() {
        return AccountInfoStore.getInstance(context).getPhoneNumber();
    }

    public String getCountryCode() {
        return AccountInfoStore.getInstance(context).getNationCode();
    }

    public String getEmail() {
        return AccountInfoStore.getInstance(context).getEmail();
    }

    public void saveThirdPartyAvatar(int type, String avatarUrl) {
        prefs.edit().putString("third_avatar_" + type, avatarUrl).apply();
    }

    public String getThirdPartyAvatar(int type) {
        return prefs.getString("third_avatar_" + type, "");
    }
}
