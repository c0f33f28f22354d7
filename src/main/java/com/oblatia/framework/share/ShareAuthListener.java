package com.oblatia.framework.share;

import android.os.Bundle;

/**
 * Progress of a sign-in through a platform; onComplete carries the platform's answer (uid,
 * access_token, ...).
 */
public interface ShareAuthListener {
    void onStart(ShareType type);

    void onComplete(Bundle values, ShareType type);

    void onError(AuthException e, ShareType type);

    void onCancel(ShareType type);
}
