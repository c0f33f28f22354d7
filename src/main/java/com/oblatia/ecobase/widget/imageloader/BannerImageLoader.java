/*
 * Supplies the banner library with image views and loads a URL into each one. createImageView
 * makes a full-width view whose height is one third of the screen width. displayImage builds
 * ImageOptions with transparent placeholder and failure colors, no fade-in, a target size and a
 * scale type, then passes the URL to ImageLoader2. The target width and height are worked out on
 * first use and kept in fields, where -1 means not yet set.
 */
package com.oblatia.ecobase.widget.imageloader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.R;
import com.oblatia.framework.ui.photo.PhotoUrlUtils;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * 自定义图片加载器
 */
public class BannerImageLoader implements ImageLoaderInterface<LoaderImageView> {
    /**
     * -1 means unset, so getHeight fills it with a quarter of the screen height unless the
     * one-argument constructor supplied a value.
     */
    private int height = -1;
    /**
     * Always starts unset and is filled from the display width on the first displayImage call.
     */
    private int width = -1;

    public BannerImageLoader() {
    }

    public BannerImageLoader(int height) {
        this.height = height;
    }

    @Override
    public void displayImage(Context context, Object path, LoaderImageView imageView) {
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.defaultHolder = R.color.bg_transparent;
        imageOptions.failureRes = R.color.bg_transparent;
        imageOptions.failureRes = R.color.bg_transparent;
        imageOptions.defaultHolder = R.color.bg_transparent;
        imageOptions.fadeIn = false;
        imageOptions.width = getWidth(context);
        imageOptions.height = getHeight(context);
        // Square sizes encoded in the URL are stretched to fill the view, and all others are
        // cropped to it.
        imageOptions.scaleType = getImageScaleType(path.toString());
        String url = path.toString();

        // skipRegisterGif is set to false only for GIF URLs; other URLs keep the ImageOptions
        // default.
        if (PhotoUrlUtils.isGif(path.toString())) {
            imageOptions.skipRegisterGif = false;
        }
        ImageLoader2.getInstance().displayPainterUrl(context, imageView, path.toString(), imageOptions, null);
    }

    /**
     * Returns FIT_XY only when parseWidthHeight gives exactly two equal numbers, such as [600,
     * 600]. A null result, a different length, or [750, 300] gives CENTER_CROP.
     */
    private ImageView.ScaleType getImageScaleType(String url){
        int[] wh = ImageUrlUtil.parseWidthHeight(url);
        if(wh!=null && wh.length==2 && wh[0]==wh[1]){
            return ImageView.ScaleType.FIT_XY;
        }else{
            return ImageView.ScaleType.CENTER_CROP;
        }
    }

    @Override
    public LoaderImageView createImageView(Context context) {
        LoaderImageView imageView = new LoaderImageView(context);
        // Integer division, so a 1080 px wide screen gives a 360 px tall view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDisplayMetrics(context).widthPixels / 3);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Cached after the first call, so a later change in screen width, such as rotation, does not
     * change the requested width.
     */
    private int getWidth(Context context) {
        if (width == -1) {
            width = getDisplayMetrics(context).widthPixels;
        }
        return width;
    }

    private int getHeight(Context context) {
        if (height == -1) {
            // For example, a 1920 px screen height gives a 480 px target height.
            height = DeviceUtils2.getScreenHeight(context) / 4;
        }
        return height;
    }
}
