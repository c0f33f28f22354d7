/*
 * Turns the share parameters held by ShareContent into one WXMediaMessage. The caller sets the
 * public shareType field (default -1) and then calls buildMessage. buildMessage picks one builder
 * for each type code from 1 to 8, then enforces size limits: it compresses oversized thumbnails,
 * truncates titles and descriptions by byte length, and fills an empty title with the default. Any
 * other code, including -1, yields null. The constructor keeps a MiniProgramMedia when the share
 * media is one, and getShareType reports 8 for it; buildMessage reads the shareType field instead
 * of calling getShareType.
 */
package com.oblatia.framework.share.sdk.weixin;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.ShareConfig;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.util.AppContext;
import com.oblatia.framework.share.sdk.util.DialogUtils;
import com.oblatia.framework.share.sdk.util.ImageUtils;
import com.oblatia.framework.share.sdk.util.LogUtils;
import com.oblatia.framework.share.sdk.media.ImageMedia;
import com.oblatia.framework.share.sdk.media.MediaItem;
import com.oblatia.framework.share.sdk.media.MiniProgramMedia;
import com.oblatia.framework.share.sdk.media.MusicMedia;
import com.oblatia.framework.share.sdk.media.MusicObject;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;

public class WeixinMessageBuilder extends ShareContent {
    /**
     * Width and height passed to ImageUtils.loadBitmap when fetching emoji and thumbnail images.
     */
    private final int THUMB_SIZE = 150;
    public int shareType = -1;
    private MiniProgramMedia miniProgramMedia;

    public WeixinMessageBuilder(ShareParams shareParams) {
        super(shareParams);
        // buildMiniProgramMessage reads this field, so type 8 relies on the share media being a
        // MiniProgramMedia.
        if (shareParams.shareMedia != null && shareParams.shareMedia instanceof MiniProgramMedia) {
            miniProgramMedia = (MiniProgramMedia) shareParams.shareMedia;
        }
    }

    @Override
    public int getShareType() {
        if (miniProgramMedia != null) {
            // mini program
            return 8;
        }
        return super.getShareType();
    }

    public WXMediaMessage buildMessage() {
        WXMediaMessage message = null;

        switch (shareType) {
            // Types 1 and 3 follow the same rule: with no target URL they build a text message,
            // otherwise a webpage message.
            case 1: // text
                if (TextUtils.isEmpty(getTargetUrl())) {
                    message = buildTextMessage();
                } else {
                    message = buildWebpageMessage();
                }
                break;
            case 2: // image
                message = buildImageMessage();
                break;
            case 3: // webpage
                if (TextUtils.isEmpty(getTargetUrl())) {
                    message = buildTextMessage();
                } else {
                    message = buildWebpageMessage();
                }
                break;
            case 4: // music
                message = buildMusicMessage();
                break;
            case 5: // video
                message = buildVideoMessage();
                break;
            case 6: // file
                message = buildFileMessage();
                break;
            case 7: // emoji
                message = buildEmojiMessage();
                break;
            case 8: // mini program
                message = buildMiniProgramMessage();
                break;

        }
        if (message != null) {
            // Only thumbData is checked here; a thumbnail longer than getThumbMaxSize bytes is
            // recompressed to fit.
            if (message.thumbData != null && message.thumbData.length > getThumbMaxSize()) {
                message.thumbData = ImageUtils.compressToSize(message.thumbData, getThumbMaxSize());
            }
            // Length is measured in bytes of the default charset, and truncation also applies at
            // exactly the limit. For example, three CJK characters take 9 bytes in UTF-8, so a
            // limit of 9 triggers cutToBytes.
            if (!TextUtils.isEmpty(message.title) && message.title.getBytes().length >= getTitleMaxLength()) {
                message.title = cutToBytes(message.title, getTitleMaxLength());
            } else if (TextUtils.isEmpty(message.title)) {
                message.title = getDefaultTitle();
            }
            // Descriptions are cut by the same byte rule, but an empty description stays empty.
            if (!TextUtils.isEmpty(message.description) && message.description.getBytes().length >= getDescriptionMaxLength()) {
                message.description = cutToBytes(message.description, getDescriptionMaxLength());
            }
        }

        return message;
    }

    @Override
    public String getDefaultTitle() {
        return super.getDefaultTitle();
    }

