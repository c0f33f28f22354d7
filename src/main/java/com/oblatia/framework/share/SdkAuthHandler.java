package com.oblatia.framework.share;

import android.app.Activity;
import android.content.Intent;

import com.oblatia.framework.share.sdk.PlatformConfigs;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareDispatcher;
import com.oblatia.framework.share.sdk.ShareListener;

import java.util.Map;

/**
 * Sign-in and user info through the share sdk's channels (QQ, Weibo, WeChat), SocialService's
 * default AuthHandler for those platforms. Sign-in through QZone uses the QQ channel.
 */
class SdkAuthHandler implements SocialService.AuthHandler {
    static final int STATUS_OK = 200;

    private final ShareType type;

    SdkAuthHandler(ShareType type) {
        this.type = type;
    }

    static SHARE_MEDIA authMedia(ShareType type) {
        switch (type) {
            case QQ_ZONE:
            case QQ_FRIENDS:
                return SHARE_MEDIA.QQ;
            case WX_FRIENDS:
            case WX_CIRCLES:
                return SHARE_MEDIA.WEIXIN;
            case SINA:
                return SHARE_MEDIA.SINA;
            default:
                return null;
        }
    }

    private static String checkConfigured(ShareType type) {
        SHARE_MEDIA media = authMedia(type);
        if (media == null) {
            return "sign-in through " + type + " is not available";
        }
        PlatformConfigs.PlatformConfig config = PlatformConfigs.getConfig(media);
        if (config != null && !config.isConfigured()) {
            return "no app key is set for " + type;
        }
        return null;
    }

    @Override
    public void authorize(Activity activity, ShareConfig config, final ShareAuthListener listener) {
        String problem = checkConfigured(type);
        if (problem != null) {
            if (listener != null) {
                listener.onError(new AuthException(problem), type);
            }
            return;
        }
        ShareDispatcher.get(activity).authorize(activity, authMedia(type), new ShareListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (listener != null) {
                    listener.onComplete(SocialService.toBundle(data), type);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (listener != null) {
                    listener.onError(new AuthException(t == null ? "sign-in failed" : String.valueOf(t.getMessage()), t), type);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (listener != null) {
                    listener.onCancel(type);
                }
            }
        });
    }

    @Override
    public void getPlatformInfo(Activity activity, ShareConfig config, final PlatformInfoListener listener) {
        String problem = checkConfigured(type);
        if (problem != null) {
            if (listener != null) {
                listener.onError(-1, problem);
            }
            return;
        }
        ShareDispatcher.get(activity).getUserInfo(activity, authMedia(type), new ShareListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (listener == null) {
                    return;
                }
                if (data == null) {
                    listener.onError(-1, "no user info");
                } else {
                    listener.onComplete(STATUS_OK, data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (listener != null) {
                    listener.onError(-1, t == null ? "user info failed" : String.valueOf(t.getMessage()));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * The platforms' answers reach the sdk through SocialService itself (once for all types).
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
