/*
 * Displays one bitmap through an image matrix, with one finger panning it and two fingers
 * pinch-zooming it around their midpoint. loadImage, loadImageWithSize and setBitmap each recycle
 * the old bitmap, reset both matrices and take in a new bitmap. Once a viewport size is known,
 * they call scaleToFit and then centerImage to fit and center the bitmap. During a gesture,
 * onTouch rebuilds the live matrix from a snapshot taken at the gesture start, so moves never
 * compound. Every method first offers its call to PatchProxy and skips its own body when the
 * returned result is supported.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;

/**
 * 可以拖动的imageview
 *
 */
public class BizcardImageView extends ImageView implements View.OnTouchListener
{
	/**
	 * Redirect target passed to every PatchProxy.proxy call in this class; when a patch there
	 * supports a method, that method returns the patch's result instead of running its own body.
	 */
	public static ChangeQuickRedirect quickRedirect;
	/**
	 * Live transform pushed to the view by setImageMatrix; the loaders replace it with identity
	 * before fitting a new bitmap.
	 */
	private Matrix matrix = new Matrix();
	/**
	 * Snapshot of matrix taken when a drag or pinch starts; every move restarts from it and
	 * applies the total change since the start.
	 */
	private Matrix savedMatrix = new Matrix();
	private float maxScale = 4.0f;
	/**
	 * Set by scaleToFit to the smaller of the two view/bitmap ratios, so the whole bitmap fits; a
	 * 1080x1920 viewport and a 2160x1920 bitmap give ratios 0.5 and 1.0, so 0.5.
	 */
	private float minScale;
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	/**
	 * Set by touch events: DRAG on the first finger, ZOOM once a second finger lands more than 10
	 * px away, NONE when any finger lifts.
	 */
	private int mode = MODE_NONE;
	/**
	 * Position of the first finger at ACTION_DOWN; drag offsets are measured from here.
	 */
	private PointF startPoint = new PointF();
	/**
	 * Midpoint of the two fingers when zoom starts; used as the scaling pivot for the whole pinch.
	 */
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing at zoom start; each move scales by the new spacing divided by this.
	 */
	private float oldDistance = 1f;

	/**
	 * Viewport used for fitting and bounding; 0 means unknown, and the loaders fit only when both
	 * values are nonzero.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * Bitmap owned by this view; recycle() frees it before a new one replaces it.
	 */
	private Bitmap bitmap;

	/**
	 * @see View#View(Context)
	 */
	public BizcardImageView(Context context)
	{
		super(context);
		// MATRIX scale type is required for setImageMatrix to take effect; every constructor does
		// the same two steps.
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
	}

