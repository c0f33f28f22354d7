package com.oblatia.framework.share.sdk.media;

/**
 * Music of a share: the page url (getUrl), its data stream and low-bandwidth data stream.
 */
public class MusicMedia extends VideoMedia {
    private String lowBandDataUrl;

    public MusicMedia(String url) {
        super(url);
    }

    public String getLowBandDataUrl() {
        return lowBandDataUrl;
    }

    public void setLowBandDataUrl(String lowBandDataUrl) {
        this.lowBandDataUrl = lowBandDataUrl;
    }
}
