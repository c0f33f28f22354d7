/*
 * Receives password-flow events: start, result string, finish and errors.
 */
package com.velmefen.seeyou.ui.activity.user.password;

public interface PasswordCallback {
    void onStart();

    void onResult(String loginParams);

    void onFinish();

    void onError(String error);
}
