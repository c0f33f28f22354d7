/*
 * Moves the user from a screen's search box into a search or result screen and plays a matching
 * transition on both sides. A launch method builds an Intent for the target screen, captures the
 * tapped box's screen position and size into a ViewAttr together with an anim type and the
 * caller's class name as key, and attaches it under TRANSITION_OPTIONS_KEY. The target screen
 * later passes that ViewAttr to runEnterAnimation, which grows its own search bar out of the
 * captured geometry, and to runExitAnimation, which shrinks the bar back and finishes the screen.
 * Both directions reach the home screen only through EventBusHelper keys that hide or show its
 * search box, open the soft keyboard or request fresh box attributes.
 */
package com.quasalia.utils.search;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.common.utils.StatusBarUtil;
import com.quasalia.R;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.main.HomeAActivity;
import com.quasalia.ui.main.HomeEvaluationListActivity;
import com.quasalia.ui.main.HomeHybridFeedstActivity;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.UMengUtils;
import com.library.util.StringHelper;
import com.oblatia.framework.core.ApplicationHolder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.dalvatia.SearchTaobaoResultActivity;

/**
 * Holds only static members; the dimension fields are read once when the class loads, so the
 * application held by ApplicationHolder must exist before the first use of this class.
 */
public class SearchTransitionHelper {

	/**
	 * Intent extra key under which the captured ViewAttr travels to the target screen; the target
	 * must read the same key to get the geometry it animates from.
	 */
	public static final String TRANSITION_OPTIONS_KEY = "search_transition_options";
	/**
	 * Length in milliseconds of the expand and collapse animations; the width and shrink variants
	 * use 250 instead.
	 */
	public static final long ANIM_DURATION_LONG = 350;
	/**
	 * Resources are taken from the application at class load, so the dimension fields below keep
	 * the values of that moment and are not read again.
	 */
	private static Resources RESOURCES = ApplicationHolder.getApplication()
	    .getResources();
	/**
	 * Truncated to whole pixels by the int cast; used as the expanded bar's left margin and
	 * subtracted from the device width when the width and collapse animations work out a right
	 * margin.
	 */
	private static int BACK_BUTTON_WIDTH = (int) RESOURCES.getDimension(R.dimen.transfer_top_search_back_width);
	/**
	 * Right margin of the expanded bar; the width animation ends at it and the shrink animation
	 * starts from it.
	 */
	private static int SEARCH_BUTTON_WIDTH = (int) RESOURCES.getDimension(R.dimen.transfer_top_search_btn_width);
	/**
	 * Bottom margin of the bar in its expanded state; the expand animation moves toward it and
	 * each collapse animation moves away from it.
	 */
	private static int BOX_BOTTOM_MARGIN = (int) RESOURCES.getDimension(R.dimen.transfer_top_search_box_bottom_magin);

	/************************ 开始放大动画类型 ****************************/
	public final static int ANIM_TYPE_SEARCH_BOX_WIDTH = 1;
	/**
	 * Types 1 to 3 are handled only by runEnterAnimation; any other value passed there plays
	 * nothing and the dispatcher returns false.
	 */
	public final static int ANIM_TYPE_SEARCH_BOX_EXPAND = 2;
	/************************ 结束缩小动画类型 ****************************/
	public final static int ANIM_TYPE_SEARCH_BOX_SHRINK = 3;

	/**
	 * Types 4 to 6 are handled only by runExitAnimation; each plays its own collapse only when the
	 * ViewAttr key names a home screen.
	 */
	public final static int ANIM_TYPE_SEARCH_BOX_FADE = 4;
	public final static int ANIM_TYPE_TOP_BAR_FADE_OUT = 5;
	public final static int ANIM_TYPE_FULL_COLLAPSE = 6;

	/**
	 * 入口函数
	 *
	 * @param currentActivity 当前的 Activity
	 * @param view 搜索框的 View
	 * @param keyword 搜索关键词
	 * @param comeFrom 来自哪里
	 * @param nativeSearchConfig h5配置
	 * @param moduleType 模块类型
	 * @param isNativeSearch 是否是本地搜索
	 * @param searchClickType 搜索点击类型
	 * @param defaultResultTab 默认的结果tab
	 * @param animType 动画类型
	 */
	public static void startSearchActivity(Activity currentActivity, View view, String keyword, String comeFrom,
	    H5NativeSearchConfig nativeSearchConfig, int moduleType, boolean isNativeSearch, int searchClickType,
	    int defaultResultTab, int animType) {
		// Opens the search input screen without finishing the caller; the caller's class name
		// becomes the key that later decides whether an exit animation runs or the home screen is
		// asked for its attributes.
		Intent i = buildSearchIntent(currentActivity, keyword, comeFrom, nativeSearchConfig, moduleType, isNativeSearch,
		    searchClickType, defaultResultTab);
		// A null view yields no ViewAttr, so the Intent is started without any transition options.
		ViewAttr vAttr = captureViewAttr(view);
		if (vAttr != null) {
			vAttr.setAnimType(animType);
			vAttr.setKey(currentActivity.getClass().getName());
			i.putExtra(TRANSITION_OPTIONS_KEY, vAttr);
		}
		currentActivity.startActivity(i);
	}

