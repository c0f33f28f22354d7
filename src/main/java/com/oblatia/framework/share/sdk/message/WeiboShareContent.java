/*
 * Turns share parameters into a Sina Weibo WeiboMultiMessage. buildMessage picks the message kind
 * from the content: an image gives image plus text, a music entry whose file path is local gives a
 * video source plus text, and anything else gives text only. Every kind carries the text object
 * from buildText, which fills empty text with the default description and fits text and target URL
 * into the description byte limit. Image data comes from getImageBytes, compressed to the image
 * size limit.
 */
package com.oblatia.framework.share.sdk.message;

import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.util.AppContext;
import com.oblatia.framework.share.sdk.util.ImageUtils;
import com.oblatia.framework.share.sdk.media.ImageMedia;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.File;

public class WeiboShareContent extends ShareContent {
    public WeiboShareContent(ShareParams params) {
        super(params);
    }

    /**
     * Picks one source in priority order: the content image, else the video thumbnail, else the
     * music thumbnail. For video and music, a thumbnail path wins over a thumbnail image. Returns
     * null when no source is present; otherwise the bytes are compressed to maxKB.
     */
    public byte[] getImageBytes(int maxKB) {
        byte[] image = null;
        if (getImage() != null) {
            image = getImage().toBytes();
        } else if (getVideo() != null) {
            if (!TextUtils.isEmpty(getVideo().getThumbPath())) { // 先使用文件路径填充缩略图
                image = new ImageMedia(AppContext.getContext(), getVideo().getThumbPath()).toBytes();
            } else if (getVideo().getThumbImage() != null) {
                image = getVideo().getThumbImage().toBytes();
            }
        } else if (getMusic() != null) {
            if (!TextUtils.isEmpty(getMusic().getThumbPath())) { // 先使用文件路径填充缩略图
                image = new ImageMedia(AppContext.getContext(), getMusic().getThumbPath()).toBytes();
            } else if (getMusic().getThumbImage() != null) {
                image = getMusic().getThumbImage().toBytes();
            }
        }
        if (image != null) {
            image = ImageUtils.compress(image, maxKB);
        }
        return image;
    }

    private TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = buildText();
        textObject.title = getTitle();
        textObject.actionUrl = getTargetUrl();
        return textObject;
    }

    @Override
    public String getDefaultDescription() {
        return super.getDefaultDescription();
    }

    // 文本按字节数截断到最大长度，有链接时链接保留在末尾
    public String buildText() {
        String shareText = "";
        // setText writes the default description back into the content, so every later getText
        // call, including the ones below, sees it as well.
        if (TextUtils.isEmpty(getText())) {
            setText(getDefaultDescription());
        }
        if (TextUtils.isEmpty(getTargetUrl())) {
            if (getText().getBytes().length > getDescriptionMaxLength()) {
                shareText = cutToBytes(getText(), getDescriptionMaxLength());
            } else {
                shareText = getText();
            }
        } else {
            String tempStr = getText() + getTargetUrl();
            // The URL is kept whole and the text gets the remaining room; this budget subtracts
            // the URL's char count, while the checks use byte counts. With a limit of 140 and a
            // 20-char URL, a 200-byte text is cut to 120 bytes and the URL is appended. A URL of
            // 140 chars or more clamps the text budget to 0.
            int max = getDescriptionMaxLength() - getTargetUrl().length();
            if (max <= 0) {
                max = 0;
            }
            if (tempStr.getBytes().length > getDescriptionMaxLength()) {
                shareText = cutToBytes(getText(), max) + getTargetUrl();
            } else {
                shareText = tempStr;
            }
        }
        return shareText;
    }

    private ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();
        imageObject.imageData = getImageBytes(getImageMaxSize());
        return imageObject;
    }

    /**
     * An image takes precedence over music. A music entry is sent as a video source only when its
     * file path is local; a remote music URL falls back to a text-only message.
     */
    public WeiboMultiMessage buildMessage() {
        if (getImage() != null) {
            return buildImageMessage();
        } else if (getMusic() != null &&isLocalFile(getMusic().getFilePath())) {
            return buildVideoMessage();
        } else {
            return buildTextMessage();
        }
    }

    private WeiboMultiMessage buildTextMessage() {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        multiMessage.textObject = buildTextObject();
        return multiMessage;
    }

    private WeiboMultiMessage createEmptyMessage() {
        return new WeiboMultiMessage();
    }

    /**
     * A path counts as local when it is non-empty and does not start with http; empty and null
     * paths count as remote.
     */
    private boolean isLocalFile(String path) {
        boolean isLocalPath;
        if (TextUtils.isEmpty(path) || path.startsWith("http") || path.startsWith("https")) {
            isLocalPath = false;
        } else {
            isLocalPath = true;
        }
        return isLocalPath;
    }

    private WeiboMultiMessage buildVideoMessage() {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        multiMessage.videoSourceObject = buildVideoSourceObject();
        multiMessage.textObject = buildTextObject();
        return multiMessage;
    }

    /**
     * Wraps the music file path as a file Uri. If that throws, the stack trace is printed and null
     * is returned, so the message goes out with no video source but still with its text object.
     */
    private VideoSourceObject buildVideoSourceObject() {
        VideoSourceObject videoSourceObject = null;
        try {
            videoSourceObject = new VideoSourceObject();
            videoSourceObject.videoPath = Uri.fromFile(new File(getMusic().getFilePath()));
        } catch (Exception e) {
            e.printStackTrace();
            videoSourceObject = null;
        }
        return videoSourceObject;
    }

    private WeiboMultiMessage buildImageMessage() {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        multiMessage.imageObject = buildImageObject();
        multiMessage.textObject = buildTextObject();
        return multiMessage;
    }
}
