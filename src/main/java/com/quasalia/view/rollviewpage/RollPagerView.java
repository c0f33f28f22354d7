/*
 * Banner carousel container that stacks a ViewPager with a page indicator pinned to its bottom.
 * The constructor reads styled attributes, creates and adds the pager, then attaches the
 * indicator. init then replaces the pager's private scroller by reflection and creates the handler
 * that drives auto-scroll. setAdapter links the pager, registers this view as page listener so the
 * indicator follows page changes, and watches the adapter so the indicator is rebuilt when data
 * changes. Auto-scroll is a loop of delayed what=0 messages, each advancing one page and
 * scheduling the next.
 */
package com.quasalia.view.rollviewpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.quasalia.R;
import com.quasalia.adapter.BannerPagerAdapter;
import com.quasalia.view.ScaledScroller;

import java.lang.reflect.Field;

/**
*轮播图组件
*/
public class RollPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener
{
	/**
	 * HINT_* pick the indicator class built in initHint; GRAVITY_* values are passed on to
	 * HintView.setup.
	 */
	public static final int HINT_POINT = 0;
	public static final int HINT_TEXT = 1;
	public static final int GRAVITY_CENTER = 1;
	public static final int GRAVITY_LEFT = 0;
	public static final int GRAVITY_RIGHT = 2;
	public static final int GRAVITY_DEFAULT = 0;
	/**
	 * ms
	 */
	public static final int DEFAULT_INTERVAL = 3000;

	private View hintView;
	private ViewPager viewPager;

	private PagerAdapter adapter;
	private DataSetObserver dataObserver;

	/**
	 * ms
	 */
	private long interval = DEFAULT_INTERVAL;
	private int slideMode = 1;

	private int paddingLeft, paddingRight, paddingTop, paddingBottom;
	private int gravity;
	private int hintColor;
	private int hintAlpha;


	private boolean autoPlayEnabled = true;
	private boolean loopEnabled = true;
	private int startPosition = 0;
	private boolean borderEnabled = true;

	private Handler handler;
	/**
	 * Scale factors given to the scroller around each auto step and used in startAutoScroll's
	 * first delay; this class keeps both at 1.0.
	 */
	private double durationDivisor = 1.0;
	private double durationMultiplier = 1.0;
	private ScaledScroller scroller = null;

