/*
 * RecyclerView whose height spec is replaced by a very large AT_MOST bound, so its content decides
 * its height; the width spec passes through unchanged.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoScrollRecyclerView extends RecyclerView {
	public static ChangeQuickRedirect patchRedirect;

	public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public NoScrollRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public NoScrollRecyclerView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 5694, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry beside its mode bits,
		// so the bound acts as unlimited.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
