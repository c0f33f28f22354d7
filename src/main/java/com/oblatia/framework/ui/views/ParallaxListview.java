/*
 * Extends ListView so that pulling down while the list is at its top stretches a header view, and
 * releasing it far enough starts a refresh. Touches pass through dispatchTouchEvent, which can
 * swallow downward moves once the header reaches its cap, and then through onTouchEvent, which
 * resizes the header, moves and turns the refresh icon, and on release calls doResize to animate
 * the header back. baseHeight, touchStartY, totalPull and refreshing are shared by these paths,
 * and baseHeight is captured lazily from the header's height on the first touch event.
 * setScaleView and setRefreshView must be called before any touch, and setOnRefreshListener before
 * a pull can pass the threshold, because these views and the listener are used directly. Every
 * method body that goes through PatchProxy runs only when the proxy result does not report the
 * call as handled.
 */
package com.oblatia.framework.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.views.anim.ImageAnimator;
import com.oblatia.framework.ui.widgets.pulltorefreshview.ScrollViewListener;
import com.oblatia.sdk.core.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 拉伸背景+下拉刷新控件
 */
public class ParallaxListview extends ListView implements AbsListView.OnScrollListener {

    /**
     * Static hook passed to each PatchProxy.proxy call in this class. When the returned result is
     * supported, the local body is skipped, and methods that return a value return the proxy's
     * result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	ImageView refreshView;				// 刷新动画控件
	View scaleView;							// 伸缩的背景视图
	ValueAnimator heightAnimator;		// 动画对象
	
	/**
	 * Each handled move resets this to the current y, so after the first move it holds the
	 * previous event's y rather than the original down point.
	 */
	float touchStartY;						// 按下点y
	/** 首次基础高度,0表示可以自动初始化 */
	int baseHeight = 0;						// 基础高度
	float density;							// 像素密度
	float totalPull;						// 总下拉距离
    /**
     * Sets the refresh threshold as a share of the stretch cap. With baseHeight 200 the cap is
     * 300, so the threshold is 300 × 0.85 = 255.
     */
    float expandRatio = 0.85f;          // 放大高度的最大比例
	final float stretchRatio = 1.5f;		// 伸展到的倍数
	boolean refreshing = false;				// 是否正在刷新
	boolean released = false;				// 释放刷新
	boolean expanding = true;				// 正在放大
	boolean shrinking = false;				// 正在收缩
	boolean touching = false;				// 是否触摸
	/**
	 * Given in dp and multiplied by density wherever it is used, so it is not a pixel value.
	 */
	int refreshHeight = 25;				// 刷新箭头的实际高度
	/**
	 * Pixel top margin where the refresh icon rests during a refresh. init overwrites the value 40
	 * set here.
	 */
	int stayMargin = 40;					// 刷新时的中转上边距

	// 监听
	RefreshListener refreshListener;		// 刷新监听
    LoadMoreListener loadMoreListener;		// 加载更多监听
	ScaleHeaderListener scaleHeaderListener;	// 放大监听

	
	
