/*
 * Keeps one process-wide scroll offset pair in static fields, starting at 0,0, that any caller can
 * overwrite or reset to zero.
 */
package com.quasalia.api;

import com.meituan.robust.ChangeQuickRedirect;

public class ScrollOffset {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static int offsetX = 0;
	public static int offsetY = 0;

	/**
	 * 设置偏移量
	 */
	public static void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	/**
	 * 重置偏移量
	 */
	public static void resetOffset() {
		offsetX = 0;
		offsetY = 0;
	}
}
