package com.library.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * RequestBuilder whose request options can be set on the builder itself, as the Glide annotation
 * processor generates it (GlideRequest). Every setter returns this builder type.
 */
public class DrawableRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    DrawableRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    DrawableRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                           @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        getMutableOptions().placeholder(resourceId);
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        getMutableOptions().placeholder(drawable);
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        getMutableOptions().error(resourceId);
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        getMutableOptions().error(drawable);
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> fallback(@DrawableRes int resourceId) {
        getMutableOptions().fallback(resourceId);
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        getMutableOptions().diskCacheStrategy(strategy);
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        getMutableOptions().priority(priority);
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> override(int width, int height) {
        getMutableOptions().override(width, height);
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> centerCrop() {
        getMutableOptions().centerCrop();
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> fitCenter() {
        getMutableOptions().fitCenter();
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> dontAnimate() {
        getMutableOptions().dontAnimate();
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        getMutableOptions().transform(transformation);
        return this;
    }

    @NonNull
    public DrawableRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        getMutableOptions().optionalTransform(transformation);
        return this;
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<TranscodeType> apply(@NonNull RequestOptions options) {
        return (DrawableRequestBuilder<TranscodeType>) super.apply(options);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (DrawableRequestBuilder<TranscodeType>) super.transition(options);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        return (DrawableRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (DrawableRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (DrawableRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (DrawableRequestBuilder<TranscodeType>) super.load(uri);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (DrawableRequestBuilder<TranscodeType>) super.load(file);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
        return (DrawableRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (DrawableRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (DrawableRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @Override
    public DrawableRequestBuilder<TranscodeType> clone() {
        return (DrawableRequestBuilder<TranscodeType>) super.clone();
    }
}
