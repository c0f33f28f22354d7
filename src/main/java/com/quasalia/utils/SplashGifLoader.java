/*
 * Plays the splash GIF once in an ImageView through Glide as a GifDrawable and reports the outcome
 * as an int status. The constructor sizes the view from the device width; setPlaceholder and
 * setOnStatusListener must be called before load() for them to take effect. The listener receives
 * STATUS_FAILURE on load errors or exceptions, and STATUS_SUCCESS only after the single playback
 * loop completes.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.quasalia.R;
import com.talvotix.utils.Session;
import com.library.util.ViewUtils;
import com.library.util.glide.ImageLoader2;

/**
 * 加载GIF图片帮助类。
 */
public class SplashGifLoader {

    /**
     * Sent only when the GIF has finished playing, not when it has loaded.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;

    private Activity activity;
    private ImageView imageView;
    /**
     * Left at 0 unless setPlaceholder is called first; the same resource is used as both
     * placeholder and error image.
     */
    private int placeholderRes;
    private OnStatusListener listener;

    public SplashGifLoader(@NonNull Activity activity, @NonNull ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
        // The view height is derived from the device width held in Session and a fixed ratio.
        int height = ViewUtils.multiply(Session.getInstance().getDevWidth(), 0.8444444444444444);
        imageView.getLayoutParams().height = height;
    }

    /**
     * 加载闪屏GIF，结果通过 OnStatusListener 回调。
     */
    public void load() {
        try {
            // 加载gif图片
            ImageLoader2.getRequestManager(activity)
                    .as(pl.droidsonroids.gif.GifDrawable.class)
                    .load(R.drawable.splash_gif_bg)
                    .listener(new com.bumptech.glide.request.RequestListener<pl.droidsonroids.gif.GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<pl.droidsonroids.gif.GifDrawable> target,
                                                    boolean isFirstResource) {
                            // Returning false lets Glide go on and show the error drawable.
                            if (listener != null) listener.onStatusChanged(STATUS_FAILURE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(pl.droidsonroids.gif.GifDrawable resource, Object model,
                                                       com.bumptech.glide.request.target.Target<pl.droidsonroids.gif.GifDrawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // One loop, restarted from the first frame, so completion fires after
                            // a single full pass.
                            resource.setLoopCount(1);
                            resource.seekTo(0);
                            resource.addAnimationListener(new pl.droidsonroids.gif.AnimationListener() {
                                @Override
                                public void onAnimationCompleted(int loopNumber) {
                                    if (listener != null) listener.onStatusChanged(STATUS_SUCCESS);
                                }
                            });
                            // Returning false lets Glide put the drawable into the ImageView.
                            return false;
                        }
                    })
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .into(imageView);
        } catch (Exception e) {
            // Errors thrown while the request is being built are reported the same way as load
            // failures.
            if (listener != null) listener.onStatusChanged(STATUS_FAILURE);
            e.printStackTrace();
        }
    }

    /**
     * 设置占位图，每次调用load()都会刷新占位图。
     */
    public SplashGifLoader setPlaceholder(int placeholderResId) {
        // Read only when load() builds the request, so calling it after load() has no effect on
        // that request.
        this.placeholderRes = placeholderResId;
        return this;
    }

    public void release() {
    }

    public void setOnStatusListener(OnStatusListener listener) {
        // May be null; each callback checks for null, and only the last listener set is kept.
        this.listener = listener;
    }

    public interface OnStatusListener {
        void onStatusChanged(int status);
    }
}
