/*
 * Adds pull-to-refresh and pull-up load-more to a ListView, using a header view that grows as the
 * user drags down from the top and a footer whose bottom margin grows when dragging up from the
 * end. onTouchEvent turns finger movement into header height or footer margin and, on release,
 * decides whether to start a refresh or a load and which of them to animate back. Those animations
 * go through one shared Scroller, and computeScroll applies each step to the header or footer
 * chosen by scrollTarget. Callers end each cycle with refreshComplete or one of the
 * stop/finish/reset load methods, which clear the loading and refreshing flags that keep a second
 * request from starting. Almost every method first asks PatchProxy, and when that call reports
 * isSupported the method's own body is skipped.
 */
package com.quasalia.view.pulllistview;

import android.app.Activity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Banner;
import com.braribex.entity.AdModule;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The view is its own scroll and recycler listener, so it sees every scroll callback first and
 * then forwards it to the listener a caller supplied.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener, AbsListView.RecyclerListener
{
    /**
     * Static and shared by all instances; each PatchProxy.proxy call in this class receives it
     * together with a fixed per-method number.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final static int SCROLL_HEADER = 0;
    private final static int SCROLL_FOOTER = 1;
    /**
     * Milliseconds handed to Scroller.startScroll for both the header and the footer return
     * animations.
     */
    private final static int SCROLL_DURATION = 500; // scroll back duration
    /**
     * On release, the footer's bottom margin must be above this many pixels to start a load.
     */
    private final static int LOAD_MORE_TRIGGER = 50;
    /**
     * Example: a finger moving 90 px changes the header height or footer margin by 90 / 1.8 = 50
     * px.
     */
    private final static float PULL_DAMPING = 1.8f; // divides the finger distance while pulling
	/**
	 * last y
	 */
	private float lastY = -1; 									

	/**
	 * scrolls the header or footer back
	 */
	private Scroller scroller;
	
	/**
	 * Receives the forwarded scroll callbacks; an OnHeaderScrollListener here also receives
	 * onHeaderScroll.
	 */
	private OnScrollListener scrollListener; 			// user's scroll listener
    private RecyclerListener recyclerListener;

	private 	  boolean 			pullRefreshEnabled = true; 	// enable pull refresh
	private   boolean           refreshing = false;

	private   LinearLayout      headerContent;             	// xlistview_header_content
	private 	  PullListViewHeader header;                       			// the header view
    /**
     * the refresh image in the header
     */
    private ImageView arrowImage;

    /**
     * the hint text view in the header
     */
    private TextView hintTextView;

    private TextView lastTimeTextView;
	/**
	 * Header height beyond which a release starts a refresh, and the height the header settles at
	 * while refreshing; it stays 0 until the first layout pass.
	 */
	private   int               refreshHeight;          

	
	private 	  boolean 			pullLoadEnabled; 	// enable footer load more
	private 	  BannerFooterView  footer;                      			// the footer view
    private boolean loading = false;
    /**
     * Makes sure the footer is added only on the first setAdapter call.
     */
    private boolean footerAdded = false;
	
	/**
	 * Copied from onScroll so onTouchEvent can tell when the last row is visible.
	 */
	private 	   int 			totalItemCount;
	
	/**
	 * Tells computeScroll whether the running Scroller animation drives the header height or the
	 * footer margin.
	 */
	private int scrollTarget;	// SCROLL_HEADER or SCROLL_FOOTER
	

	private TextView timeTextView;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Set to the construction time in init and shown in the header as HH:mm.
     */
    private long lastRefreshTime = -1; // time shown in the header

	// ------------------------------------------set listeners------------------------------------------
	private OnRefreshListener  refreshListener;
    private OnLoadListener 	   loadListener;
    private OnListViewRefreshListener  listViewRefreshListener;
    private OnFootViewClickListener footViewClickListener;

	/**
	 * While true, neither a footer pull nor reaching the end in onScroll starts a load;
	 * startLoadMore, refreshComplete and resetLoadMore clear it.
	 */
	boolean loadBlocked = false;

	public PullListView(Activity context) {
        super(context);
        init(context);
    }
	
    public PullListView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    } 
    
    public PullListView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

	/***
	 * 修改下拉用户按的文字颜色
	 * @param color
	 */
	public void setHeadTextColor(int color)
	{
		// The three text views are looked up in init, so this relies on the constructor having
		// finished.
		if (!PatchProxy.proxy(new Object[]{color}, this, quickRedirect, false, 6103, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			hintTextView.setTextColor(color);
			lastTimeTextView.setTextColor(color);
			timeTextView.setTextColor(color);
		}
	}

    private void init(Activity context) {
		// The Scroller's DecelerateInterpolator makes each return animation slow down as it
		// approaches its final height.
		if (!PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 6102, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			lastRefreshTime = System.currentTimeMillis();
			scroller = new Scroller(context, new DecelerateInterpolator());

			// header
			super.setOnScrollListener(this);
			header = new PullListViewHeader(context);
			// These views are located inside the header, so the IDs must exist in the layout
			// PullListViewHeader inflates.
			headerContent = (LinearLayout) header.findViewById(R.id.xlistview_header_content);
			arrowImage = (ImageView) header.findViewById(R.id.xlistview_refrush_img);
			hintTextView = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
			lastTimeTextView = (TextView) header.findViewById(R.id.xlistview_header_last_time_textview);
            timeTextView = (TextView) header.findViewById(R.id.xlistview_header_time);
            timeTextView.setText(timeFormat.format(new Date(lastRefreshTime)));
			// Added as the first header, which is why onTouchEvent and onScroll treat first
			// visible position 0 as the top of the pull area.
			addHeaderView(header);

			// footer
            footer = new BannerFooterView(context);

            footer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// When AnnaReceiver reports the call as intercepted, the click is passed to
					// onIntercept and the rest of the handler does not run.
					if (AnnaReceiver.onMethodEnter("com.quasalia.view.pulllistview.PullListView$1", this, "onClick", new Object[]{v}, "V")){
						AnnaReceiver.onIntercept("com.quasalia.view.pulllistview.PullListView$1", this, "onClick", new Object[]{v}, "V");
						return;
					}
					// Both early returns and the normal end report onMethodExit, so entry and exit
					// stay paired.
					if(PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 6130, new Class[]{View.class}, Void.TYPE).isSupported) {
						AnnaReceiver.onMethodExit("com.quasalia.view.pulllistview.PullListView$1", this, "onClick", new Object[]{v}, "V");
						return;
					}
					// Footer clicks reach only this listener; setPullLoadEnable(false) removes the
					// footer's click handler altogether.
					if (footViewClickListener != null) {
						footViewClickListener.onFootClick();
					}
					AnnaReceiver.onMethodExit("com.quasalia.view.pulllistview.PullListView$1", this, "onClick", new Object[]{v}, "V");
				}
			});

			// measure the refresh threshold once the header is laid out
			header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")

				@Override
				public void onGlobalLayout() {
					if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6131, new Class[0], Void.TYPE).isSupported) {
						// Computed here because the header and arrow views report a height of 0
						// until they have been laid out.
						refreshHeight = headerContent.getHeight() + arrowImage.getHeight() - 150;
						// The listener unregisters itself after measuring, so later layouts do not
						// recompute the threshold.
						PullListView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			}); 
			
		}
    }
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!PatchProxy.proxy(new Object[]{adapter}, this, quickRedirect, false, 6104, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
           // The footer is added before the adapter is handed to ListView, and the flag stops
           // later calls from adding it a second time.
           if(!footerAdded) {
               footerAdded = true;
               addFooterView(footer);
           }
           super.setAdapter(adapter);
		}   
    }
	
	/**
	 * enable or disable pull down refresh feature.
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		if (!PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 6105, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			pullRefreshEnabled = enable;
			// INVISIBLE keeps the header content's space in the layout; moveHeader still changes
			// the header height but no longer switches the arrow state.
			if (!pullRefreshEnabled) { // disable, hide the content
				headerContent.setVisibility(View.INVISIBLE);
			} else {
				headerContent.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * enable or disable pull up load more feature.
	 *
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		if (!PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 6106, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			pullLoadEnabled = enable;
			// Disabling collapses the footer and also drops its click handler; a later enable does
			// not restore that handler.
			if (!pullLoadEnabled) {
				footer.collapse();
				footer.setOnClickListener(null);
			} else {
				// Re-enabling clears any load in progress and puts the footer into state 0, the
				// same state stopLoadMore uses.
				loading = false;
				footer.expand();
				footer.setState(0);
			}
		}
	}
	
	/**
	 * stop refresh and scroll the header back.
	 */
	public void refreshComplete() {
		if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6107, new Class[0], Void.TYPE).isSupported) {
			// Clears the load block even when no refresh is running, so load-more works again
			// after a refresh.
			loadBlocked = false;
			if (refreshing) {
				refreshing = false;
				if (header!=null) {
					header.updateState(PullListHeader.State.STATE_COMPLETE);
					// refreshing is already false here, so smoothScrollHeader animates the header
					// all the way back to 0.
					smoothScrollHeader();
				}
			}
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore()
	{
		if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6108, new Class[0], Void.TYPE).isSupported) {
			// Only a load that is still running changes the footer; otherwise the call does
			// nothing.
			if (loading) {
				loading = false;
				footer.setState(0);
			}
		}
	}
	
	/**
	 * set no more result
	 * stop load more action and block all actions brought by scroll
	 * 没有更多数据啦
	 */
	public void setLoadNoMore() {
		if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6109, new Class[0], Void.TYPE).isSupported) {
			// The block is set even when no load is running, so no further loads start until
			// something clears it.
			loadBlocked = true;
			if (loading) {
				loading = false;
				footer.setState(4);
			}
		}
	}
	
	/**
	 * finish load more and show the footer's result state
	 */
	public void finishLoadMoreResult(boolean suc, int delay) {
		if (!PatchProxy.proxy(new Object[]{new Byte(suc ? (byte) 1 : (byte) 0), delay}, this, quickRedirect, false, 6110, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			// Like setLoadNoMore, this blocks further loads; the footer is configured with the
			// result and delay before it switches to state 3.
			loadBlocked = true;
			if (loading) {
				loading = false;
				footer.configure(suc, delay);
				footer.setState(3);
			}
		}
	}
	
	/**
	 * finish load more and show the footer's result state
	 */
	public void finishLoadMore() {
		if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6111, new Class[0], Void.TYPE).isSupported) {
			loadBlocked = true;
			if (loading) {
				loading = false;
				footer.setState(3);
			}
		}
	}

	public void resetLoadMore()
	{
		if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6112, new Class[0], Void.TYPE).isSupported) {
			// Unblocks loading so the next pull or end-of-list scroll can start a load again.
			loadBlocked = false;
			if (loading) {
				loading = false;
				footer.setState(5);
				footer.setBottomMargin(-footer.getBottomMargin());
			}
		}
	}
	
	public void setBottomImgNoMore(int resId)
	{
		if (!PatchProxy.proxy(new Object[]{resId}, this, quickRedirect, false, 6113, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			if(footer != null) {
				footer.setBottomImgNoMore(resId);
			}
		}
	}

    public void setRefreshTime(String time) {
		if (!PatchProxy.proxy(new Object[]{time}, this, quickRedirect, false, 6114, new Class[]{String.class}, Void.TYPE).isSupported) {
			timeTextView.setText(time);
		}
    }
    private void notifyHeaderScroll() {
        // Unlike most methods here, this returns early when patched and otherwise runs its body
        // outside the if.
        if(PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sent on every header drag step and every animation frame from computeScroll, but only
        // when the stored listener implements OnHeaderScrollListener.
        if(scrollListener instanceof OnHeaderScrollListener) {
            ((OnHeaderScrollListener) scrollListener).onHeaderScroll(this);
        }
    }
    
	// pull header
	private void moveHeader(float delta) {
		if (!PatchProxy.proxy(new Object[]{delta}, this, quickRedirect, false, 6116, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
			// Delta can be negative, so dragging back up shrinks the header.
			header.setVisibleHeight(((int) delta) + header.getVisibleHeight());
			if (pullRefreshEnabled && !refreshing) { // 未处于刷新状态，更新箭头
				// Example: with refreshHeight 200, a visible height of 210 shows STATE_READY and
				// 190 shows STATE_NORMAL.
				if (header.getVisibleHeight() > refreshHeight) {
					header.updateState(PullListHeader.State.STATE_READY);
				} else {
					header.updateState(PullListHeader.State.STATE_NORMAL);
				}
			}
			// Keeps the list pinned at the top so the growing header pushes rows down instead of
			// scrolling them.
			setSelection(0); // scroll to top each time
		}
	}
	
	// reset header view's height
	private void smoothScrollHeader() {
		if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6117, new Class[0], Void.TYPE).isSupported) {
			int height = header.getVisibleHeight();
			Log.e("VisiableHeight", "height=" + height);
			// A header that is already hidden needs no animation.
			if (height == 0) {
				return;
			}
			// While refreshing, a header at or below the threshold is left where it is.
			if (refreshing && height <= refreshHeight) {
				return;
			}
			int finalHeight = 0; // default: scroll back to dismiss header.
			// is refreshing, just scroll back to show all the header.
			if (refreshing && height > refreshHeight) {
				finalHeight = refreshHeight;
			}
			scrollTarget = SCROLL_HEADER;
			Log.e("VisiableHeight", "height=" + height + ", finalHeight=" + finalHeight);
			// The Scroller only computes values; invalidate makes the view draw, which calls
			// computeScroll to apply them.
			scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
			invalidate();
		}
	}
	
	private void moveFooter(float delta) {
		if (!PatchProxy.proxy(new Object[]{delta}, this, quickRedirect, false, 6118, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
			// The footer margin is the footer's visible pull distance; onTouchEvent passes the
			// negated finger delta, so dragging up makes it grow.
			int height = footer.getBottomMargin() + (int) delta;
			footer.setBottomMargin(height);
		}
	}
	
	private void smoothScrollFooter() {
		if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6119, new Class[0], Void.TYPE).isSupported) {
			int height = footer.getBottomMargin();
			// A zero or negative margin is left as it is; only a positive margin is animated back
			// to 0.
			if (height > 0) {
				scrollTarget = SCROLL_FOOTER;
				scroller.startScroll(0, height, 0, -height, SCROLL_DURATION);
				invalidate();
			}
		}
	}
	
	private void startLoadMore() {
		if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6120, new Class[0], Void.TYPE).isSupported) {
			// Sets loading before notifying the listeners, so the scroll callbacks they trigger
			// cannot start a second load.
			loadBlocked = false;
			loading = true;
			if (footer != null) {
				footer.setState(2);
				if(listViewRefreshListener != null){
					listViewRefreshListener.onLoadMore();
				}
				if (loadListener != null) {
					loadListener.onLoad();
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When patched, the patch's boolean becomes the touch result and none of the pull handling
		// runs.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 6121, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			// Covers a gesture whose ACTION_DOWN never reached this method, so the first MOVE does
			// not measure from -1.
			if (lastY == -1) {
				lastY = event.getRawY();
			}

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					// Raw screen coordinates are used, and lastY is updated each step, so deltaY
					// is the movement since the previous event.
					final float deltaY = event.getRawY() - lastY;
					lastY = event.getRawY();
					// The header takes the drag while row 0 is visible and the header is already
					// open or the finger moves down; this check runs before the footer check, so
					// the top wins when both ends are visible.
					if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
						// the first item is showing, header has shown or pull down.
						moveHeader(deltaY / PULL_DAMPING);
						header.updatePullDistance(header.getVisibleHeight(), refreshHeight);
						notifyHeaderScroll();
					} else if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
						// last item, already pulled up or want to pull up.
						moveFooter(-deltaY / PULL_DAMPING);
					}
					break;
				default:
					// Every action other than DOWN and MOVE, such as UP or CANCEL, ends the
					// gesture here.
					lastY = -1; // reset
					if (getFirstVisiblePosition() == 0) {
						// invoke refresh
						if (pullRefreshEnabled && header != null && header.getVisibleHeight() > refreshHeight) {
							refreshing = true;
							header.updateState(PullListHeader.State.STATE_REFRESHING);
							if (listViewRefreshListener != null) {
								listViewRefreshListener.onRefresh();
							}
							if (refreshListener != null) {
								refreshListener.onRefresh();
							}
						}
						// Runs even when no refresh started, so a short pull always springs back.
						smoothScrollHeader();
					} else if (getLastVisiblePosition() == totalItemCount - 1) {
						// invoke load more
						if (pullLoadEnabled && footer.getBottomMargin() > LOAD_MORE_TRIGGER && !loading && !loadBlocked) {
							startLoadMore();
						}
						smoothScrollFooter();
					}
					break;
			}
			// The list's own scrolling still sees every event after the pull handling.
			return super.onTouchEvent(event);
		}
	}
	
	@Override
    public void computeScroll() {
		if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6122, new Class[0], Void.TYPE).isSupported) {
			// computeScrollOffset returns false once the animation has finished, so the frame
			// updates stop by themselves.
			if (scroller.computeScrollOffset()) {
				if (scrollTarget == SCROLL_HEADER) {
					if(header!=null){
						header.setVisibleHeight(scroller.getCurrY());
					}
				} else {
					// Any target other than SCROLL_HEADER drives the footer margin.
					footer.setBottomMargin(scroller.getCurrY());
				}
				// Asks for another frame so the next computeScroll call continues the animation.
				postInvalidate();
				notifyHeaderScroll();
			}
			super.computeScroll();
		}
    }
	
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Not passed to super, so the list keeps this view as its scroll listener and forwards
		// callbacks to l.
		scrollListener = l;
	}

    public void setOnRecyclerListener(RecyclerListener l) {
		recyclerListener = l;
    }

    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only forwards; scroll state changes do not affect refresh or loading.
		if (!PatchProxy.proxy(new Object[]{view, scrollState}, this, quickRedirect, false, 6123, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(view, scrollState);
			}
		}
	}

	@Override
	public void onScroll(AbsListView v, int first, int visibleCount, int total) {
		if (!PatchProxy.proxy(new Object[]{v, first, visibleCount, total}, this, quickRedirect, false, 6124, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			// Stores the count, including header and footer rows, before the end-of-list check
			// below.
			totalItemCount = total;
			if (scrollListener != null) {
				scrollListener.onScroll(v, first, visibleCount, total);
			}
			// While load more is enabled, this fires whenever the end of the list is visible,
			// including on a layout where everything fits.
			if (pullLoadEnabled && first + visibleCount >= totalItemCount && !loading && !loadBlocked) {
				startLoadMore();
			}
		}
	}

    public void setOnListViewRefreshListener(OnListViewRefreshListener listViewRefreshListener)
    {
        this.listViewRefreshListener = listViewRefreshListener;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
		if (!PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 6125, new Class[]{View.class}, Void.TYPE).isSupported) {
			recyclerListener.onMovedToScrapHeap(view);
		}
    }

	public void setOnLoadListener(OnLoadListener loadListener) {
		if (!PatchProxy.proxy(new Object[]{loadListener}, this, quickRedirect, false, 6126, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
			this.loadListener = loadListener;
			// Storing the load listener also sets pull refresh to enabled, making the header
			// content visible.
			setPullRefreshEnable(true);
		}
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		if (!PatchProxy.proxy(new Object[]{refreshListener}, this, quickRedirect, false, 6127, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
			this.refreshListener = refreshListener;
			// Storing the refresh listener also sets pull load to enabled, expanding the footer
			// and resetting its state.
			setPullLoadEnable(true);
		}
	}

    /**
     * Receives both events; its callbacks run before OnRefreshListener.onRefresh and
     * OnLoadListener.onLoad.
     */
    public interface OnListViewRefreshListener {
        /**
         * when pull to refresh
         */
        void onRefresh();

        /**
         * when pull up to load more
         */
        void onLoadMore();
    }

    /**
     * do refresh in onRefresh method.
     */
    public interface OnRefreshListener {
        /**
         * when pull to refresh
         */
        void onRefresh();
    }
	
	public interface OnLoadListener {
		/**
		 * when pull up to load more
		 */
		void onLoad();
	}

    /**
     * scroll listener that is also told when the header or footer moves.
     */
    public interface OnHeaderScrollListener extends AbsListView.OnScrollListener {
        /**
         * Called with the list itself on each header drag step and each animation frame.
         */
        void onHeaderScroll(View absView);
    }

	/**
	 * the listView loadMore footer's click listener
	 */
	public interface OnFootViewClickListener
	{
		public void onFootClick();
	}
	/**
	 * Only the footer's click handler set in init calls this listener.
	 */
	public void setOnFootViewClickListener(OnFootViewClickListener footViewClickListener){
		this.footViewClickListener = footViewClickListener;
	}
    /**
     * 设置是否显示为更多数据的 图片宣传
     * @param data
     */
	public void setBottomImgNoMoreFromUrl(String data)
	{
		if (!PatchProxy.proxy(new Object[]{data}, this, quickRedirect, false, 6128, new Class[]{String.class}, Void.TYPE).isSupported) {
			if(footer != null) {
				footer.setBottomImgNoMoreFromUrl(data);
			}
		}
	}

	/**
	 * 设置banner数据
	 * @param banners
	 */
	@Deprecated
	public void setBootomBannerFromData(List<Banner> banners)
	{
		// The footer does all the work; this only guards against a missing footer.
		if(footer != null) {
			footer.setBootomBannerFromData(banners);
		}
	}

    /**
     * 底部AD，已停用
     * @param adModule
     */
    @Deprecated
    public void setBootomBannerFromData(AdModule adModule)
	{
	}

	/**
	 * 重置headerView的状态
	 */
	public void resetHeader()
	{
		// Delegates to the header; the refreshing flag and the header height are not changed here.
		if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6129, new Class[0], Void.TYPE).isSupported) {
			header.reset();
		}
	}

}
