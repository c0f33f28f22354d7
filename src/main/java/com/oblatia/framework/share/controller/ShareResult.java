/*
 * Share or login outcome; each constant carries the int code getValue returns: 0, 1 or 2.
 */
package com.oblatia.framework.share.controller;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分享或登录结果
 */
public enum ShareResult {
	SUCCESS(0), FAIL(1), CANCLE(2);
	public static ChangeQuickRedirect changeQuickRedirect;

	ShareResult(int result) {
		this.mResult = result;
	}

	private int mResult;

	public int getValue() {
		return mResult;
	}
}
