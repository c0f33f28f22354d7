/*
 * Draws a check box as one of two bitmaps centred in the view, replacing CheckBox's own drawing.
 * Construction reads the unchecked and checked resource ids from the CenterChkBox styleable.
 * onMeasure decodes both bitmaps and fixes the height to the taller one. onDraw then draws the
 * bitmap that matches isChecked. Until both bitmaps decode, measuring falls back to CheckBox and
 * nothing is drawn.
 */
package com.oblatia.framework.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.Logger;

/**
 * 居中的「复选框」
 */
public class CenterChkBox extends CheckBox {

	public CenterChkBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	public CenterChkBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(context, attrs);
	}

	public CenterChkBox(Context context) {
		super(context);

		initAttributes(context, null);
	}

	/**
	 * -1 means no resource was set; these ids change only when initAttributes receives a non-null
	 * AttributeSet.
	 */
	private int uncheckedResId = -1;
	private int checkedResId = -1;

	private Bitmap uncheckedBitmap = null;
	private Bitmap checkedBitmap = null;

	public void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenterChkBox);
			uncheckedResId = a.getResourceId(R.styleable.CenterChkBox_src, -1);
			checkedResId = a.getResourceId(R.styleable.CenterChkBox_src_checked, -1);
			a.recycle();

			paint = new Paint();
			paint.setAntiAlias(true);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	private Paint paint;

	@Override
	public void onDraw(Canvas canvas) {
		Logger.log("On draw");
		// Both bitmaps exist only after onMeasure has decoded them; super.onDraw is never called,
		// so nothing appears before that.
		if (checkedBitmap != null && uncheckedBitmap != null) {

			if (this.isChecked()) {
				// Halves the spare space with a shift: view width 100 and bitmap width 40 give
				// (100 - 40) >> 1 = 30; a bitmap wider than the view gives a negative offset.
				int checkedLeft = (this.getWidth() - checkedBitmap.getWidth()) >> 1;
				int checkedTop = (this.getHeight() - checkedBitmap.getHeight()) >> 1;
				canvas.drawBitmap(checkedBitmap, checkedLeft, checkedTop, paint);
			} else {
				int uncheckedLeft = (this.getWidth() - uncheckedBitmap.getWidth()) >> 1;
				int uncheckedTop = (this.getHeight() - uncheckedBitmap.getHeight()) >> 1;
				canvas.drawBitmap(uncheckedBitmap, uncheckedLeft, uncheckedTop, paint);
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Decodes lazily, on the first measure and on any later measure while either bitmap is
		// still null.
		if (checkedBitmap == null || uncheckedBitmap == null) {
			uncheckedBitmap = BitmapFactory.decodeResource(getResources(), uncheckedResId);
			checkedBitmap = BitmapFactory.decodeResource(getResources(), checkedResId);
		}

		if (checkedBitmap == null || uncheckedBitmap == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int height = Math.max(uncheckedBitmap.getHeight(), checkedBitmap.getHeight());

		// Width keeps the parent's spec, and height is forced exactly: bitmaps 40 and 48 px tall
		// give 48.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