	public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
		// Order matters: initAttributes creates viewPager, and init's initScroller writes its
		// scroller into that pager.
		init();
	}


	public RollPagerView(Context context) {
		this(context, null);
		init();
	}

	public RollPagerView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	private void init(){
		handler = new ScrollHandler();
		initScroller();
	}

	/**
	 * 初始化相应的自定义属性
	 * @param attrs
	 */
	private void initAttributes(AttributeSet attrs){
		if(viewPager != null){
			removeView(viewPager);
			viewPager = null;
		}

		TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.RollViewPager);
		// Gravity defaults to 1, which is GRAVITY_CENTER. Further down, the hint's bottom padding
		// defaults to 30 px and its background alpha to 0, fully transparent.
		gravity = ta.getInteger(1,1);
		// 设置hint展示方式，默认为HINT_POINT：圆点，类型为HINT_TEXT：数字
		int type = ta.getInteger(0,HINT_POINT);
		hintColor =  ta.getColor(7,Color.BLACK);
		hintAlpha =  ta.getInt(8,0);//默认设置的代码中color=Color.TRANSPARENT=#00000000相等
		paddingLeft = (int)ta.getDimension(3,0);
		paddingRight = (int)ta.getDimension(2,0);
		paddingTop = (int)ta.getDimension(4,0);
		paddingBottom = (int)ta.getDimension(5,30);
		

		// The pager is added before initHint adds the hint, so the later hint draws above it.
		viewPager = new ViewPager(getContext());
		viewPager.setId(R.id.viewpager_inner);
		viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		addView(viewPager);

		ta.recycle();
		//设置hint
		initHint(type);
	}

	private void initHint(int type){
		switch (type){
		case HINT_POINT:
			HintView pointHintView = new PointHintView(getContext());
			attachHint(pointHintView);
			break;
		case HINT_TEXT:
			HintView textHintView = new TextHintView(getContext());
			attachHint(textHintView);
			break;
		}
	}

	/**
	 *hint绑定至容器
	 */
	private void attachHint(HintView hintView){
		if(this.hintView != null){
			removeView(this.hintView);
			this.hintView = null;
		}

		if(hintView == null || !(hintView instanceof HintView)){
			return;
		}
		this.hintView = (View)hintView;

		layoutHintView();
	}

	/**
	 * 根据属性设置hint样式
	 */
	private void layoutHintView(){
		// The hint spans the full width, sits at the parent's bottom, and gets a hintColor
		// background at hintAlpha (0–255). It is set up only if the adapter is a
		// BannerPagerAdapter with more than one real page; otherwise it stays empty.
		addView(this.hintView);
		hintView.setPadding(paddingLeft,paddingTop, paddingRight, paddingBottom);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		hintView.setLayoutParams(params);
		//设置hint的背景
		GradientDrawable hintBg = new GradientDrawable();
		hintBg.setColor(hintColor);
		hintBg.setAlpha(hintAlpha);
		hintView.setBackgroundDrawable(hintBg);

		if(adapter != null && adapter instanceof BannerPagerAdapter){
			if(((BannerPagerAdapter)adapter).getRealCount() > 1){
				((HintView)hintView).setup(((BannerPagerAdapter)adapter).getRealCount(),gravity);
			}
		}

	}
	/**
	 * 设置hint背景颜色透明度
	 * @param alpha 范围为0-255，值为0时完全透明
	 */
	public void setHintAlpha(int alpha){
		// attachHint removes and re-adds the current hint, which rebuilds its background with the
		// new alpha.
		this.hintAlpha = alpha;
		attachHint((HintView) hintView);
	}
	/**
	 * 设置自定义的hintView
	 */
	public void setHintView(HintView hintView){
		// Rejects an indicator that is not also a View, because it has to be added to this layout.
		if(!(hintView instanceof View)){
			throw new IllegalArgumentException("HintView should be a View");
		}
		attachHint(hintView);
		this.hintView = (View)hintView;
	}
	public void setAdapter(PagerAdapter adapter){
		// Detaches the observer from the previous adapter so its changes stop reaching the
		// indicator. The listener is removed before being added, so repeated calls leave this view
		// registered once. The new adapter must not be null.
		if(this.adapter != null && dataObserver != null){
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		viewPager.setAdapter(adapter);
		viewPager.removeOnPageChangeListener(this);
		viewPager.addOnPageChangeListener(this);
		this.adapter = adapter;
		updateHintCount();
		dataObserver = new AdapterDataObserver();
		adapter.registerDataSetObserver(dataObserver);
	}

	private class AdapterDataObserver extends DataSetObserver{
		@Override
		public void onChanged() {
			updateHintCount();
		}
		@Override
		public void onInvalidated() {
			updateHintCount();
		}
	}
	/**
	 * Same rule as layoutHintView: with one or zero real pages, the indicator keeps whatever it
	 * showed before.
	 */
	private void updateHintCount(){
		if(adapter != null && adapter instanceof BannerPagerAdapter){
			if(((BannerPagerAdapter)adapter).getRealCount() > 1){
				((HintView)hintView).setup(((BannerPagerAdapter)adapter).getRealCount(),gravity);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Passes the raw pager position; PointHintView wraps positions past its count with a
		// modulo.
		if(hintView != null){
			((HintView)hintView).setCurrent(position);
		}
	}

	/**
	 * 开始
	 */
	public void startAutoScroll() {
		// The first delay is interval plus the scroller's duration divided by durationDivisor and
		// times durationMultiplier, e.g. 3000 + duration with both at 1.0. ScrollHandler sets
		// later delays.
		scheduleNext((long) (interval + scroller.getDuration()/durationDivisor * durationMultiplier));
	}
	public void startAutoScrollDelayed(int delay) {
		scheduleNext(delay);
	}

	/**
	 * 暂停
	 */
	public void stopAutoScroll() {
		handler.removeMessages(0);
	}

	/**
	 * 重新安排下一次滚动
	 */
	private void scheduleNext(long delay){
		// Clearing pending what=0 messages keeps at most one tick queued, so starting twice does
		// not double the pace.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delay);
	}
	/**
	 * 创建一个scroller 可以自主设定速度
	 */
	private void initScroller(){
		try{
			// Reads ViewPager's private fields by reflection. If that fails, the stack trace is
			// printed and scroller stays null, and the auto-scroll methods depend on it being set.
			// Reusing ViewPager's own static interpolator keeps the pager's motion curve.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
			sInterpolator.setAccessible(true);

			scroller = new ScaledScroller(getContext(),(Interpolator)sInterpolator.get(null));
			mScroller.set(viewPager, scroller);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 自动滚动到下一页
	 */
	public void scrollToNext() {
		// Does nothing when the interval is zero or less or there are fewer than two pages. The
		// adapter must be set before auto-scroll starts, because getCount is called on it.
		if(interval <= 0 || adapter.getCount() <= 1){
			return;
		}
		// Wraps past the last page: with 5 pages, item 4 + 1 = 5 goes back to 0.
		int currentItem = viewPager.getCurrentItem()+1;
		if (currentItem >= adapter.getCount()) {
			currentItem = 0;
		}
		viewPager.setCurrentItem(currentItem);
		if(hintView != null){
			((HintView)hintView).setCurrent(currentItem);
		}
	}
	/**
	 * Read at each scheduling, so a new value applies from the next tick. A value of zero or less
	 * stops page changes, but a running handler keeps rescheduling.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}
	private class ScrollHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
			case 0:
				// The scale factor is set to durationDivisor for the step, then back to
				// durationMultiplier. The next tick waits interval plus the scroller's reported
				// duration. Only what=0 is handled, and the Handler runs on the Looper of the
				// thread that built this view.
				scroller.setScaleFactor(durationDivisor);
				scrollToNext();
				scroller.setScaleFactor(durationMultiplier);
				scheduleNext(interval + scroller.getDuration());
				break;
			}
		}
	}
}
