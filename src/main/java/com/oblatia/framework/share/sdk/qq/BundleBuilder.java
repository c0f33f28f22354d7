/*
 * Fills an Android Bundle with the keys of a share request from the content held by the
 * ShareContent base. buildBundle chooses a request type and a media step from getShareType, lets
 * one private add step write image or audio keys into the bundle, then adds summary, title, target
 * URL and the cflag and appName values read from the static ShareConfig. Each method other than
 * the constructor first offers the call to PatchProxy and, when the result is marked supported,
 * returns that result instead of running its own body.
 */
package com.oblatia.framework.share.sdk.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.share.sdk.ShareConfig;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.media.BaseMediaObject;
import com.oblatia.framework.share.sdk.media.ImageMedia;
import com.oblatia.framework.share.sdk.media.MeetyouediaObject;

public class BundleBuilder extends ShareContent {
    /**
     * Passed to every PatchProxy.proxy call in this class so that the call can be redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BundleBuilder(ShareParams shareParams) {
        super(shareParams);
    }

    /**
     * Request type starts at 1: share type 2 gives 5 with a local image, 3 keeps 1 with an image,
     * 4 or 5 give 2 with audio, and any other type adds no media keys. For example, type 4 with
     * music yields req_type 2 plus audio_url.
     */
    public Bundle buildBundle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13637, new Class[0], Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        int shareType = getShareType();
        int reqType = 1;
        switch (shareType) {
            case 2:
                reqType = 5;
                addLocalImage(bundle);
                break;
            case 3:
                addImage(bundle);
                break;
            case 4:
            case 5:
                reqType = 2;
                addAudio(bundle);
                break;
        }
        bundle.putString("summary", getText());
        bundle.putInt("req_type", reqType);
        // Read only after the switch, because addAudio may have set the target URL to the media
        // URL just before.
        bundle.putString("targetUrl", getTargetUrl());
        // An empty or null title falls back to getDefaultTitle.
        if (!TextUtils.isEmpty(getTitle())) {
            bundle.putString("title", getTitle());
        } else {
            bundle.putString("title", getDefaultTitle());
        }
        // Only shareFlag values 1 and 2 write cflag; any other value leaves the key absent.
        if (ShareConfig.shareFlag == 1) {
            bundle.putInt("cflag", 1);
        } else if (ShareConfig.shareFlag == 2) {
            bundle.putInt("cflag", 2);
        }
        // appName is added only when it is non-empty.
        if (!TextUtils.isEmpty(ShareConfig.appName)) {
            bundle.putString("appName", ShareConfig.appName);
        }
        return bundle;
    }

    @Override
    public String getDefaultTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13638, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return super.getDefaultTitle();
    }

    /**
     * Always writes the local file path, whatever isRemote reports; writes nothing when there is
     * no image.
     */
    private void addLocalImage(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 13639, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getImage() != null) {
            bundle.putString("imageLocalUrl", getImage().getLocalFile().toString());
        }
    }

    /**
     * A remote image goes under imageUrl and a local one under imageLocalUrl; no image writes
     * nothing.
     */
    private void addImage(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 13640, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getImage() != null) {
            if (getImage().isRemote()) {
                bundle.putString("imageUrl", getImage().getUrl());
            } else {
                bundle.putString("imageLocalUrl", getImage().getLocalFile().toString());
            }
        }
    }

    /**
     * Video is checked before music. The thumbnail comes from the first available of: the media's
     * thumbUrl, its thumb image, then the plain share image. For example, music with no thumbUrl
     * and a remote thumb image writes that image's URL under imageUrl.
     */
    private void addAudio(Bundle bundle) {
        ImageMedia thumbImage = null;
        BaseMediaObject media;
        String thumbUrl;
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 13641, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getVideo() != null) {
            media = getVideo();
            thumbImage = getVideo().getThumbImage();
            thumbUrl = getVideo().getThumbUrl();
        } else if (getMusic() != null) {
            media = getMusic();
            thumbImage = getMusic().getThumbImage();
            thumbUrl = getMusic().getThumbUrl();
        } else {
            thumbUrl = null;
            media = null;
        }
        if (thumbUrl != null) {
            bundle.putString("imageUrl", thumbUrl);
        } else if (thumbImage != null) {
            if (thumbImage.isRemote()) {
                bundle.putString("imageUrl", thumbImage.getUrl());
            } else {
                bundle.putString("imageLocalUrl", thumbImage.getLocalFile().toString());
            }
        } else if (getImage() != null) {
            if (getImage().isRemote()) {
                bundle.putString("imageUrl", getImage().getUrl());
            } else {
                bundle.putString("imageLocalUrl", getImage().getLocalFile().toString());
            }
        }
        // Without a target URL the media's own URL is used as the link
        if (TextUtils.isEmpty(getTargetUrl())) {
            setTargetUrl(((MeetyouediaObject) media).getUrl());
        }
        // audio_url always carries the chosen media's own URL, even when a separate target URL was
        // given.
        bundle.putString("audio_url", ((MeetyouediaObject) media).getUrl());
    }
}
