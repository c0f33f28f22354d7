/*
 * RadioButton that shows a check icon as its right compound drawable while checked, and no
 * drawable otherwise.
 */
package com.quasalia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可以选中的RadioButton
 * 
 */
@SuppressLint("AppCompatCustomView")
public class CheckableRadioButton extends RadioButton
{
	public static ChangeQuickRedirect quickRedirect;

	public CheckableRadioButton(Context context)
	{
		super(context);
	}

	public CheckableRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CheckableRadioButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setChecked(boolean checked)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Byte(checked ? (byte) 1 : (byte) 0) }, this, quickRedirect,
				false, 5586, new Class[] { boolean.class }, void.class);
		if (proxyResult.isSupported) {
		}
		else {
			super.setChecked(checked);
			// Every checked-state change passes through here, including changes a RadioGroup makes
			// when a sibling is checked. A resource id of 0 removes the drawable.
			setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? R.drawable.icon_taobao_popup_sore_checked : 0, 0);
		}
	}

}