	/**
	 * Builds the same Intent as startSearchActivity, but the caller is finished after the launch
	 * and home-screen attributes in attrs are forwarded.
	 */
	public static void startSearchActivityWithAttrs(Activity currentActivity, View view, String keyword, String comeFrom,
	    H5NativeSearchConfig nativeSearchConfig, int moduleType, boolean isNativeSearch, int searchClickType,
	    int defaultResultTab, int animType, Object attrs) {
		Intent i = buildSearchIntent(currentActivity, keyword, comeFrom, nativeSearchConfig, moduleType, isNativeSearch,
		    searchClickType, defaultResultTab);

		startIntentAndFinish(currentActivity, view, i, attrs, animType);
	}

	/**
	 * Forwards attrs under home_search_box_view_attrs only when it is a ViewAttr whose key names
	 * one of the three home screens, then attaches a fresh capture of view. Unlike
	 * startIntentWithTransition, the fresh capture gets no key here. Starting, finishing and then
	 * overriding the pending transition with 0, 0 suppresses the default window animation, so the
	 * custom animation is the only motion the user sees.
	 */
	public static void startIntentAndFinish(Activity currentActivity, View view, Intent i, Object attrs, int animType) {
		if (attrs != null && attrs instanceof ViewAttr) {
			ViewAttr vAttr = (ViewAttr) attrs;
			if (isHomeSearchAttr(vAttr)) {
				i.putExtra("home_search_box_view_attrs", vAttr);
			}
		}
		ViewAttr vAttr = captureViewAttr(view);
		if (vAttr != null) {
			vAttr.setAnimType(animType);
			i.putExtra(TRANSITION_OPTIONS_KEY, vAttr);
		}
		currentActivity.startActivity(i);
		currentActivity.finish();
		currentActivity.overridePendingTransition(0, 0);
	}

	/**
	 * Opens the category result screen while the caller stays alive; geometry and home attributes
	 * travel the same way as for the search screen.
	 */
	public static void startCategoryResultActivity(Activity currentActivity, View view, String keyword, int moduleType,
	    int defaultResultTab, H5NativeSearchConfig nativeSearchConfig, String comeFrom, int searchClickType,
	    Object attrs, int animType) {
		Intent i = buildCategoryIntent(currentActivity, keyword, moduleType, defaultResultTab, nativeSearchConfig, comeFrom,
		    searchClickType);

		startIntentWithTransition(currentActivity, view, i, attrs, animType);
	}

	/**
	 * Opens the result screen for the given link; extras are filled by buildTaobaoResultIntent and
	 * the transition data by startIntentWithTransition.
	 */
	public static void startTaobaoResultActivity(Activity currentActivity, View view, String url, String keyword,
	    int searchClickType, int defaultResultTab, int moduleType, String comeFrom, Object attrs, int animType) {
		Intent i = buildTaobaoResultIntent(currentActivity, url, keyword, searchClickType, defaultResultTab, moduleType,
		    comeFrom);
		startIntentWithTransition(currentActivity, view, i, attrs, animType);
	}


	/**
	 * Shared tail of the result launchers: forward the home screen's box attributes when attrs
	 * came from a home screen, attach the tapped box's geometry keyed by the caller's class name,
	 * and start without finishing the caller.
	 */
	public static void startIntentWithTransition(Activity currentActivity, View view, Intent i, Object attrs, int animType) {
		if (attrs != null && attrs instanceof ViewAttr) {
			ViewAttr vAttr = (ViewAttr) attrs;
			if (isHomeSearchAttr(vAttr)) {
				i.putExtra("home_search_box_view_attrs", vAttr);
			}
		}
		ViewAttr vAttr = captureViewAttr(view);
		if (vAttr != null) {
			vAttr.setAnimType(animType);
			vAttr.setKey(currentActivity.getClass().getName());
			i.putExtra(TRANSITION_OPTIONS_KEY, vAttr);
		}
		currentActivity.startActivity(i);
	}

	/**
	 * Every extra but keyword is added even when its value is null; keyword is skipped whenever
	 * PriceUtil.isValidString rejects it.
	 */
	private static Intent buildSearchIntent(Activity currentActivity, String keyword, String comeFrom,
	    H5NativeSearchConfig nativeSearchConfig, int moduleType, boolean isNativeSearch, int searchClickType,
	    int defaultResultTab) {
		Intent i = new Intent(currentActivity, SearchTaobaoActivity.class);
		if (PriceUtil.isValidString(keyword)) {
			i.putExtra("keyword", keyword);
		}
		i.putExtra("search_come_from", comeFrom);
		i.putExtra("h5_native_search_config", nativeSearchConfig);
		i.putExtra("search_module_type", moduleType);
		i.putExtra("isnative_search_type", isNativeSearch);
		i.putExtra("search_click_type", searchClickType);
		i.putExtra("search_result_default_tab", defaultResultTab);
		return i;
	}

