package com.oblatia.app.common.model;

import android.app.Activity;

import java.util.HashMap;

/**
 * Told how a login page ended. onSuccess carries the login result and its data; onLoginSuccess is
 * the same news with the source page's code; each method does nothing unless overridden.
 */
public abstract class LoginFinishListener {
    public void onSuccess(int loginResult, HashMap data) {
        onLoginSuccess(loginResult, data);
    }

    public void onLoginSuccess(int source, HashMap extra) {
    }

    public void onFailure(Activity activity) {
        onCancel(activity);
    }

    public void onCancel(Activity activity) {
    }

    public void onClose() {
    }
}
