package com.oblatia.sdk.common.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavolix.frescopainter.PainterView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.meituan.robust.ChangeQuickRedirect;

/**
 *
 * 加载图片接口
 *
 *
 */
public abstract class ImageLoader2 {
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * 加载资源图片
	 *
	 * @param context
	 * @param resId
	 * @param target
	 * @param options
	 */
	public abstract void loadResource(Context context, PainterView target, int resId, ImageOptions options, ImageLoadCallback callback);
	/**
	 * 加载图片
	 *
	 * @param context
	 * @param uri
	 * @param target
	 * @param options
	 */
	public abstract void loadUrl(Context context, PainterView target, String uri, ImageOptions options, ImageLoadCallback callback);

	/**
	 * 加载 圆角图片
	 * @param context 
	 * @param target
	 * @param uri
	 * @param options
	 * @param callback
	 */
	public abstract void loadUrlRounded(Context context, PainterView target, String uri, ImageOptions options, ImageLoadCallback callback);

	/**
	 * 停止加载图片
	 *
	 * @param context
	 * @param tag
	 */
	public abstract void pause(Context context, Object tag);

	/**
	 * 回复加载图片
	 *
	 * @param context
	 * @param tag
	 */
	public abstract void resume(Context context, Object tag);

	/**
	 * The Fresco loader ignores key here and only stops GIF playback for the context.
	 */
	public abstract void trimMemory(Context context, Object key);

	/**
	 * The Fresco loader ignores key here and only restarts GIF playback for the context.
	 */
	public abstract void trimDisk(Context context, Object key);

	/**
	 * 图片加载监听
	 *
	 *
	 */
	public interface ImageLoadCallback {
		public void onExtend(Object... params);

		/**
		 * uri may be an empty string; the Fresco loader passes "" for resources and for empty
		 * uris.
		 */
		public void onFail(String uri, Object... params);

		public void onProgress(int current, int total);

		/**
		 * image and bitmap may both be null; the Fresco loader passes null for both and sends
		 * width and height as the two params.
		 */
		public void onSuccess(ImageView image, Bitmap bitmap, String uri, Object... params);
	}

}
