/*
 * Holds an immutable width and height pair. It can swap the two for rotation, divide or scale them
 * into a new instance, and format them as "WxH".
 */
package com.oblatia.sdk.common.image.size;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 
 * 图片尺寸
 * 
 */
@SuppressWarnings("unused")
public class ImageSize {
	/**
	 * Checked by PatchProxy.proxy in divide, scale and toString; a supported result replaces the
	 * computed value.
	 */
	public static ChangeQuickRedirect patchRedirect;
	private final int width;
	private final int height;

	private static final String SEPARATOR = "x";
	private static final int INITIAL_CAPACITY = 9;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public ImageSize(int width, int height, int rotate) {
		// Any rotate that is a multiple of 180, including 0, 360 and -180, keeps the order. Any
		// other value swaps it: for example, (640, 480, 90) gives width 480 and height 640, and 45
		// also swaps.
		if (rotate % 180 == 0) {
			this.width = width;
			this.height = height;
		} else {
			this.width = height;
			this.height = width;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public ImageSize divide(int divider) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(divider)},this,patchRedirect,false,19332,new Class[]{Integer.TYPE},ImageSize.class);
		if (result.isSupported){
			return (ImageSize) result.result;
		}else {
			// Integer division truncates each side, so 641x480 divided by 2 gives 320x240. A
			// divider of 0 throws ArithmeticException.
			return new ImageSize(this.width / divider, this.height / divider);
		}
	}

	public ImageSize scale(float scale) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(scale)},this,patchRedirect,false,19333,new Class[]{Float.TYPE},ImageSize.class);
		if (result.isSupported){
			return (ImageSize) result.result;
		}else {
			// The int cast truncates toward zero, so 100x75 scaled by 0.5 gives 50x37.
			return new ImageSize((int) (this.width * scale),
					(int) (this.height * scale));
		}
	}

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,19334,new Class[0],String.class);
		if (result.isSupported){
			return (String) result.result;
		}else {
			// Produces "640x480" for that size. The capacity of 9 fits "1920x1080" exactly, and
			// the builder grows for longer values.
			return new StringBuilder(INITIAL_CAPACITY).append(width)
					.append(SEPARATOR).append(height).toString();
		}
	}
}
