package com.oblatia.framework.share.sdk.media;

/**
 * A media item of a share that may also be a local file (filePath), e.g. a video sent to Weibo.
 */
public class MusicObject extends MusicMedia {
    private String filePath;

    public MusicObject(String url) {
        super(url);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
