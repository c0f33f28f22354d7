/*
 * A RelativeLayout that sets its height from its measured width, using a width-to-height ratio
 * read from the view_ratio attribute or given through setRatio.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.R;

public class RatioRelativeLayout extends RelativeLayout {

	//宽度/高度
	private float ratio;
	public RatioRelativeLayout(Context context) {
		this(context, null);
	}

	public RatioRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RatioRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// Without attributes, as when the view is built in code, ratio stays 0 and the view
		// measures like a plain RelativeLayout until setRatio is called.
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
			ratio = ta.getFloat(R.styleable.RatioRelativeLayout_view_ratio, 0f);
			ta.recycle();
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a positive ratio, the height spec becomes an exact height equal to the width size
		// divided by the ratio, truncated; e.g. width 1080 with ratio 1.5 gives 720. The width
		// size is used whatever its mode.
		super.onMeasure(widthMeasureSpec, ratio>0 ? 
				MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec)/ratio), MeasureSpec.EXACTLY)
				:heightMeasureSpec);
	}
	
	public void setRatio(float ratio){
		this.ratio = ratio;
		// Requesting layout makes the new ratio take effect on the next measure pass.
		requestLayout();
	}
	
	
}
