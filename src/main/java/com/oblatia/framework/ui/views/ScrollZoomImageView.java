/*
 * Shows a bitmap through the image matrix and lets the user drag it with one finger and pinch-zoom
 * it with two. The drawn image's edges are tracked in view coordinates in
 * drawableLeft/Top/Right/Bottom so bounds checks never read the matrix back. fitImageToView sets
 * the starting state. onTouchEvent applies drags and pinches at once. On release it posts to
 * animHandler, which plays a short stepwise zoom and then an edge-fixing or fling slide.
 * clickHandler holds a single tap for 300 ms so a second tap can toggle zoom instead.
 */
package com.oblatia.framework.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.Logger;

/**
 * 可缩放可移动的ImageView,用于浏览图片时使用
 */
@SuppressLint("HandlerLeak") 
public class ScrollZoomImageView extends ImageView {

	/**
	 * Passed to the PatchProxy.proxy guard at the top of most methods; when a guard reports
	 * isSupported, the method returns at once and its own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final String TAG = ScrollZoomImageView.class.getSimpleName(); 
	
	public ScrollZoomImageView(Context context) {
		super(context);
		// MATRIX scale type makes the view draw with the matrix that fitImageToView, zoomAt and
		// translateMatrix install.
		setScaleType(ScaleType.MATRIX);
	}
	
	public ScrollZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public ScrollZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}
	
	/**
	 * Bitmap pixel size, used to rebuild the right and bottom edges from the current scale.
	 */
	private int imageWidth;
	private int imageHeight;
	/**
	 * Total scale of the image matrix, multiplied on every zoomAt; minScale is the fit-to-width
	 * scale and maxScale is four times it.
	 */
	private float scale;
	private float minScale;
	private float maxScale;
	
	/**
	 * Edges of the drawn image in view coordinates, kept in step with the matrix by zoomAt and
	 * translateMatrix.
	 */
	private float drawableTop;
	private float drawableBottom;
	private float drawableLeft;
	private float drawableRight;
	
	/**
	 * Content size without padding, refreshed only by fitImageToView.
	 */
	private int viewWidth;
	private int viewHeight;
	
