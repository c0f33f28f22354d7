/*
 * Builds the share Bundle for a variant that sends image entries as string lists. buildBundle
 * clears useLocalImage, then lets getShareType choose a request type and whether local images are
 * forced. It runs addImage or addLocalImage to write single imageUrl or imageLocalUrl strings, and
 * afterwards replaces those strings with lists. addImage reads the flag, so it must run after
 * buildBundle has set it. Unlike the parent, no cflag or appName keys are written, and
 * addLocalImage never changes the target URL.
 */
package com.oblatia.framework.share.sdk.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.media.BaseMediaObject;
import com.oblatia.framework.share.sdk.media.ImageMedia;
import com.oblatia.framework.share.sdk.media.MeetyouediaObject;
import com.oblatia.framework.share.sdk.media.MusicMedia;
import com.oblatia.framework.share.sdk.media.VideoMedia;

import java.util.ArrayList;

public class ImageListBundleBuilder extends BundleBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when the last buildBundle fell back to local images with req_type 3.
     */
    private boolean useLocalImage = false;

    public ImageListBundleBuilder(ShareParams shareParams) {
        super(shareParams);
    }

    /**
     * Reflects only the most recent buildBundle call; it is false before any build.
     */
    public boolean isUseLocalImage() {
        return this.useLocalImage;
    }

    /**
     * Type 1 switches to local images and req_type 3 only when the target URL is null. Types 2 and
     * 3 switch when it is null or empty, and otherwise keep 1. Types 4 and 5 give 2 with audio.
     * For example, type 2 with target "" sets the flag, sets req_type 3 and writes only
     * imageLocalUrl.
     */
    @Override // com.oblatia.framework.share.sdk.qq.BundleBuilder
    public Bundle buildBundle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13642, new Class[0], Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        String text = getText();
        int reqType = 1;
        // Reset on every call so that a true value left by an earlier build does not force local
        // paths on this one.
        this.useLocalImage = false;
        switch (getShareType()) {
            case 1:
                if (getTargetUrl() == null) {
                    this.useLocalImage = true;
                    reqType = 3;
                }
                addImage(bundle);
                break;
            case 2:
            case 3:
                if (TextUtils.isEmpty(getTargetUrl())) {
                    this.useLocalImage = true;
                    reqType = 3;
                } else {
                    reqType = 1;
                }
                addImage(bundle);
                break;
            case 4:
            case 5:
                reqType = 2;
                addLocalImage(bundle);
                break;
        }
        bundle.putString("summary", text);
        // Single image entries are turned into lists; both keys receive the same list
        ArrayList<String> arrayList = new ArrayList<>();
        String string = bundle.getString("imageUrl");
        bundle.remove("imageUrl");
        // An empty or absent string adds nothing, so each key ends up holding a list, possibly an
        // empty one, rather than being missing.
        if (!TextUtils.isEmpty(string)) {
            arrayList.add(string);
        }
        bundle.putStringArrayList("imageUrl", arrayList);
        String localString = bundle.getString("imageLocalUrl");
        bundle.remove("imageLocalUrl");
        if (!TextUtils.isEmpty(localString)) {
            arrayList.add(localString);
        }
        bundle.putStringArrayList("imageLocalUrl", arrayList);
        bundle.putInt("req_type", reqType);
        // An empty or null title falls back to getDefaultTitle.
        bundle.putString("title", TextUtils.isEmpty(getTitle()) ? getDefaultTitle() : getTitle());
        // The target URL is written as is and may be null.
        bundle.putString("targetUrl", getTargetUrl());
        return bundle;
    }

    @Override // com.oblatia.framework.share.sdk.qq.BundleBuilder
    public String getDefaultTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13643, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return super.getDefaultTitle();
    }

    /**
     * Despite its name, this handles audio and video shares. Video comes before music, and the
     * thumbnail precedence is thumbUrl, then the thumb image, then the share image. audio_url is
     * always the media's URL.
     */
    private void addLocalImage(Bundle bundle) {
        ImageMedia thumbImage = null;
        BaseMediaObject media;
        String thumbUrl;
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 13644, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getVideo() != null) {
            VideoMedia video = getVideo();
            thumbImage = getVideo().getThumbImage();
            thumbUrl = getVideo().getThumbUrl();
            media = video;
        } else if (getMusic() != null) {
            MusicMedia music = getMusic();
            thumbImage = getMusic().getThumbImage();
            thumbUrl = getMusic().getThumbUrl();
            media = music;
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
        bundle.putString("audio_url", ((MeetyouediaObject) media).getUrl());
    }

    /**
     * When useLocalImage is set, only the local file path is written, and nothing is written when
     * the image or its local file is null. Otherwise a remote image goes under imageUrl and a
     * local one under imageLocalUrl.
     */
    private void addImage(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 13645, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.useLocalImage) {
            if (getImage() == null || getImage().getLocalFile() == null) {
                return;
            }
            bundle.putString("imageLocalUrl", getImage().getLocalFile().toString());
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
}