	/**
	 * All three constructors register the list as its own scroll listener, so a later
	 * setOnScrollListener call from outside replaces this registration.
	 */
	public ParallaxListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
		init(context);
	}
	public ParallaxListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		init(context);
	}
	public ParallaxListview(Context context) {
		super(context);
		setOnScrollListener(this);
		init(context);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
	}
	
	/**
	 * init
	 * 
	 * @param context
	 */
	void init(Context context) {
        // Converts refreshHeight from dp to rounded pixels. At density 2, 25 × 2 + 0.5 = 50.5,
        // which truncates to 50.
        if (!com.meituan.robust.PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16011, new Class[]{Context.class}, Void.TYPE).isSupported) {
            density = getResources().getDisplayMetrics().density;
            stayMargin = (int) (refreshHeight * density + 0.5f);
        }
	}
	
	/**
	 * 设置放大缩小的View对象
	 * 
	 * @param imageView
	 */
	public void setScaleView(View imageView) {
        if (!com.meituan.robust.PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 16012, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Overscroll is turned off even when null is passed. A null argument keeps the header
            // view that was set before.
            disableOverScroll();
            if (imageView != null) {
                scaleView = imageView;
            }
        }
	}

	/**
	 * 设置刷新视图
	 * 
	 * @param imageView
	 */
	public void setRefreshView(ImageView imageView) {
        if (!com.meituan.robust.PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 16013, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            refreshView = imageView;
            Logger.log("refresh Height:" + refreshHeight);
        }
	}

	/**
	 * Takes pixels directly and overrides the value computed in init, as long as it is called
	 * after construction.
	 */
	public void setRefreshViewStayMargin(int height) {
        stayMargin = height;
	}

	/**
	 * 禁止overscroll效果
	 */
	@SuppressLint("NewApi")
	private void disableOverScroll() {
        if (!com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16014, new Class[0], Void.TYPE).isSupported) {
            // setOverScrollMode exists only from API level 9, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                int mode = OVER_SCROLL_NEVER;
                if (getOverScrollMode() != mode) {
                    setOverScrollMode(mode);
                }
            }
        }
	
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16015, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        } else {

            try {
                // The first event with a non-zero header height fixes the base height. A header
                // that measures zero keeps the capture pending until a later event.
                baseHeight = baseHeight == 0 ? scaleView.getHeight() : baseHeight;
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        touchStartY = ev.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // At the top of the list, with the finger below its last recorded y and
                        // the header already at 1.5 × baseHeight, the move is consumed here and
                        // never reaches the list. The list therefore does not scroll while the
                        // header cannot grow any further.
                        if (getChildCount() > 0 && getChildAt(0).getTop() == 0 && touchStartY < ev.getY() && scaleView.getHeight() >= baseHeight * stretchRatio) {
                            return true;// 拉伸到最大时直接消费下拉事件
                        }
                        break;

                    default:
                        break;
                }
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                // 防止crash
                e.printStackTrace();
            }
        }
        // Reached only after an exception was caught, in which case the event is reported as not
        // handled.
        return false;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16016, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        } else {

            try {
                baseHeight = baseHeight == 0 ? scaleView.getHeight() : baseHeight;
                // A touch during the return animation stops it and commits its current value to
                // the header height, so resizing picks up from where the animation stopped.
                if (heightAnimator != null && heightAnimator.isRunning()) {// 中断已有动画
                    heightAnimator.cancel();
                    ViewGroup.LayoutParams lp = scaleView.getLayoutParams();
                    lp.height = (Integer) heightAnimator.getAnimatedValue();
                    scaleView.setLayoutParams(lp);
                    scaleView.requestLayout();
                }

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        touchStartY = ev.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float absPosY = ev.getY();
                        // Because touchStartY is reset after each handled move, this is the
                        // distance moved since the previous event and not since the finger went
                        // down.
                        float downY = absPosY - touchStartY;
                        if (scaleHeaderListener != null) {
                            // Progress toward the refresh threshold in percent. With base 200 and
                            // height 230, the float division gives (230 − 200) / (255 − 200) × 100
                            // ≈ 54. At the 300 cap it reaches about 181.
                            float maxHeight = baseHeight * stretchRatio * expandRatio;
                            scaleHeaderListener.onScaleChanged((int) (((scaleView.getHeight() - baseHeight) / (maxHeight - baseHeight)) * 100), Math.abs(baseHeight - scaleView.getHeight()));
                        }

                        if (getChildCount() > 0 && getChildAt(0).getTop() == 0) {// 第一项并且滑到顶部
                            ViewGroup.LayoutParams scaleLp = scaleView.getLayoutParams();
                            if (touchStartY < ev.getY()) {
                                // 下拉
                                if (scaleView.getHeight() < baseHeight * stretchRatio) {// 未到最大高度时按下拉距离的一半放大
                                    // The header grows by half the finger movement. A 40 px move
                                    // adds 20 px, until the height reaches the 1.5 × baseHeight
                                    // cap.
                                    scaleLp.height = scaleView.getHeight() + (int) Math.abs(((touchStartY - ev.getY()) / 2));
                                    scaleView.setLayoutParams(scaleLp);
                                    scaleView.requestLayout();
                                    expanding = true;

                                    // getHeight() still reports the last finished layout, not
                                    // scaleLp.height, so the icon margin trails the header by one
                                    // layout pass.
                                    int moveTo = scaleView.getHeight();
                                    // 调整刷新图标的上边距
                                    if (((moveTo - baseHeight) / 2) - stayMargin < stayMargin + 1) {
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshView
                                                .getLayoutParams();
                                        lp.topMargin = ((moveTo - baseHeight) / 2) - stayMargin;
                                        refreshView.requestLayout();
                                    }

                                } else {
                                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) refreshView
                                            .getLayoutParams();
                                    // At the cap the icon is pinned at its rest margin.
                                    rlp.topMargin = stayMargin;
                                    refreshView.requestLayout();
                                }

                                // 动画
                                ImageAnimator.rotate( refreshView,  totalPull * 2, totalPull * 2 + downY / 3);
                                totalPull += downY;

                            } else if (touchStartY > ev.getY() && scaleView.getHeight() > baseHeight) {

                                // An upward move shrinks the header by half the movement. The
                                // consumed return below keeps the list itself from scrolling while
                                // the header collapses.
                                scaleLp.height = scaleView.getHeight() - (int) Math.abs(((touchStartY - ev.getY()) / 2));
                                touchStartY = ev.getY();
                                scaleView.setLayoutParams(scaleLp);
                                scaleView.requestLayout();
                                expanding = false;
                                shrinking = true;

                                int moveTo = scaleView.getHeight();
                                // 调整刷新图标的上边距
                                if (((moveTo - baseHeight) / 2) <= stayMargin) {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshView
                                            .getLayoutParams();
                                    lp.topMargin = ((moveTo - baseHeight) / 2) - stayMargin;
                                    refreshView.requestLayout();
                                }
                                //动画
                                ImageAnimator.rotate( refreshView,  totalPull * 2, totalPull * 2 - downY / 3);
                                totalPull += downY;

                                return true;
                            } else if (scaleView.getHeight() <= baseHeight) {
                                // 专门处理向下滑的临界条件过大问题，小于boseHeight后需要去除所有上滑事件
                                if (shrinking)
                                    return true;
                            }
                            // Only runs while the list is at its top. When the list is scrolled,
                            // touchStartY keeps its older value.
                            touchStartY = ev.getY();
                        }

                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // UP and CANCEL are handled the same way, so a cancelled gesture past the
                        // threshold also starts a refresh.
                        touching = false;
                        shrinking = false;
                        // A refresh starts only when the height is at least the threshold (255 for
                        // a base of 200), no refresh is running, and the header has a non-zero
                        // height.
                        if (scaleView.getHeight() >= baseHeight * stretchRatio * expandRatio
                                && !refreshing && scaleView.getHeight() != 0) {
                            refreshing = true;

                            // 释放刷新
                            refreshListener.onRefresh();
                            // 刷新图片悬停
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
                            // If the icon is more than 10 px short of its rest margin, it snaps to
                            // stayMargin before the continuous rotation starts.
                            if (lp.topMargin < stayMargin - 10) {
                                lp.topMargin = stayMargin;
                                refreshView.requestLayout();
                            }
                            ImageAnimator.startRotate( refreshView,  totalPull * 2);
                        } else {
                            // 刷新图片还原
                            ImageAnimator.reset(getContext(), refreshView, resetListener);
                        }
                        // doResize then animates the header from its current layout height back to
                        // baseHeight, whether or not a refresh started.
                        touchStartY = 0;
                        //恢复原状
                        doResize();
                        break;

                    default:
                        break;
                }
                // Every path that does not return early still passes the event to ListView, so the
                // list scrolls normally.
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                // 防止crash
                e.printStackTrace();
            }
        }
        return false;
	}
	
	
	/**
	 * 保持刷新视图动画<br>
	 * 供外部调用，操作UI显示控制
	 */
	public void holdRefresh() {
        // Shows the refreshing state without any pull. The flag is set, the icon is pinned at
        // stayMargin and spinning starts, while the header keeps its size.
        if (!com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16017, new Class[0], void.class).isSupported) {
            refreshing = true;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
            lp.topMargin = stayMargin;
            refreshView.requestLayout();
            ImageAnimator.startRotate( refreshView,  10.0f);
        }
	}
	
	/**
	 * 取消刷新<br>
	 * 供外部调用，操作UI显示控制
	 */
	public void releaseRefresh() {
        // Only the flag and the icon are reset. The header height is left as it is.
        if (!com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16018, new Class[0], void.class).isSupported) {
            refreshing = false;
            //释放动画
            ImageAnimator.reset(getContext(), refreshView, resetListener);

        }
	}
	/**
	 * 首次还原时先以 0 时长启动一次动画
	 */
	private boolean firstResize = true;
	/**
	 * Animates the header's layout height back to baseHeight, reporting progress to
	 * scaleHeaderListener on each frame. When the animation ends it clears refreshing. It returns
	 * without doing anything if baseHeight was never captured.
	 */
	private void doResize() {
        if (!com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16019, new Class[0], void.class).isSupported) {
            try {
                Logger.log("ParallaxListview", "----->doResize");
                if (baseHeight == 0)
                    return;
                // Starts from the layout-param height, which is the last requested height and may
                // be ahead of the measured getHeight.
                heightAnimator = ValueAnimator.ofInt(new int[]{scaleView.getLayoutParams().height, baseHeight});
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (!com.meituan.robust.PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16021, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                            try {
                                int curHeight = (Integer) animation.getAnimatedValue();
                                ViewGroup.LayoutParams lp = scaleView.getLayoutParams();
                                lp.height = curHeight;
                                scaleView.setLayoutParams(lp);
                                scaleView.requestLayout();
                                if (scaleHeaderListener != null) {
                                    float maxHeight = baseHeight * stretchRatio * expandRatio;
                                    scaleHeaderListener.onScaleChanged((int) (((scaleView.getHeight() - baseHeight) / (maxHeight - baseHeight)) * 100), Math.abs(baseHeight - scaleView.getHeight()));
                                }
                                // Stops listening once the base height is reached, so later frames
                                // from this animator no longer touch the header.
                                if (curHeight == baseHeight) {
                                    heightAnimator.removeUpdateListener(this);
                                }
                            } catch (Exception e) {
                                // 防止crash
                                e.printStackTrace();
                            }
                        }
                    }
                });

                heightAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                        // Clears refreshing about 300 ms after release, no matter when the caller
                        // finishes its refresh work.
                        refreshing = false;
                    }

                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                    }

                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
                    }

                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
                    }
                });

                // On the first call this animator is started once with zero duration and then
                // started again with the 300 ms duration below.
                if (firstResize) {
                    firstResize = false;
                    heightAnimator.setDuration(0);
                    heightAnimator.start();
                }

                heightAnimator.setDuration(300);
                heightAnimator.start();
            } catch (Exception e) {
                // 防止crash
                e.printStackTrace();
            }
        }
	}
	
	
	/**
	 * 刷新监听
	 */
	public static interface RefreshListener {
		public void onRefresh();
	}

    public static interface LoadMoreListener {
        public void onLoadMore();
    }
	/**
	 * 头部伸缩监听
	 */
	public static interface ScaleHeaderListener {
		/**
		 * curPercent is progress toward the refresh threshold and can go above 100 as the header
		 * passes it. scaleMargin is the absolute pixel difference between the current header
		 * height and baseHeight.
		 */
		public void onScaleChanged(int curPercent, int scaleMargin);
	}
	
	public void setOnRefreshListener(RefreshListener l) {
		this.refreshListener = l;
	}
	
	public void setOnScaleHeaderListener(ScaleHeaderListener l) {
		this.scaleHeaderListener = l;
	}
	
	public void setOnLoadMoreListener(LoadMoreListener l){
		this.loadMoreListener = l;
	}
    /**
     * Receives every onScrollChanged call, after the ListView's own handling.
     */
    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 16020, new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            }
        }
    }

    /**
     * Shared by the release path in onTouchEvent and by releaseRefresh. When the reset animation
     * ends, the icon's top margin becomes minus its pixel height minus 10, for example −(25 × 2) −
     * 10 = −60 at density 2.
     */
    Animation.AnimationListener resetListener = new Animation.AnimationListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            if (!com.meituan.robust.PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16022, new Class[]{Animation.class}, void.class).isSupported) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
                lp.topMargin = -(int) (refreshHeight * density) - 10;
                refreshView.setLayoutParams(lp);

            }
        }
    };
}
