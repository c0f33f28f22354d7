/*
 * Turns vertical drags into SlideListener callbacks. Each MOVE reports the Y change since the
 * previous reported move. On UP, the total movement since DOWN chooses onSlideUp or onSlideDown,
 * and no callback fires when there was none. onTouchEvent returns true, so this layout keeps the
 * gesture it receives.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;

//LinearLayout 用于监听onTouchEvent
public class CalendarPanelLinearLayout extends LinearLayout {

	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Log 标识
	 */
	private final String logTag = CalendarPanelLinearLayout.class.getSimpleName();

	public CalendarPanelLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Raw screen Y values for the current gesture, reset to 0 on each ACTION_UP.
	 */
	private float lastY = 0;
	private float currentY = 0;

	private float upY = 0;
	private float downY = 0;
	private boolean slidingUp=false;//true 向上滑动，false 向下滑动
	private boolean noSlide=false;// 不进行是否选中的处理

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15563, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		try {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Logger.log("-------------->onTouchEvent ACTION_DOWN");
					lastY = ev.getRawY();
					downY = ev.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					currentY = ev.getRawY();

					float chaY = currentY - lastY;

					Logger.log("-------------->onTouchEvent ACTION_MOVE----->滑动距离为:" + chaY);

					// lastY advances only when a listener receives the step. The float delta is
					// truncated: lastY 400 and currentY 385.6 give -14.6, so onSlideMove(-14).
					if (slideListener != null) {
						lastY = currentY;
						slideListener.onSlideMove((int) chaY);
					}

					break;
				case MotionEvent.ACTION_UP:
					upY = ev.getRawY();

					// Screen Y grows downward, so a negative total means the finger ended above
					// where it went down.
					float sync = upY - downY;
					if (sync < 0) {
						Logger.log("-------------->onTouchEvent ACTION_UP 滑动方向为上");
						slidingUp = true;
					} else if (sync > 0) {
						Logger.log("-------------->onTouchEvent ACTION_UP 滑动方向为下");
						slidingUp = false;
					} else {
						noSlide = true;
						Logger.log("-------------->onTouchEvent ACTION_UP 没有滑动");
					}
					lastY = 0;
					downY = 0;

					currentY = 0;
					upY = 0;

					// noSlide is set and cleared within the same UP, so a tap with no net movement
					// fires neither callback.
					if (noSlide) {
						noSlide = false;
					} else {
                    /*
                    判断向上滑动变成什么状态
                     */
						if (slidingUp) {
							Logger.log("-------------->向上滑动");
							if (slideListener != null) {
								slideListener.onSlideUp();
							}
						} else {
							Logger.log("-------------->向下滑动");
							if (slideListener != null) {
								slideListener.onSlideDown();
							}
						}
					}
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returns true even for unhandled actions or after a caught exception.
		return true;
	}

	private SlideListener slideListener;

	public void setonEventListener(SlideListener slideListener) {
		this.slideListener = slideListener;
	}

	public interface SlideListener {
		void onSlideUp();

		void onSlideMove(int rawY);

		void onSlideDown();
	}
}
