package com.oblatia.framework.ui.photo;

/**
 * Whether a picture url is an animated picture (a GIF).
 */
public class PhotoUrlChecker {
    public static boolean isAnimatedImage(String url) {
        return PhotoUtils.isGifUrl(url);
    }
}
