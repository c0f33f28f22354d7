package com.oblatia.framework.share.sdk.media;

/**
 * An emoji (animated picture) of a share: the picture and its thumbnail.
 */
public class MediaItem extends BaseMediaObject {
    public ImageMedia image;
    public ImageMedia thumb;

    public MediaItem(ImageMedia image) {
        super(image == null ? null : image.getUrl());
        this.image = image;
    }

    public ImageMedia getThumbMedia() {
        return thumb;
    }

    public void setThumbMedia(ImageMedia thumb) {
        this.thumb = thumb;
    }
}
