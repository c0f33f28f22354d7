package com.oblatia.framework.biz.ui.traveler;

/**
 * Result of a traveler (guest) login: the user id or token on success, a message on failure.
 */
public interface LoginCallback {
    void onSuccess(String userid);

    void onFailure(String msg);
}
