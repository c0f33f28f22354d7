/*
 * A horizontally scrolling strip with one inflated tab per page of a ViewPager, and an indicator
 * drawable sliding under the selected title. setViewPager must be called first: it installs the
 * shared page listener and builds the tabs, and each tab selects its page when clicked. On each
 * pager scroll frame, the listener stores selectedPosition and positionOffset, scrolls the strip
 * to keep the indicator within margins, notifies the TabChangeListener and invalidates. draw then
 * interpolates the indicator between the current and next tab, repaints the title parts inside it
 * in the highlight color, and adds edge drawables where more tabs can be scrolled to.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 分类页面,头部滑动菜单
 * 
 */
public class CategoryTabStrip extends HorizontalScrollView
{
	/**
	 * Redirect target for the PatchProxy calls; a method whose proxy result is supported skips its
	 * body.
	 */
	public static ChangeQuickRedirect quickRedirect;
	private ViewPager viewPager;
	/**
	 * One listener instance for the strip's whole lifetime, reinstalled on each setViewPager call.
	 */
	private final PageChangeListener pageListener = new PageChangeListener();
	private LinearLayout tabContainer;

	// 当前位置
	private int tabCount;
	/**
	 * Page index from the pager's latest scroll callback; during a swipe this is the left page of
	 * the pair.
	 */
	private int selectedPosition = 0;
	// 横向滚动的偏移
	private float positionOffset = 0;
	// 距离左右边的空间
	private int scrollMargin = 10;
	/**
	 * Shared by all tabs: wrap-content width, full strip height.
	 */
	private LinearLayout.LayoutParams tabLayoutParams;
	/**
	 * Last x passed to scrollTo by scrollToTab; a new target is compared against it so an
	 * unchanged target causes no scroll.
	 */
	private int lastScrollX = 0;
	private Drawable indicatorDrawable;
	
	private Drawable leftEdge;
	private Drawable rightEdge;
	
	private LayoutInflater inflater;
	/**
	 * Reused rectangle holding the indicator bounds, recomputed before each use.
	 */
	private Rect tabRect;

	/**
	 * Three highlight drawables, indexed by i - selectedPosition + 1 for the previous, current and
	 * next tab.
	 */
	private TextDrawable[] highlightDrawables;

	private TabChangeListener tabChangeListener;

	public CategoryTabStrip(Context context)
	{
		this(context, null);
	}

	public CategoryTabStrip(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);

		highlightDrawables = new TextDrawable[3];
		
		for (int i = 0; i < highlightDrawables.length; i++)
			highlightDrawables[i] = new TextDrawable(getContext());

		tabRect = new Rect();
		// fillViewport stretches the container to the strip when the tabs are narrower.
		// setWillNotDraw(false) makes this ViewGroup run draw, which paints the indicator.
		setFillViewport(true);
		setWillNotDraw(false);

		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		addView(tabContainer);

