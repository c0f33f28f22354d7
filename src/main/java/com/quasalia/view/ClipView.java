/*
 * Dims everything outside a centered square by painting four translucent black rectangles around
 * it, leaving the square clear. The square's side is the view width times zoomValue, which
 * setZoomValue stores before asking for a redraw. Each draw reads the current size and value.
 * Calls go through PatchProxy first.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.orhanobut.logger.Logger;

public class ClipView extends View {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Paint paint;

	private Context context;

	private int viewWidth;
	private int viewHeight;

	/**
	 * Fraction of the view width used as the square's side. It starts at 0, which leaves no clear
	 * area, so the whole view is dimmed.
	 */
	private double zoomValue;

	public ClipView(Context context) {
		super(context);
		this.context = context;
		initPaint();
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initPaint();
	}

	//初始化画笔
	public void initPaint() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5612, new Class[0], Void.TYPE).isSupported) {
			paint = new Paint();
			// ARGB color: alpha 0xaa makes the black partly see-through.
			paint.setColor(0xaa000000);
		}
	}

	public void setZoomValue(double zoomValue) {
		if (!PatchProxy.proxy(new Object[]{new Double(zoomValue)}, this, changeQuickRedirect, false, 5613, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
			this.zoomValue = zoomValue;
			// invalidate schedules onDraw so the new square appears on the next frame.
			invalidate();
			Logger.w("ssss: 传值 zoomValue:" + zoomValue);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5614, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			super.onDraw(canvas);
			viewWidth = getWidth();
			viewHeight = getHeight();

			//正方形的边长
			int squareRadius = (int) (viewWidth * zoomValue);

			//正方形左上角y坐标
			int leftTopY = (viewHeight - squareRadius) / 2;

			//正方形左上角x坐标
			int leftTopX = (viewWidth - squareRadius) / 2;

			//绘制左侧矩形
			canvas.drawRect(0, leftTopY, leftTopX, leftTopY + squareRadius, paint);

			//绘制顶部矩形
			canvas.drawRect(0, 0, viewWidth, leftTopY, paint);

			//绘制右侧矩形
			canvas.drawRect(leftTopX + squareRadius, leftTopY, viewWidth, leftTopY + squareRadius, paint);

			//绘制底部矩形
			canvas.drawRect(0, leftTopY + squareRadius, viewWidth, viewHeight, paint);
		}

	}

}
