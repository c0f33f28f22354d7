/*
 * Describes one image load as a mutable set of options: the source, target size, scale types for
 * each drawable layer, border, corner radii, fade, rotation, sampling and cache flags. A request
 * can be obtained only through the static factories, because the constructor and the two source
 * setters are private, so the source is fixed once, either as a URI string or as a resource value.
 * Every public setter returns the same object, so calls can be chained before the request is
 * passed to an ImagePainter's displayRequest or canDisplay. The constructor supplies the defaults
 * not set on the fields: a 300 ms fade and a sample size of 1.
 */
package com.quavolix.frescopainter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.FrescoPainterDraweeInterceptor;

public class FrescoRequest {

    /** Scheme prefix for images on network */
    public static final String HTTP_SCHEME = "http://";

    /** Scheme prefix for images using HTTPS */
    public static final String HTTPS_SCHEME = "https://";

    /** Scheme prefix for images on local filesystem */
    public static final String FILE_SCHEME = "file://";

    /** Scheme prefix for images from the assets folder */
    public static final String ASSET_SCHEME = "asset://";

    /**
     * Holds the full source URI including any scheme prefix. forAsset and forFile prepend one,
     * forUrl stores its string unchanged, and the field stays null for forResource requests.
     */
    private String uri;

    /**
     * Set only by forResource with the int passed there; it is 0 for every URI-based request.
     */
    private int resType;
    private int width;
    private int height;
    private int failureRes;
    /**
     * Both ratios stay 0.0f until their setters are called.
     */
    private float widthRatio;
    private float heightRatio;
    private int margin;

    private ScalingUtils.ScaleType backgroundScaleType;
    private ScalingUtils.ScaleType failureScaleType;
    private ScalingUtils.ScaleType retryScaleType;

    /**
     * Four independent insets, each 0 unless its own setter runs; margin is a separate single
     * value.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int borderWidth;
    private boolean circle = false;
    /**
     * Null until a corner setter runs. setCornerRadius and setCornerRadiiUnset then edit this
     * object in place, while setCornerRadii replaces it with a copy.
     */
    private CornerRadii cornerRadii;
    private boolean progressive;
    private ScalingUtils.ScaleType overlayScaleType;
    private ScalingUtils.ScaleType actualScaleType;
    private int fadeDurationMs;
    private String cacheKey;
    private int sampleSize;

    /**
     * Fade and resize start enabled, while circle and disableCache start disabled.
     */
    private boolean fadeEnabled = true;

    private boolean resizeEnabled = true;

    private FrescoPainterDraweeInterceptor interceptor;

    private int rotation;

    private boolean disableCache = false;

