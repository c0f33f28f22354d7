package com.oblatia.framework.share.sdk;

import android.text.TextUtils;

import com.oblatia.framework.share.ShareConfig;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app keys each channel needs, read from the app's {@link ShareConfig} (set up in
 * SocialService.getInstance().getConfig()). A platform without an entry (SMS) needs none.
 */
public class PlatformConfigs {
    public static final Map<SHARE_MEDIA, PlatformConfig> configs = new EnumMap<SHARE_MEDIA, PlatformConfig>(SHARE_MEDIA.class);

    static {
        configs.put(SHARE_MEDIA.SINA, new SinaConfig());
        configs.put(SHARE_MEDIA.QQ, new QQConfig(SHARE_MEDIA.QQ));
        configs.put(SHARE_MEDIA.QZONE, new QQConfig(SHARE_MEDIA.QZONE));
        configs.put(SHARE_MEDIA.WEIXIN, new WeixinConfig(SHARE_MEDIA.WEIXIN));
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, new WeixinConfig(SHARE_MEDIA.WEIXIN_CIRCLE));
    }

    /**
     * The keys of one platform.
     */
    public interface PlatformConfig {
        SHARE_MEDIA getMedia();

        boolean isConfigured();
    }

    /**
     * The config of who with the keys now set; null when the platform needs none.
     */
    public static PlatformConfig getConfig(SHARE_MEDIA who) {
        PlatformConfig config = configs.get(who);
        if (config instanceof KeyedConfig) {
            ((KeyedConfig) config).refresh();
        }
        return config;
    }

    static String[] credentials(ShareType... types) {
        ShareConfig shareConfig = SocialService.getInstance().getConfig();
        for (ShareType type : types) {
            ShareConfig.AppCredentials c = shareConfig.getAppCredentials(type);
            if (c != null && !TextUtils.isEmpty(c.appId)) {
                return new String[]{c.appId, c.appSecret, c.redirectUrl};
            }
        }
        return new String[]{null, null, null};
    }

    abstract static class KeyedConfig implements PlatformConfig {
        private final SHARE_MEDIA media;

        KeyedConfig(SHARE_MEDIA media) {
            this.media = media;
        }

        @Override
        public SHARE_MEDIA getMedia() {
            return media;
        }

        abstract void refresh();
    }

    public static class SinaConfig extends KeyedConfig {
        public String appKey;
        public String appSecret;

        SinaConfig() {
            super(SHARE_MEDIA.SINA);
        }

        @Override
        void refresh() {
            String[] c = credentials(ShareType.SINA);
            appKey = c[0];
            appSecret = c[1];
            if (!TextUtils.isEmpty(c[2])) {
                com.oblatia.framework.share.sdk.ShareConfig.redirectUrl = c[2];
            }
        }

        @Override
        public boolean isConfigured() {
            refresh();
            return !TextUtils.isEmpty(appKey);
        }
    }

    public static class QQConfig extends KeyedConfig {
        public String appId;
        public String appKey;

        QQConfig(SHARE_MEDIA media) {
            super(media);
        }

        @Override
        void refresh() {
            String[] c = getMedia() == SHARE_MEDIA.QQ
                    ? credentials(ShareType.QQ_FRIENDS, ShareType.QQ_ZONE)
                    : credentials(ShareType.QQ_ZONE, ShareType.QQ_FRIENDS);
            appId = c[0];
            appKey = c[1];
        }

        @Override
        public boolean isConfigured() {
            refresh();
            return !TextUtils.isEmpty(appId);
        }
    }

    public static class WeixinConfig extends KeyedConfig {
        public String appId;
        public String appSecret;

        WeixinConfig(SHARE_MEDIA media) {
            super(media);
        }

        @Override
        void refresh() {
            String[] c = getMedia() == SHARE_MEDIA.WEIXIN
                    ? credentials(ShareType.WX_FRIENDS, ShareType.WX_CIRCLES)
                    : credentials(ShareType.WX_CIRCLES, ShareType.WX_FRIENDS);
            appId = c[0];
            appSecret = c[1];
        }

        @Override
        public boolean isConfigured() {
            refresh();
            return !TextUtils.isEmpty(appId);
        }
    }
}
