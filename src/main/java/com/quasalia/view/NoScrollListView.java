/*
 * ListView measured with an AT_MOST height bound of Integer.MAX_VALUE >> 2 in place of the
 * parent's height spec, so it can report the full height its rows need inside another scrolling
 * container.
 */
package com.quasalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 不能滚动
 */

public class NoScrollListView  extends ListView {
	public static ChangeQuickRedirect patchRedirect;

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public NoScrollListView(Context context) {
		super(context);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 5693, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The shift leaves the largest size that fits below the two mode bits of a MeasureSpec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
