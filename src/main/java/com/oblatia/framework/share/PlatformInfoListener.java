package com.oblatia.framework.share;

import java.util.Map;

/**
 * The signed-in user's profile on a platform (nickname, avatar, ...).
 */
public interface PlatformInfoListener {
    void onStart();

    void onComplete(int status, Map<String, String> info);

    void onError(int status, String error);

    void onCancel();
}
