/*
 * A ViewPager whose touch handling can be switched off. While touchEnabled is false, both
 * onTouchEvent and onInterceptTouchEvent return false, so swipes neither turn pages nor get taken
 * from child views. Exceptions thrown by the superclass handlers are printed and turned into false
 * instead of propagating. Each override first defers to PatchProxy when it reports the call
 * supported.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description:
 * 可以设置 是否可以拦截touch 事件
 * 使用注销
 */
public class CustomViewPager extends ViewPager {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Starts true, so paging works until setTouchEnable(false) is called.
	 */
	private boolean touchEnabled = true;
	private boolean intercepting = false;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15699, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

		try {
			if (touchEnabled) {
				return super.onTouchEvent(event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15700, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

		try {
			if (intercepting) {
				return intercepting;
			}
			if (touchEnabled) {
				try {
					return super.onInterceptTouchEvent(event);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void setTouchEnable(boolean touchEnable) {
		touchEnabled = touchEnable;
	}

	// 拦截功能已停用，始终保持为 false
	public void setIntercept(boolean intercepted) {
		intercepting = false;
	}
}
