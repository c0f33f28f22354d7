/*
 * Converts between dp, sp and pixels using the context's display metrics, reads the system status
 * bar height, and picks pixel sizes for a given screen width in pixels. Each method that takes a
 * Context first calls PatchProxy.proxy and, when the result reports isSupported, returns that
 * unboxed value instead of computing its own. scaleForScreenWidth and scaleSizeForWidth take only
 * ints and skip that step. getDefaultSizePx goes through dpToPx, so both round the same way.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.PinnedBanner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplayUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static float getDensity(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4597, new Class[]{Context.class}, Float.TYPE);
		return proxy.isSupported?((Float) proxy.result).floatValue():context.getResources().getDisplayMetrics().density;
	}

	public static int dpToPx(Context context, float dp) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 4598, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
		// Adding 0.5 before the int cast rounds halves up for positive input: density 2.75 and 10
		// dp give 27.5 + 0.5 = 28 px.
		return proxy.isSupported?((Integer) proxy.result).intValue():(int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
	}

	public static int pxToDp(Context context, float px) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, 4599, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
		return proxy.isSupported?((Integer) proxy.result).intValue():(int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int pxToSp(Context context, float px) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, 4600, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
		// The sp conversions use scaledDensity, which includes the user's font scale, while the dp
		// conversions use plain density.
		return proxy.isSupported?((Integer) proxy.result).intValue():(int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
	}

	public static int spToPx(Context context, float sp) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(sp)}, null, changeQuickRedirect, true, 4601, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
		return proxy.isSupported?((Integer) proxy.result).intValue():(int) (context.getResources().getDisplayMetrics().scaledDensity * sp + 0.5F);
	}

	public static int getStatusBarHeight(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4602, new Class[]{Context.class}, Integer.TYPE);
		if(proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		} else {
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// getIdentifier returns 0 when the platform has no such dimen, and the method then
			// reports a height of 0.
			return resourceId > 0?context.getResources().getDimensionPixelSize(resourceId):0;
		}
	}

	public static int getBannerHeightPx(Context context, PinnedBanner banner) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, banner}, null, changeQuickRedirect, true, 4603, new Class[]{Context.class, PinnedBanner.class}, Integer.TYPE);
		if(proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		} else {
			int height = banner.getHeight();
			int width = banner.getWidth();
			// A zero height or width gives ratio 0 instead of dividing by zero; a banner 300 high
			// and 600 wide gives 0.5.
			double ratio = height != 0 && width != 0?(double) height / (double) width:0.0D;
			return DisplayUtils2.scaleWidth(context, ratio);
		}
	}

	/**
	 * Scales a size defined for screens 1080 to 1439 px wide: 1440 and up multiplies by 1.5 (1.3
	 * when applySpecialRatio), 720 to 1079 divides by 1.5, and narrower divides by 2.25, each
	 * result truncated, so a baseSize of 90 at width 720 gives 60. A baseSize of zero or less is
	 * replaced by 144 scaled the same way without the special ratio, giving 216, 144, 96 or 64.
	 */
	public static int scaleForScreenWidth(int screenWidth, int baseSize, boolean applySpecialRatio) {
		if(baseSize > 0) {
			if(screenWidth >= 1440) {
				if(applySpecialRatio) {
					baseSize = (int) ((double) baseSize * 1.3D);
				} else {
					baseSize = (int) ((double) baseSize * 1.5D);
				}
			} else if(screenWidth >= 1080 && screenWidth < 1440) {
				// 1080~1440 保持原尺寸
			} else if(screenWidth >= 720 && screenWidth < 1080) {
				baseSize = (int) ((double) baseSize / 1.5D);
			} else {
				baseSize = (int) ((double) baseSize / 2.25D);
			}
		} else if(screenWidth >= 1440) {
			baseSize = 216;
		} else if(screenWidth >= 1080 && screenWidth < 1440) {
			baseSize = 144;
		} else if(screenWidth >= 720 && screenWidth < 1080) {
			baseSize = 96;
		} else {
			baseSize = 64;
		}

		return baseSize;
	}

	/**
	 * Uses 720 to 1079 px as the reference band: narrower divides by 1.5, 1080 to 1439 multiplies
	 * by 1.5, and wider doubles, each truncated, so 60 at width 1080 gives 90; a zero or negative
	 * baseSize gives 0.
	 */
	public static int scaleSizeForWidth(int screenWidth, int baseSize) {
		if(baseSize > 0) {
			if(screenWidth < 720) {
				baseSize = (int) ((double) baseSize / 1.5D);
			} else if(screenWidth >= 720 && screenWidth < 1080) {
				// 720~1080 保持原尺寸
			} else if(screenWidth >= 1080 && screenWidth < 1440) {
				baseSize = (int) ((double) baseSize * 1.5D);
			} else {
				baseSize = (int) ((double) baseSize * 2.0D);
			}
		} else {
			baseSize = 0;
		}

		return baseSize;
	}

	public static int getDefaultSizePx(Context context, int screenWidth, int designSize) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(screenWidth), new Integer(designSize)}, null, changeQuickRedirect, true, 4604, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
		// designSize is divided by 3 in integer arithmetic before the dp conversion, so 144, the
		// default for non-positive input, becomes 48 dp and 100 becomes 33 dp.
		return proxy.isSupported?((Integer) proxy.result).intValue():dpToPx(context, (float) ((designSize > 0?designSize:144) / 3));
	}

	public static int toPxFromThirds(Context context, int value) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(value)}, null, changeQuickRedirect, true, 4605, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
		// Unlike dpToPx there is no 0.5 rounding: density 2.75 and value 10 give 2.75 × 3.333 =
		// 9.17, truncated to 9; zero and negative values are returned unchanged.
		return proxy.isSupported?((Integer) proxy.result).intValue():(value > 0?(int) (context.getResources().getDisplayMetrics().density * ((float) value / 3.0F)):value);
	}
}
