// Stand-in for ShareSDK by Mob (not served by any registry): one share/sign-in platform.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * Plain stand-in: no platform SDK is present. Every authorise/share request is answered with
 * onError: the platform's "client not installed" exception when its app is missing, otherwise a
 * plain "not available" error. Nothing goes over the network.
 */
public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private HashMap<String, Object> devInfo = new HashMap<>();

    /** Share content. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public int getShareType() {
            Object type = params.get("shareType");
            return type instanceof Integer ? (Integer) type : 0;
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getText() {
            return (String) params.get("text");
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public String getTitle() {
            return (String) params.get("title");
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public String getUrl() {
            return (String) params.get("url");
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) params.get("imageUrl");
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }

    public abstract String getName();

    /** Package name of the platform's own app. */
    protected abstract String clientPackage();

    /** The exception the platform reports when its app is not installed. */
    protected abstract Throwable clientMissing();

    void setDevInfo(HashMap<String, Object> info) {
        devInfo = info != null ? new HashMap<>(info) : new HashMap<String, Object>();
    }

    public HashMap<String, Object> getDevInfo() {
        return new HashMap<>(devInfo);
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public boolean isClientValid() {
        Context context = ShareSDK.context();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(int action) {
        if (listener == null) {
            return;
        }
        Throwable error = isClientValid() ? new IllegalStateException(getName() + " SDK is not available in this build")
                : clientMissing();
        listener.onError(this, action, error);
    }
}
