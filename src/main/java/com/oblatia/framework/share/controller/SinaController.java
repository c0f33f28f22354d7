/*
 * Builds the Sina Weibo share. It extends ShareController directly rather than
 * BaseShareController. The text may get an "@source" suffix, and an image is attached from the
 * info's ShareImage. A local image overrides one taken from the URL. Preparation sets the static
 * ShareConfig.needEdit flag from the info's direct-share setting before delegating, and editing is
 * never skipped here.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.os.AsyncTask;

import com.oblatia.framework.common.ResultHolder;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.data.ShareImage;
import com.oblatia.framework.share.sdk.ShareConfig;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.media.ImageMedia;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;

/**
 * 新浪微博 分享<br>
 */
public class SinaController extends ShareController {

    // 分享图片推荐大小
    long maxImageSize = 1024 * 1024;
    private AsyncTask imageTask;

    public SinaController(Activity activity, BaseShareInfo info) {
        super(activity, info);
    }


    @Override
    public String getShareTitle() {
        if (!StringUtils2.isNull(info.getTopTitle())) {
            return info.getTopTitle();
        } else {
            return this.activity.getResources().getString(R.string.share_title_sina);
        }
    }

    @Override
    public ShareType getShareType() {
        return ShareType.SINA;
    }

    @Override
    public ShareContent buildShareContent() {
        ShareContent content = new ShareContent(new com.oblatia.framework.share.sdk.ShareParams());
        content.setTitle(info.getTitle());
        content.setText(appendSourceText(info.getContent()));
        content.setTargetUrl(info.getUrl());
        completeShareContent(content);
        return content;
    }

    @Override
    public ShareContent attachImage(ShareContent content) {
        // The cast assumes the info's media is a ShareImage; any other media type throws
        // ClassCastException here.
        ShareImage image = (ShareImage) info.getShareMediaInfo();
        if (image != null) {
            ImageMedia imageMedia = null;

            if (StringUtils2.isNotEmpty(image.getImageUrl())) {// url图片存在
                // 如果地址是file://格式，则按照本地图片协议进行分享
                if (image.getImageUrl().startsWith("/")) {// 路径协议
                    File file = new File(image.getImageUrl());
                    imageMedia = new ImageMedia(activity, file);
                } else if (image.getImageUrl().startsWith("file://")) {// file协议
                    String url = image.getImageUrl();
                    String path = url.substring(7, url.length());
                    File file = new File(path);
                    imageMedia = new ImageMedia(activity, file);
                } else if (image.getImageUrl().startsWith("http")) {// 网址协议
                    imageMedia = new ImageMedia(activity, image.getImageUrl());
                }
                if (imageMedia != null) {
                    imageMedia.setImageUrl(image.getImageUrl());// 标记该图片是一个链接地址图片
                }
            }

            // A local image replaces any media built from the URL above, including its setImageUrl
            // mark.
            if (image.hasLocalImage()) {// 本地图片存在
                imageMedia = new ImageMedia(activity, image.getLocalImage());
            }

            if (imageMedia != null) {
                content.setImage(imageMedia);
            }
        }
        return content;
    }

    @Override
    int getMaxContentLength() {
        return 280;
    }

    @Override
    boolean canSkipEdit() {
        return false;
    }

    private String appendSourceText(String text) {
        if (info.isPatchTextFrom()) {
            return text + " " + (StringUtils2.isNullOrEmpty(info.getFrom()) ? "" : "@" + info.getFrom());
        }
        return text;
    }

    @Override
    public boolean isLocalImageShare() {
        return false;
    }

    @Override
    public ResultHolder<String> prepareShare() {
        // The static flag is set before super.prepareShare runs, so it is already in place when
        // the base preparation starts. A null info counts as not direct and sets needEdit to true.
        if (info != null && info.isDirectShare()) {
            ShareConfig.needEdit = false;
        } else {
            ShareConfig.needEdit = true;
        }
        return super.prepareShare();
    }

    @Override
    public ResultHolder<String> getEmptyResult() {
        return null;
    }

}
