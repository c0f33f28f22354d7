/*
 * Concrete scroller for AdvertisementObject items. It supplies each item's title and info fields
 * as the row texts and fixes the row height at 40 dp, which the base class converts to pixels.
 */
package com.quasalia.view.autoScrollUp;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @func:自动滚动广告公告view
 */
public class AutoScrollUpAdvertisementView extends BaseAutoScrollUpTextView<AdvertisementObject> {
	public static ChangeQuickRedirect patchRedirect4;

	public AutoScrollUpAdvertisementView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AutoScrollUpAdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollUpAdvertisementView(Context context) {
		super(context);
	}

	@Override
	public String getTitle(AdvertisementObject item) {

		return item.title;
	}

	@Override
	public String getInfo(AdvertisementObject item) {

		return item.info;
	}

	@Override
	public int getAdertisementHeight() {
		// The base constructor calls this before this subclass's fields are set, so the result
		// must not depend on them.
		return 40;
	}
}
