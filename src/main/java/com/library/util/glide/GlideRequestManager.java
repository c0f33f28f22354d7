package com.library.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * RequestManager that hands out {@link DrawableRequestBuilder}s, as the Glide annotation processor
 * generates it (GlideRequests). Glide creates it through the request manager factory of
 * com.bumptech.glide.GeneratedAppGlideModuleImpl.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> DrawableRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new DrawableRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<Bitmap> asBitmap() {
        return (DrawableRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<GifDrawable> asGif() {
        return (DrawableRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> asDrawable() {
        return (DrawableRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (DrawableRequestBuilder<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (DrawableRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable String string) {
        return (DrawableRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (DrawableRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable File file) {
        return (DrawableRequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable Integer resourceId) {
        return (DrawableRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    public DrawableRequestBuilder<Drawable> load(@Nullable Object model) {
        return (DrawableRequestBuilder<Drawable>) super.load(model);
    }
}
