/*
 * Plain holder for three background image strings: a large one, a small one, and a large one for
 * the rebate card. Each getter returns exactly what its setter stored, including null, and nothing
 * is checked.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

@SuppressWarnings("serial")
public class APlanBGImg {
public static ChangeQuickRedirect changeQuickRedirect;

	

	/**
	 * A版本大图背景
	 */
	private String AndroidBigImg;

	/**
	 * A版本小图背景
	 */
	private String AndroidSmallImg;

	
	/**
	 * A版本返利卡大图背景
	 */
	private String FLKAndroidBigImg;

	
	/**
	 * A版本大图背景
	 */
	public String getAndroidBigImg() {
		return AndroidBigImg;
	}

	/**
	 * A版本大图背景
	 */
	public void setAndroidBigImg(String value) {
		AndroidBigImg = value;
	}

	/**
	 * A版本小图背景
	 */
	public String getAndroidSmallImg() {
		return AndroidSmallImg;
	}

	/**
	 * A版本小图背景
	 */
	public void setAndroidSmallImg(String value) {
		AndroidSmallImg = value;
	}

	
	/**
	 * A版本返利卡大图背景
	 */
	public String getFLKAndroidBigImg() {
		return FLKAndroidBigImg;
	}

	/**
	 * A版本返利卡大图背景
	 */
	public void setFLKAndroidBigImg(String value) {
		FLKAndroidBigImg = value;
	}

	
}
