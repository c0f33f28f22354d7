package com.oblatia.framework.share.sdk.media;

/**
 * Fields common to the media of a share: its address, title, the page it links to and its
 * thumbnail (a picture, a picture url or a local picture path).
 */
public abstract class BaseMediaObject implements MeetyouediaObject {
    protected String url;
    private String title;
    private String targetUrl;
    private String thumbUrl;
    private String thumbPath;
    private ImageMedia thumbImage;

    protected BaseMediaObject() {
    }

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public ImageMedia getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(ImageMedia thumbImage) {
        this.thumbImage = thumbImage;
    }
}
