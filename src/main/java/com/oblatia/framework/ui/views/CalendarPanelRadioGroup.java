/*
 * A RadioGroup that reports horizontal swipes to a TabSwipeListener and styles two
 * CalendarPanelRadioButton tabs. In onTouchEvent, a horizontal move of more than 50 pixels from
 * the DOWN point fires onSwipeRight or onSwipeLeft once per gesture. The select methods set one
 * tab checked and the other unchecked, and set both backgrounds to match. refreshBackgrounds
 * rebuilds the backgrounds from the current flags. A fling-based SwipeGestureListener is also
 * attached, built only by the attribute-set constructor.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;

//监听手势移动的LinearLayout
public class CalendarPanelRadioGroup extends RadioGroup {

	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Log 标识
	 */
	private final String logTag = CalendarPanelRadioGroup.class.getSimpleName();
	private float downX;
	private float lastX;
	/**
	 * Allows at most one swipe callback per gesture; cleared on DOWN and UP.
	 */
	private boolean swipeFired = false;
	private GestureDetector gestureDetector;


	public CalendarPanelRadioGroup(Context context) {
		super(context);
	}

	public CalendarPanelRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor creates the detector; the one-argument constructor leaves it null.
		gestureDetector = new GestureDetector(context,
				new SwipeGestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15565, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15566, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

			try {
				switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downX = ev.getX();
						swipeFired = false;
						break;
					case MotionEvent.ACTION_UP:
						swipeFired = false;
						downX = 0;
						lastX = 0;
						break;
					case MotionEvent.ACTION_MOVE:
						lastX = ev.getX();
						// Measured from the DOWN point, not the previous move: downX 100 and a
						// move at 160 give 60, which is over 50, so onSwipeRight fires once and
						// later moves do nothing until the next DOWN.
						float chaX = lastX - downX;

						if (chaX > 50) {
							if (!swipeFired) {
								if (tabListener != null) {
									tabListener.onSwipeRight();
								}
								swipeFired = true;
							}
						} else if (chaX < -50) {
							if (!swipeFired) {
								if (tabListener != null) {
									tabListener.onSwipeLeft();
								}
								swipeFired = true;
							}
						}
						break;
				}
				// Returning true for DOWN keeps the rest of the gesture coming here even when
				// RadioGroup declines it.
				return super.onTouchEvent(ev) || ev.getAction() == MotionEvent.ACTION_DOWN;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		return false;
	}

	private TabSwipeListener tabListener;

	public void setOnRadioButtonClickListener(TabSwipeListener listener) {
		this.tabListener = listener;
	}

	/**
	 * Exclusivity is kept by hand: one tab is set checked and the other unchecked, and both
	 * backgrounds switch to match.
	 */
	public void selectLeftTab(CalendarPanelRadioButton leftTab,
							  CalendarPanelRadioButton rightTab) {
		if (PatchProxy.proxy(new Object[]{leftTab, rightTab}, this, patchRedirect, false, 15567, new Class[]{CalendarPanelRadioButton.class, CalendarPanelRadioButton.class}, Void.TYPE).isSupported) {
			return;
		}
		leftTab.setIsChecked(true);
		rightTab.setIsChecked(false);

		leftTab.setBackgroundResource(R.drawable.apk_rili_leftbutton_up);
		rightTab
				.setBackgroundResource(R.drawable.apk_rili_rightbutton);
	}

	public void selectRightTab(CalendarPanelRadioButton leftTab,
							   CalendarPanelRadioButton rightTab) {
		if (PatchProxy.proxy(new Object[]{leftTab, rightTab}, this, patchRedirect, false, 15568, new Class[]{CalendarPanelRadioButton.class, CalendarPanelRadioButton.class}, Void.TYPE).isSupported) {
			return;
		}
		rightTab.setIsChecked(true);
		leftTab.setIsChecked(false);

		leftTab.setBackgroundResource(R.drawable.apk_rili_leftbutton);
		rightTab
				.setBackgroundResource(R.drawable.apk_rili_rightbutton_up);
	}

	/**
	 * Backgrounds follow each tab's own flag, so two checked tabs both show the selected drawable.
	 */
	public void refreshBackgrounds(CalendarPanelRadioButton leftTab,
								   CalendarPanelRadioButton rightTab) {
		if (PatchProxy.proxy(new Object[]{leftTab, rightTab}, this, patchRedirect, false, 15569, new Class[]{CalendarPanelRadioButton.class, CalendarPanelRadioButton.class}, Void.TYPE).isSupported) {
			return;
		}
		leftTab.setBackgroundResource(leftTab.isChecked() ? R.drawable.apk_rili_leftbutton_up : R.drawable.apk_rili_leftbutton);
		rightTab.setBackgroundResource(rightTab.isChecked() ? R.drawable.apk_rili_rightbutton_up : R.drawable.apk_rili_rightbutton);

	}

	public interface TabSwipeListener {
		void onSwipeLeft();

		void onSwipeRight();
	}

	class SwipeGestureListener implements GestureDetector.OnGestureListener {

		public static ChangeQuickRedirect patchRedirect;

		/**
		 * Flings need more than 100 in horizontal speed and more than 50 pixels of horizontal
		 * travel, with vertical travel of 50 pixels or less.
		 */
		private static final int minFlingVelocity = 100; // 滑动的最小速率
		private static final int verticalThreshold = 50; // 屏幕竖直滑动阀值
		private static final int horizontalThreshold = 50; // 屏幕水平滑动阀值

		public SwipeGestureListener() {
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returns true so the detector treats the down event as handled.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, patchRedirect, false, 15570, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
			if (result.isSupported) {
				return (Boolean) result.result;
			}

				try {

					if (Math.abs(e1.getY() - e2.getY()) > verticalThreshold) {
						// 当屏幕竖直方向滑动距离大于阀值时不参与手势识别
						return false;
					}

					// 从右向左滑动
					if (e1.getX() - e2.getX() > horizontalThreshold
							&& Math.abs(velocityX) > minFlingVelocity) {
						if (tabListener != null) {
							tabListener.onSwipeLeft();
						}

					} else if (e2.getX() - e1.getX() > horizontalThreshold
							&& Math.abs(velocityX) > minFlingVelocity) {

						if (tabListener != null) {
							tabListener.onSwipeRight();
						}

					}
					// Returns true even when neither direction qualified, as long as vertical
					// travel stayed within the threshold.
					return true;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}
	}
}
