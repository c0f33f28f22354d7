/*
 * An ImageView that hands its measuring to a MeasureHelper, which holds the video size, sample
 * aspect ratio, rotation and aspect-ratio mode. Each setter updates the helper, and most of them
 * then request a layout so that onMeasure recomputes the size from the new values.
 */
package com.oblatia.framework.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quavolix.media.player.client.ui.MeasureHelper;

/**
 * 按视频尺寸、比例与旋转角度测量自身的imageview
 */
public class QuavolixVideoImageView extends ImageView {

	private MeasureHelper measureHelper;
	
	private void init(Context context) {
		measureHelper = new MeasureHelper(this);
	}

	public QuavolixVideoImageView(Context context) {
		super(context);
		init(context);
	}

	public QuavolixVideoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public QuavolixVideoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setVideoSize(int videoWidth, int videoHeight) {
		// Zero or negative sizes are ignored, so the helper keeps the last valid size.
		if (videoWidth > 0 && videoHeight > 0) {
			measureHelper.setVideoSize(videoWidth, videoHeight);
			requestLayout();
		}
	}
	
	public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
		if (videoSarNum > 0 && videoSarDen > 0) {
			measureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
			requestLayout();
		}
	}
	
	/**
	 * No layout is requested here, and the view itself is also rotated by the same degree.
	 */
	public void setVideoRotation(int degree) {
		measureHelper.setVideoRotation(degree);
		this.setRotation(degree);
	}

	/**
	 * 屏幕自适应类型
	 */
	public void setAspectRatio(int aspectRatio) {
		measureHelper.setAspectRatio(aspectRatio);
		requestLayout();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
		// onMeasure must store a size, and it takes the one the helper just computed, not the one
		// from the parent's specs.
		setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
	}
}
