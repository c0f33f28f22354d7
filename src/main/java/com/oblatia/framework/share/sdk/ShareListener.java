package com.oblatia.framework.share.sdk;

import java.util.Map;

/**
 * Outcome of a sign-in, sign-out or user-info request on a platform. action tells which: 0 sign-in,
 * 1 sign-out, 2 user info.
 */
public interface ShareListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
