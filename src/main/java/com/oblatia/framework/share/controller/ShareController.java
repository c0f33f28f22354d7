package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.oblatia.framework.common.ResultHolder;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.data.ShareImage;
import com.oblatia.framework.share.sdk.AuthListener;
import com.oblatia.framework.share.sdk.PlatformConfigs;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareBuilder;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.ThreadHelper;
import com.oblatia.framework.share.sdk.media.ImageMedia;
import com.oblatia.framework.ui.toast.ToastUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shares one BaseShareInfo to one platform from an activity. startShare checks that the platform
 * can be used (isAvailable, prepareShare), builds the platform's ShareContent from the info
 * (buildShareContent) and hands it to the platform's channel of the share sdk (ShareBuilder); a
 * ShareSender registered in SocialService for the type takes the share instead. The listeners
 * (held softly) hear start, success and failure; the registered ShareHandlers and
 * ShareInfoProcessors hear the result.
 */
public abstract class ShareController {
    public static final int ERROR_UNAVAILABLE = -1;
    public static final int ERROR_CANCELED = -2;

    protected Activity activity;
    protected BaseShareInfo info;
    private final List<SoftReference<ShareEventListener>> listeners = new ArrayList<>();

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

    // ----- the content handed to the platform -----

    /**
     * The platform's content built from the info.
     */
    public ShareContent buildShareContent() {
        return createShareObject();
    }

    /**
     * Title, text and link of the info, with its picture.
     */
    public ShareContent createShareObject() {
        ShareContent content = new ShareContent(new ShareParams());
        content.setTitle(info.getTitle());
        content.setText(info.getContent());
        content.setTargetUrl(info.getUrl());
        completeShareContent(content);
        return content;
    }

    /**
     * Adds what the platform needs besides title, text and link: the picture, and the text cut
     * to the platform's limit.
     */
    public ShareContent completeShareContent(ShareContent content) {
        // an SMS carries text only (the link is part of the text)
        if (isTextOnly() || getShareType() == ShareType.SMS) {
            return content;
        }
        int max = getMaxContentLength();
        if (max > 0 && countLength(content.getText()) > max) {
            String text = content.getText();
            int length = 0;
            int end = 0;
            while (end < text.length() && length + (text.charAt(end) < 0x80 ? 1 : 2) <= max - 3) {
                length += text.charAt(end) < 0x80 ? 1 : 2;
                end++;
            }
            content.setText(text.substring(0, end) + "...");
        }
        return attachImage(content);
    }

    /**
     * The info's picture (a ShareImage: local file first, else the url or path) on content.
     */
    public ShareContent attachImage(ShareContent content) {
        ImageMedia image = createImageMedia();
        if (image != null) {
            content.setImage(image);
        }
        return content;
    }

    /**
     * The info's picture as the link's thumbnail, else the app icon.
     */
    public ShareContent attachThumbnail(ShareContent content) {
        ImageMedia image = createImageMedia();
        if (image == null && activity != null) {
            int icon = activity.getApplicationInfo().icon;
            if (icon != 0) {
                image = createThumbMedia(icon);
            }
        }
        if (image != null) {
            content.setImage(image);
        }
        return content;
    }

    public ImageMedia createThumbMedia(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        return bitmap == null ? null : new ImageMedia(activity, bitmap);
    }