    /**
     * For a URL image, the emoji path becomes the image cache path. If no file exists there,
     * loadBitmap is called with the URL and its result is discarded. The thumbnail comes from the
     * first available of: thumb media, thumb URL (loaded and JPEG-encoded within getThumbMaxSize),
     * then the image's own thumb data.
     */
    private WXMediaMessage buildEmojiMessage() {
        MediaItem mediaItem = getVoice();
        ImageMedia media = mediaItem.image;
        String path = media.getSource().toString();
        WXEmojiObject wxEmojiObject = new WXEmojiObject();
        if (mediaItem.image.isUrl()) {
            path = ImageUtils.getCachePath(media.getImageUrl());
            if (!(new File(path)).exists()) {
                ImageUtils.loadBitmap(media.getImageUrl(), THUMB_SIZE,
                        THUMB_SIZE);
            }
        }
        wxEmojiObject.emojiPath = path;
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxEmojiObject;
        if (mediaItem.getThumbMedia() != null) {
            wxMediaMessage.thumbData = mediaItem.thumb.getThumbData();
        } else if (!TextUtils.isEmpty(mediaItem.getThumbUrl())) {
            Bitmap bitmap = ImageUtils.loadBitmap(mediaItem.getThumbUrl(), THUMB_SIZE, THUMB_SIZE);
            wxMediaMessage.thumbData = ImageUtils.bitmapToBytes(bitmap,
                    Bitmap.CompressFormat.JPEG, getThumbMaxSize());
            // The bitmap is released once its bytes are extracted; nothing reads it afterwards.
            bitmap.recycle();
        } else {
            wxMediaMessage.thumbData = mediaItem.image.getThumbData();
        }
        wxMediaMessage.title = getTitle();
        wxMediaMessage.description = getText();
        return wxMediaMessage;
    }


    /**
     * 构建音乐消息
     */
    private WXMediaMessage buildMusicMessage() {
        MusicMedia media = getVideo();

        WXMusicObject wxMusicObject = new WXMusicObject();
        // musicUrl falls back from the media's target URL to the share target URL, and then to the
        // platform name.
        if (TextUtils.isEmpty(media.getTargetUrl())) {
            if (TextUtils.isEmpty(getTargetUrl())) {
                wxMusicObject.musicUrl = getPlatformName();
            } else {
                wxMusicObject.musicUrl = getTargetUrl();
            }
        } else {
            wxMusicObject.musicUrl = media.getTargetUrl();
        }

        wxMusicObject.musicDataUrl = media.getUrl();

        // Low-band URLs are assigned only when non-empty, otherwise the object keeps its default
        // values.
        if (!TextUtils.isEmpty(media.getLowBandDataUrl())) {
            wxMusicObject.musicLowBandDataUrl = media.getLowBandDataUrl();
        }
        if (!TextUtils.isEmpty(media.getLowBandUrl())) {
            wxMusicObject.musicLowBandUrl = media.getLowBandUrl();
        }
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxMusicObject;
        // Title priority: media title, then share title, then the default title.
        if (TextUtils.isEmpty(media.getTitle())) {
            if (TextUtils.isEmpty(getTitle())) {
                wxMediaMessage.title = getDefaultTitle();
            } else {
                wxMediaMessage.title = getTitle();
            }
        } else {
            wxMediaMessage.title = media.getTitle();
        }
        wxMediaMessage.description = getText();
        wxMediaMessage.mediaObject = wxMusicObject;
        // The block runs whenever the thumb URL is non-null. Inside it, a thumb image wins over
        // the URL, and the URL is loaded through ImageMedia only if non-empty. If neither yields
        // bytes, thumbData stays unset.
        if (media.getThumbUrl() != null && (!"".equals(media.getThumbUrl()) || media.getThumbUrl() != null)) {

            byte[] imageData = null;
            if (media.getThumbImage() != null) {
                imageData = media.getThumbImage().toByteArray();
            } else if (!TextUtils.isEmpty(media.getThumbUrl())) {
                ImageMedia imageMedia = new ImageMedia(AppContext
                        .getContext(), media.getThumbUrl());
                imageData = imageMedia.toByteArray();
            }

            if (imageData != null) {
                LogUtils.debug("share with thumb");
                wxMediaMessage.thumbData = imageData;
            }

        }
        return wxMediaMessage;
    }

    /**
     * 构建文件消息
     */
    private WXMediaMessage buildFileMessage() {
        WXFileObject wxFileObject = new WXFileObject();
        // The whole file is read into memory and carried as fileData.
        wxFileObject.fileData = DialogUtils.readBytes(getFile());
        WXMediaMessage wxMessage = new WXMediaMessage();
        wxMessage.mediaObject = wxFileObject;
        wxMessage.description = getText();
        wxMessage.title = getTitle();
        return wxMessage;
    }