	/**
	 * Unlike buildSearchIntent, keyword is added as given and no native-search flag is set.
	 */
	private static Intent buildCategoryIntent(Activity currentActivity, String keyword, int moduleType,
	    int defaultResultTab, H5NativeSearchConfig nativeSearchConfig, String comeFrom, int searchClickType) {
		Intent i = new Intent(currentActivity, NativeSearchResultCategoryActivity.class);
		i.putExtra("keyword", keyword);
		i.putExtra("search_module_type", moduleType);
		i.putExtra("search_result_default_tab", defaultResultTab);
		i.putExtra("search_come_from", comeFrom);
		i.putExtra("h5_native_search_config", nativeSearchConfig);
		i.putExtra("search_click_type", searchClickType);
		return i;
	}

	private static Intent buildTaobaoResultIntent(Activity currentActivity, String url, String keyword, int searchClickType,
	    int defaultResultTab, int moduleType, String comeFrom) {
		// The link goes in unchanged under web_link.
		Intent i = new Intent(currentActivity, SearchTaobaoResultActivity.class);
		i.putExtra("web_link", url);
		i.putExtra("keyword", keyword);
		i.putExtra("search_click_type", searchClickType);
		i.putExtra("search_result_default_tab", defaultResultTab);
		// A moduleType of 0 or below is left out entirely rather than sent as a value.
		if (moduleType > 0) {
			i.putExtra("search_module_type", moduleType);
		}
		// comeFrom is left out when StringHelper reports it empty.
		if (StringHelper.isNotEmpty(comeFrom)) {
			i.putExtra("search_come_from", comeFrom);
		}
		return i;
	}

	/**
	 * 捕获搜索框属性值，比如搜索框到底部的距离
	 *
	 * @param view y搜索框的入口 View
	 */
	public static ViewAttr captureViewAttr(View view) {
		if (view != null) {
			int[] location = new int[2]; // 左上点坐标
			// Screen coordinates include the status bar, which is why the animations subtract the
			// status bar height before using parentHeight as a root height.
			view.getLocationOnScreen(location);
			// Records the view id, top-left screen position and current size; a view that has not
			// been laid out yet reports 0 width and height.
			ViewAttr viewAttr = new ViewAttr(view.getId(), location[0], location[1], view.getWidth(),
			    view.getHeight());
			ViewParent parentView = view.getParent(); // 父布局
			// Margins are read only for a RelativeLayout parent, since the cast below needs
			// RelativeLayout.LayoutParams; for any other parent this code sets neither
			// bottomMargin nor parentHeight.
			if (null != parentView && parentView instanceof RelativeLayout) {
				// 距离parent父布局的高度 = 坐标y + 搜索框高度 +  搜索框的bottom margin
				LayoutParams lp = (LayoutParams) view.getLayoutParams();
				// Example: a box at screen y 300, 80 high with a bottom margin of 20, gives a
				// parentHeight of 400, the screen y where the space taken by the box ends.
				int parentHeight = location[1] + view.getHeight() + lp.bottomMargin;
				viewAttr.setBottomMargin(lp.bottomMargin);
				viewAttr.setParentHeight(parentHeight);
			}
			return viewAttr;
		}
		return null;
	}

	/**
	 * 执行动画
	 */
	public static boolean runEnterAnimation(Activity targetActivity, ViewAttr vAttr, View rootView) {
		boolean isAnimStart = false;
		try {
			int animType = vAttr.getAnimType();
			if (animType > 0) {
				switch (animType) {
					case ANIM_TYPE_SEARCH_BOX_EXPAND:
						isAnimStart = animateSearchBoxExpand(targetActivity, vAttr, rootView);
						break;
					case ANIM_TYPE_SEARCH_BOX_WIDTH:
						isAnimStart = animateSearchBoxWidth(targetActivity, vAttr, rootView);
						break;
					case ANIM_TYPE_SEARCH_BOX_SHRINK:
						isAnimStart = animateSearchBoxShrinkRight(targetActivity, vAttr, rootView);
						break;
				}
			}
		} catch (Exception e) {
			// Any exception is printed and reported through UMengUtils, and the result stays
			// false.
			e.printStackTrace();
			UMengUtils.reportTryCatchException(ApplicationHolder.getApplication(), e);
		}
		return isAnimStart;
	}

