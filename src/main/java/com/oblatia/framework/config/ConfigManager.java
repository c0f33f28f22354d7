package com.oblatia.framework.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

/**
 * The app's run configuration: the server environment (product, pre-product, test, dev), the debug
 * flag and a few feature switches. Values are kept in the "framework_config" preferences; the debug
 * flag defaults to the app's debuggable flag, the environment to PRODUCT.
 */
public class ConfigManager {
    public static final String TAG = "ConfigManager";
    private static final String PREFS_NAME = "framework_config";
    private static final String KEY_ENVIRONMENT = "environment";
    private static final String KEY_DEBUG = "debug";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_HTTP_DNS = "http_dns_enabled";
    private static final String KEY_QA_TEST = "qa_test_enabled";
    private static final String KEY_DEFAULT_CHANNEL = "use_default_channel";

    private static volatile ConfigManager instance;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private Environment mEnvironment;

    public enum Environment {
        PRODUCT("正式环境"),
        PRE_PRODUCT("预发环境"),
        TEST("测试环境"),
        DEV("开发环境");

        private final String showName;

        Environment(String showName) {
            this.showName = showName;
        }

        public String getShowName() {
            return showName;
        }
    }

    private ConfigManager(Context context) {
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
        mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }

    public static boolean isDebug(Context context) {
        return getInstance(context).isDebug();
    }

    public synchronized Environment getEnvironment() {
        if (mEnvironment == null) {
            String name = mPrefs.getString(KEY_ENVIRONMENT, Environment.PRODUCT.name());
            try {
                mEnvironment = Environment.valueOf(name);
            } catch (IllegalArgumentException e) {
                mEnvironment = Environment.PRODUCT;
            }
        }
        return mEnvironment;
    }

    public Environment getCurrentEnv() {
        return getEnvironment();
    }

    public synchronized void setEnvironment(Context context, Environment environment) {
        mEnvironment = environment;
        mPrefs.edit().putString(KEY_ENVIRONMENT, environment.name()).apply();
    }

    public boolean isProductEnv() {
        return getEnvironment() == Environment.PRODUCT;
    }

    public boolean isProductionEnv() {
        return isProductEnv();
    }

    public boolean isProduction() {
        return isProductEnv();
    }

    public boolean isPreProductEnv() {
        return getEnvironment() == Environment.PRE_PRODUCT;
    }

    public boolean isTestEnv() {
        return getEnvironment() == Environment.TEST;
    }

    public boolean isDevEnv() {
        return getEnvironment() == Environment.DEV;
    }

    /**
     * The stored debug flag, else whether the app is built debuggable.
     */
    public boolean isDebug() {
        if (mPrefs.contains(KEY_DEBUG)) {
            return mPrefs.getBoolean(KEY_DEBUG, false);
        }
        ApplicationInfo info = mContext.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void setDebug(boolean debug) {
        mPrefs.edit().putBoolean(KEY_DEBUG, debug).apply();
    }

    public boolean isEnabled() {
        return mPrefs.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public boolean isHttpDnsEnabled() {
        return mPrefs.getBoolean(KEY_HTTP_DNS, true);
    }

    public void setHttpDnsEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_HTTP_DNS, enabled).apply();
    }

    /**
     * QA test tools are on only outside the product environment, unless switched off.
     */
    public boolean isQaTestEnabled() {
        return !isProductEnv() && mPrefs.getBoolean(KEY_QA_TEST, true);
    }

    public boolean isQaTestDisabled() {
        return !isQaTestEnabled();
    }

    public void setQaTestEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_QA_TEST, enabled).apply();
    }

    /**
     * Whether the channel set by StatInfoHelper/ChannelUtil.setDefaultChannel wins over the one
     * packed into the APK.
     */
    public boolean useDefaultChannel() {
        return mPrefs.getBoolean(KEY_DEFAULT_CHANNEL, false);
    }

    public void setUseDefaultChannel(boolean use) {
        mPrefs.edit().putBoolean(KEY_DEFAULT_CHANNEL, use).apply();
    }
}
