/*
 * Horizontal scrolling strip holding one tab view per ViewPager page, each built by a
 * TabViewFactory. Tabs are rebuilt once both the factory and the pager are set, in either order.
 * Tapping a tab moves the pager to that page, or re-centres it if that page is already current.
 * selectTab marks only the chosen tab as selected and smooth-scrolls so it sits centred.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ScrollableTabView extends HorizontalScrollView {

	public static ChangeQuickRedirect changeQuickRedirect;
	
	private ViewPager viewPager = null;
	
	/**
	 * The scroll view's only child; tabs are laid out in it left to right.
	 */
	private final LinearLayout container;
	
	public ScrollableTabView(Context context) {
		this(context, null);
	}

	public ScrollableTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private TabViewFactory adapter = null;
	/**
	 * Holds the same views in the same order as the container.
	 */
	private final ArrayList<View> tabViews = new ArrayList<View>();

	public ScrollableTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setHorizontalFadingEdgeEnabled(false);
		container = new LinearLayout(context);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}
	
	public void setAdapter(TabViewFactory adapter) {
		if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 16167,
				new Class[]{TabViewFactory.class}, void.class).isSupported) {
			return;
		}
		this.adapter = adapter;
		// Each setter rebuilds only when both the factory and the pager are present.
		if (viewPager != null && this.adapter != null) {
			updateTabs();
		}
	}
	
	public void setViewPage(ViewPager viewPage) {
		if (PatchProxy.proxy(new Object[]{viewPage}, this, changeQuickRedirect, false, 16168,
				new Class[]{ViewPager.class}, void.class).isSupported) {
			return;
		}
		this.viewPager = viewPage;
		if (viewPager != null && this.adapter != null) {
			updateTabs();
		}
	}
	
	private void updateTabs() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16169,
				new Class[0], void.class).isSupported) {
			return;
		}
		// Starts from empty so repeated rebuilds do not duplicate tabs.
		container.removeAllViews();
		tabViews.clear();
		if (this.adapter != null) {
			// The count comes from the pager's own adapter, which must be set before the rebuild.
			for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
				final int index = i;
				View view = adapter.getView(index);
				container.addView(view);
				tabViews.add(view);
				view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// If onMethodEnter returns true, onIntercept runs and the page switch is
						// skipped; otherwise the PatchProxy guard or the normal body runs,
						// followed by onMethodExit.
						if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.ScrollableTabView$1", this,
								"onClick", new Object[]{v}, "V")) {
							AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.ScrollableTabView$1", this,
									"onClick", new Object[]{v}, "V");
						} else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16172,
								new Class[]{View.class}, void.class).isSupported) {
							AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.ScrollableTabView$1", this,
									"onClick", new Object[]{v}, "V");
						} else {
							// Tapping the current page does not change the page, so the tab is
							// re-centred directly; otherwise the pager scrolls smoothly.
							if (viewPager.getCurrentItem() == index) {
								selectTab(index);
							} else {
								viewPager.setCurrentItem(index, true);
							}
							AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.ScrollableTabView$1", this,
									"onClick", new Object[]{v}, "V");
						}
					}
				});
			}
			// Skips selection when the current page has no matching tab.
			if (viewPager.getCurrentItem() < container.getChildCount()) {
				selectTab(viewPager.getCurrentItem());
			}
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t),
				new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 16170,
				new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
			return;
		}
		super.onLayout(changed, l, t, r, b);
		// Re-centres after layout changes, once measured widths are known.
		if (changed && viewPager != null && viewPager.getCurrentItem() < container.getChildCount()) {
			selectTab(viewPager.getCurrentItem());
		}
	}

	public void selectTab(int index) {
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 16171,
				new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		int bi = 0;
		// bi always equals i, so only the child at index is selected.
		for (int i = 0; i < container.getChildCount(); i++, bi++) {
			container.getChildAt(i).setSelected(bi == index);
		}
		// index must be below the child count; both callers in this class check it first.
		View view = container.getChildAt(index);
		int width = view.getMeasuredWidth();
		// Scrolls so the tab's centre meets the strip's centre: left 600, width 200 and strip
		// width 800 give 600 - 400 + 100 = 300.
		smoothScrollTo(
				view.getLeft() - (getWidth() / 2) + (width / 2), 
				getScrollY());
	}
	
	/**
	 * Supplies the tab view for each page position.
	 */
	public interface TabViewFactory {
		public View getView(int position);
	}
}
