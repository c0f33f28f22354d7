/*
 * Gallery that advances one item at a fixed interval. A java.util.Timer fires on its own thread
 * and posts scrollRunnable to the Handler, which simulates a right D-pad key on the UI thread.
 * Touches re-arm or stop the timer depending on autoScrollOnTouch, flings move exactly one item,
 * and detaching cancels the timer and records whether to restart it on reattach.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动滚动的Gallery
 */
public class AutoScrollGallery extends Gallery {
	private static final String TAG = "AutoScrollGallery";
	private boolean autoScrollEnabled = true;
	private Timer timer;
	private Handler	handler = new Handler();
	/**
	 * Milliseconds, used as both the first delay and the period; it is read only when a timer is
	 * created, so a change takes effect on the next setAutoScroll.
	 */
	private long	autoScrollTime = 5000;
	private Runnable scrollRunnable = new Runnable() {
		public void run() {
			scrollToNext();
		}
	};
	private boolean autoScrollOnTouch = true;
	/**
	 * The requested state, kept even when autoScrollEnabled blocks the timer.
	 */
	private boolean autoScrolling = true;
	private boolean resumeOnAttach = false;


	public AutoScrollGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AutoScrollGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoScrollGallery(Context context) {
		this(context, null);
	}

	private void init() {
		setAnimationDuration(1000);
		setSoundEffectsEnabled(false);
		setFadingEdgeLength(0);
		setSpacing(-1);
	}

	/**
	 * 相邻两次自动Scroll的时间间隔
	 */
	@SuppressWarnings("UnusedDeclaration")
	public void setAutoScrollTime(long timeInMilli) {
		autoScrollTime = timeInMilli;
	}

	/**
	 * 滚动到前一项
	 */
	public void scrollToPrevious() {
		// Reuses Gallery's key handling to move by one item with its animation.
		onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
	}

	/**
	 * 滚动到后一项
	 */
	public void scrollToNext() {
		onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}

	public boolean getChildStaticTransformation(View child, Transformation transformation) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (autoScrollOnTouch) {
			// Every touch event replaces the timer, so the interval counts from the last touch.
			enableAutoScroll();
		} else {
			disableAutoScroll();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		//允许触摸自动滚动时,按滑动方向只滚动一项
		if (autoScrollOnTouch) {
			// A finger moving right means the previous item.
			if(e2.getX()>e1.getX()){
				scrollToPrevious();
			}else{
				scrollToNext();
			}
			return true;
		}else{
			return false;
		}
	}


	/**
	 * 禁用Fling触发自动滚动
	 */
	@SuppressWarnings("UnusedDeclaration")
	public void disableTouchAutoScroll() {
		autoScrollOnTouch = false;
	}
	public static interface PositionProvider {
		int getCurrentPosition();
		int getNextPosition(int step);
	}
	/**
	 * 启用Gallery自动滚动
	 */
	public void enableAutoScroll() {
		// Also undoes disableTouchAutoScroll.
		autoScrollOnTouch = true;
		setAutoScroll(true);
	}

	/**
	 * 禁用Gallery自动滚动
	 */
	public void disableAutoScroll() {
		setAutoScroll(false);
	}

	public boolean isAutoScrolling() {
		return autoScrolling;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only if a timer was running at detach and scrolling is still wanted.
		if (resumeOnAttach && autoScrolling) {
			setAutoScroll(true);
		}
		resumeOnAttach = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		resumeOnAttach = timer != null;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops a tick that was already posted but not yet run.
		handler.removeCallbacks(scrollRunnable);
	}

	/**
	 * 是否自动滚动
	 */
	public void setAutoScrollEnable(boolean isAutoScroll) {
		// Only gates creating timers; a running timer keeps going.
		autoScrollEnabled = isAutoScroll;
	}

	private void setAutoScroll(boolean autoScroll) {
		this.autoScrolling = autoScroll;
		// The old timer is cancelled first so at most one timer exists.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (autoScroll && autoScrollEnabled) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					handler.post(scrollRunnable);
				}
			}, autoScrollTime, autoScrollTime);
		}
	}
}