		// 10 dp converted to pixels, e.g. 30 px at a display density of 3.0.
		scrollMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollMargin, getResources()
				.getDisplayMetrics());

		tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		indicatorDrawable = getResources().getDrawable(R.drawable.bg_category_indicator);
		leftEdge = getResources().getDrawable(R.drawable.ic_category_left_edge);
		rightEdge = getResources().getDrawable(R.drawable.ic_category_edge);
	}

	/**
	 * This is viewpager setting
	 * 
	 * @param viewPager
	 */
	public void setViewPager(ViewPager viewPager)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { viewPager }, this, quickRedirect,
				false, 5572, new Class[] { ViewPager.class }, void.class);
		if (proxyResult.isSupported) {	
		}
		else
		{
			// The field is set before the adapter check, so it stays set even when the
			// IllegalStateException is thrown.
			this.viewPager = viewPager;
			if (viewPager.getAdapter() == null)
			{

				throw new IllegalStateException("ViewPager does not have adapter instance.");
			}
			// setOnPageChangeListener replaces any listener already set on that pager.
			viewPager.setOnPageChangeListener(pageListener);

			populateTabs();
		}
	}
	/**
	 * 填充数据
	 */
	public void populateTabs()
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, quickRedirect,
				false, 5573, new Class[] {}, void.class);
		if (proxyResult.isSupported) {
		}
		else
		{
			// Rebuilds every tab from scratch, so it can be called again after the adapter
			// changes. Each page title must be non-null because toString is called on it.
			tabContainer.removeAllViews();
			tabCount = viewPager.getAdapter().getCount();
			for (int i = 0; i < tabCount; i++)
			{
				addTab(i, viewPager.getAdapter().getPageTitle(i).toString());
			}
		}
	}
	/**
	 * 添加tabs
	 * @param position
	 * @param title
	 */
	private void addTab(final int position, String title)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(position), title }, this, quickRedirect,
				false, 5574, new Class[] { int.class, String.class }, void.class);
		if (proxyResult.isSupported) {
		}
		else
		{
			// Inflated against this view but not attached, then added at its index with the shared
			// layout params.
			ViewGroup tab = (ViewGroup) inflater.inflate(R.layout.category_tab, this, false);
			TextView textView = (TextView) tab.findViewById(R.id.category_text);
			textView.setText(title);
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine();
			textView.setFocusable(true);
			textView.setTextColor(getResources().getColor(R.color.category_tab_text));
			tab.setOnClickListener(new OnClickListener()
			{
				public static ChangeQuickRedirect quickRedirect;

				@Override
				public void onClick(View v)
				{
					// If onMethodEnter returns true, onIntercept is reported and the click stops.
					// Otherwise, the captured position becomes the pager's current item, unless a
					// patch handles it, and onMethodExit is reported on both paths.
					if (AnnaReceiver.onMethodEnter("com.quasalia.view.CategoryTabStrip$1", this, "onClick", new Object[]{v}, "V"))
					{
						AnnaReceiver.onIntercept("com.quasalia.view.CategoryTabStrip$1", this, "onClick", new Object[]{v}, "V");
						return;
					}
					PatchProxyResult clickProxyResult = PatchProxy.proxy(new Object[] { v }, this, quickRedirect,
							false, 5579, new Class[] { View.class }, void.class);
					if (clickProxyResult.isSupported) {
						AnnaReceiver.onMethodExit("com.quasalia.view.CategoryTabStrip$1", this, "onClick", new Object[]{v}, "V");					}
					else
					{
						viewPager.setCurrentItem(position);
						AnnaReceiver.onMethodExit("com.quasalia.view.CategoryTabStrip$1", this, "onClick", new Object[]{v}, "V");
					}
				}
			});
			tabContainer.addView(tab, position, tabLayoutParams);
		}
	}
	
	private void calculateIndicatorBounds(Rect rect)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { rect }, this, quickRedirect,
				false, 5575, new Class[] { Rect.class }, void.class);
		if (proxyResult.isSupported) {
		}
		else
		{
			ViewGroup tab = (ViewGroup) tabContainer.getChildAt(selectedPosition);
			// Before the tabs exist, the rectangle is emptied, so the indicator draws nothing.
			if (tab == null)
			{
				rect.setEmpty();
				return;
			}
			TextView textView = (TextView) tab.findViewById(R.id.category_text);
	
			// Text position in container coordinates: the tab's left plus the text view's left
			// inside the tab.
			float left = tab.getLeft() + textView.getLeft();
			float right = left + textView.getWidth();
			
			// Linear blend toward the next tab during a swipe: left 100, next left 300 and offset
			// 0.25 give 150. The last tab has no next tab, so it is skipped.
			if (positionOffset > 0 && selectedPosition < tabCount - 1)
			{
				ViewGroup nextTab = (ViewGroup) tabContainer.getChildAt(selectedPosition + 1);
				TextView nextTextView = (TextView) nextTab.findViewById(R.id.category_text);
	
				float nextLeft = nextTab.getLeft() + nextTextView.getLeft();
				float nextRight = nextLeft + nextTextView.getWidth();
	
				left = left * (1 - positionOffset) + nextLeft * positionOffset;
				right = right * (1 - positionOffset) + nextRight * positionOffset;
			}
			
			// Padding is added to move from container to strip coordinates; the rectangle spans
			// only the text view's height.
			rect.set((int) left + getPaddingLeft(), tab.getTop() + getPaddingTop() + textView.getTop(),
					(int) right + getPaddingLeft(),
					tab.getTop() + getPaddingTop() + textView.getTop() + textView.getHeight());
		}
	}

	private int getScrollRange()
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, quickRedirect,
				false, 5576, new Class[] {}, int.class);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		} else {
			// Content width minus visible width plus padding, floored at 0; a 1500 px container in
			// a 1080 px strip without padding gives 420.
			return getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight())
					: 0;
		}
	}
	private void scrollToTab(int tabIndex, int positionOffset)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(tabIndex), new Integer(positionOffset) }, this, quickRedirect,
				false, 5577, new Class[] { int.class, int.class }, void.class);
		if (proxyResult.isSupported) {
		}
		else
		{
			// Works from the stored selectedPosition and positionOffset through
			// calculateIndicatorBounds.
			if (tabCount == 0)
			{
				return;
			}
			
			calculateIndicatorBounds(tabRect);
			
			int newScrollX = lastScrollX;
	
			// Keeps the indicator at least scrollMargin from either visible edge. With scrollX 0,
			// width 1080, margin 30 and indicator right 1100, the target is 1100 - 1080 + 30 = 50.
			if (tabRect.left < getScrollX() + scrollMargin)
			{
				newScrollX = tabRect.left - scrollMargin;
			}
			else if (tabRect.right > getScrollX() + getWidth() - scrollMargin)
			{
				newScrollX = tabRect.right - getWidth() + scrollMargin;
			}
	
			if (newScrollX != lastScrollX)
			{
				lastScrollX = newScrollX;
				scrollTo(newScrollX, 0);
			}
		}
	}

	@Override
	public void draw(android.graphics.Canvas canvas)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { canvas }, this, quickRedirect,
				false, 5578, new Class[] { Canvas.class }, void.class);
		if (proxyResult.isSupported) {
		}
		else
		{
			// Children are drawn first, so the indicator and highlights appear on top of the tabs.
			super.draw(canvas);
			calculateIndicatorBounds(tabRect);

			if (null != indicatorDrawable)
			{
				indicatorDrawable.setBounds(tabRect);
				indicatorDrawable.draw(canvas);
			}

			// Draw current selected category differently
			for (int i = 0; i < tabContainer.getChildCount(); i++)
			{
				// Only the previous, current and next tabs are visited, keeping the index into
				// highlightDrawables within 0 to 2.
				if (i < selectedPosition - 1 || i > selectedPosition + 1)
				{
					continue;
				}

				ViewGroup tab = (ViewGroup) tabContainer.getChildAt(i);
				TextView textView = (TextView) tab.findViewById(R.id.category_text);
				if (textView != null)
				{
					TextDrawable drawable = highlightDrawables[i - selectedPosition + 1];

					// Clipping to the indicator shows the highlight-colored title only where the
					// indicator covers it. As the indicator slides, the color change moves across
					// the letters; restoreToCount drops the clip before the next tab.
					int save = canvas.save();
					calculateIndicatorBounds(tabRect);
					canvas.clipRect(tabRect);
					drawable.setText(textView.getText());
					drawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
					drawable.setTextColor(getResources().getColor(R.color.category_tab_highlight_text));

					// Centers the drawable over the text view: a 200 px text view and a 120 px
					// drawable give a 40 px inset.
					int left = tab.getLeft() + textView.getLeft() + (textView.getWidth() - drawable.getIntrinsicWidth())
							/ 2 + getPaddingLeft();
					int top = tab.getTop() + textView.getTop() + (textView.getHeight() - drawable.getIntrinsicHeight())
							/ 2 + getPaddingTop();
					drawable.setBounds(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());

					drawable.draw(canvas);
					canvas.restoreToCount(save);
				}
			}

			// Decorate the two side of categories
			int save = canvas.save();
			int scrollX = getScrollX();
			int height = getHeight();
			int width = getWidth();
			// Shifting by scrollX pins the edge drawables to the visible edges rather than to the
			// content's start.
			canvas.translate(scrollX, 0);

			// The left edge appears only when scrolled away from the start, and the right edge
			// only while more content remains to the right.
			if (null != leftEdge && scrollX > 0)
			{
				leftEdge.setBounds(0, 0, leftEdge.getIntrinsicWidth(), height);
				leftEdge.draw(canvas);
			}

			if (null != rightEdge && scrollX < getScrollRange())
			{
				rightEdge.setBounds(width - rightEdge.getIntrinsicWidth(), 0, width, height);
				rightEdge.draw(canvas);
			}
			canvas.restoreToCount(save);
		}
	}
	/**
	 * 分类页面ViewPager的监听
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener 
	{
		public static ChangeQuickRedirect quickRedirect;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels) }, this, quickRedirect,
				false, 5580, new Class[] { int.class, float.class, int.class }, void.class);
			if (proxyResult.isSupported) {
			}
			else
			{
				// positionOffset runs from 0 up to, but not including, 1 toward the next page. The
				// listener is notified on every scroll frame, so the same index may be reported
				// many times.
				selectedPosition = position;
				CategoryTabStrip.this.positionOffset = positionOffset;

				scrollToTab(position, (int) (tabContainer.getChildAt(position).getWidth() * positionOffset));
				
				if (null != tabChangeListener)
				{
                    tabChangeListener.onTabSelected(position);
                }
				invalidate();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(state) }, this, quickRedirect,
				false, 5581, new Class[] { int.class }, void.class);
			if (proxyResult.isSupported) {
			}
			else
			{
				// Once the pager settles, the first page scrolls the strip fully left, the last
				// page fully right, and any other page is brought within the margins. The direct
				// scrollTo calls here do not update lastScrollX.
				if (state == ViewPager.SCROLL_STATE_IDLE)
				{
					if (viewPager.getCurrentItem() == 0)
					{
						scrollTo(0, 0);
					}
					else if (viewPager.getCurrentItem() == tabCount - 1)
					{
						scrollTo(getScrollRange(), 0);
					}
					else
					{
						scrollToTab(viewPager.getCurrentItem(), 0);
					}
				}
			}
		}
		@Override
		public void onPageSelected(int position) {
			
		}

	}

	/**
	 * tab改变监听接口
	 */
	public interface TabChangeListener
	{
		public void onTabSelected(int position);
	}

	/**
	 * Holds one listener; a new call replaces it, and null stops notifications.
	 */
	public void setTabChangeListener(TabChangeListener listener)
	{
		this.tabChangeListener = listener;
	}
}
