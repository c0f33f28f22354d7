/*
 * Wraps two Glide helpers into one cache-aware bitmap transformation: the source is first
 * center-cropped to the requested output size, then the crop is drawn with uniformly rounded
 * corners. The single radius is fixed at construction and feeds equals, hashCode and the disk
 * cache key, so Glide treats two instances with the same radius as the same transformation.
 */
package com.library.util.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 说明：重绘Bitmap以不失真全屏显示，并将四角变圆角
 */
public class CenterCropRoundedCorners extends BitmapTransformation {

    /**
     * Identifier mixed into both hashCode and the disk cache key, so results of this
     * transformation are never confused with another transformation's cached output.
     */
    private static final String ID = "com.library.util.glide.transformation.CenterCropRoundedCorners";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private final int roundingRadius;

    public CenterCropRoundedCorners(int roundingRadius) {
        // Zero or negative radii are rejected here, so every instance carries a radius of at least
        // 1.
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Deprecated
    public CenterCropRoundedCorners(BitmapPool bitmapPool, int roundingRadius) {
        this(roundingRadius);
    }

    @Deprecated
    public CenterCropRoundedCorners(Context context, int roundingRadius) {
        this(roundingRadius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop result already has the output size, so the rounding step below draws the
        // corners at the final pixel dimensions.
        Bitmap center = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, center, outWidth, outHeight, roundingRadius);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CenterCropRoundedCorners
                && ((CenterCropRoundedCorners) obj).roundingRadius == roundingRadius;
    }

    @Override
    public int hashCode() {
        // Adding the radius keeps instances with different radii apart in hashed collections; for
        // example, a radius of 8 gives ID.hashCode() + 8.
        return ID.hashCode() + roundingRadius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // The radius is part of the cache key
        byte[] radiusData = ByteBuffer.allocate(4).putInt(roundingRadius).array();
        messageDigest.update(radiusData);
    }
}
