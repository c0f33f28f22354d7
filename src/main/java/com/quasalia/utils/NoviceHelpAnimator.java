/*
 * Plays a one-shot GIF help animation in an ImageView and fades an overlay container in and out.
 * loadGifHelp loads the GIF through Glide, and its listener shows the drawable once it is ready.
 * The listener reaches the GifDecoder by reflection and adds up the frame delays. When asked to
 * play the whole GIF, it restarts it and posts a GifFrameRunnable on the container after that
 * total time. The runnable re-posts itself one frame delay at a time until the drawable stops
 * running, then calls fadeIn. The show and hide animators are built lazily and reused, and release
 * drops the pending runnable and both animators.
 */
package com.quasalia.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.talvotix.utils.UMengUtils;
import com.library.util.glide.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;

public class NoviceHelpAnimator {
	public static ChangeQuickRedirect patchRedirect;
	private ImageView imageView;
	private View container;//引导层视图
	private com.nineoldandroids.animation.ObjectAnimator showAnimator;//渐现动画
	private com.nineoldandroids.animation.ObjectAnimator hideAnimator;//渐隐动画
	/**
	 * Shared by loadGifHelp and the runnable, which re-posts it; it is kept in a field so release
	 * can remove the pending post.
	 */
	private GifFrameRunnable frameRunnable;

	public NoviceHelpAnimator(ImageView imageView, View container) {
		this.imageView = imageView;
		this.container = container;
	}

	//加载新手帮助gif动画
	public void loadGifHelp(final boolean isPlayAllPicture) {
		if (!PatchProxy.proxy(new Object[]{new Byte(isPlayAllPicture ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5012, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && imageView != null) {
			// Loads through the application context with a disk cache of the decoded resource,
			// into imageView.
			ImageLoader2.getRequestManager(QuasaliaApplication.getInstance().getApp()).asGif().load(Integer.valueOf(R.drawable.search_transfer_novice_help_gif)).listener(new com.bumptech.glide.request.RequestListener<GifDrawable>() {
				public static ChangeQuickRedirect patchRedirect;

				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, boolean isFirstResource) {
					// Returning false lets Glide handle the failure in its usual way.
					return false;
				}

				@Override
				public boolean onResourceReady(GifDrawable resource, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
					PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5016, new Class[]{GifDrawable.class, Object.class, com.bumptech.glide.request.target.Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
					if (result.isSupported) {
						return ((Boolean) result.result).booleanValue();
					}
					try {
						imageView.setImageDrawable(resource);
						// A loop count of 1 plays the GIF once, which lets the runnable detect the
						// end of play through isRunning().
						resource.setLoopCount(1);

						//测量动画时长
						int durations = 0;
						Drawable.ConstantState gd = resource.getConstantState();
						if (gd != null) {
							// Reaches the GifDecoder through the fields named frameLoader and
							// gifDecoder; if any step yields null, no duration is measured and the
							// method returns false, so Glide sets the drawable itself.
							Object frameLoader = ReflectUtil.getFieldValue(gd, "frameLoader");
							if (frameLoader != null) {
								Object field = ReflectUtil.getFieldValue(frameLoader, "gifDecoder");
								if (field != null && field instanceof GifDecoder) {
									GifDecoder gifDecoder = (GifDecoder) field;
									int frameCount = resource.getFrameCount();
									// The total play time is the sum of the per-frame delays:
									// frames of 100, 100 and 200 ms give 400 ms, and the first
									// check is posted 400 ms later.
									for (int i = 0;i < frameCount;i++) {
										durations += gifDecoder.getDelay(i);
									}

									if (isPlayAllPicture) {
										resource.startFromFirstFrame();
										if (container != null) {
											// One runnable is reused across loads and rebound to
											// the newest decoder and drawable.
											if (frameRunnable == null) {
												frameRunnable = new GifFrameRunnable();
												frameRunnable.setFrame(gifDecoder, resource, container);
											} else {
												frameRunnable.setFrame(gifDecoder, resource, container);
											}
											// The first check runs once the whole GIF should have
											// played.
											container.postDelayed(frameRunnable, durations);
										}
									}
									// True tells Glide the resource is handled, so it does not set
									// it on the target again; the drawable was already set above.
									return true;
								}
							}
						}
					} catch (Throwable e) {
						// Any failure, reflection errors included, is reported and falls through
						// to return false.
						UMengUtils.reportTryCatchException(ApplicationHolder.getContext(), e);
						e.printStackTrace();
					}
					return false;
				}
			}).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(imageView);
		}
	}

	public void fadeIn() {
		if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5013, new Class[0], Void.TYPE).isSupported && container != null) {
			// The container is made visible first so the alpha rise from 0 can be seen.
			container.setVisibility(View.VISIBLE);
			// Built once and reused on later calls; after release a new animator is built here.
			if (showAnimator == null) {
				showAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(container, "alpha", new float[]{0f, 1f});
				showAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
					public static ChangeQuickRedirect patchRedirect;

					@Override
					public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
					}

					@Override
					public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
						if (!PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5017, new Class[]{com.nineoldandroids.animation.Animator.class}, Void.TYPE).isSupported) {
							container.clearAnimation();
						}
					}

					@Override
					public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
					}