    /**
     * 构建文本消息
     */
    private WXMediaMessage buildTextMessage() {
        WXTextObject wxTextObject = new WXTextObject();

        // The same text is used both as the text object's body and as the message description.
        wxTextObject.text = getText();

        WXMediaMessage wxMessage = new WXMediaMessage();
        wxMessage.mediaObject = wxTextObject;
        wxMessage.description = getText();
        wxMessage.title = getTitle();
        return wxMessage;
    }

    /**
     * 构建图片消息
     */
    private WXMediaMessage buildImageMessage() {
        ImageMedia media = getImage();

        WXImageObject wxImageObject = new WXImageObject();

        WXMediaMessage wxMessage = new WXMediaMessage();

        byte[] b = media.toByteArray();
        // If the media produces no bytes, imageData stays unset. Data longer than getThumbMaxSize
        // is compressed toward getImageMaxSize, and shorter data is used unchanged. For example,
        // with a thumb limit of 32768, a 50000-byte image is compressed while a 20000-byte one is
        // passed through.
        if (b != null) {
            if (b.length > getThumbMaxSize()) {
                wxImageObject.imageData = ImageUtils.compressToSize(b, getImageMaxSize());
            } else {
                wxImageObject.imageData = b;
            }
        }

        wxMessage.mediaObject = wxImageObject;

        return wxMessage;
    }

    private WXMediaMessage buildVideoMessage() {
        MusicObject media = getMusic();

        WXVideoObject wxVideoObject = new WXVideoObject();
        wxVideoObject.videoUrl = media.getUrl();
        if (!TextUtils.isEmpty(media.getLowBandUrl())) {
            wxVideoObject.videoLowBandUrl = media.getLowBandUrl();
        }

        WXMediaMessage wxMessage = new WXMediaMessage();
        wxMessage.mediaObject = wxVideoObject;

        if (TextUtils.isEmpty(getTitle())) {
            wxMessage.title = getDefaultTitle();
        } else {
            wxMessage.title = getTitle();
        }
        wxMessage.description = getText();

        byte[] imageData = null;

        // Unlike the music builder, a thumb URL is tried before a thumb image here.
        if (!TextUtils.isEmpty(media.getThumbUrl())) {
            ImageMedia imageMedia = new ImageMedia(AppContext
                    .getContext(), media.getThumbUrl());
            imageData = imageMedia.toByteArray();
        } else if (media.getThumbImage() != null) {
            imageData = media.getThumbImage().toByteArray();
        }

        // Null or empty thumbnail bytes are not assigned, leaving thumbData unset.
        if (imageData != null && imageData.length > 0) {
            wxMessage.thumbData = imageData;
        }

        return wxMessage;
    }

    private WXMediaMessage buildWebpageMessage() {
        ImageMedia media = getImage();

        // setTargetUrl stores the platform-name fallback, so later getTargetUrl calls on this
        // content see it too.
        if (TextUtils.isEmpty(getTargetUrl())) {
            setTargetUrl(getPlatformName());
        }

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = getTargetUrl();

        WXMediaMessage wxMessage = new WXMediaMessage();
        wxMessage.title = getTitle();
        wxMessage.description = getText();
        wxMessage.mediaObject = wxWebpageObject;

        if (media != null) {
            // The raw bytes are assigned here; buildMessage later compresses them if they exceed
            // getThumbMaxSize.
            wxMessage.thumbData = media.toByteArray();
        }

        return wxMessage;
    }

    private WXMediaMessage buildMiniProgramMessage() {
        WXMiniProgramObject object = new WXMiniProgramObject();
        if (TextUtils.isEmpty(getTargetUrl())) {
            setTargetUrl(getPlatformName());
        }
        object.webpageUrl = getTargetUrl();
        // userName falls back to ShareConfig.MINI_PROGRAM_USER_NAME when the media gives none;
        // path is copied as given.
        object.userName = TextUtils.isEmpty(miniProgramMedia.getUserName()) ? ShareConfig.MINI_PROGRAM_USER_NAME : miniProgramMedia.getUserName();
        object.path = miniProgramMedia.getPath();

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = getTitle();
        msg.description = getText();
        msg.mediaObject = object;

        ImageMedia media = getImage();
        if (media != null) {
            // The thumbnail comes from the shared image, in the same way as in
            // buildWebpageMessage; size limits are applied afterwards by buildMessage.
            msg.thumbData = media.toByteArray();
        }
        return msg;
    }


}
