package com.oblatia.framework.share.sdk.media;

/**
 * A media item of a share that lives at an address (picture, video, music, mini program).
 */
public interface MeetyouediaObject {
    String getUrl();
}
