/*
 * Loads images into PainterView targets through FrescoPainter and Fresco, as one shared
 * ImageLoader2 instance. Each load method converts ImageOptions into a FrescoRequest and attaches
 * a controller listener that forwards final success or failure to the caller's callback. It then
 * passes the request to applyRequest, which records the source on the view, gives the request to
 * FrescoPainter and can register the view with GifManager. In loadUrl, URIs that HeifImageLoader
 * reports as HEIF go to that loader instead. The interceptor field is shared state, read by every
 * request built after it is set.
 */
package com.oblatia.sdk.common.image.loader;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.FrescoPainterDraweeInterceptor;
import com.facebook.imagepipeline.image.ImageInfo;
import com.quavolix.frescopainter.CornerRadii;
import com.quavolix.frescopainter.FrescoPainter;
import com.quavolix.frescopainter.FrescoRequest;
import com.quavolix.frescopainter.PainterView;
import com.oblatia.sdk.common.image.GifManager;
import com.oblatia.sdk.common.image.HeifImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.LoaderZoomView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FrescoImageLoader extends ImageLoader2 {
	/**
	 * Checked by PatchProxy.proxy at the start of most methods here; when the returned result is
	 * supported, a patch has handled the call and the method returns that result or returns early.
	 */
	public static ChangeQuickRedirect patchRedirect34;

	/**
	 * Created lazily by getInstance on its first unpatched call and then reused, so every caller
	 * shares the same interceptor.
	 */
	private static FrescoImageLoader instance;
	/**
	 * Attached to each request built after setInterceptor; it stays null until then, so requests
	 * built before that call get null.
	 */
	private FrescoPainterDraweeInterceptor interceptor;

	/**
	 * Returns the patched value if a patch handles the call, otherwise the lazily created shared
	 * instance.
	 */
	public static FrescoImageLoader getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],null,patchRedirect34,true,19335,new Class[0],FrescoImageLoader.class);
		if (result.isSupported){
			return (FrescoImageLoader) result.result;
		}else {
			if (instance == null) {
				instance = new FrescoImageLoader();
			}
			return instance;
		}
	}

	@Override
	public void loadResource(Context context, final PainterView target, final int resId, final ImageOptions options, final ImageLoadCallback callback) {
		if (PatchProxy.proxy(new Object[]{context,target,new Integer(resId),options,callback},this,patchRedirect34,false,19336,new Class[]{Context.class,PainterView.class,Integer.TYPE,ImageOptions.class,ImageLoadCallback.class},Void.TYPE).isSupported){
			return;
		}
		// Null options means nothing is loaded and the callback is never called.
		if (options == null)
			return;
		// Scale types resolve as follows: centerCrop forces CENTER_CROP for the actual, failure
		// and retry images. Otherwise the actual image uses CENTER when actualScaleOption is null,
		// or the mapped scaleType when it is set. The overlay always follows scaleType, falling
		// back to CENTER_CROP. Fade is always enabled, but its duration is 300 ms only when fadeIn
		// is set, so 0 ms shows the image without a visible fade.
		FrescoRequest request = FrescoRequest.forResource(resId)
				.setWidth(options.width)
				.setActualScaleType(options.centerCrop ? ScalingUtils.ScaleType.CENTER_CROP : (options.actualScaleOption == null ? ScalingUtils.ScaleType.CENTER : toFrescoScaleType(options.scaleType)))
				.setHeight(options.height)
				.setFailureScaleType(options.centerCrop ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER)
				.setLeft(options.left)
				.setRetryScaleType(options.centerCrop ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER)
				.setOverlayScaleType(options.scaleType != null ? toFrescoScaleType(options.scaleType) : ScalingUtils.ScaleType.CENTER_CROP)
				.setTop(options.top)
				.setResizeEnabled(options.resize)
				.setFailureRes(options.failureRes)
				.setWidthRatio((float) options.widthRatio)
				.setRight(options.right)
				.setBottom(options.bottom)
				.setRotation(1)
				.setInterceptor(interceptor)

				.setFadeDurationMs(options.fadeIn ? 300 : 0)
				.setProgressive(options.progressive)
				.setFadeEnabled(true)
				.setDisableCache(options.disableCache)

				.setBorderWidth(options.borderWidth)
				.setCornerRadiiUnset(options.centerCrop)
				;
		// Only final success and failure reach the callback; intermediate, release and submit
		// events just call super. Because a resource has no URI, failure reports empty strings.
		// Success passes a null view and bitmap, an empty URI, and the decoded width and height as
		// the two extra params.
		target.setControllerListener(new BaseControllerListener<ImageInfo>(){
			public static ChangeQuickRedirect patchRedirect;

			@Override
			public void onFailure(String id, Throwable throwable) {
				if(PatchProxy.proxy(new Object[]{id,throwable},this,patchRedirect,false,19344,new Class[]{String.class,Throwable.class},Void.TYPE).isSupported){
					return;
				}
				super.onFailure(id, throwable);
				if (callback != null) {
					callback.onFail("", "");
				}
			}

			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
				if (PatchProxy.proxy(new Object[]{id,imageInfo,animatable},this,patchRedirect,false,19345,new Class[]{String.class,ImageInfo.class,Animatable.class},Void.TYPE).isSupported){
					return;
				}
				super.onFinalImageSet(id, imageInfo, animatable);
				if (callback != null) {
					callback.onSuccess(null, null, "", imageInfo.getWidth(), imageInfo.getHeight());
				}
			}

			@Override
			public void onIntermediateImageFailed(String id, Throwable throwable) {
				if (PatchProxy.proxy(new Object[]{id,throwable},this,patchRedirect,false,19346,new Class[]{String.class,Throwable.class},Void.TYPE).isSupported){
					return;
				}
				super.onIntermediateImageFailed(id, throwable);
			}

			@Override
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
				if (PatchProxy.proxy(new Object[]{id,imageInfo},this,patchRedirect,false,19347,new Class[]{String.class,ImageInfo.class},Void.TYPE).isSupported){
					return;
				}
				super.onIntermediateImageSet(id, imageInfo);
			}

			@Override
			public void onRelease(String id) {
				if (PatchProxy.proxy(new Object[]{id},this,patchRedirect,false,19348,new Class[]{String.class},Void.TYPE).isSupported){
					return;
				}
				super.onRelease(id);
			}

			@Override
			public void onSubmit(String id, Object callerContext) {
				if (PatchProxy.proxy(new Object[]{id,callerContext},this,patchRedirect,false,19349,new Class[]{String.class,Object.class},Void.TYPE).isSupported){
					return;
				}
				super.onSubmit(id, callerContext);
			}
		});
		// A null key is passed because a resource has no URI, so GifManager registers the view
		// with a null key.
		applyRequest(target, null, request,options.skipRegisterGif);
	}

	@Override
	public void loadUrl(Context context, final PainterView target, final String uri, final ImageOptions options, final ImageLoadCallback callback) {
		if (PatchProxy.proxy(new Object[]{context, target, uri, options, callback}, this, patchRedirect34, false, 19337, new Class[]{Context.class, PainterView.class, String.class, ImageOptions.class, ImageLoadCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		if (options == null)
			return;
		// The HEIF check comes before any scheme parsing, so HeifImageLoader handles those URIs
		// with the same options and callback. None of the request or listener setup below runs for
		// them.
		if (HeifImageLoader.getInstance().isHeifFile(uri)) {
			HeifImageLoader.getInstance().loadImage(context,target,uri,options,callback);
		} else {
			FrescoRequest request;
			if (!uri.startsWith("http")) {
				if (uri.startsWith("asset://")) {// 加载asset目录下图片
					request = FrescoRequest.forAsset(uri.replace("asset://", ""));
				} else if (uri.startsWith("res://")) {
					String rid = uri.replace("res://", "");
					try {
						request = FrescoRequest.forResource(Integer.parseInt(rid));
					} catch (Exception e) {
						request = FrescoRequest.forFile(uri);// 本地路径
					}
				} else {
					request = FrescoRequest.forFile(uri);// 本地路径
				}
			} else {
				request = FrescoRequest.forUrl(uri);// 网络图片
			}
			request
					.setWidth(options.width)
					.setActualScaleType(options.centerCrop ? ScalingUtils.ScaleType.CENTER_CROP : (options.actualScaleOption == null ? ScalingUtils.ScaleType.CENTER : toFrescoScaleType(options.scaleType)))
					.setHeight(options.height)
					.setFailureScaleType(options.centerCrop ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER)
					.setLeft(options.left)
					.setRetryScaleType(options.centerCrop ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER)
					.setOverlayScaleType(options.scaleType != null ? toFrescoScaleType(options.scaleType) : ScalingUtils.ScaleType.CENTER_CROP)
					.setTop(options.top)
					.setRight(options.right)
					.setFailureRes(options.failureRes)
					.setWidthRatio((float) options.widthRatio)
					.setInterceptor(interceptor)
					.setBottom(options.bottom)
					.setResizeEnabled(options.resize)
					.setRotation(1)
					.setFadeDurationMs(options.fadeIn ? 300 : 0)
					.setProgressive(options.progressive)
					.setFadeEnabled(true)
					.setDisableCache(options.disableCache)

					.setBorderWidth(options.borderWidth)
					.setCornerRadiiUnset(options.centerCrop);

			// Same forwarding as the resource listener, except that the URI is reported, or an
			// empty string when the URI is empty.
			target.setControllerListener(new BaseControllerListener<ImageInfo>(){
				public static ChangeQuickRedirect patchRedirect;

				@Override
				public void onFailure(String id, Throwable throwable) {
					if(PatchProxy.proxy(new Object[]{id,throwable},this,patchRedirect,false,19350,new Class[]{String.class,Throwable.class},Void.TYPE).isSupported){
						return;
					}
					super.onFailure(id, throwable);
					if (callback != null) {
						callback.onFail(TextUtils.isEmpty(uri) ? "" : uri, "");
					}
				}

				@Override
				public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
					if (PatchProxy.proxy(new Object[]{id,imageInfo,animatable},this,patchRedirect,false,19351,new Class[]{String.class,ImageInfo.class,Animatable.class},Void.TYPE).isSupported){
						return;
					}
					super.onFinalImageSet(id, imageInfo, animatable);
					if (callback != null) {
						callback.onSuccess(null, null, TextUtils.isEmpty(uri) ? "" : uri, imageInfo.getWidth(), imageInfo.getHeight());
					}
				}

				@Override
				public void onIntermediateImageFailed(String id, Throwable throwable) {
					if (PatchProxy.proxy(new Object[]{id,throwable},this,patchRedirect,false,19352,new Class[]{String.class,Throwable.class},Void.TYPE).isSupported){
						return;
					}
					super.onIntermediateImageFailed(id, throwable);
				}

				@Override
				public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
					if (PatchProxy.proxy(new Object[]{id,imageInfo},this,patchRedirect,false,19353,new Class[]{String.class,ImageInfo.class},Void.TYPE).isSupported){
						return;
					}
					super.onIntermediateImageSet(id, imageInfo);
				}

				@Override
				public void onRelease(String id) {
					if (PatchProxy.proxy(new Object[]{id},this,patchRedirect,false,19354,new Class[]{String.class},Void.TYPE).isSupported){
						return;
					}
					super.onRelease(id);
				}

				@Override
				public void onSubmit(String id, Object callerContext) {
					if (PatchProxy.proxy(new Object[]{id,callerContext},this,patchRedirect,false,19355,new Class[]{String.class,Object.class},Void.TYPE).isSupported){
						return;
					}
					super.onSubmit(id, callerContext);
				}
			});

			// The URI doubles as the GifManager registration key.
			applyRequest(target, uri, request,options.skipRegisterGif);
		}
	}

	/**
	 * Maps each ImageView scale type to the Fresco type of the same name. MATRIX, null and any
	 * other value fall through to CENTER.
	 */
	private ScalingUtils.ScaleType toFrescoScaleType(ImageView.ScaleType scaleType) {
		return scaleType == ImageView.ScaleType.CENTER ? ScalingUtils.ScaleType.CENTER :
				scaleType == ImageView.ScaleType.FIT_XY ? ScalingUtils.ScaleType.FIT_XY :
						scaleType == ImageView.ScaleType.FIT_START ? ScalingUtils.ScaleType.FIT_START :
								scaleType == ImageView.ScaleType.FIT_CENTER ? ScalingUtils.ScaleType.FIT_CENTER :
										scaleType == ImageView.ScaleType.FIT_END ? ScalingUtils.ScaleType.FIT_END :
												scaleType == ImageView.ScaleType.CENTER_INSIDE ? ScalingUtils.ScaleType.CENTER_INSIDE :
														scaleType == ImageView.ScaleType.CENTER_CROP ? ScalingUtils.ScaleType.CENTER_CROP :
																ScalingUtils.ScaleType.CENTER;
	}

	/**
	 * Runs after the listener is set on the target, so the listener is in place before the request
	 * reaches FrescoPainter. The two instanceof checks are independent, so each matching view type
	 * gets the request URI as its source. GifManager registration is skipped only when
	 * skipRegisterGif is true.
	 */
	private void applyRequest(PainterView target, String key, FrescoRequest request,boolean skipRegisterGif) {
		if (PatchProxy.proxy(new Object[]{target,key,request,new Byte(skipRegisterGif ? (byte) 1 : (byte) 0)},this,patchRedirect34,false,19338,new Class[]{PainterView.class,String.class,FrescoRequest.class,Boolean.TYPE},Void.TYPE).isSupported){
			return;
		}

		if (target instanceof LoaderImageView) {
			LoaderImageView loaderImageView = (LoaderImageView) target;
			loaderImageView.setSource(request.getUri());
		}

		if (target instanceof LoaderZoomView) {
			LoaderZoomView loaderImageView = (LoaderZoomView) target;
			loaderImageView.setSource(request.getUri());
		}

		FrescoPainter.getInstance().addListener(target, request);
		if (!skipRegisterGif) {
			GifManager.getInstance().registerGif(target, key);
		}
	}

	@Override
	public void loadUrlRounded(Context context, final PainterView target, final String uri, final ImageOptions options, final ImageLoadCallback callback) {
		if (PatchProxy.proxy(new Object[]{context,target,uri,options,callback},this,patchRedirect34,false,19339,new Class[]{Context.class,PainterView.class,String.class,ImageOptions.class,ImageLoadCallback.class},Void.TYPE).isSupported){
			return;
		}
		if (options == null)
			return;
		FrescoRequest request;
		// URI dispatch matches loadUrl, but there is no HEIF routing here, so HEIF URIs go through
		// Fresco.
		if (!uri.startsWith("http")) {
			if (uri.startsWith("asset://")) {// 加载asset目录下图片
				request = FrescoRequest.forAsset(uri.replace("asset://", ""));
			} else if (uri.startsWith("res://")) {
				String rid = uri.replace("res://", "");
				try {
					request = FrescoRequest.forResource(Integer.parseInt(rid));
				} catch (Exception e) {
					request = FrescoRequest.forFile(uri);// 本地路径
				}
			} else {
				request = FrescoRequest.forFile(uri);// 本地路径
			}
		} else {
			request = FrescoRequest.forUrl(uri);// 网络图片
		}
		CornerRadii topRight;
		int[] corners = options.cornerRadii;
        // Per-corner radii apply only when the array has exactly four entries that are not all
        // equal. The entries are passed in the order 0, 1, 3, 2, so index 3 goes third and index 2
        // fourth; keep this order if the array layout changes. An array of four equal values takes
        // the uniform branch, which reads cornerRadius rather than the array.
        if (corners != null && corners.length == 4 && !(
        		corners[0] == corners[1] && corners[0] == corners[2] && corners[0] == corners[3])) {
			topRight = new CornerRadii(DeviceUtils2.dipToPx(context, corners[0]), DeviceUtils2.dipToPx(context, corners[1]), DeviceUtils2.dipToPx(context, corners[3]), DeviceUtils2.dipToPx(context, corners[2]));
		} else {
			int dimension;
			// A cornerRadius of 0 is treated as unset and becomes 20 dp, converted to pixels for
			// this context. Any other value is converted from dp in the same way and applied to
			// all four corners.
			if (options.cornerRadius == 0) {// 未设置圆角时默认 20dp
				dimension = DeviceUtils2.dipToPx(context, 20.0F);
			} else {
				dimension = DeviceUtils2.dipToPx(context, options.cornerRadius);
			}
			topRight = new CornerRadii(dimension, dimension, dimension, dimension);
		}
		// Unlike loadUrl, the actual scale type here is only CENTER or CENTER_CROP and ignores
		// scaleType and actualScaleOption. The corner radii computed above are set before
		// setCornerRadiiUnset receives centerCrop.
		request
				.setWidth(options.width)
				.setActualScaleType(!options.centerCrop ? ScalingUtils.ScaleType.CENTER : ScalingUtils.ScaleType.CENTER_CROP)
				.setHeight(options.height)
				.setFailureScaleType(options.centerCrop ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER)
				.setLeft(options.left)
				.setRetryScaleType(options.centerCrop ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.CENTER)
				.setOverlayScaleType(options.scaleType != null ? toFrescoScaleType(options.scaleType) : ScalingUtils.ScaleType.CENTER_CROP)
				.setTop(options.top)
				.setRight(options.right)
				.setFailureRes(options.failureRes)
				.setWidthRatio((float) options.widthRatio)
				.setBottom(options.bottom)
				.setResizeEnabled(options.resize)
				.setInterceptor(interceptor)
				.setCornerRadii(topRight)
				.setFadeDurationMs(options.fadeIn ? 300 : 0)
				.setProgressive(options.progressive)
				.setFadeEnabled(true)
				.setDisableCache(options.disableCache)

				.setBorderWidth(options.borderWidth)
				.setCornerRadiiUnset(options.centerCrop);
		// Reports the same events as the loadUrl listener: the URI (or an empty string) on
		// failure, and the URI plus decoded width and height on success.
		target.setControllerListener(new BaseControllerListener<ImageInfo>(){
			public static ChangeQuickRedirect patchRedirect;

			@Override
			public void onFailure(String id, Throwable throwable) {
				if(PatchProxy.proxy(new Object[]{id,throwable},this,patchRedirect,false,19356,new Class[]{String.class,Throwable.class},Void.TYPE).isSupported){
					return;
				}
				super.onFailure(id, throwable);
				if (callback != null) {
					callback.onFail(TextUtils.isEmpty(uri) ? "" : uri, "");
				}
			}

			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
				if (PatchProxy.proxy(new Object[]{id,imageInfo,animatable},this,patchRedirect,false,19357,new Class[]{String.class,ImageInfo.class,Animatable.class},Void.TYPE).isSupported){
					return;
				}
				super.onFinalImageSet(id, imageInfo, animatable);
				if (callback != null) {
					callback.onSuccess(null, null, TextUtils.isEmpty(uri) ? "" : uri, imageInfo.getWidth(), imageInfo.getHeight());
				}
			}

			@Override
			public void onIntermediateImageFailed(String id, Throwable throwable) {
				if (PatchProxy.proxy(new Object[]{id,throwable},this,patchRedirect,false,19358,new Class[]{String.class,Throwable.class},Void.TYPE).isSupported){
					return;
				}
				super.onIntermediateImageFailed(id, throwable);
			}

			@Override
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
				if (PatchProxy.proxy(new Object[]{id,imageInfo},this,patchRedirect,false,19359,new Class[]{String.class,ImageInfo.class},Void.TYPE).isSupported){
					return;
				}
				super.onIntermediateImageSet(id, imageInfo);
			}

			@Override
			public void onRelease(String id) {
				if (PatchProxy.proxy(new Object[]{id},this,patchRedirect,false,19360,new Class[]{String.class},Void.TYPE).isSupported){
					return;
				}
				super.onRelease(id);
			}

			@Override
			public void onSubmit(String id, Object callerContext) {
				if (PatchProxy.proxy(new Object[]{id,callerContext},this,patchRedirect,false,19361,new Class[]{String.class,Object.class},Void.TYPE).isSupported){
					return;
				}
				super.onSubmit(id, callerContext);
			}
		});

		applyRequest(target, uri, request,options.skipRegisterGif);
	}


	/**
	 * Pauses the whole Fresco image pipeline; neither context nor tag is passed on, so the pause
	 * is global rather than per tag.
	 */
	@Override
	public void pause(Context context, Object tag) {
		if (PatchProxy.proxy(new Object[]{context,tag},this,patchRedirect34,false,19340,new Class[]{Context.class,Object.class},Void.TYPE).isSupported){
			return;
		}
		Fresco.getImagePipeline().pause();
	}

	/**
	 * Resumes the whole pipeline, undoing pause for every pending request.
	 */
	@Override
	public void resume(Context context, Object tag) {
		if (PatchProxy.proxy(new Object[]{context,tag},this,patchRedirect34,false,19341,new Class[]{Context.class,Object.class},Void.TYPE).isSupported){
			return;
		}
		Fresco.getImagePipeline().resume();
	}

	/**
	 * Delegates to GifManager.stopGifs with the context only.
	 */
	@Override
	public void trimMemory(Context context, Object key) {
		if (PatchProxy.proxy(new Object[]{context,key},this,patchRedirect34,false,19342,new Class[]{Context.class,Object.class},Void.TYPE).isSupported){
			return;
		}
		GifManager.getInstance().stopGifs(context);
	}

	/**
	 * Delegates to GifManager.startGifs with the context only.
	 */
	@Override
	public void trimDisk(Context context, Object key) {
		if (PatchProxy.proxy(new Object[]{context,key},this,patchRedirect34,false,19343,new Class[]{Context.class,Object.class},Void.TYPE).isSupported){
			return;
		}
		GifManager.getInstance().startGifs(context);
	}

	/**
	 * Resumes the pipeline held by pause.
	 */
	public void resumeRequests(Context context, Object callerContext) {
		// Goes through resume, so a patch registered for resume also applies here.
		resume(context, callerContext);
	}

	/**
	 * Drops the decoded images held in memory.
	 */
	public void clearRequests(Context context, Object callerContext) {
		// Clears Fresco's in-memory caches directly, with no patch check; disk caches are not
		// touched.
		Fresco.getImagePipeline().clearMemoryCaches();
	}

	/**
	 * Takes effect only for loads started after this call, because each request reads the field
	 * while it is being built.
	 */
	public void setInterceptor(FrescoPainterDraweeInterceptor interceptor) {
		this.interceptor = interceptor;
	}
}