	/**
	 * @see View#View(Context, AttributeSet)
	 */
	public BizcardImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
	}

	/**
	 * @see View#View(Context, AttributeSet, int)
	 */
	public BizcardImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
	}

	/** 处理拖动和放大 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v, event }, this, quickRedirect, false, 5539,
				new Class[] { View.class, MotionEvent.class }, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else {
			// 处理拖动事件
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// The action is masked with ACTION_MASK so second-finger down and up events match
			// whatever pointer index they carry. The first finger snapshots the matrix and records
			// the drag origin.
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				mode = MODE_DRAG;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// 2个手指开始放大
				oldDistance = spacing(event);
				// oldDistance is stored even when the fingers are too close. If they are within 10
				// px, the gesture stays a drag, still measured from the first finger's snapshot.
				if (spacing(event) > 10f) {
					savedMatrix.set(matrix);
					midPoint(midPoint, event);
					mode = MODE_ZOOM;
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends the gesture. A finger still down does not resume
				// dragging, because DRAG is only set on ACTION_DOWN.
				mode = MODE_NONE;
				break;

			case MotionEvent.ACTION_MOVE:
				if (mode == MODE_DRAG) {
					// Translates by the total offset since ACTION_DOWN, not since the last move. A
					// touch down at (100,200) that is now at (130,180) gives (30,-20) from the
					// saved matrix.
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
				} else {
					if (mode == MODE_ZOOM) {
						float newDistance = spacing(event);
						// Zoom mode only starts when the spacing is over 10 px, so oldDistance is
						// never near zero here. Fingers 200 px apart that move to 300 px give a
						// scale of 1.5 around midPoint.
						if (newDistance > 10f) {
							matrix.set(savedMatrix);
							float scale = (newDistance / oldDistance);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}
					}
				}
				break;
			}

			// The matrix is reapplied on every event, even when nothing changed. Returning true
			// consumes the touch, so the later MOVE and UP events of the gesture arrive here.
			setImageMatrix(matrix);

			readMatrixValues();

			return true;
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { new Byte(hasWindowFocus ? (byte) 1 : (byte) 0) }, this, quickRedirect, false, 5540,
				new Class[] { boolean.class }, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		// The size is taken only while a dimension is still 0, so sizes given to setViewSize or
		// loadImageWithSize are kept. This only reapplies the matrix and does not refit an image
		// already shown.
		super.onWindowFocusChanged(hasWindowFocus);
		// I can't get view size before this point
		if (hasWindowFocus)
			if (viewWidth == 0 || viewHeight == 0)
			{
				viewWidth = getWidth();
				viewHeight = getHeight();
				setImageMatrix(matrix);
			}
	}

	/**
	 * 加载图片
	 * @param path 路径
	 * @param degree 旋转角度
	 */
	public void loadImage(String path, int degree)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { path, new Integer(degree) }, this, quickRedirect, false, 5541,
				new Class[] { String.class, int.class }, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		try 
		{
			// If the file is missing, nothing changes and the current image stays.
			if (new File(path).exists())
			{
				// The bitmap is detached from the view before it is recycled, so the view never
				// holds a recycled bitmap. The fresh identity matrices keep the old pan and zoom
				// off the new image.
				setImageBitmap(null);
				recycle();
				matrix = new Matrix();
				savedMatrix = new Matrix();

				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without allocating pixels. A
				// sample size of 2 halves each side: 1200x1600 becomes 600x800, while exactly
				// 1000x2000 stays at full size.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				//处理尺寸，防止oom
				if(options.outWidth > 1000 || options.outHeight > 2000)
					options.inSampleSize = 2;
				options.inJustDecodeBounds = false;
				// Decodes through the stream's file descriptor; the finally block closes the
				// stream even when decoding throws. A null result is retried once with decodeFile
				// and the same options.
				FileInputStream ins = new FileInputStream(path);
				try {
					bitmap = BitmapFactory.decodeFileDescriptor(ins.getFD(), null, options);
				} finally {
					ins.close();
				}
				if(bitmap == null)
				{
					bitmap = BitmapFactory.decodeFile(path, options);
				}
				if (degree != 0)
				{
					// Rotating creates a new filtered bitmap, so 90 degrees turns a 600x800 bitmap
					// into 800x600 before fitting.
					Matrix rotateMatrix = new Matrix();
					rotateMatrix.setRotate(degree);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
				}
				setImageBitmap(bitmap);

				// Falls back to the laid-out size. Before layout this is 0, and the bitmap is then
				// shown unscaled under the identity matrix.
				if (viewWidth < 1 || viewHeight < 1) {
					viewWidth = getWidth();
					viewHeight = getHeight();
				}
				if (viewWidth != 0 && viewHeight != 0) {
					// The scale comes first so centering measures the scaled bounds.
					scaleToFit();
					centerImage();
					setImageMatrix(matrix);
				}
			}
		} catch (Exception e)
		{
			// Any failure is only printed, and the view may already have been cleared of its old
			// bitmap.
			e.printStackTrace();
		}
	}

	/**
	 * 用给定的尺寸加载图片
	 * @param path 路径
	 * @param degree 旋转角度
	 * @param w 宽
	 * @param h 高
	 */
	public void loadImageWithSize(String path, int degree, int w, int h)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { path, new Integer(degree), new Integer(w), new Integer(h) }, this, quickRedirect,
				false, 5542, new Class[] { String.class, int.class, int.class, int.class }, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		try 
		{
			if (new File(path).exists())
			{
				setImageBitmap(null);
				recycle();
				matrix = new Matrix();
				savedMatrix = new Matrix();
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				//处理尺寸，防止oom
				if(options.outWidth > 1000 || options.outHeight > 2000)
					options.inSampleSize = 2;
				options.inJustDecodeBounds = false;
				FileInputStream ins = new FileInputStream(path);
				try {
					bitmap = BitmapFactory.decodeFileDescriptor(ins.getFD(), null, options);
				} finally {
					ins.close();
				}
				if(bitmap == null)
				{
					bitmap = BitmapFactory.decodeFile(path, options);
				}
				if (degree != 0)
				{
					Matrix rotateMatrix = new Matrix();
					rotateMatrix.setRotate(degree);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
				}
				setImageBitmap(bitmap);

				// Unlike loadImage, the caller's size always replaces the stored one, so fitting
				// works before layout. A 0 for either dimension skips fitting.
				viewWidth = w;
				viewHeight = h;
				if (viewWidth != 0 && viewHeight != 0) 
				{
					scaleToFit();
					centerImage();
					setImageMatrix(matrix);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置显示区域尺寸
	 * @param w 宽度
	 * @param h 高度
	 */
	public void setViewSize(int w, int h)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { new Integer(w), new Integer(h) }, this, quickRedirect, false, 5543,
				new Class[] { int.class, int.class }, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		// Only stores the viewport and reapplies the current matrix. It affects later fits and
		// bound checks, not the image already shown.
		viewWidth = w;
		viewHeight = h;
		setImageMatrix(matrix);
	}

	private void readMatrixValues()
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[0], this, quickRedirect, false, 5544, new Class[0], void.class);
		if (proxyResult.isSupported) {
			return;
		}
		float[] values = new float[9];
		matrix.getValues(values);
		if (mode == MODE_ZOOM) {

		}
	}

	/**
	 * 放大和缩小到适合显示区域
	 */
	private void scaleToFit()
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[0], this, quickRedirect, false, 5545, new Class[0], void.class);
		if (proxyResult.isSupported) {
			return;
		}
		// Requires a bitmap and a nonzero viewport. Because the callers reset the matrix first,
		// the result is a pure uniform scale.
		float widthRatio = (float) viewWidth / bitmap.getWidth();
		float heightRatio = (float) viewHeight / bitmap.getHeight();
		minScale = Math.min(widthRatio, heightRatio);
		matrix.postScale(minScale, minScale);
	}

	/**
	 * 移动到中间
	 */
	private void centerImage()
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[0], this, quickRedirect, false, 5546, new Class[0], void.class);
		if (proxyResult.isSupported) {
			return;
		}
		// Centers on both axes.
		translateToBounds(true, true);
	}

	/**
	 * Maps the bitmap's rectangle through a copy of the matrix to get its on-screen bounds, then
	 * post-translates the live matrix. On each requested axis, an image smaller than the viewport
	 * is centered, and a larger one has any gap at its edges closed. The change reaches the screen
	 * only when setImageMatrix is next called.
	 */
	public void translateToBounds(boolean horizontally, boolean vertically)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { new Byte(horizontally ? (byte) 1 : (byte) 0), new Byte(vertically ? (byte) 1 : (byte) 0) },
				this, quickRedirect, false, 5547, new Class[] { boolean.class, boolean.class }, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		Matrix temp = new Matrix();
		temp.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		temp.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0;
		float deltaY = 0;
		if (vertically) {
			if (height < viewHeight) {
				// Centering: a 600 px tall image at top 0 in a 1000 px viewport moves down by
				// (1000-600)/2 - 0 = 200.
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else {
				// Larger than the viewport: a gap above the image is closed by moving it up by
				// rect.top, otherwise a gap below by moving it down.
				if (rect.top > 0) {
					deltaY = -rect.top;
				} else {
					if (rect.bottom < viewHeight) {
						deltaY = getHeight() - rect.bottom;
					}
				}
			}
		}
		if (horizontally) {
			if (width < viewWidth) {
				// A 500 px wide image at left 100 in a 1080 px viewport moves by 290 - 100 = 190.
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else {
				if (rect.left > 0) {
					deltaX = -rect.left;
				} else {
					if (rect.right < viewWidth) {
						deltaX = viewWidth - rect.right;
					}
				}
			}
		}
		// An axis that was not requested keeps a delta of 0.
		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 求2个触点间的距离
	 * @param event 事件
	 * @return
	 */
	private float spacing(MotionEvent event)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { event }, this, quickRedirect, false, 5548, new Class[] { MotionEvent.class }, float.class);
		if (proxyResult.isSupported) {
			return (Float) proxyResult.result;
		} else {
			// Needs at least two pointers; callers use it only on a second-finger down or in zoom
			// mode. Points (0,0) and (30,40) give 50.
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}
	}

	/**
	 * 求2个触点的中间点
	 * @param point point
	 * @param event event
	 */
	private void midPoint(PointF point, MotionEvent event)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { point, event }, this, quickRedirect, false, 5549,
				new Class[] { PointF.class, MotionEvent.class }, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		// The average of the first two pointers, written into the given point.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	/**
	 * 回收图片资源
	 */
	public void recycle()
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5550,
				new Class[0], void.class);
		if (proxyResult.isSupported) {
			return;
		}
		// The guard makes repeated calls harmless; clearing the field keeps a freed bitmap from
		// being reused or drawn by the fitting code.
		if(bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
			bitmap = null;
		}
	}
	
	/**
	 * 设置图片
	 * @param bmp bmp
	 */
	public void setBitmap(Bitmap bmp, int w, int h)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { bmp, new Integer(w), new Integer(h) }, this,
				quickRedirect, false, 5551, new Class[] { Bitmap.class, int.class, int.class }, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		// The given bitmap becomes owned here, and a later load or recycle() frees it. The width
		// and height always replace the stored viewport.
		recycle();
		matrix = new Matrix();
		savedMatrix = new Matrix();
		bitmap = bmp;
		setImageBitmap(bitmap);
		viewWidth = w;
		viewHeight = h;
		if (viewWidth != 0 && viewHeight != 0) 
		{
			scaleToFit();
			centerImage();
			setImageMatrix(matrix);
		}
	}

}
