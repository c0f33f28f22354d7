package com.oblatia.framework.ui.photo;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Facts about picture urls: GIFs by their file extension, long pictures by the size their name
 * carries ("..._640x2000.jpg").
 */
public class PhotoUtils {
    private static final Pattern SIZE = Pattern.compile("(\\d+)[xX_](\\d+)(?:\\.\\w+)?$");

    public static boolean isGifUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = url;
        }
        return path.toLowerCase(Locale.US).endsWith(".gif");
    }

    public static boolean isGif(String url) {
        return isGifUrl(url);
    }

    /**
     * A picture at least twice as high as it is wide, by the size in its url; false when the url
     * carries no size.
     */
    public static boolean isLongImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        Matcher matcher = SIZE.matcher(path == null ? url : path);
        if (!matcher.find()) {
            return false;
        }
        try {
            long width = Long.parseLong(matcher.group(1));
            long height = Long.parseLong(matcher.group(2));
            return width > 0 && height >= width * 2;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
