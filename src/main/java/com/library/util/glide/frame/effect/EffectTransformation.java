package com.library.util.glide.frame.effect;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales each decoded frame (of a GIF frame sequence or a still image) to the target size.
 * Effect {@link #EFFECT_CENTER_CROP} fills the target and crops, {@link #EFFECT_FIT_CENTER} fits the
 * whole frame inside it; other values leave the frame as decoded.
 */
public class EffectTransformation extends BitmapTransformation {

    public static final int EFFECT_NONE = 0;
    public static final int EFFECT_CENTER_CROP = 1;
    public static final int EFFECT_FIT_CENTER = 2;

    private static final String ID = "com.library.util.glide.frame.effect.EffectTransformation";
    private static final Charset CHARSET = Charset.forName("UTF-8");

    private final int effect;
    /** the image url, when given, keeps cached frames of different images apart */
    private final String key;

    public EffectTransformation(int effect) {
        this(effect, "");
    }

    public EffectTransformation(int effect, String key) {
        this.effect = effect;
        this.key = key == null ? "" : key;
    }

    public int getEffect() {
        return effect;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        switch (effect) {
            case EFFECT_CENTER_CROP:
                return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            case EFFECT_FIT_CENTER:
                return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
            default:
                return toTransform;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EffectTransformation)) {
            return false;
        }
        EffectTransformation other = (EffectTransformation) o;
        return effect == other.effect && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + effect) * 31 + key.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + effect + key).getBytes(CHARSET));
    }
}
