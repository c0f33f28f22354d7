package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A view whose content (the refreshable view) can be pulled down to refresh: when the content is
 * at its top, dragging down shows a header; letting go past the header's height starts a refresh
 * (OnRefreshListener.onRefresh) until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    /**
     * Told that the user pulled to refresh.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * What a pull-to-refresh hands to the trackers when a refresh starts.
     */
    public static class PullRefreshEvent {
        public final PullToRefreshBase<?> view;

        public PullRefreshEvent(PullToRefreshBase<?> view) {
            this.view = view;
        }
    }

    protected T mRefreshableView;
    private final LinearLayout mHeader;
    private final TextView mHeaderLabel;
    private final ProgressBar mHeaderProgress;
    private OnRefreshListener mOnRefreshListener;
    private boolean mPullToRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mInitialY;
    private float mLastY;
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private String mPullLabel = "下拉刷新";
    private String mReleaseLabel = "松开刷新";
    private String mRefreshingLabel = "正在刷新...";

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(HORIZONTAL);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(GONE);
        mHeaderLabel = new TextView(context);
        mHeaderLabel.setText(mPullLabel);
        mHeader.addView(mHeaderProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHeader.addView(mHeaderLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));

        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        setHeaderScroll(0);
        post(new Runnable() {
            @Override
            public void run() {
                setHeaderScroll(0);
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its top, so a drag down pulls the header.
     */
    protected boolean isReadyForPull() {
        return mRefreshableView != null && !mRefreshableView.canScrollVertically(-1);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    protected View getHeaderLayout() {
        return mHeader;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public boolean isPullToRefreshEnabled() {
        return mPullToRefreshEnabled;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        mPullToRefreshEnabled = enabled;
        if (!enabled && !mRefreshing) {
            setHeaderScroll(0);
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows the refreshing header (without calling the listener).
     */
    public void setRefreshing() {
        mRefreshing = true;
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderLabel.setText(mRefreshingLabel);
        setHeaderScroll(mHeaderHeight);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderProgress.setVisibility(GONE);
        mHeaderLabel.setText(mPullLabel);
        setHeaderScroll(0);
    }

    public void setPullLabel(String label) {
        mPullLabel = label;
        if (!mRefreshing) {
            mHeaderLabel.setText(label);
        }
    }

    public void setReleaseLabel(String label) {
        mReleaseLabel = label;
    }

    public void setRefreshingLabel(String label) {
        mRefreshingLabel = label;
    }

    /**
     * How much of the header shows (0: hidden).
     */
    protected void setHeaderScroll(int visible) {
        scrollTo(0, mHeaderHeight - Math.max(0, Math.min(visible, mHeaderHeight * 3)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup.LayoutParams params = mRefreshableView.getLayoutParams();
        if (params != null && h > 0 && params.height != h) {
            params.height = h;
            mRefreshableView.setLayoutParams(params);
        }
        setHeaderScroll(mRefreshing ? mHeaderHeight : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && isReadyForPull()) {
                    mDragging = true;
                    mLastY = event.getY();
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (mDragging || isReadyForPull()) {
                    mDragging = true;
                    mLastY = event.getY();
                    int pulled = (int) ((mLastY - mInitialY) / FRICTION);
                    setHeaderScroll(pulled);
                    mHeaderLabel.setText(pulled >= mHeaderHeight ? mReleaseLabel : mPullLabel);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int pulled = (int) ((mLastY - mInitialY) / FRICTION);
                    if (pulled >= mHeaderHeight && mOnRefreshListener != null) {
                        setRefreshing();
                        mOnRefreshListener.onRefresh();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