	/**
	 * 执行动画
	 */
	public static boolean runExitAnimation(Activity currentActivity, ViewAttr vAttr, View rootView, int animType) {
		boolean isAnimStart = false;
		try {
			if (vAttr != null) {
				// A positive animType overrides the type stored in vAttr and is written back into
				// it; zero or negative keeps the stored type.
				if (animType > 0) {
					vAttr.setAnimType(animType);
				} else {
					animType = vAttr.getAnimType();
				}
				if (animType > 0) {
					switch (animType) {
						case ANIM_TYPE_TOP_BAR_FADE_OUT:
							// Plays the collapse here only for home-screen attributes; otherwise,
							// when the home screen can show its box, asks it over the event bus
							// for its current attributes and reports true without animating here.
							if (isHomeSearchAttr(vAttr)) {
								isAnimStart = animateCollapseWithDrawer(currentActivity, vAttr, rootView);
							} else if (canRestoreHomeSearchBox()) {
								requestHomeSearchBoxAttrs();
								isAnimStart = true;
							}
							break;
						case ANIM_TYPE_SEARCH_BOX_FADE:
							if (isHomeSearchAttr(vAttr)) {
								isAnimStart = animateSearchBoxCollapseAndFinish(currentActivity, vAttr, rootView);
							} else if (canRestoreHomeSearchBox()) {
								requestHomeSearchBoxAttrs();
								isAnimStart = true;
							}
							break;
						case ANIM_TYPE_FULL_COLLAPSE:
							if (isHomeSearchAttr(vAttr)) {
								isAnimStart = animateCollapseWithWebView(currentActivity, vAttr, rootView);
							} else if (canRestoreHomeSearchBox()) {
								requestHomeSearchBoxAttrs();
								isAnimStart = true;
							}
							break;
						// Enter types have no exit animation, so the result stays false.
						case ANIM_TYPE_SEARCH_BOX_WIDTH:
						case ANIM_TYPE_SEARCH_BOX_EXPAND:
						case ANIM_TYPE_SEARCH_BOX_SHRINK:
						default:
							break;
					}
				}
			} else {
				// Without attributes the only possible action is the same event-bus request.
				if (canRestoreHomeSearchBox()) {
					requestHomeSearchBoxAttrs();
					isAnimStart = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			UMengUtils.reportTryCatchException(ApplicationHolder.getApplication(), e);
		}
		return isAnimStart;
	}

	/**
	 * Posts a key with no value; the reaction belongs to whichever subscriber listens for that
	 * key.
	 */
	private static void requestHomeSearchBoxAttrs() {
		EventBusHelper.getInstance().postKey("event_bus_key_request_home_search_box_attrs");
	}

	/**
	 * 搜索入口扩散动画
	 */
	private static boolean animateSearchBoxExpand(final Activity activity, final ViewAttr vAttr, final View rootView) {
		// The work is deferred to the first pre-draw so the target's views are measured and
		// endHeight and endWidth can be read from real sizes; the method itself reports true as
		// soon as the listener is registered.
		if (rootView != null) {
			rootView.getViewTreeObserver()
			    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				    @Override
				    public boolean onPreDraw() {
					    rootView.getViewTreeObserver()
					        .removeOnPreDrawListener(this); // Make sure it doesn't get called again.
					    final View mSearchEdit = activity.findViewById(R.id.et_taobao_search); // 搜索框本身
					    final View topSearchContainer = activity.findViewById(R.id.linSearchContainer);
					    final View mSearchBg = activity.findViewById(R.id.vSearchTransferBg);

					    final View mTopBarBack = activity.findViewById(R.id.mTopBarBack);
					    final View mTopBarBtn = activity.findViewById(R.id.rlRightBtn);

					    // The status bar height is subtracted only from KitKat on; on older
					    // versions it counts as 0.
					    int statusBarHeight = 0;
					    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
						    statusBarHeight = DisplayUtils.getStatusBarHeight(activity); // 获得状态栏高度
					    }
					    // Example: a parentHeight of 400 with a 60 pixel status bar makes the root
					    // start 340 high, from where it grows to its own laid-out height.
					    final int startHeight = vAttr.getParentHeight() - statusBarHeight;
					    final int endHeight = rootView.getHeight();
					    final int startWidth = vAttr.getWidth();
					    final int endWidth = mSearchEdit.getWidth();
					    final int startHeightS = vAttr.getHeight();
					    final int endHeightS = mSearchEdit.getHeight();
					    final int startMargin = vAttr.getStartX();
					    final int endMargin_left = BACK_BUTTON_WIDTH;
					    final int endMargin_right = SEARCH_BUTTON_WIDTH;
					    final int endBottomMargin = BOX_BOTTOM_MARGIN;
					    final int startBottomMargin = vAttr.getBottomMargin();
					    //初始化RootViewView参数
					    rootView.getLayoutParams().height = startHeight;
					    // Before the first frame the bar is forced to the captured size, with left
					    // and right margins both equal to the captured x, and all chrome is made
					    // transparent, so the first drawn frame matches the box on the calling
					    // screen.
					    RelativeLayout.LayoutParams lp = (LayoutParams) mSearchEdit.getLayoutParams();
					    lp.width = startWidth;
					    lp.height = startHeightS;
					    lp.rightMargin = startMargin;
					    lp.leftMargin = startMargin;
					    lp.bottomMargin = startBottomMargin;

					    mSearchBg.setAlpha(0f);
					    topSearchContainer.setAlpha(0f);
					    mTopBarBack.setAlpha(0f);
					    mTopBarBtn.setAlpha(0f);
					    rootView.requestLayout();
					    // Runs from 1 to 100 and is divided by 100, so rate goes from 0.01 to 1.0
					    // and the first frame is already one percent along.
					    ValueAnimator anim = ValueAnimator.ofInt(1, 100);
					    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						    private IntEvaluator evaluator = new IntEvaluator();

						    @Override
						    public void onAnimationUpdate(ValueAnimator animation) {
							    // IntEvaluator returns start + rate * (end - start) as an int; for
							    // example rate 0.5 between 340 and 1280 gives 810.
							    float rate = (Integer) animation.getAnimatedValue() / 100f;
							    rootView.getLayoutParams().height = evaluator.evaluate(rate, startHeight, endHeight);
							    RelativeLayout.LayoutParams lp = (LayoutParams) mSearchEdit.getLayoutParams();
							    lp.width = evaluator.evaluate(rate, startWidth, endWidth);
							    lp.height = evaluator.evaluate(rate, startHeightS, endHeightS);
							    // The left margin moves from the captured x to the back-button
							    // width and the right margin to the search-button width, so the
							    // bar widens unevenly to leave room for both buttons.
							    lp.leftMargin = evaluator.evaluate(rate, startMargin, endMargin_left);
							    lp.rightMargin = evaluator.evaluate(rate, startMargin, endMargin_right);
							    lp.bottomMargin = evaluator.evaluate(rate, startBottomMargin, endBottomMargin);

							    // Status bar, background, container and top-bar buttons fade in
							    // together at the same rate as the geometry changes.
							    setStatusBarAlpha(activity, rate);
							    mSearchBg.setAlpha(rate);
							    topSearchContainer.setAlpha(rate);
							    mTopBarBack.setAlpha(rate);
							    mTopBarBtn.setAlpha(rate);
							    rootView.requestLayout();
						    }

					    });
					    anim.addListener(new Animator.AnimatorListener() {
						    @Override
						    public void onAnimationCancel(Animator animation) {

						    }

						    @Override
						    public void onAnimationRepeat(Animator animation) {

						    }

						    @Override
						    public void onAnimationStart(Animator animation) {
							    // Hides the home screen's search box through the event bus 50 ms
							    // after the animation begins.
							    rootView.postDelayed(new Runnable() {
								    @Override
								    public void run() {
									    refreshHomeSearchBoxVisibility(false);
								    }
							    }, 50);
						    }

						    @Override
						    public void onAnimationEnd(Animator animation) {
							    // At the end the home box is shown again and the soft keyboard is
							    // requested, both through event-bus keys.
							    refreshHomeSearchBoxVisibility(true);
							    openSoftInput();
						    }
					    });
					    anim.setDuration(ANIM_DURATION_LONG);
					    anim.start();
					    // Returning true lets this frame draw with the starting layout already
					    // applied.
					    return true;
				    }
			    });
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 搜索入口向两边扩散动画
	 */
	private static boolean animateSearchBoxWidth(final Activity activity, final ViewAttr vAttr, final View rootView) {
		// Unlike the expand variant, only the bar's width, its right margin and the right button's
		// opacity change; height, left margin and the root keep their laid-out values.
		if (rootView != null && vAttr != null && activity != null) {
			rootView.getViewTreeObserver()
			    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				    @Override
				    public boolean onPreDraw() {
					    rootView.getViewTreeObserver()
					        .removeOnPreDrawListener(this); // Make sure it doesn't get called again.
					    final View mSearchEdit = activity.findViewById(R.id.et_taobao_search); // 搜索框本身
					    final View mTopBarBtn = activity.findViewById(R.id.rlRightBtn);

					    final int startWidth = vAttr.getWidth();
					    final int endWidth = mSearchEdit.getWidth();
					    final int startMargin = SEARCH_BUTTON_WIDTH;
					    // Example: on a 1080 wide device with a 120 back width and a 700 captured
					    // width this is 260, the right margin the bar starts from.
					    final int endMargin = (Session.getInstance()
					        .getDevWidth() - BACK_BUTTON_WIDTH - vAttr.getWidth());

					    ValueAnimator anim = ValueAnimator.ofInt(1, 100);
					    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						    private IntEvaluator evaluator = new IntEvaluator();

						    @Override
						    public void onAnimationUpdate(ValueAnimator animation) {
							    float rate = (Integer) animation.getAnimatedValue() / 100f;
							    RelativeLayout.LayoutParams lp = (LayoutParams) mSearchEdit.getLayoutParams();
							    lp.width = evaluator.evaluate(rate, startWidth, endWidth);
							    // The right margin runs from that computed value to
							    // SEARCH_BUTTON_WIDTH while the width moves from the captured
							    // width to the laid-out width.
							    lp.rightMargin = evaluator.evaluate(rate, endMargin, startMargin);
							    mTopBarBtn.setAlpha(rate);
							    rootView.requestLayout();
						    }

					    });
					    anim.addListener(new Animator.AnimatorListener() {
						    @Override
						    public void onAnimationCancel(Animator animation) {

						    }

						    @Override
						    public void onAnimationRepeat(Animator animation) {

						    }

						    @Override
						    public void onAnimationStart(Animator animation) {

						    }

						    @Override
						    public void onAnimationEnd(Animator animation) {
							    // The soft keyboard is requested only once the bar has reached its
							    // final width.
							    openSoftInput();
						    }
					    });
					    // Shorter than ANIM_DURATION_LONG since only the width and one margin
					    // move.
					    anim.setDuration(250);
					    anim.start();
					    return true;
				    }
			    });
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 搜索框收缩动画
	 */
	public static boolean animateSearchBoxShrinkRight(final Activity activity, final ViewAttr vAttr, final View rootView) {
		// Starts from the captured width with the right margin at the search-button width, then
		// moves to the bar's laid-out width while the right margin moves to the space left beside
		// the back button.
		if (activity != null && rootView != null && vAttr != null) {
			rootView.getViewTreeObserver()
			    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				    @Override
				    public boolean onPreDraw() {
					    rootView.getViewTreeObserver()
					        .removeOnPreDrawListener(this); // Make sure it doesn't get called again.
					    final View mSearchEdit = activity.findViewById(R.id.et_taobao_search); // 搜索框本身
					    final int startWidth = vAttr.getWidth();
					    final int endWidth = mSearchEdit.getWidth();
					    final int startMargin = SEARCH_BUTTON_WIDTH;
					    // Example: a 1080 wide device, a 600 laid-out width and a 120 back width
					    // give a final right margin of 360.
					    final int endMargin = (Session.getInstance()
					        .getDevWidth() - endWidth - BACK_BUTTON_WIDTH);
					    RelativeLayout.LayoutParams lp = (LayoutParams) mSearchEdit.getLayoutParams();
					    lp.width = startWidth;
					    lp.rightMargin = startMargin;
					    rootView.requestLayout();
					    // No listener is attached, so this variant neither opens the keyboard nor
					    // touches the home box.
					    ValueAnimator anim = ValueAnimator.ofInt(1, 100);
					    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						    private IntEvaluator evaluator = new IntEvaluator();

						    @Override
						    public void onAnimationUpdate(ValueAnimator animation) {
							    float rate = (Integer) animation.getAnimatedValue() / 100f;
							    RelativeLayout.LayoutParams lp = (LayoutParams) mSearchEdit.getLayoutParams();
							    lp.width = evaluator.evaluate(rate, startWidth, endWidth);
							    lp.rightMargin = evaluator.evaluate(rate, startMargin, endMargin);
							    rootView.requestLayout();
						    }

					    });
					    anim.setDuration(250);
					    anim.start();
					    return true;
				    }
			    });
		}
		return false;
	}

	/**
	 * 收缩状态栏 -> 搜索入口 (自定义)
	 */
	public static boolean animateSearchBoxCollapseAndFinish(final Activity activity, final ViewAttr vAttr,
	    final View rootView) {
		// Runs at once rather than on pre-draw, because the screen is already laid out when
		// leaving; each value is the matching expand value in reverse.
		if (activity != null && rootView != null && vAttr != null) {
			final View mSearchEdit = activity.findViewById(R.id.et_taobao_search); // 搜索框本身
			final View mTopBarBack = activity.findViewById(R.id.mTopBarBack);
			final View mTopBarBtn = activity.findViewById(R.id.rlRightBtn);
			final View mSearchBg = activity.findViewById(R.id.vSearchTransferBg);
			final View topSearchContainer = activity.findViewById(R.id.linSearchContainer);

			int statusBarHeight = 0;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				statusBarHeight = DisplayUtils.getStatusBarHeight(activity); // 获得状态栏高度
			}
			// Starts from the current laid-out sizes and ends at the captured geometry, with the
			// root height ending at parentHeight less the status bar, as in the expand.
			final int startHeight = rootView.getHeight();
			final int endHeight = vAttr.getParentHeight() - statusBarHeight;
			final int startWidth = mSearchEdit.getWidth();
			final int endWidth = vAttr.getWidth();
			final int startMargin_left = BACK_BUTTON_WIDTH;
			final int startMargin_right = SEARCH_BUTTON_WIDTH;
			final int endMargin = vAttr.getStartX();
			final int startHeightS = mSearchEdit.getHeight();
			final int endHeightS = vAttr.getHeight();
			final int startBottomMargin = BOX_BOTTOM_MARGIN;
			final int endBottomMargin = vAttr.getBottomMargin();

			ValueAnimator anim = ValueAnimator.ofInt(1, 100);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				private IntEvaluator evaluator = new IntEvaluator();

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// 参考系数
					float rate = (Integer) animation.getAnimatedValue() / 100f;
					rootView.getLayoutParams().height = evaluator.evaluate(rate, startHeight, endHeight);
					RelativeLayout.LayoutParams lp = (LayoutParams) mSearchEdit.getLayoutParams();
					lp.width = evaluator.evaluate(rate, startWidth, endWidth);
					lp.height = evaluator.evaluate(rate, startHeightS, endHeightS);
					// Both margins converge on the captured x, so the bar ends with equal left and
					// right margins as on the calling screen.
					lp.leftMargin = evaluator.evaluate(rate, startMargin_left, endMargin);
					lp.rightMargin = evaluator.evaluate(rate, startMargin_right, endMargin);
					lp.bottomMargin = evaluator.evaluate(rate, startBottomMargin, endBottomMargin);

					// Alpha uses 1 - rate so the chrome fades out while the geometry shrinks; rate
					// 0.25 gives alpha 0.75 and the last frame gives 0.
					rate = 1f - rate;

					// 更改透明度
					setStatusBarAlpha(activity, rate);
					mTopBarBack.setAlpha(rate);
					mTopBarBtn.setAlpha(rate);
					mSearchBg.setAlpha(rate);
					topSearchContainer.setAlpha(rate);

					rootView.requestLayout();

				}
			});
			anim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationStart(Animator animation) {
					refreshHomeSearchBoxVisibility(false);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					refreshHomeSearchBoxVisibility(true);
					// The check avoids a second finish when the screen is already closing;
					// disabling the pending transition leaves the collapse as the only motion.
					if (!activity.isFinishing()) {
						activity.finish();
						activity.overridePendingTransition(0, 0);
					}
				}
			});
			anim.setDuration(ANIM_DURATION_LONG);
			anim.start();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 收缩状态栏 -> 搜索入口 (自定义)
	 */
	public static boolean animateCollapseWithDrawer(final Activity activity, final ViewAttr vAttr, final View rootView) {
		// Variant for a screen with a drawer, navigation bar and pager: the root and the title
		// background share one animated height, and the status bar colour goes through the
		// drawer-aware helper.
		if (rootView != null && vAttr != null && rootView != null) {
			final View mSearchEdit = activity.findViewById(R.id.et_taobao_search); // 搜索框本身
			final View mTopBarBack = activity.findViewById(R.id.mTopBarBack);
			final View mTopBarBg = activity.findViewById(R.id.vBg);
			final View topBarTitleBg = activity.findViewById(R.id.vTopBarBg);
			final View mNavigationBar = activity.findViewById(R.id.linNavigation);
			final View mCategoryPager = activity.findViewById(R.id.viewPager);
			final View mTopArrow = activity.findViewById(R.id.upImg);

			final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activity.findViewById(R.id.coordinatorLayout);
			final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

			int statusBarHeight = 0;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
			}

			final int startWidth = mSearchEdit.getWidth();
			final int endWidth = vAttr.getWidth();

			final int startHeight = rootView.getHeight();
			final int endHeight = vAttr.getParentHeight() - statusBarHeight;

			final int startMargin_left = BACK_BUTTON_WIDTH;
			// The right margin starts from the device width minus the back width minus the
			// captured width, not from the search-button width; 1080 - 120 - 700 gives 260.
			final int startMargin_right = (Session.getInstance()
			    .getDevWidth() - BACK_BUTTON_WIDTH - vAttr.getWidth());
			final int endMargin = vAttr.getStartX();
			final int startHeightS = mSearchEdit.getHeight();
			final int endHeightS = vAttr.getHeight();
			final int startBottomMargin = BOX_BOTTOM_MARGIN;
			final int endBottomMargin = vAttr.getBottomMargin();

			ValueAnimator anim = ValueAnimator.ofInt(1, 100);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				private IntEvaluator evaluator = new IntEvaluator();

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float rate = (Integer) animation.getAnimatedValue() / 100f;
					int height = evaluator.evaluate(rate, startHeight, endHeight);
					rootView.getLayoutParams().height = height;
					topBarTitleBg.getLayoutParams().height = height;
					RelativeLayout.LayoutParams lp = (LayoutParams) mSearchEdit.getLayoutParams();
					lp.width = evaluator.evaluate(rate, startWidth, endWidth);
					lp.height = evaluator.evaluate(rate, startHeightS, endHeightS);
					lp.leftMargin = evaluator.evaluate(rate, startMargin_left, endMargin);
					lp.rightMargin = evaluator.evaluate(rate, startMargin_right, endMargin);
					lp.bottomMargin = evaluator.evaluate(rate, startBottomMargin, endBottomMargin);
					// The status bar and every fading view use 1 - rate, so all reach full
					// transparency on the last frame.
					setStatusBarAlphaWithDrawer(activity, coordinatorLayout, drawerLayout, 1f - rate);
					// 更改透明度
					mTopBarBack.setAlpha(1f - rate);
					mTopBarBg.setAlpha(1f - rate);
					topBarTitleBg.setAlpha(1f - rate);
					mNavigationBar.setAlpha(1f - rate);
					mCategoryPager.setAlpha(1f - rate);
					mTopArrow.setAlpha(1f - rate);
					rootView.requestLayout();
				}

			});
			anim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationStart(Animator animation) {
					refreshHomeSearchBoxVisibility(false);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// As in the other collapses, the home box is shown again before the screen
					// finishes without a window transition.
					refreshHomeSearchBoxVisibility(true);
					if (!activity.isFinishing()) {
						activity.finish();
						activity.overridePendingTransition(0, 0);
					}
				}
			});
			anim.setDuration(ANIM_DURATION_LONG);
			anim.start();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * web 收缩动画
	 */
	public static boolean animateCollapseWithWebView(final Activity activity, final ViewAttr vAttr,
	    final View rootView) {
		// Variant for a web result screen: the same geometry as the drawer collapse, including the
		// right margin derived from the device width, but it fades the web container and the
		// loading background and uses the plain status bar helper.
		if (activity != null && vAttr != null && rootView != null) {
			final View mSearchEdit = activity.findViewById(R.id.et_taobao_search); // 搜索框本身
			final View mTopBarBack = activity.findViewById(R.id.mTopBarBack);
			final View mTopBarBtn = activity.findViewById(R.id.rlRightBtn);
			final View mTopBarBg = activity.findViewById(R.id.vBg);
			final View mSearchBox = activity.findViewById(R.id.tv_all_store_line);
			final View mNavigationBar = activity.findViewById(R.id.mFramWebview); //外层容器
			final View mDefaultStatusBg = activity.findViewById(R.id.loadingView); //页面加载背景

			int statusBarHeight = 0;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
			}

			final int startHeight = rootView.getHeight();
			final int endHeight = vAttr.getParentHeight() - statusBarHeight;
			final int startWidth = mSearchEdit.getWidth();
			final int endWidth = vAttr.getWidth();
			final int startMargin_left = BACK_BUTTON_WIDTH;
			final int startMargin_right = (Session.getInstance()
			    .getDevWidth() - BACK_BUTTON_WIDTH - vAttr.getWidth());
			final int endMargin = vAttr.getStartX();
			final int startHeightS = mSearchEdit.getHeight();
			final int endHeightS = vAttr.getHeight();
			final int startBottomMargin = BOX_BOTTOM_MARGIN;
			final int endBottomMargin = vAttr.getBottomMargin();

			ValueAnimator anim = ValueAnimator.ofInt(1, 100);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				private IntEvaluator evaluator = new IntEvaluator();

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float rate = (Integer) animation.getAnimatedValue() / 100f;
					rootView.getLayoutParams().height = evaluator.evaluate(rate, startHeight, endHeight);
					RelativeLayout.LayoutParams lp = (LayoutParams) mSearchEdit.getLayoutParams();
					lp.width = evaluator.evaluate(rate, startWidth, endWidth);
					lp.height = evaluator.evaluate(rate, startHeightS, endHeightS);
					lp.leftMargin = evaluator.evaluate(rate, startMargin_left, endMargin);
					lp.rightMargin = evaluator.evaluate(rate, startMargin_right, endMargin);
					lp.bottomMargin = evaluator.evaluate(rate, startBottomMargin, endBottomMargin);

					// From here rate is the remaining fraction, so each alpha falls from 0.99 to
					// 0.
					rate = 1f - rate;

					// 更改透明度
					setStatusBarAlpha(activity, rate);
					mTopBarBack.setAlpha(rate);
					mTopBarBtn.setAlpha(rate);
					mTopBarBg.setAlpha(rate);
					mSearchBox.setAlpha(rate);
					mNavigationBar.setAlpha(rate);
					mDefaultStatusBg.setAlpha(rate);

					rootView.requestLayout();
				}

			});
			anim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationStart(Animator animation) {
					refreshHomeSearchBoxVisibility(false);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					refreshHomeSearchBoxVisibility(true);
					// Finishes only if the screen is not already finishing, then suppresses the
					// default window animation.
					if (!activity.isFinishing()) {
						activity.finish();
						activity.overridePendingTransition(0, 0);
					}
				}
			});
			anim.setDuration(ANIM_DURATION_LONG);
			anim.start();
		} else {
			return false;
		}

		return true;
	}

	private static boolean canRestoreHomeSearchBox() {
		// True only when MainActivity has an instance whose status is 20 or 18 and whose current
		// tab is 0; a missing instance leaves status at 0 and gives false.
		boolean isHomeSearchBoxVisible = false;
		int status = 0;
		MainActivity mainActivity = MainActivity.getInstance();
		if (mainActivity != null) {
			status = mainActivity.getActivityStatus();
		}
		if (status == 20 || status == 18) {
			if (MainActivity.getInstance()
			    .getCurTab() == 0) {
				isHomeSearchBoxVisible = true;
			}
		}
		return isHomeSearchBoxVisible;
	}

	/**
	 * 属性是否来自首页或首页的子页面
	 */
	public static boolean isHomeSearchAttr(ViewAttr vAttr) {
		boolean isHomeAttr = false;
		if (vAttr != null) {
			String key = vAttr.getKey();
			isHomeAttr = HomeAActivity.class.getName()
			    .equals(key) || HomeEvaluationListActivity.class.getName()
			    .equals(key) || HomeHybridFeedstActivity.class.getName()
			    .equals(key);
		}
		return isHomeAttr;
	}

	/**
	 * Posts the visibility as a Boolean value under a fixed key; each collapse sends false when it
	 * starts and true when it ends.
	 */
	private static void refreshHomeSearchBoxVisibility(boolean isVisible) {
		EventBusHelper.getInstance()
		    .postKeyValue("event_bus_key_refresh_home_search_box_visibility", Boolean.valueOf(isVisible));
	}

	/**
	 * Posts a key with no value; the keyboard is opened by whichever subscriber listens for it.
	 */
	private static void openSoftInput() {
		EventBusHelper.getInstance()
		    .postKey("event_bus_key_open_soft_input");
	}

	/**
	 * Skips API 21 and 22 and applies on all other versions; rate 0.5 gives alpha 127 on white,
	 * since the int cast truncates 127.5.
	 */
	private static void setStatusBarAlpha(Activity activity, float rate) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarUtil.setStatusBarColor(activity, Color.argb((int) (255 * rate), 255, 255, 255), 0);
		}
	}

	/**
	 * Applies only above API 21; on 21 and below the drawer screen's status bar colour is left as
	 * it is during the collapse.
	 */
	private static void setStatusBarAlphaWithDrawer(Activity activity, CoordinatorLayout coordinatorLayout,
	    DrawerLayout drawerLayout, float rate) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			StatusBarUtil.setStatusBarColorWithDrawer(activity, coordinatorLayout, drawerLayout, Color.argb((int) (255 * rate),
			    255, 255, 255));
		}
	}
}