	/**
	 * 设置Bitmap,同时自动做一些初始化工作
	 * @param bitmap
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 16154,
				new Class[]{Bitmap.class}, void.class).isSupported) {
			return;
		}
		super.setImageBitmap(bitmap);
		// Refits at once; onSizeChanged also sets needReset, so onDraw fits again once the view
		// has its final size.
		fitImageToView();
		startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show));
	}
	
	/**
	 * 设置资源,同时自动做一些初始化工作
	 * @param resId
	 */
	@Override
	public void setImageResource(int resId) {
		if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 16155,
				new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		super.setImageResource(resId);
		fitImageToView();
		startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show));
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16156,
				new Class[]{MotionEvent.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Stays true unless an exception is caught, in which case the event is reported as not
		// handled.
		boolean b;;
		try {
			super.onTouchEvent(event);
			// Works on a copy of the current matrix; zoomAt and translateMatrix change the copy
			// and install it.
			Matrix matrix = new Matrix();
			matrix.set(getImageMatrix());
			float x = event.getX();
			float y = event.getY();
			// Defaults to the last pinch distance, so with a single pointer the pinch ratio is 1.
			double distance = lastDistance;

			if (event.getPointerCount() > 1) {
				float x0 = event.getX(0);
				float y0 = event.getY(0);
				float x1 = event.getX(1);
				float y1 = event.getY(1);
				distance = Math.hypot(x1 - x0, y1 - y0);
			}

			// Created lazily and recycled only after a release that moved, so a plain tap keeps
			// the same tracker.
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
			}
			// Masking drops the pointer index, so a second finger's down maps to
			// ACTION_POINTER_DOWN.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				moved = false;
				xVelocity = yVelocity = 0;
				lastX = x;
				lastY = y;
				downX = x;
				downY = y;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Stays set until UP or CANCEL; ACTION_POINTER_UP falls to default, so one-finger
				// dragging stays off after one finger lifts.
				multiTouch = true;
				lastDistance = (float) distance;
				break;
			case MotionEvent.ACTION_UP:
				if (!moved) {
					if (clickPending) {
						// A second tap within 300 ms cancels the pending single click and toggles
						// zoom. The flag is cleared when the click is delivered, so a slower
						// second tap starts a new click.
						if ((System.currentTimeMillis() - lastClickTime) < 300) {
							clickHandler.removeMessages(MSG_CLICK);
							animHandler.sendEmptyMessageDelayed(MSG_TOGGLE_ZOOM,
									30);
						}
						clickPending = false;
					} else {
						// First tap: the click is posted for 300 ms later and delivered by
						// clickHandler unless a second tap removes it.
						clickPending = true;
						lastClickTime = System.currentTimeMillis();
						clickHandler.sendEmptyMessageDelayed(MSG_CLICK, 300);
					}
				} else {
					// After a drag or pinch, MSG_SHIFT runs 30 ms later, after the velocities
					// below have been stored, and animates scale back into range before sliding
					// the edges.
					animHandler.sendEmptyMessageDelayed(MSG_SHIFT, 30);
					if (velocityTracker != null) {
						// A unit of 1000 gives velocity in pixels per second.
						velocityTracker.computeCurrentVelocity(1000);
						yVelocity = velocityTracker.getYVelocity();
						xVelocity = velocityTracker.getXVelocity();
					}
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
				}
				multiTouch = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (multiTouch) {
					if (zoomable && !zooming && !translating) {
						moved = true;
						// Ratio of the new to the previous pinch distance, clamped to 0.8..1.2 per
						// event; fingers going from 200 to 300 px give 1.5, cut to 1.2.
						float tempScale = (float) (distance / lastDistance);
						if (tempScale > 1.2) {
							tempScale = 1.2f;
						}
						if (tempScale < 0.8) {
							tempScale = 0.8f;
						}
						// 缩放的极限.
						if (scale * tempScale < minScale * 0.5 && tempScale < 1) {
							// Pinching may overshoot to half of minScale or 1.5 times maxScale;
							// past that the step is dropped. With minScale 1, scale 0.55 and a
							// ratio of 0.8, the result 0.44 is below 0.5, so nothing changes.
							tempScale = 1;
						}
						if (scale * tempScale > maxScale * 1.5
								&& tempScale > 1) {
							tempScale = 1;
						}
						lastDistance = (float) distance;
						zoomAt(matrix, tempScale);
					}
				} else if (scrollable && !zooming && !translating) {
					// Movement since the previous event.
					float shiftX = x - lastX;
					float shiftY = y - lastY;
					lastX = x;
					lastY = y;
					double shiftDistance = Math.hypot(shiftX, shiftY);
					// Drift of 2 px or less, per step and from the down point, does not count as
					// a move, so a slightly shaky tap still counts as a click.
					if (shiftDistance > 2 || Math.hypot(x - downX, y - downY) > 2) {
						moved = true;
					}
					// Limits one step to 100 px and keeps its direction: a shift of (120, 160) is
					// 200 px long, so both parts are halved to (60, 80).
					if (shiftDistance>100) {
						float multiple = (float) (100 / shiftDistance);
						shiftX *= multiple;
						shiftY *= multiple;
					}
					// Once an edge has reached or passed into the view, moving further in that
					// direction is blocked; with drawableLeft at 0, a drag to the right gives
					// shiftX 0, while a drag back still works.
					if (drawableLeft >= 0 && shiftX > 0) {
						shiftX = 0;
					}
					
					if (drawableTop >= 0 && shiftY > 0) {
						shiftY = 0;
					}
					if (viewWidth - drawableRight >= 0 && shiftX < 0) {
						shiftX = 0;
					}
					if (viewHeight - drawableBottom >= 0 && shiftY < 0) {
						shiftY = 0;
					}
					translateMatrix(matrix, shiftX, shiftY);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture posts no animation; only the pinch flag is cleared.
				multiTouch = false;
				break;
			default:
				break;
			}
			b = true;
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		
		return b;
	}

	/**
	 * Runs the release animations as a chain of messages, each step posting the next one.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler animHandler = new Handler(){

		private int delayMillis = 30; // 每帧间的延迟时间
		private float scaleStep = 1.0f; // 每帧的缩放步长
		private float shiftX = 0; // X轴移动的距离
		private float shiftY = 0; // Y轴移动的距离
		private float targetScale; // 目标缩放倍数
		private int stepCount = 0; // 动画进行的周期计数
		private int totalSteps = 5; // 动画的总周期数
		// Reloaded from getImageMatrix at the start of every message, so each step builds on what
		// is on screen.
		private Matrix matrix = new Matrix(); // 矩阵,用于操作整个图片
		
		@Override
		public void handleMessage(android.os.Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16164,
					new Class[]{Message.class}, void.class).isSupported) {
				return;
			}
			super.handleMessage(msg);
			matrix.set(getImageMatrix());
			switch(msg.what) {
			case MSG_TOGGLE_ZOOM:
				// The threshold is twice minScale.
				if (scale > minScale * 2) {// 还原为最小比例
					targetScale = minScale;
				} else {// 放大至适合长度
					targetScale = maxScale;
				}
				// The total ratio is split into fourth roots: three equal steps here and in
				// TOGGLE_2 and TOGGLE_3, then TOGGLE_4 applies the exact rest. From scale 1 to 4
				// the step is about 1.414, three steps reach about 2.83, and the last step
				// multiplies by 4 / 2.83.
				scaleStep = targetScale / scale;
				zooming = true;
				float scaleX = (float) Math.sqrt(Math.sqrt((double) scaleStep));
				scaleStep = scaleX;
				delayMillis = 30;
				zoomAt(matrix, scaleStep);
				animHandler.sendEmptyMessageDelayed(MSG_TOGGLE_2, delayMillis);
				break;
			case MSG_SHIFT:
				// Pulls the target scale back into the minScale..maxScale range.
				targetScale = scale;
				if (scale < minScale) {
					targetScale = minScale;
				}
				if (scale > maxScale) {
					targetScale = maxScale;
				}
				scaleStep = targetScale / scale;
				// The ratio is cut to whole percent, so only ratios from 1.00 up to just under
				// 1.01 skip the zoom; 0.999 gives 99 and still animates.
				int toggleScale = (int) (scaleStep * 100);
				if (toggleScale != 100) {
					zooming = true;
					scaleX = (float) Math.sqrt(Math.sqrt((double) scaleStep));
					scaleStep = scaleX;
					delayMillis = 30;
					zoomAt(matrix, scaleStep);
					animHandler.sendEmptyMessageDelayed(MSG_TOGGLE_2, delayMillis);
				} else {
					// Slide frames come 50 ms apart when there was no zoom, 30 ms after one.
					delayMillis = 50;
					animHandler.sendEmptyMessage(MSG_TOGGLE_5);
				}
				break;
			case MSG_TOGGLE_2:
				zoomAt(matrix, scaleStep);
				animHandler.sendEmptyMessageDelayed(MSG_TOGGLE_3, delayMillis);
				break;
			case MSG_TOGGLE_3:
				zoomAt(matrix, scaleStep);
				animHandler.sendEmptyMessageDelayed(MSG_TOGGLE_4, delayMillis);
				break;
			case MSG_TOGGLE_4:
				// Recomputes the exact remaining ratio so the rounded roots still end on
				// targetScale.
				scaleStep = targetScale / scale;
				zoomAt(matrix, scaleStep);
				animHandler.sendEmptyMessageDelayed(MSG_TOGGLE_5, delayMillis);
				break;
			case MSG_TOGGLE_5:
				// Called while zooming is still set, so after a zoom only the edge branch runs;
				// after a plain drag, zooming is false and fling velocities are used. Returns 5
				// frames, or 12 once a fling case is reached.
				totalSteps = computeEdgeAdjust();
				Logger.log(">> " + totalSteps);
				zooming = false;
				// Shifts of less than one pixel on both axes end the chain without setting
				// translating.
				if ((int) shiftX != 0 || (int) shiftY != 0) {
					translating = true;
					animHandler.sendEmptyMessageDelayed(MSG_TOGGLE_6, delayMillis);
				}
				break;
			case MSG_TOGGLE_6:
				// 偏移
				stepCount++;
				// Equal share per frame; a shiftX of 240 over 12 frames moves 20 px each. The next
				// frame is posted with no delay.
				translateMatrix(matrix, shiftX / totalSteps, shiftY / totalSteps);
				animHandler.sendEmptyMessage(stepCount >= totalSteps ? MSG_TOGGLE_ZOOM_END : MSG_TOGGLE_6);
				break;
			case MSG_TOGGLE_ZOOM_END:
				// Reset here because computeEdgeAdjust assigns shiftX and shiftY only in some
				// branches.
				stepCount = 0;
				shiftX = 0;
				shiftY = 0;
				translating = false;
				break;
			}
		}
		
		private int computeEdgeAdjust() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16165,
					new Class[0], int.class);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// Five frames unless a fling branch raises it to 12.
			int returnStepCount = 5;
			
			Logger.log(zooming + " mYVelocity = " + yVelocity + " ;drawableTop = "
					+ drawableTop + " ;drawableBottom = " + drawableBottom);
			
			if (zooming) {
				// In this branch the left-gap test runs after the right one, so a left gap wins
				// when both edges are inside the view.
				if (drawableRight < viewWidth) {
					shiftX = viewWidth - drawableRight;
				}

				if (drawableBottom < viewHeight && drawableTop < 0) {
					shiftY = viewHeight - drawableBottom;
				}
				if (drawableLeft > 0) {
					shiftX = 0 - drawableLeft;
				}
				if (drawableTop > 0 && drawableBottom > viewHeight) {
					shiftY = 0 - drawableTop;
				}
			} else {// 边缘修复，右移，左移，上移，下移
				if (drawableRight < viewWidth) {
					shiftX = viewWidth - drawableRight;
				} else if (drawableLeft > 0) {
					shiftX = 0 - drawableLeft;
				} else if (drawableRight - drawableLeft > viewWidth) {
					// Only velocities beyond 100 px/s fling. A quarter of the velocity is the
					// distance, capped at the distance to the edge: xVelocity 800 with
					// drawableLeft -150 gives 200, capped to 150, so the left edge lands at 0.
					if (xVelocity > 100) {// 右边
						if ((xVelocity / 4) > -drawableLeft) {
							shiftX = -drawableLeft;
						} else {
							shiftX = (xVelocity / 4);
						}
					} else if (xVelocity < -100) {// 左边
						if (xVelocity / 4 < -(drawableRight - viewWidth)) {
							shiftX = -(drawableRight - viewWidth);
						} else {
							shiftX = (xVelocity / 4);
						}
					}
					returnStepCount = 12;
				}
				if (drawableBottom < viewHeight && drawableTop < 0) {
					shiftY = viewHeight - drawableBottom;
				} else if (drawableTop > 0 && drawableBottom > viewHeight) {
					shiftY = 0 - drawableTop;
				} else if (drawableBottom - drawableTop > viewHeight) {
					if (yVelocity > 100) {// 下边
						if (yVelocity / 4 > -drawableTop) {
							shiftY = -drawableTop;
						} else {
							shiftY = (yVelocity / 4);
						}
					} else if (yVelocity < -100) {// 上边
						if (yVelocity / 4 < -(drawableBottom - viewHeight)) {
							shiftY = -(drawableBottom - viewHeight);
						} else {
							shiftY = (yVelocity / 4);
						}
					}
					returnStepCount = 12;
				}
			}
			// Either way, an image shorter than the view is centred.
			if (drawableBottom - drawableTop < viewHeight) {
				// With viewHeight 800, top 100 and bottom 500, the shift is (800 - 500 - 100) / 2
				// = 100, leaving 200 px above and below.
				shiftY = (viewHeight - drawableBottom - drawableTop) * 0.5f;
			}
			return returnStepCount;
		}
		
	};
	
	/**
	 * Set by a drag beyond 2 px or an applied pinch; decides on release between tap handling and
	 * the animation.
	 */
	boolean moved = false;
	/**
	 * MSG_CLICK goes to clickHandler, the others to animHandler; codes only need to differ within
	 * each handler.
	 */
	private static final int MSG_CLICK = 100;
	private static final int MSG_SHIFT = 1;
	private static final int MSG_TOGGLE_ZOOM = -1;
	private static final int MSG_TOGGLE_2 = 2;
	private static final int MSG_TOGGLE_3 = 3;
	private static final int MSG_TOGGLE_4 = 4;
	private static final int MSG_TOGGLE_5 = 5;
	private static final int MSG_TOGGLE_6 = 6;
	private static final int MSG_TOGGLE_ZOOM_END = 8;

	private float lastDistance;
	private float lastX;
	private float lastY;
	private float downX;
	private float downY;
	private boolean multiTouch;
	private android.view.View.OnClickListener onClickListener;
	private Paint paint;
	private boolean selected;
	/**
	 * Fling velocities in px/s, stored on release and read by computeEdgeAdjust.
	 */
	private float yVelocity;
	private float xVelocity;
	private VelocityTracker velocityTracker;

	private boolean zoomable = true;

	/**
	 * zooming and translating are true while animHandler runs a zoom or a slide; touch moves are
	 * ignored meanwhile.
	 */
	private boolean zooming;

	private boolean scrollable = true;

	private boolean translating;

	private Handler clickHandler = new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16166,
					new Class[]{Message.class}, void.class).isSupported) {
				return;
			}
			super.handleMessage(msg);
			if (msg.what == MSG_CLICK) {
				// Cleared on delivery so the next tap starts a new click.
				clickPending = false;
				if (onClickListener != null) {
					onClickListener.onClick(ScrollZoomImageView.this);
				}
			}
		}
		
	};
	private boolean clickPending = false;
	private long lastClickTime = System.currentTimeMillis();
	/**
	 * Starts true so the first onDraw fits the image.
	 */
	private boolean needReset = true;

	@Override
	public void setOnClickListener(android.view.View.OnClickListener onClickListener) {
		// Kept here rather than passed to super, so the click comes only from clickHandler, after
		// the double-tap window.
		this.onClickListener = onClickListener;
	}

	/**
	 * 以某个中心点进行放大或缩小
	 * @param matrix
	 * @param scale
	 */
	private synchronized void zoomAt(Matrix matrix, float scale) {
		if (PatchProxy.proxy(new Object[]{matrix, new Float(scale)}, this, changeQuickRedirect, false, 16157,
				new Class[]{Matrix.class, float.class}, void.class).isSupported) {
			return;
		}
		// Zooming is always centred on the middle of the content size, not on the fingers.
		int targetLeft = (int) (viewWidth * 0.5f);
		int targetTop = (int) (viewHeight * 0.5f);
		matrix.postScale(scale, scale, targetLeft, targetTop);
		
		ScrollZoomImageView.this.scale *= scale;
		// Edges scale about that centre: with centre 400, left 0 and step 2, the left edge becomes
		// (0 - 400) * 2 + 400 = -400; right and bottom are rebuilt from the new scale.
		drawableLeft = (drawableLeft - targetLeft) * scale + targetLeft;
		drawableTop = (drawableTop - targetTop) * scale + targetTop;
		drawableRight = drawableLeft + this.scale * imageWidth; 
		drawableBottom = drawableTop + this.scale * imageHeight;
		
		setImageMatrix(matrix);
	}
	
	private synchronized void translateMatrix(Matrix matrix, float offsetX, float offsetY) {
		if (PatchProxy.proxy(new Object[]{matrix, new Float(offsetX), new Float(offsetY)}, this,
				changeQuickRedirect, false, 16158,
				new Class[]{Matrix.class, float.class, float.class}, void.class).isSupported) {
			return;
		}
		// Matrix and tracked edges move by the same offset.
		matrix.postTranslate(offsetX, offsetY);
		drawableLeft += offsetX;
		drawableTop += offsetY;
		drawableRight = drawableLeft + scale * imageWidth; 
		drawableBottom = drawableTop + scale * imageHeight;
		setImageMatrix(matrix);
	}

	@Override
	public void setSelected(boolean select) {
		if (PatchProxy.proxy(new Object[]{new Byte(select ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 16159, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		super.setSelected(select);
		// The flag drives the border in onDraw; postInvalidate asks for a redraw.
		if (select) {
			selected = true;
			postInvalidate();
		} else {
			selected = false;
			postInvalidate();
		}
	}
	

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 16160,
				new Class[]{Canvas.class}, void.class).isSupported) {
			return;
		}
		super.onDraw(canvas);
		// The refit waits for drawing so it runs after onSizeChanged, when the view has its size.
		if(needReset) {
            needReset = false;
            fitImageToView();
		}
		if (paint == null) {
			paint = new Paint();
		}
		if(selected){
			Rect rect = canvas.getClipBounds();
			// Pulled in by one pixel so the stroke on the right and bottom stays inside the clip.
			rect.bottom = rect.bottom - 1;
			rect.right = rect.right - 1;
			paint.setColor(Color.GREEN);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(rect, paint);
		}else{
			Rect rect = canvas.getClipBounds();
			rect.left = rect.left + 1;
			rect.top = rect.top + 1;
			paint.setColor(Color.alpha(1));
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawRect(rect, paint);
		}
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)},
				this, changeQuickRedirect, false, 16161,
				new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
			return;
		}
		// The image is refit on the next onDraw, not here.
		needReset = true;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	void fitImageToView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16162,
				new Class[0], void.class).isSupported) {
			return;
		}
		Bitmap bitmap = getImageBitmap();
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.set(getImageMatrix());
			viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
			// Fits to width and centres vertically when shorter: a 1080x1920 view and a 540x600
			// image give scale 2, height 1200, and offset (1920 - 1200) / 2 = 360; taller images
			// get offset 0.
			scale = ((float) viewWidth) / imageWidth;
			float scalePrintedHeight = viewHeight > imageHeight * scale ? (viewHeight - imageHeight * scale) * 0.5f : 0.0f;
			setMinScale(scale);
			matrix.setScale(scale, scale);
			// Offsets are rounded to whole pixels with +0.5 and an int cast; the horizontal offset
			// is always 0.
			matrix.postTranslate((int) (0.0f + 0.5f), (int) (scalePrintedHeight + 0.5f));
			drawableLeft = (int) (0.0f + 0.5f);
			drawableTop = (int) (scalePrintedHeight + 0.5f);
			drawableRight = drawableLeft + scale * imageWidth;
			drawableBottom = drawableTop + scale * imageHeight;
			setImageMatrix(matrix);
		} else {
			// With no bitmap, including a non-bitmap drawable, the next onDraw tries again.
			needReset = true;
		}
	}

	private void setMinScale(float newScale) {
		minScale = newScale;
		maxScale = minScale * 4;
	}

	private Bitmap getImageBitmap() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16163,
				new Class[0], Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		Bitmap bitmap = null;
		// Only a BitmapDrawable yields a bitmap; any other drawable gives null.
		BitmapDrawable drawable = getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) getDrawable() : null;
		if (drawable != null) {
			bitmap = drawable.getBitmap();
		}
		return bitmap;
	}
	
	/**
	 * With dragging off, moved is never set by one finger, so a release after a drag counts as a
	 * tap.
	 */
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
	
	/**
	 * Only pinching is turned off; the double-tap zoom toggle does not check this flag.
	 */
	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
	}
}
