package com.oblatia.sdk.common.image;

import android.widget.ImageView;

/**
 * How one image is loaded and shown (size, scaling, placeholder, corners, caching).
 */
public class ImageOptions {
    public int width;
    public int height;
    /**
     * Decode limit handed to the resize step.
     */
    public float maxBitmapSize = 2048f;
    public double widthRatio;
    public boolean centerCrop;
    public ImageView.ScaleType scaleType;
    /**
     * When set, the actual image uses scaleType instead of CENTER.
     */
    public ImageView.ScaleType actualScaleOption;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean resize;
    public boolean progressive;
    public boolean fadeIn = true;
    public boolean disableCache;
    public boolean skipRegisterGif;
    public boolean flag;
    public boolean forceShow;
    public boolean forbiddenModifyUrl;
    public int failureRes;
    public int defaultHolder;
    public int defaultColorId;
    public int borderWidth;
    public int cornerRadius;
    public int[] cornerRadii;
    public Object tag;
}
