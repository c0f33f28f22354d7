package com.oblatia.framework.share.sdk;

/**
 * Outcome of a share handed to a platform.
 */
public interface AuthListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable error);

    void onCancel(SHARE_MEDIA platform);
}
