package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.view.View;

import com.oblatia.framework.common.ResultHolder;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.data.BaseShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one BaseShareInfo to one platform from an activity. startShare checks that the platform
 * can be used (isAvailable, prepareShare) and hands the share to the platform's sender registered
 * in SocialService; the listeners hear start, success and failure.
 */
public abstract class ShareController {
    public static final int ERROR_UNAVAILABLE = -1;

    protected Activity activity;
    protected BaseShareInfo info;
    private final List<ShareEventListener> listeners = new ArrayList<>();

    public ShareController(Activity activity, BaseShareInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public abstract ShareType getShareType();

    public BaseShareInfo getInfo() {
        return info;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Length of text as the platforms count it: characters outside ASCII count twice.
     */
    public static int countLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    public boolean isTextOnly() {
        return false;
    }

    public boolean isLocalImageShare() {
        return true;
    }

    int getMaxContentLength() {
        return 0;
    }

    boolean canSkipEdit() {
        return true;
    }

    public String getShareTitle() {
        return info == null ? null : info.getTopTitle();
    }

    /**
     * Hides the views of the edit page that the platform does not use.
     */
    public void hideThirdView(View[] views) {
    }

    public ResultHolder<Boolean> isAvailable() {
        ResultHolder<Boolean> result = new ResultHolder<>();
        result.setSuccess(activity != null && info != null);
        result.setValue(result.isSuccess());
        return result;
    }

    public ResultHolder<String> getEmptyResult() {
        ResultHolder<String> result = new ResultHolder<>();
        result.setSuccess(false);
        return result;
    }

    /**
     * Starts the share (as share()).
     */
    public ResultHolder<String> startShare() {
        return prepareShare();
    }

    public ResultHolder<String> share() {
        return startShare();
    }

    /**
     * Checks the platform and sends the share; the outcome reaches the listeners.
     */
    public ResultHolder<String> prepareShare() {
        ShareType type = getShareType();
        ResultHolder<Boolean> available = isAvailable();
        ResultHolder<String> result = new ResultHolder<>();
        if (available == null || !available.isSuccess()) {
            String message = available == null ? "unavailable" : available.getMessage();
            notifyFailed(type, ERROR_UNAVAILABLE, message);
            result.setSuccess(false);
            result.setMessage(message);
            return result;
        }
        notifyStart(type);
        SocialService.ShareSender sender = SocialService.getInstance().getShareSender(type);
        if (sender == null) {
            String message = "sharing to " + type + " is not available";
            notifyFailed(type, ERROR_UNAVAILABLE, message);
            result.setSuccess(false);
            result.setMessage(message);
            return result;
        }
        sender.send(activity, type, info, new SocialService.ShareCallback() {
            @Override
            public void onSuccess() {
                notifySuccess(getShareType());
            }

            @Override
            public void onFailed(int code, String message) {
                notifyFailed(getShareType(), code, message);
            }
        });
        result.setSuccess(true);
        return result;
    }

    public void setShareEventListener(ShareEventListener listener) {
        synchronized (listeners) {
            listeners.clear();
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }

    public void setShareListener(ShareEventListener listener) {
        setShareEventListener(listener);
    }

    public void setListener(ShareEventListener listener) {
        setShareEventListener(listener);
    }

    public void addShareListener(ShareEventListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ShareEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public List<ShareEventListener> getShareListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    protected void notifyStart(ShareType type) {
        for (ShareEventListener listener : getShareListeners()) {
            listener.onStart(type);
        }
    }

    protected void notifySuccess(ShareType type) {
        for (ShareEventListener listener : getShareListeners()) {
            listener.onSuccess(type);
        }
    }

    protected void notifyFailed(ShareType type, int code, String message) {
        for (ShareEventListener listener : getShareListeners()) {
            listener.onFailed(type, code, message);
        }
    }
}
