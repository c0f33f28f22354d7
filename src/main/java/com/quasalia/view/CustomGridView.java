/*
 * Grid whose height, by default, grows to fit all its rows instead of scrolling within a fixed
 * height, so it can sit inside another scrolling container.
 */
package com.quasalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomGridView extends GridView {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Read on every measure pass, so a change takes effect at the next layout.
	 */
	public boolean expandHeight = true;

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 5616, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			if (expandHeight) {
				// 当使用ScrollView时，为了计算Gridview的高度信息，设置为expandHeight属性
				// Set to expand status for dealing with when putting the
				// Gridview's container to a ScrollView together.
				int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
				super.onMeasure(widthMeasureSpec, expandSpec);
			} else {
				// 使用默认的测量方式
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}
}