					@Override
					public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
					}
				});
				showAnimator.setDuration(300);
			}
			showAnimator.start();
		}
	}

	public void fadeOut() {
		if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5014, new Class[0], Void.TYPE).isSupported && container != null) {
			if (hideAnimator == null) {
				hideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(container, "alpha", new float[]{1f, 0f});
				hideAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
					public static ChangeQuickRedirect patchRedirect;

					@Override
					public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
					}

					@Override
					public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
						if (!PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5018, new Class[]{com.nineoldandroids.animation.Animator.class}, Void.TYPE).isSupported) {
							// The view is set GONE only after alpha reaches 0, so it stays visible
							// throughout the fade.
							container.setVisibility(View.GONE);
							container.clearAnimation();
						}
					}

					@Override
					public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
					}

					@Override
					public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
					}
				});
				hideAnimator.setDuration(300);
			}
			hideAnimator.start();
		}
	}

	public void release() {
		if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5015, new Class[0], Void.TYPE).isSupported) {
			if (frameRunnable != null) {
				// Removes a pending frame check so fadeIn is not triggered after release.
				container.removeCallbacks(frameRunnable);
				frameRunnable = null;
			}
			if (hideAnimator != null) {
				// Dropping the references makes the next fadeIn or fadeOut build fresh animators.
				hideAnimator = null;
			}
			if (showAnimator != null) {
				showAnimator = null;
			}
		}
	}

	/**
	 *
	 *  一帧一帧播放gif
	 *
	 */
	private class GifFrameRunnable implements Runnable {
		public static ChangeQuickRedirect patchRedirect;
		private View view;
		private GifDecoder decoder;
		private GifDrawable drawable;

		/**
		 * Rebinds the runnable to what it polls; as an inner class it also reads and replaces the
		 * outer frameRunnable and calls the outer fadeIn.
		 */
		public void setFrame(GifDecoder decoder, GifDrawable drawable, View view) {
			this.decoder = decoder;
			this.drawable = drawable;
			this.view = view;
		}

		@Override
		public void run() {
			if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5019, new Class[0], Void.TYPE).isSupported) {
				try {
					if (view != null && drawable != null) {
						// isRunning false means the single loop has ended or the drawable was
						// stopped, which triggers the fade-in of the container.
						if (!drawable.isRunning()) {
							fadeIn();
						} else {
							if (decoder != null) {
								// frameRunnable may have been cleared by release; a new one is
								// then created and stored.
								if (frameRunnable == null) {
									frameRunnable = new GifFrameRunnable();
									frameRunnable.setFrame(decoder, drawable, view);
								} else {
									frameRunnable.setFrame(decoder, drawable, view);
								}
								// Re-posts after the delay of the frame now shown, so the end of
								// play is checked about once per frame.
								view.postDelayed(frameRunnable, decoder.getDelay(drawable.getFrameIndex()));
							}
						}
					}
				} catch (Exception e) {
					UMengUtils.reportTryCatchException(ApplicationHolder.getContext(), e);
					e.printStackTrace();
				}
			}
		}
	}
}
