// Stand-in for SwipeBackLayout by ikew0ng (not served by any registry): a FrameLayout that lets an edge swipe close the activity.
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the activity's content. A drag that starts at a tracked edge moves the content with the
 * finger; releasing past the threshold (or flinging) slides it out and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 1 << 1;
    public static final int EDGE_BOTTOM = 1 << 3;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;
    private static final int EDGE_SIZE_DP = 20;

    /** Told about drag progress. */
    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int edgeSize;
    private final int touchSlop;
    private final int minFlingVelocity;
    private Activity activity;
    private View content;
    private boolean enabled = true;
    private boolean drawScrim = true;
    private int edgeFlags = EDGE_LEFT;
    private float scrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;
    private float scrollPercent;
    private boolean overThresholdNotified;
    private VelocityTracker velocityTracker;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        edgeSize = (int) (EDGE_SIZE_DP * density + 0.5f);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        setWillNotDraw(false);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setDrawScrim(boolean drawScrim) {
        this.drawScrim = drawScrim;
        invalidate();
    }

    public void setScrollThresHold(float threshold) {
        if (threshold >= 1.0f || threshold <= 0) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }
        scrollThreshold = threshold;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    /** Moves the activity's content view into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View decorChild = decor.getChildAt(0);
        if (decorChild == this) {
            return;
        }
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    /** Slides the content out to the right, then finishes the activity. */
    public void scrollToFinishActivity() {
        View target = contentView();
        int width = target != null ? target.getWidth() : getWidth();
        settleTo(width, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || (edgeFlags & EDGE_LEFT) == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= edgeSize;
                dragging = false;
                if (tracking) {
                    for (SwipeListener l : listeners) {
                        l.onEdgeTouch(EDGE_LEFT);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (dx > touchSlop && dx > Math.abs(dy)) {
                        dragging = true;
                        downX = ev.getX();
                        notifyState(STATE_DRAGGING);
                        return true;
                    }
                }
                break;
            default:
                tracking = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled || !dragging) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        View target = contentView();
        int width = target != null ? Math.max(target.getWidth(), 1) : Math.max(getWidth(), 1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = Math.max(0, ev.getX() - downX);
                moveContent(offset, width);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                tracking = false;
                boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && (velocity > minFlingVelocity || scrollPercent > scrollThreshold);
                settleTo(close ? width : 0, close);
                return true;
            default:
                return true;
        }
    }

    private void moveContent(float offset, int width) {
        View target = contentView();
        if (target == null) {
            return;
        }
        target.setTranslationX(offset);
        scrollPercent = Math.min(1f, offset / width);
        if (scrollPercent >= scrollThreshold && !overThresholdNotified) {
            overThresholdNotified = true;
            for (SwipeListener l : listeners) {
                l.onScrollOverThreshold();
            }
        } else if (scrollPercent < scrollThreshold) {
            overThresholdNotified = false;
        }
        for (SwipeListener l : listeners) {
            l.onScrollStateChange(STATE_DRAGGING, scrollPercent);
        }
        invalidate();
    }

    private void settleTo(final float targetX, final boolean finishAfter) {
        final View target = contentView();
        if (target == null) {
            if (finishAfter) {
                finishActivity();
            }
            return;
        }
        final int width = Math.max(target.getWidth(), 1);
        notifyState(STATE_SETTLING);
        ValueAnimator animator = ValueAnimator.ofFloat(target.getTranslationX(), targetX);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveContent((Float) animation.getAnimatedValue(), width);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyState(STATE_IDLE);
                if (finishAfter) {
                    finishActivity();
                }
            }
        });
        animator.start();
    }

    private void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private void notifyState(int state) {
        for (SwipeListener l : listeners) {
            l.onScrollStateChange(state, scrollPercent);
        }
    }

    private View contentView() {
        if (content != null) {
            return content;
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (drawScrim && child == contentView() && scrollPercent > 0f) {
            int alpha = (int) (((DEFAULT_SCRIM_COLOR >>> 24) & 0xff) * (1f - scrollPercent));
            int color = (alpha << 24) | (DEFAULT_SCRIM_COLOR & 0xffffff);
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft() + child.getTranslationX(), getHeight());
            canvas.drawColor(color);
            canvas.restore();
        }
        return result;
    }
}
