package com.oblatia.app.common.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.app.common.support.ImageSettings;
import com.oblatia.framework.common.AppIdResolver;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IUI;

/**
 * The common layer's view of the signed-in account and the user's settings. Ids and tokens come
 * from the host (FrameworkDocker); the user's own choices (identity mode, image settings, the
 * bottom tab name) are kept in the "account_manager" preferences.
 */
public class AccountManager2 implements ImageSettings {
    private static final String PREFS_NAME = "account_manager";
    private static final String KEY_IDENTIFY = "user_identify";
    private static final String KEY_THUMB_MODE = "thumb_mode";
    private static final String KEY_PICTURE_QUALITY = "picture_quality";
    private static final String KEY_EB_TAB_NAME = "eb_tab_name";
    public static final int DEFAULT_PICTURE_QUALITY = 80;

    private static AccountManager2 instance;
    protected Context mContext;

    public static synchronized AccountManager2 getInstance() {
        if (instance == null) {
            instance = new AccountManager2();
        }
        return instance;
    }

    public void setContext(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    private SharedPreferences prefs(Context context) {
        Context c = context != null ? context : (mContext != null ? mContext : ApplicationHolder.getContext());
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The signed-in user's id, 0 when nobody is signed in.
     */
    public int getUserId(Context context) {
        return (int) FrameworkDocker.getInstance().getRealUserId();
    }

    public int getUserVirtualId(Context context) {
        return (int) FrameworkDocker.getInstance().getVirtualUserId();
    }

    /**
     * The identity mode the user chose, else the host's mode.
     */
    public int getUserIdentify(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.contains(KEY_IDENTIFY)) {
            return prefs.getInt(KEY_IDENTIFY, 0);
        }
        return FrameworkDocker.getInstance().getMode();
    }

    public void saveUserIdentify(Context context, int mode) {
        prefs(context).edit().putInt(KEY_IDENTIFY, mode).apply();
    }

    public String getTbUserId(Context context) {
        String id = ProtocolInterpreter.getDefault().create(IUI.class).getTbUserId();
        return id == null ? "" : id;
    }

    public String getPlatFormAppId() {
        return String.valueOf(AppIdResolver.getAppId());
    }

    public String getWX_APP_ID() {
        String appId = SocialService.getInstance().getConfig().getAppId(ShareType.WX_FRIENDS);
        return appId == null ? "" : appId;
    }

    /**
     * The QQ app id the sign-in uses (set for QQ_ZONE in the social service config).
     */
    public String getQZONE_CLIENT_ID() {
        String appId = SocialService.getInstance().getConfig().getAppId(ShareType.QQ_ZONE);
        return appId == null ? "" : appId;
    }

    @Override
    public boolean isThumbMode(Context context) {
        return prefs(context).getBoolean(KEY_THUMB_MODE, false);
    }

    public void setThumbMode(Context context, boolean thumbMode) {
        prefs(context).edit().putBoolean(KEY_THUMB_MODE, thumbMode).apply();
    }

    @Override
    public int getPictureQuality(Context context) {
        return prefs(context).getInt(KEY_PICTURE_QUALITY, DEFAULT_PICTURE_QUALITY);
    }

    public void setPictureQuality(Context context, int quality) {
        prefs(context).edit().putInt(KEY_PICTURE_QUALITY, quality).apply();
    }

    public void setEBTabName(Context context, String name) {
        prefs(context).edit().putString(KEY_EB_TAB_NAME, name).apply();
    }

    public String getEBTabName(Context context) {
        return prefs(context).getString(KEY_EB_TAB_NAME, "");
    }
}
