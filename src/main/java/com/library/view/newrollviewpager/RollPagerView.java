package com.library.view.newrollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.library.view.newrollviewpager.adapter.RollPagerAdapter;

import java.lang.ref.WeakReference;

/**
 * 自动轮播的 ViewPager 容器，底部带指示器（HintView）。
 * playDelay > 0 且多于一页时自动播放；触摸期间暂停。
 */
public class RollPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private static final int MSG_PLAY = 1;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private View mHintView;
    private RollViewEventListener mEventListener;

    private int playDelay = 0;
    private int hintGravity = Gravity.CENTER;
    private int hintPaddingLeft, hintPaddingTop, hintPaddingRight, hintPaddingBottom;
    private int hintMarginStart, hintMarginTop, hintMarginEnd, hintMarginBottom;
    private int hintWidth, hintHeight;
    private boolean touching;

    private final PlayHandler mHandler = new PlayHandler(this);

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setRollViewEventListener(RollViewEventListener listener) {
        this.mEventListener = listener;
    }

    /**
     * 设置播放间隔，0 表示不自动播放
     */
    public void setPlayDelay(int delay) {
        this.playDelay = Math.max(0, delay);
        startPlay();
    }

    public int getPlayDelay() {
        return playDelay;
    }

    public boolean isPlaying() {
        return mHandler.hasMessages(MSG_PLAY);
    }

    public void pause() {
        mHandler.removeMessages(MSG_PLAY);
    }

    public void resume() {
        startPlay();
    }

    private void startPlay() {
        mHandler.removeMessages(MSG_PLAY);
        if (playDelay > 0 && !touching && getRealCount() > 1) {
            mHandler.sendEmptyMessageDelayed(MSG_PLAY, playDelay);
        }
    }

    private void playNext() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        if (count > 1) {
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= count) {
                mViewPager.setCurrentItem(0, false);
            } else {
                mViewPager.setCurrentItem(next, true);
            }
        }
        startPlay();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            try {
                mAdapter.unregisterDataSetObserver(mDataObserver);
            } catch (IllegalStateException ignored) {
                // 没有注册过
            }
        }
        mAdapter = adapter;
        if (adapter instanceof RollPagerAdapter) {
            ((RollPagerAdapter) adapter).setRollPagerView(this);
        }
        mViewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        dataSetChanged();
    }

    private void dataSetChanged() {
        int realCount = getRealCount();
        if (mHintView != null) {
            ((HintView) mHintView).initView(realCount, hintGravity);
        }
        if (mAdapter instanceof RollPagerAdapter && ((RollPagerAdapter) mAdapter).isLoop() && realCount > 1
                && mViewPager.getCurrentItem() < realCount) {
            // 循环模式从中间开始，左右都能滑
            int middle = mAdapter.getCount() / 2;
            mViewPager.setCurrentItem(middle - middle % realCount, false);
        }
        if (mHintView != null && realCount > 0) {
            ((HintView) mHintView).setCurrent(mViewPager.getCurrentItem() % realCount);
        }
        startPlay();
    }

    private int getRealCount() {
        if (mAdapter == null) {
            return 0;
        }
        if (mAdapter instanceof RollPagerAdapter) {
            return ((RollPagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter.getCount();
    }

    /**
     * 设置指示器，null 时移除指示器。hintView 必须是 View。
     */
    public void setHintView(HintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
            mHintView = null;
        }
        if (hintView instanceof View) {
            mHintView = (View) hintView;
            if (hintWidth > 0 && hintHeight > 0 && hintView instanceof SizedHint) {
                ((SizedHint) hintView).setHintSize(hintWidth, hintHeight);
            }
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(mHintView, lp);
            applyHintLayout();
            dataSetChanged();
        }
    }

    public HintView getHintView() {
        return (HintView) mHintView;
    }

    public void setHintGravity(int gravity) {
        this.hintGravity = gravity;
        dataSetChanged();
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintPaddingLeft = left;
        hintPaddingTop = top;
        hintPaddingRight = right;
        hintPaddingBottom = bottom;
        applyHintLayout();
    }

    public void setHintMargins(int start, int top, int end, int bottom) {
        hintMarginStart = start;
        hintMarginTop = top;
        hintMarginEnd = end;
        hintMarginBottom = bottom;
        applyHintLayout();
    }

    /**
     * 指示器每个点的宽高（px）
     */
    public void setHintSize(int width, int height) {
        hintWidth = width;
        hintHeight = height;
        if (mHintView instanceof SizedHint && width > 0 && height > 0) {
            ((SizedHint) mHintView).setHintSize(width, height);
            dataSetChanged();
        }
    }

    private void applyHintLayout() {
        if (mHintView == null) {
            return;
        }
        mHintView.setPadding(hintPaddingLeft, hintPaddingTop, hintPaddingRight, hintPaddingBottom);
        ViewGroup.LayoutParams params = mHintView.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) params;
            mlp.setMargins(hintMarginStart, hintMarginTop, hintMarginEnd, hintMarginBottom);
            mlp.setMarginStart(hintMarginStart);
            mlp.setMarginEnd(hintMarginEnd);
            mHintView.setLayoutParams(mlp);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                pause();
                if (mEventListener != null) {
                    mEventListener.onTouchStart(this, ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (mEventListener != null) {
                    mEventListener.onTouchEnd(this, ev);
                }
                startPlay();
                break;
            default:
                break;
        }
        if (mEventListener != null) {
            boolean consumed = mEventListener.dispatchTouchEvent(this, ev);
            consumed |= mEventListener.onInterceptTouch(this, ev);
            if (consumed) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mEventListener != null && mEventListener.onInterceptTouchEvent(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEventListener != null && mEventListener.onTouchEvent(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startPlay();
        } else {
            pause();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int realCount = getRealCount();
        if (mHintView != null && realCount > 0) {
            ((HintView) mHintView).setCurrent(position % realCount);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 可以设置每个点尺寸的指示器
     */
    public interface SizedHint {
        void setHintSize(int width, int height);
    }

    private static class PlayHandler extends Handler {
        private final WeakReference<RollPagerView> viewRef;

        PlayHandler(RollPagerView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            RollPagerView view = viewRef.get();
            if (view != null && msg.what == MSG_PLAY) {
                view.playNext();
            }
        }
    }
}
