package com.oblatia.framework.share.sdk.media;

/**
 * A video (or other streamed media) of a share, with its low-bandwidth address.
 */
public class VideoMedia extends BaseMediaObject {
    private String lowBandUrl;

    public VideoMedia(String url) {
        super(url);
    }

    public String getLowBandUrl() {
        return lowBandUrl;
    }

    public void setLowBandUrl(String lowBandUrl) {
        this.lowBandUrl = lowBandUrl;
    }
}
