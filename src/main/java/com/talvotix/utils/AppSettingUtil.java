package com.talvotix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.oblatia.framework.core.ApplicationHolder;
import com.quasalia.api.ApiConfig;

/**
 * The app's own settings: its name, platform code, scheme and the keys of the SDKs it starts.
 * Keys come from the manifest meta-data of the same name (empty when the build sets none),
 * so no key is fixed in the code.
 */
public class AppSettingUtil {
    private static final String QUASALIA_PACKAGE = "com.quasalia";
    private static AppSettingUtil instance;

    private AppSettingUtil() {
    }

    public static synchronized AppSettingUtil getInstance() {
        if (instance == null) {
            instance = new AppSettingUtil();
        }
        return instance;
    }

    private Context context() {
        return ApplicationHolder.getContext();
    }

    private String meta(String key) {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data != null && data.get(key) != null) {
                return String.valueOf(data.get(key));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** True when running as the main app (package com.quasalia), not a sister build. */
    public boolean isQuasaliaApp() {
        Context ctx = context();
        return ctx == null || QUASALIA_PACKAGE.equals(ctx.getPackageName());
    }

    public String getAppName() {
        return isQuasaliaApp() ? "优惠宝" : "省钱宝";
    }

    /** Puts the app name into a text holding one %s. */
    public String getAppNameFormat(String format) {
        if (format == null) {
            return "";
        }
        if (!format.contains("%s")) {
            return format;
        }
        return String.format(format, getAppName());
    }

    /** Platform code the server knows this client by. */
    public String getAppPlatform() {
        return isQuasaliaApp() ? "1" : "2";
    }

    public String getScheme() {
        return isQuasaliaApp() ? "quasalia" : "shengqianbao";
    }

    /** The application id (package name); the FileProvider authority is built from it. */
    public String getAppId() {
        Context ctx = context();
        return ctx == null ? QUASALIA_PACKAGE : ctx.getPackageName();
    }

    public String getAnalyticsAppId() {
        return getAppPlatform();
    }

    public String getOblatiaClientId() {
        String id = meta("OBLATIA_CLIENT_ID");
        return id.length() > 0 ? id : "20";
    }

    public String getTbLoginFlag() {
        Context ctx = context();
        return (ctx == null ? QUASALIA_PACKAGE : ctx.getPackageName()) + ".TB_LOGIN";
    }

    public String getUpdateInfomation() {
        return ApiConfig.getInstance().getBaseUrl() + "/api/app/update_info?platform=" + getAppPlatform();
    }

    public String getDefaultShareUrl() {
        return ApiConfig.getInstance().getWebHost() + "/share";
    }

    public String getHtmlLogo() {
        return ApiConfig.getInstance().getImageHost() + "/images/logo.png";
    }

    public String getJDBackTagID() {
        return meta("JD_BACK_TAG_ID");
    }

    public String getKeplerKey() {
        return meta("KEPLER_KEY");
    }

    public String getKeplerSecret() {
        return meta("KEPLER_SECRET");
    }

    public String getMiPushId() {
        return meta("MIPUSH_APP_ID");
    }

    public String getMiPushAppKey() {
        return meta("MIPUSH_APP_KEY");
    }

    public String getUmengSecret() {
        return meta("UMENG_APPKEY");
    }

    public String getBuglyKey() {
        return meta("BUGLY_APP_ID");
    }

    public String getBuglyTestKey() {
        return meta("BUGLY_TEST_APP_ID");
    }

    public String getTbAppKey() {
        return meta("TB_APP_KEY");
    }

    public String getTbAppSecret() {
        return meta("TB_APP_SECRET");
    }

    public String getWXAppId() {
        return meta("WX_APP_ID");
    }

    public String getWXAppSecret() {
        return meta("WX_APP_SECRET");
    }

    public String getWXMomentAppId() {
        return getWXAppId();
    }

    public String getWXMomentAppSecret() {
        return getWXAppSecret();
    }

    public String getSinaAppKey() {
        return meta("SINA_APP_KEY");
    }

    public String getSinaAppSecret() {
        return meta("SINA_APP_SECRET");
    }

    public String getSinaAppRedirectURL() {
        return meta("SINA_REDIRECT_URL");
    }

    public String getQQAppId() {
        return meta("QQ_APP_ID");
    }

    public String getQQAppSecret() {
        return meta("QQ_APP_SECRET");
    }

    public String getQQZoneId() {
        return getQQAppId();
    }

    public String getQQZoneSecret() {
        return getQQAppSecret();
    }
}
