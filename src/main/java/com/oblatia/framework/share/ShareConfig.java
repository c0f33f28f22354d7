package com.oblatia.framework.share;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The app keys of each platform and the controller class that shares to it.
 */
public class ShareConfig {
    private static final Map<ShareType, String> DEFAULT_CONTROLLERS = new HashMap<>();

    static {
        String pkg = "com.oblatia.framework.share.controller.";
        DEFAULT_CONTROLLERS.put(ShareType.SINA, pkg + "SinaController");
        DEFAULT_CONTROLLERS.put(ShareType.WX_FRIENDS, pkg + "WxFriendsShareController");
        DEFAULT_CONTROLLERS.put(ShareType.WX_CIRCLES, pkg + "WxCirclesShareController");
        DEFAULT_CONTROLLERS.put(ShareType.QQ_ZONE, pkg + "QqZoneController");
        DEFAULT_CONTROLLERS.put(ShareType.QQ_FRIENDS, pkg + "QqFriendsController");
        DEFAULT_CONTROLLERS.put(ShareType.SMS, pkg + "SmsController");
    }

    public static class AppCredentials {
        public final String appId;
        public final String appSecret;
        public final String redirectUrl;

        AppCredentials(String appId, String appSecret, String redirectUrl) {
            this.appId = appId;
            this.appSecret = appSecret;
            this.redirectUrl = redirectUrl;
        }
    }

    private final Map<ShareType, AppCredentials> credentials = new EnumMap<>(ShareType.class);
    private final Map<ShareType, Class<?>> controllers = new EnumMap<>(ShareType.class);

    public void setAppCredentials(ShareType type, String appId, String appSecret) {
        setAppCredentials(type, appId, appSecret, null);
    }

    public void setAppCredentials(ShareType type, String appId, String appSecret, String redirectUrl) {
        credentials.put(type, new AppCredentials(appId, appSecret, redirectUrl));
    }

    public AppCredentials getAppCredentials(ShareType type) {
        return credentials.get(type);
    }

    public String getAppId(ShareType type) {
        AppCredentials c = credentials.get(type);
        return c == null ? null : c.appId;
    }

    public String getAppSecret(ShareType type) {
        AppCredentials c = credentials.get(type);
        return c == null ? null : c.appSecret;
    }

    public String getRedirectUrl(ShareType type) {
        AppCredentials c = credentials.get(type);
        return c == null ? null : c.redirectUrl;
    }

    public void setControllerClass(ShareType type, Class<?> controllerClass) {
        controllers.put(type, controllerClass);
    }

    /**
     * The controller class set for type, else the framework's own; null when there is none.
     */
    public Class<?> getControllerClass(ShareType type) {
        Class<?> clazz = controllers.get(type);
        if (clazz != null) {
            return clazz;
        }
        String name = DEFAULT_CONTROLLERS.get(type);
        if (name == null) {
            return null;
        }
        try {
            clazz = Class.forName(name);
            controllers.put(type, clazz);
            return clazz;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
