package com.quasalia.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that can take a vertical drag away from its scrolling child. For each gesture the
 * ScrollInterceptionListener decides (shouldIntercept, with the distance from the touch-down point)
 * whether the layout takes it; while it does, every move is reported as moveToolbar with the
 * distance since the last move, and the end of the gesture as onUpOrCancelMotionEvent2.
 */
public class TouchInterceptionFrameLayout extends FrameLayout {

    public interface ScrollInterceptionListener {
        boolean shouldIntercept(MotionEvent ev, boolean moving, float diffX, float diffY);

        void onDownMotionEvent2(MotionEvent ev);

        void moveToolbar(MotionEvent ev, float diffX, float diffY);

        void onUpOrCancelMotionEvent2(MotionEvent ev);
    }

    private ScrollInterceptionListener mScrollInterceptionListener;
    private boolean mIntercepting;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    public TouchInterceptionFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollInterceptionListener(ScrollInterceptionListener listener) {
        mScrollInterceptionListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollInterceptionListener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mLastY = mDownY;
                mScrollInterceptionListener.onDownMotionEvent2(ev);
                mIntercepting = mScrollInterceptionListener.shouldIntercept(ev, false, 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                mIntercepting = mScrollInterceptionListener.shouldIntercept(ev, true, ev.getX() - mDownX, ev.getY() - mDownY);
                if (mIntercepting) {
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIntercepting = false;
                break;
            default:
                break;
        }
        return mIntercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollInterceptionListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mIntercepting || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (mIntercepting) {
                    mScrollInterceptionListener.moveToolbar(ev, ev.getX() - mLastX, ev.getY() - mLastY);
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIntercepting) {
                    mIntercepting = false;
                    mScrollInterceptionListener.onUpOrCancelMotionEvent2(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