    private FrescoRequest() {
        this.fadeDurationMs = 300;
        this.sampleSize = 1;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Stored as given, with no range check; the default is 0.
     */
    public FrescoRequest setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public FrescoPainterDraweeInterceptor getInterceptor() {
        return interceptor;
    }

    public FrescoRequest setInterceptor(FrescoPainterDraweeInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public ScalingUtils.ScaleType getBackgroundScaleType() {
        return backgroundScaleType;
    }

    /**
     * 背景占位图的scaleType
     *
     * @param backgroundScaleType
     */
    public FrescoRequest setBackgroundScaleType(ScalingUtils.ScaleType backgroundScaleType) {
        this.backgroundScaleType = backgroundScaleType;
        return this;
    }

    /**
     * 失败图片的scaleType
     */
    public ScalingUtils.ScaleType getFailureScaleType() {
        return failureScaleType;
    }

    /**
     * 设置  失败图片的scaleType
     */
    public FrescoRequest setFailureScaleType(ScalingUtils.ScaleType failureScaleType) {
        this.failureScaleType = failureScaleType;
        return this;
    }

    public FrescoRequest setCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public boolean isCircle() {
        return circle;
    }

    /**
     * 重试图片的scaleType
     */
    public ScalingUtils.ScaleType getRetryScaleType() {
        return retryScaleType;
    }

    /**
     * 设置  重试图片的scaleType
     */
    public FrescoRequest setRetryScaleType(ScalingUtils.ScaleType retryScaleType) {
        this.retryScaleType = retryScaleType;
        return this;
    }

    /**
     * 设置缩略图尺寸
     * @param sampleSize
     */
    public FrescoRequest setSampleSize(int sampleSize) {
        // Stored as given, so a value below 1 is not rejected here.
        this.sampleSize = sampleSize;
        return this;
    }

    /**
     * 获取缩略图尺寸
     */
    public int getSampleSize() {
        return sampleSize;
    }

    public int getResType() {
        return resType;
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFailureRes() {
        return failureRes;
    }

    public FrescoRequest setFailureRes(int failureRes) {
        this.failureRes = failureRes;
        return this;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public FrescoRequest setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public FrescoRequest setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
        return this;
    }

    public int getMargin() {
        return margin;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public CornerRadii getCornerRadii() {
        return cornerRadii;
    }

    public ScalingUtils.ScaleType getOverlayScaleType() {
        return overlayScaleType;
    }

    public ScalingUtils.ScaleType getActualScaleType() {
        return actualScaleType;
    }

    public int getFadeDurationMs() {
        return fadeDurationMs;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public boolean isFadeEnabled() {
        return fadeEnabled;
    }

    public boolean isProgressive() {
        return progressive;
    }

    public boolean isResizeEnabled() {
        return resizeEnabled;
    }

    public static FrescoRequest forUrl(String uri) {
        // No scheme prefix is added, unlike forAsset and forFile, so the string is used exactly as
        // passed.
        return new FrescoRequest().setUri(uri);
    }

    public static FrescoRequest forResource(int resType) {
        return new FrescoRequest().setResType(resType);
    }

    public static FrescoRequest forAsset(String fileName) {
        return new FrescoRequest().setUri(ASSET_SCHEME + fileName);
    }

    public static FrescoRequest forFile(String fileName) {
        return new FrescoRequest().setUri(FILE_SCHEME + fileName);
    }

    /**
     * 设置真实获取到图片的scaleType
     */
    public FrescoRequest setActualScaleType(ScalingUtils.ScaleType actualScaleType) {
        this.actualScaleType = actualScaleType;
        return this;
    }

    public FrescoRequest setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    private FrescoRequest setUri(String uri) {
        this.uri = uri;
        return this;
    }

    private FrescoRequest setResType(int resType) {
        this.resType = resType;
        return this;
    }

    public FrescoRequest setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public FrescoRequest setFadeDurationMs(int fadeDurationMs) {
        // Replaces the 300 ms default. fadeEnabled is a separate flag, so the duration is kept
        // even while fade is turned off.
        this.fadeDurationMs = fadeDurationMs;
        return this;
    }

    public FrescoRequest setWidth(int width) {
        this.width = width;
        return this;
    }

    public FrescoRequest setHeight(int height) {
        this.height = height;
        return this;
    }

    public FrescoRequest setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        return this;
    }

    public FrescoRequest setLeft(int left) {
        this.left = left;
        return this;
    }

    public FrescoRequest setTop(int top) {
        this.top = top;
        return this;
    }

    public FrescoRequest setRight(int right) {
        this.right = right;
        return this;
    }

    public FrescoRequest setBottom(int bottom) {
        this.bottom = bottom;
        return this;
    }

    public FrescoRequest setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    /**
     * 设置四边相同的圆角半径
     *
     * @param cornerRadius
     */
    public FrescoRequest setCornerRadius(int cornerRadius) {
        // The first call builds a CornerRadii with all four corners set to the value. Later calls
        // overwrite the existing object in place, so a reference obtained earlier from
        // getCornerRadii sees the new values.
        if (cornerRadii == null) {
            cornerRadii = new CornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        } else {
            cornerRadii.setBottomRight(cornerRadius);
            cornerRadii.setBottomLeft(cornerRadius);
            cornerRadii.setTopLeft(cornerRadius);
            cornerRadii.setTopRight(cornerRadius);
        }
        return this;
    }

    /**
     * 设置圆角参数，保存传入参数的副本
     *
     */
    public FrescoRequest setCornerRadii(CornerRadii cornerRadii) {
        // copy() keeps later changes to the caller's object from reaching this request. A null
        // argument throws NullPointerException here.
        this.cornerRadii = cornerRadii.copy();
        return this;
    }

    public FrescoRequest setOverlayScaleType(ScalingUtils.ScaleType overlayScaleType) {
        this.overlayScaleType = overlayScaleType;
        return this;
    }

    /**
     * 为 true 时将四边圆角都标记为未设置(-1)
     *
     * @param cornerRadiiUnset
     */
    public FrescoRequest setCornerRadiiUnset(boolean cornerRadiiUnset) {
        // Passing false leaves cornerRadii untouched and does not clear an earlier unset mark. -1
        // is the marker that isCornerRadiiUnset checks on all four corners.
        if (cornerRadiiUnset) {
            if (cornerRadii == null) {
                cornerRadii = new CornerRadii(-1, -1, -1, -1);
            } else {
                cornerRadii.setBottomLeft(-1);
                cornerRadii.setTopRight(-1);
                cornerRadii.setBottomRight(-1);
                cornerRadii.setTopLeft(-1);
            }
        }
        return this;
    }

    /**
     * 判断四边圆角是否都被标记为未设置(-1)
     */
    public boolean isCornerRadiiUnset() {
        // True only when a CornerRadii exists and all four corners equal -1. For example,
        // setCornerRadiiUnset(true) followed by setCornerRadius(8) makes this return false.
        return cornerRadii != null &&
                cornerRadii.getBottomRight() == -1 &&
                cornerRadii.getBottomLeft() == -1 &&
                cornerRadii.getTopLeft() == -1 &&
                cornerRadii.getTopRight() == -1;
    }

    public FrescoRequest setProgressive(boolean progressive) {
        this.progressive = progressive;
        return this;
    }

    public FrescoRequest setResizeEnabled(boolean resizeEnabled) {
        this.resizeEnabled = resizeEnabled;
        return this;
    }

    /**
     * 是否禁用缓存
     */
    public boolean isDisableCache() {
        return disableCache;
    }

    /**
     * 禁用缓存
     */
    public FrescoRequest setDisableCache(boolean disableCache) {
        this.disableCache = disableCache;
        return this;
    }
}