    private ImageMedia createImageMedia() {
        if (info == null || !(info.getShareMediaInfo() instanceof ShareImage)) {
            return null;
        }
        ShareImage image = (ShareImage) info.getShareMediaInfo();
        if (isLocalImageShare() && image.hasLocalImage()) {
            return new ImageMedia(activity, image.getLocalImage());
        }
        String url = image.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageMedia media;
            if (url.startsWith("file://")) {
                media = new ImageMedia(activity, new File(url.substring(7)));
            } else {
                media = new ImageMedia(activity, url);
            }
            media.setImageUrl(url);
            return media;
        }
        if (image.hasLocalImage()) {
            return new ImageMedia(activity, image.getLocalImage());
        }
        return null;
    }

    // ----- sharing -----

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
     * Checks the platform and sends the share; the outcome reaches the listeners. A platform that
     * can't be used says why with its own message (未安装微信).
     */
    public ResultHolder<String> prepareShare() {
        final ShareType type = getShareType();
        ResultHolder<Boolean> available = isAvailable();
        ResultHolder<String> result = new ResultHolder<>();
        if (available == null || !available.isSuccess()) {
            String message = available == null ? "unavailable" : available.getMessage();
            if (available != null) {
                ToastUtils.showToast(activity, message);
            }
            notifyFailedLater(type, message);
            result.setSuccess(false);
            result.setMessage(message);
            return result;
        }
        SocialService.ShareSender sender = SocialService.getInstance().getShareSender(type);
        if (sender != null) {
            notifyStart(type);
            sender.send(activity, type, info, new SocialService.ShareCallback() {
                @Override
                public void onSuccess() {
                    onShareResult(ShareResult.SUCCESS, 0, null);
                }

                @Override
                public void onFailed(int code, String message) {
                    onShareResult(ShareResult.FAIL, code, message);
                }
            });
            result.setSuccess(true);
            return result;
        }
        final SHARE_MEDIA media = SHARE_MEDIA.from(type);
        PlatformConfigs.PlatformConfig config = media == null ? null : PlatformConfigs.getConfig(media);
        if (media == null || (config != null && !config.isConfigured())) {
            String message = "sharing to " + type + " is not available";
            notifyFailedLater(type, message);
            result.setSuccess(false);
            result.setMessage(message);
            return result;
        }
        notifyStart(type);
        // pictures may have to be read or downloaded: the content is built off the UI thread
        new ThreadHelper.AsyncTask2<ShareParams>() {
            @Override
            public ShareParams doInBackground() {
                try {
                    ShareContent content = buildShareContent();
                    if (content == null) {
                        return null;
                    }
                    if (content.getImage() != null) {
                        content.getImage().toByteArray();
                    }
                    return toParams(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPostExecute(ShareParams params) {
                if (params == null) {
                    onShareResult(ShareResult.FAIL, ERROR_UNAVAILABLE, "nothing to share");
                    return;
                }
                if (activity == null || activity.isFinishing()) {
                    onShareResult(ShareResult.FAIL, ERROR_UNAVAILABLE, "the page is closed");
                    return;
                }
                try {
                    share(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    onShareResult(ShareResult.FAIL, ERROR_UNAVAILABLE, String.valueOf(e.getMessage()));
                }
            }

            private void share(ShareParams params) {
                new ShareBuilder(activity).setParams(params).setMedia(media).setListener(new AuthListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        onShareResult(ShareResult.SUCCESS, 0, null);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable error) {
                        onShareResult(ShareResult.FAIL, ERROR_UNAVAILABLE,
                                error == null ? "share failed" : error.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        onShareResult(ShareResult.CANCLE, ERROR_CANCELED, "share canceled");
                    }
                }).share();
            }
        }.execute();
        result.setSuccess(true);
        return result;
    }

    /**
     * The share params of content for the share sdk.
     */
    static ShareParams toParams(ShareContent content) {
        ShareParams params = new ShareParams();
        params.title = content.getTitle();
        params.text = content.getText();
        params.targetUrl = content.getTargetUrl();
        params.file = content.getFile();
        params.object = content.getObject();
        if (content.getImage() != null) {
            params.mediaItem = content.getImage();
        } else if (content.getMusic() != null) {
            params.mediaItem = content.getMusic();
        } else if (content.getVideo() != null) {
            params.mediaItem = content.getVideo();
        }
        params.shareMedia = content.getMiniProgram();
        return params;
    }

    private void onShareResult(ShareResult shareResult, int code, String message) {
        ShareType type = getShareType();
        ShareDispatcher.notifyShareResult(type, info, shareResult);
        ShareDispatcher.notifyProcessorResult(type, info, shareResult);
        if (shareResult == ShareResult.SUCCESS) {
            notifySuccess(type);
        } else {
            notifyFailed(type, code, message);
        }
    }

    // ----- listeners -----

    public void setShareEventListener(ShareEventListener listener) {
        synchronized (listeners) {
            listeners.clear();
            if (listener != null) {
                listeners.add(new SoftReference<>(listener));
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
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            for (SoftReference<ShareEventListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new SoftReference<>(listener));
        }
    }

    public void removeListener(ShareEventListener listener) {
        synchronized (listeners) {
            Iterator<SoftReference<ShareEventListener>> it = listeners.iterator();
            while (it.hasNext()) {
                ShareEventListener l = it.next().get();
                if (l == null || l == listener) {
                    it.remove();
                }
            }
        }
    }

    public List<SoftReference<ShareEventListener>> getShareListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    private List<ShareEventListener> liveListeners() {
        List<ShareEventListener> live = new ArrayList<>();
        for (SoftReference<ShareEventListener> ref : getShareListeners()) {
            ShareEventListener listener = ref.get();
            if (listener != null) {
                live.add(listener);
            }
        }
        return live;
    }

    protected void notifyStart(ShareType type) {
        for (ShareEventListener listener : liveListeners()) {
            listener.onStart(type);
        }
    }

    protected void notifySuccess(ShareType type) {
        for (ShareEventListener listener : liveListeners()) {
            listener.onSuccess(type);
        }
    }

    /**
     * A share that cannot start: reported from the main looper, as the other outcomes are, so a listener set on the
     * controller that startShare returned (TranscultShareActivity sets it after directShare) hears it too.
     */
    private void notifyFailedLater(final ShareType type, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyFailed(type, ERROR_UNAVAILABLE, message);
            }
        });
    }

    protected void notifyFailed(ShareType type, int code, String message) {
        for (ShareEventListener listener : liveListeners()) {
            listener.onFailed(type, code, message);
        }
    }
}
