package com.oblatia.framework.share.sdk.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblatia.framework.share.sdk.AuthListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareFactory;
import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.ThreadHelper;
import com.oblatia.framework.share.sdk.util.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares to QZone: the share params become the QZone bundle (pictures as lists, see
 * ImageListBundleBuilder) handed to the QQ client; its answer arrives through onActivityResult.
 */
public class QZoneHandler extends TencentSsoHandler {
    private static final String TAG = "QuavolixQZoneHandler";
    private IUiListener shareListener;

    @Override
    public boolean shareWithCallback(ShareParams params, AuthListener listener) {
        final AuthListener callback = ShareFactory.create(AuthListener.class, listener);
        if (tencent == null || !isAppIdValid()) {
            callback.onError(SHARE_MEDIA.QZONE, new Throwable("QQ app id is not set"));
            return false;
        }
        if (!isAppInstalled()) {
            callback.onError(SHARE_MEDIA.QZONE, new Throwable("not install"));
            return false;
        }
        final Bundle bundle = new ImageListBundleBuilder(params).buildBundle();
        bundle.putString("appName", getAppName());
        shareListener = createShareListener(callback);
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    callback.onError(SHARE_MEDIA.QZONE, new Throwable("the activity is gone"));
                    return;
                }
                tencent.shareToQzone(activity, bundle, shareListener);
            }
        });
        return false;
    }

    private IUiListener createShareListener(final AuthListener callback) {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                callback.onResult(SHARE_MEDIA.QZONE);
            }

            @Override
            public void onError(UiError error) {
                LogUtils.info(TAG, "share failed: " + error);
                callback.onError(SHARE_MEDIA.QZONE, new Throwable(error == null ? "share failed" : error.errorMessage));
            }

            @Override
            public void onCancel() {
                callback.onCancel(SHARE_MEDIA.QZONE);
            }
        };
    }

    @Override
    public boolean isAppInstalled() {
        return tencent != null && tencent.isSupportSSOLogin(activityRef.get());
    }

    @Override
    public boolean isSsoAvailable() {
        return isAppInstalled();
    }

    @Override
    public String getSdkVersion() {
        return "3.3.0lite";
    }

    /**
     * QZone share request code.
     */
    @Override
    public int getRequestCode() {
        return 10104;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getRequestCode() && shareListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }
}
