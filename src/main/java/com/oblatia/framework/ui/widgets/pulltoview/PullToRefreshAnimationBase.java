package com.oblatia.framework.ui.widgets.pulltoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.widgets.pulltorefreshview.LoadingLayout;

/**
 * Pull-down-to-refresh container: an animated header (PullToRefreshAnimationLayout) above the
 * refreshable view. Pulling past the header's height and releasing starts a refresh and calls the
 * OnRefreshListener; onRefreshComplete() plays the header's completion animation and hides it.
 */
public abstract class PullToRefreshAnimationBase<T extends View> extends LinearLayout {

    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
    public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
    public static final int MODE_BOTH = 0x3;

    static final int PULL_TO_REFRESH = 0x0;
    static final int RELEASE_TO_REFRESH = 0x1;
    static final int REFRESHING = 0x2;
    static final int MANUAL_REFRESHING = 0x3;

    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 250;

    public interface OnRefreshListener {
        void onRefresh();
    }

    protected T refreshableView;
    protected int mode = MODE_PULL_DOWN_TO_REFRESH;

    private LoadingLayout headerLayout;
    private int headerHeight;
    private int touchSlop;
    private float initialMotionY;
    private float lastMotionX;
    private float lastMotionY;
    private boolean isBeingDragged = false;
    private int state = PULL_TO_REFRESH;
    private boolean disableScrollingWhileRefreshing = true;
    private boolean isPullToRefreshEnabled = true;
    private OnRefreshListener onRefreshListener;
    private ValueAnimator scrollAnimator;

    public PullToRefreshAnimationBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshAnimationBase(Context context, int mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshAnimationBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = createLoadingLayout(context);
        if (headerLayout instanceof PullToRefreshAnimationLayout) {
            ((PullToRefreshAnimationLayout) headerLayout).setCompleteListener(new PullToRefreshAnimationLayout.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    smoothScrollTo(0);
                }
            });
        }
        addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        measureHeader();

        View custom = createView(context);
        refreshableView = custom != null ? (T) custom : wrapAdapterView(context, attrs);
        wrapAdapterView(context, refreshableView);
    }

    /**
     * The header above the content.
     */
    protected LoadingLayout createLoadingLayout(Context context) {
        return new PullToRefreshAnimationLayout(context, "下拉刷新", "松开刷新", "正在刷新");
    }

    /**
     * Builds the refreshable view.
     */
    public abstract T wrapAdapterView(Context context, AttributeSet attrs);

    /**
     * Puts the refreshable view into this layout, below the header.
     */
    public void wrapAdapterView(Context context, T view) {
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * A ready-made content view; null lets wrapAdapterView(Context, AttributeSet) build it.
     */
    public View createView(Context context) {
        return null;
    }

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public final int getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public final boolean isPullToRefreshEnabled() {
        return isPullToRefreshEnabled;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        isPullToRefreshEnabled = enabled;
    }

    public final boolean isDisableScrollingWhileRefreshing() {
        return disableScrollingWhileRefreshing;
    }

    /**
     * Whether the content is kept from scrolling while a refresh runs.
     */
    public final void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    public final boolean isRefreshing() {
        return state == REFRESHING || state == MANUAL_REFRESHING;
    }

    /**
     * Starts a refresh from code: the header is shown in its refreshing state (no listener call).
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            setRefreshingInternal(true);
            state = MANUAL_REFRESHING;
        }
    }

    /**
     * Ends the refresh: the header plays its completion animation and then slides away.
     */
    public final void onRefreshComplete() {
        if (state != PULL_TO_REFRESH) {
            state = PULL_TO_REFRESH;
            isBeingDragged = false;
            headerLayout.reset();
            if (!(headerLayout instanceof PullToRefreshAnimationLayout)) {
                smoothScrollTo(0);
            }
        }
    }

    private void setRefreshingInternal(boolean doScroll) {
        state = REFRESHING;
        headerLayout.refreshing();
        if (doScroll) {
            smoothScrollTo(-headerHeight);
        }
    }

    private void measureHeader() {
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerLayout.measure(widthSpec, heightSpec);
        updateHeaderHeight(headerLayout.getMeasuredHeight());
    }

    private void updateHeaderHeight(int height) {
        headerHeight = height;
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int height = headerLayout.getHeight();
        if (height > 0 && height != headerHeight) {
            updateHeaderHeight(height);
        }
    }

    private boolean isReadyForPull() {
        return (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullStart();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled) {
            return false;
        }
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float y = event.getY();
                    float dy = y - lastMotionY;
                    float dx = Math.abs(event.getX() - lastMotionX);
                    if (dy > touchSlop && dy > dx) {
                        lastMotionY = y;
                        isBeingDragged = true;
                        headerLayout.onPullStart();
                    }
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled) {
            return false;
        }
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == RELEASE_TO_REFRESH) {
                        setRefreshingInternal(true);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Moves the header with the finger (at half speed) and switches between pull and release states.
     */
    private void pullEvent() {
        int newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        int maxHeight = headerLayout.getScrollMaxHeight();
        if (maxHeight > 0 && -newHeight > maxHeight) {
            newHeight = -maxHeight;
        }
        scrollTo(0, newHeight);
        if (newHeight != 0) {
            int threshold = Math.max(headerLayout.getScrollMiniHeight(), headerHeight);
            if (headerLayout instanceof PullToRefreshAnimationLayout && threshold > 0) {
                ((PullToRefreshAnimationLayout) headerLayout).setPullProgress(Math.min(1f, Math.abs(newHeight) / (float) threshold), true);
            }
            if (state == PULL_TO_REFRESH && threshold < Math.abs(newHeight)) {
                state = RELEASE_TO_REFRESH;
                headerLayout.releaseToRefresh();
            } else if (state == RELEASE_TO_REFRESH && threshold >= Math.abs(newHeight)) {
                state = PULL_TO_REFRESH;
                headerLayout.pullToRefresh();
            }
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }
}
