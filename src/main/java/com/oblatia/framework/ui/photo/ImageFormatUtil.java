package com.oblatia.framework.ui.photo;

/**
 * Picture format checks by url.
 */
public class ImageFormatUtil {
    public static boolean isAnimated(String url) {
        return PhotoUtils.isGifUrl(url);
    }
}
