/*
 * Scales its bitmap to fill the content width, keeps the aspect ratio, pins it to the top-left,
 * and outlines the view in green while selected. Setting a bitmap or a resource fades the image in
 * and recomputes the matrix at once. A size change only sets needsMatrixUpdate, and the next
 * onDraw recomputes it, because the view's width drives the scale. updateMatrix needs a
 * BitmapDrawable; with any other drawable it leaves the flag set and tries again on later draws.
 * Each override first defers to PatchProxy when it reports the call supported.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;

public class CutOutImageView extends ImageView {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String TAG = "ScrollZoomImageView";
	private int contentWidth;
	private int contentHeight;
	private int bitmapWidth;
	private int bitmapHeight;
	/**
	 * Width-based factor from the last updateMatrix, applied to both axes.
	 */
	private float scale;
	/**
	 * Bounds of the scaled bitmap in view coordinates, set by updateMatrix; left and top are
	 * always 0.
	 */
	private double imageRight;
	private double imageBottom;
	private double imageLeft;
	private double imageTop;
	/**
	 * Starts true, so the first onDraw computes the matrix once the view has a size. onDraw clears
	 * it; onSizeChanged sets it again, and so does updateMatrix when there is no bitmap.
	 */
	private boolean needsMatrixUpdate = true;
	private Paint paint;
	private boolean highlighted = false;

	public CutOutImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The MATRIX scale type is needed for setImageMatrix in updateMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
	}

	public CutOutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public CutOutImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 15701, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }

		super.setImageBitmap(bitmap);
		// Uses the current width; if the view is not laid out yet, onSizeChanged later flags a
		// recompute.
		updateMatrix();
		startAnimation(AnimationUtils
				.loadAnimation(getContext(), R.anim.alpha_show));
	}

	boolean enabled = false;

	@Override
	public void setImageResource(int resId) {
		if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 15702, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

		super.setImageResource(resId);
		updateMatrix();
		startAnimation(AnimationUtils
				.loadAnimation(getContext(), R.anim.alpha_show));

	}

	@Override
	public void setSelected(boolean selected) {
		if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 15703, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

		super.setSelected(selected);
		if (selected) {
			// Only the flag changes here; onDraw reads it to choose between the outline and the
			// plain fill.
			highlighted = true;
			postInvalidate();
		} else {
			highlighted = false;
			postInvalidate();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15704, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
		super.onDraw(canvas);
		// super.onDraw has already painted the bitmap, so a matrix set here appears on the
		// following frame.
		if (needsMatrixUpdate) {
			needsMatrixUpdate = false;
			updateMatrix();
		}
		// Created once on first draw and reused after that.
		if (paint == null) {
			paint = new Paint();
		}
		if (highlighted) {
			// Clip bounds are shrunk by one on the right and bottom so the 1px stroke lands on the
			// last visible column and row; a 100x100 clip is outlined from 0 to 99.
			Rect rect = canvas.getClipBounds();
			rect.bottom--;
			rect.right--;
			paint.setColor(0xff00ff00);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(rect, paint);
		} else {
			Rect rect = canvas.getClipBounds();
			rect.left++;
			rect.top++;
			// Color.alpha(1) evaluates to 0, a fully transparent color, so this fill leaves the
			// image visible.
			paint.setColor(Color.alpha(1));
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawRect(rect, paint);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 15705, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

		// Only marks the matrix as stale; onDraw recomputes it once getWidth reports the new size.
		needsMatrixUpdate = true;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	void updateMatrix() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15706, new Class[0], Void.TYPE).isSupported) {
            return;
        }

		// Null unless the drawable is a BitmapDrawable; the flag is then left set so that each
		// onDraw retries.
		Bitmap bitmap = getImageBitmap();
		if (bitmap == null) {
			needsMatrixUpdate = true;
			return;
		}
		Matrix imageViewMatrix = new Matrix();
		// Starts from the current image matrix, but setScale below replaces all of its values.
		imageViewMatrix.set(getImageMatrix());
		// The content box excludes padding.
		contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		// 按宽度等比缩放
		float scaleX = contentWidth / (float) bitmapWidth;
		// A 1080px-wide bitmap in a 540px content width gives 0.5 on both axes, so a 1080x1920
		// bitmap shows as 540x960. Any part taller than the view is cut off, and a shorter image
		// leaves space below.
		scale = scaleX;
		imageViewMatrix.setScale(scaleX, scaleX);
		// Both offsets truncate to 0, so the image sits at the top-left and padding is not added
		// to the translation.
		final int leftOffset = (int) (0 + 0.5f);
		final int topOffset = (int) (0 + 0.5f);
		imageViewMatrix.postTranslate(leftOffset, topOffset);
		imageLeft = leftOffset;
		imageTop = topOffset;
		// With scale 0.5 and a 1080x1920 bitmap, right is 540 and bottom is 960.
		imageRight = leftOffset + scale * bitmapWidth;
		imageBottom = topOffset + scale * bitmapHeight;
		setImageMatrix(imageViewMatrix);
	}

	private Bitmap getImageBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15707, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

		Drawable drawable = getDrawable();
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			// Only BitmapDrawable content is supported; any other drawable type yields no bitmap.
			BitmapDrawable bDrawable = (BitmapDrawable) drawable;
			bitmap = bDrawable.getBitmap();
		}
		return bitmap;
	}

}
