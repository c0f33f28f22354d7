/*
 * Carries the result of a follow action for one uid: a status code, a success flag, a message, and
 * whether a toast should be shown.
 */
package com.oblatia.framework.ui.webview;

public class MyhFollowEvent {
    public int status;
    public int uid;
    public String message;
    public boolean success;
    /**
     * Defaults to true; only the five-argument constructor can turn it off.
     */
    public boolean isShowToast = true;

    public MyhFollowEvent(int status, int uid, boolean success, String message) {
        this.status = status;
        this.uid = uid;
        this.success = success;
        this.message = message;
    }

    public MyhFollowEvent(int status, int uid, boolean success, String message, boolean isShowToast) {
        this.status = status;
        this.uid = uid;
        this.success = success;
        this.message = message;
        this.isShowToast = isShowToast;
    }
}
