/*
 * A TextView that acts as a radio button. Its checked flag is changed only through setIsChecked,
 * never by touch, and it notifies its listener on ACTION_DOWN before normal TextView handling.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

//用TextView实现的RadioButton
public class CalendarPanelRadioButton extends TextView {

	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Log 标识
	 */
	private final String logTag = CalendarPanelLinearLayout.class
			.getSimpleName();

	public CalendarPanelRadioButton(Context context) {
		super(context);
	}

	public CalendarPanelRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Read by CalendarPanelRadioGroup's refreshBackgrounds to pick drawables, and set by its
	 * select methods.
	 */
	private boolean checked = false;

	public boolean isChecked() {
		return this.checked;
	}

	public void setIsChecked(boolean isChecked) {
		this.checked = isChecked;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15564, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

			// The listener fires as soon as the finger goes down, without waiting for UP, and the
			// event still reaches TextView.
			if (ev.getAction() == MotionEvent.ACTION_DOWN
					&& clickListener != null) {
				clickListener.onRadioButtonClick(this);
			}


		return super.onTouchEvent(ev);

	}

	private RadioClickListener clickListener;

	public void setOnRadioButtonClickListener(RadioClickListener listener) {
		this.clickListener = listener;
	}

	public interface RadioClickListener {
		void onRadioButtonClick(View view);
	}
}
