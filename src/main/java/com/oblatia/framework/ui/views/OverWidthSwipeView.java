/*
 * Turns a horizontal scroll view into a swipe-to-reveal row. init inflates a content layout and an
 * action layout named in XML attributes and places them side by side in one LinearLayout; the
 * content is as wide as the screen, so the actions start off-screen. dispatchTouchEvent watches
 * each finger lift and snaps the row through open or close. Those post a smooth scroll, then set
 * the opened flag and notify the state listener. Most methods first ask PatchProxy whether a patch
 * handles the call, and return early when it does.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;

public class OverWidthSwipeView extends HorizontalScrollView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only when init receives attributes; the setters that use contentView or actionView need
     * that to have happened first.
     */
    private View contentView;
    private View actionView;
    /**
     * Row container holding the content view followed by the action view; action-item clicks pass
     * it back as the layout.
     */
    private LinearLayout swipeLayout;
    private OnActionItemClickListener actionItemClickListener;
    private DisplayMetrics displayMetrics;
    private OnSwipeStateListener stateListener;
    /**
     * Changes only inside the runnables posted by open and close, so isOpened keeps the old value
     * until the queued runnable runs.
     */
    private boolean opened = false;
    private int contentLayoutId = 0;
    private int actionLayoutId = 0;

    public OverWidthSwipeView(Context context) {
        super(context);
        init(context, null);
    }

    public OverWidthSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OverWidthSwipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    public void setActionViewListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 15961, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        actionView.setOnClickListener(listener);
    }

    public void setActionViewsListener(OnActionItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 15962, new Class[]{OnActionItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        actionItemClickListener = listener;
        // Listeners go only on the direct children present at this call; children added later get
        // none. Each click reads the field at click time, so a null listener makes clicks do
        // nothing.
        if (actionView instanceof ViewGroup && ((ViewGroup) actionView).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) actionView).getChildCount(); i++) {
                ((ViewGroup) actionView).getChildAt(i).setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View view) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.OverWidthSwipeView$1", this, "onClick", new Object[]{view}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.OverWidthSwipeView$1", this, "onClick", new Object[]{view}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 15970, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.OverWidthSwipeView$1", this, "onClick", new Object[]{view}, "V");
                            return;
                        }
                        if (actionItemClickListener != null) {
                            // Passes the clicked child's id and the whole row container, not
                            // actionView itself.
                            actionItemClickListener.onActionItemClick(view.getId(), swipeLayout);
                        }
                        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.OverWidthSwipeView$1", this, "onClick", new Object[]{view}, "V");
                    }
                });
            }
        }
    }

    public void setHiddenAction(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 15963, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (actionView instanceof ViewGroup && ((ViewGroup) actionView).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) actionView).getChildCount(); i++) {
                // Every direct child whose id matches is hidden, not just the first, and no match
                // changes nothing. GONE children take no width, so actionView narrows, and with it
                // the open scroll distance and the snap threshold.
                if (((ViewGroup) actionView).getChildAt(i).getId() == id) {
                    ((ViewGroup) actionView).getChildAt(i).setVisibility(GONE);
                }
            }
        }
    }

    public void setContentViewListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 15964, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        contentView.setOnClickListener(listener);
    }

    public void setContentViewLongPressListener(OnLongClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 15965, new Class[]{OnLongClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        contentView.setOnLongClickListener(listener);
    }

    public void setOnStateChangedListener(OnSwipeStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public View getContentView() {
        return contentView;
    }

    public View getActionView() {
        return actionView;
    }


    public boolean isOpened() {
        return opened;
    }

    /**
     * 打开ActionView
     */
    public void open() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting queues the scroll behind the current work. When open is called from
        // dispatchTouchEvent, the snap therefore starts after the superclass has handled the lift,
        // and actionView's width is read when the runnable runs, not at call time.
        post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15971, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Scrolling by exactly the action width brings the action view fully into view,
                // because the content before it fills the screen width.
                OverWidthSwipeView.this.smoothScrollTo(actionView.getWidth(), 0);
                opened = true;
                if (stateListener != null) {
                    // Fires on every open, even when the row was already open.
                    stateListener.onStateChanged(true);
                }
            }
        });
    }

    /**
     * 关闭ActionView
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15972, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // x of 0 puts the screen-wide content back over the whole view and pushes the
                // actions off-screen.
                OverWidthSwipeView.this.smoothScrollTo(0, 0);
                opened = false;
                if (stateListener != null) {
                    stateListener.onStateChanged(false);
                }
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15968, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // A gesture with more than one pointer is consumed here and never reaches the scroll
            // view, so the row does not scroll under multi-touch.
            if (ev.getPointerCount() > 1) {
                return true;
            }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            }
            if (ev.getAction() == MotionEvent.ACTION_UP && actionView != null) {
                // Snap rule with integer division: an action width of 300 gives a threshold of
                // 100. A lift at scrollX 120 opens to 300; a lift at 90, or at exactly 100, closes
                // to 0. Every lift triggers one of the two, so the state listener hears about each
                // lift.
                if (getScrollX() > actionView.getWidth() / 3) {
                    open();
                } else {
                    close();
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached only when dispatching throws; the event is then reported as not handled.
        return false;
    }

    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect, false, 15969, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        this.setHorizontalScrollBarEnabled(false);
        this.setScrollbarFadingEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        // Without attributes no child views are created and the scroll view stays empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OverWidthSwipeView);
            contentLayoutId = a.getResourceId(R.styleable.OverWidthSwipeView_contentView, 0);
            actionLayoutId = a.getResourceId(R.styleable.OverWidthSwipeView_actionView, 0);
            a.recycle();
            LayoutInflater layoutInflater = ViewFactory.from(context.getApplicationContext()).getLayoutInflater();
            // Inflating with no parent drops the XML layout params of the layout roots, which is
            // why explicit params are set on both views below.
            contentView = layoutInflater.inflate(contentLayoutId, null);
            actionView = layoutInflater.inflate(actionLayoutId, null);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            displayMetrics = dm;
            swipeLayout = new LinearLayout(context);
            ViewGroup.LayoutParams swipeParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            swipeLayout.setLayoutParams(swipeParams);
            this.addView(swipeLayout);

            // Content width equals the screen width in pixels, e.g. 1080. The row then spans 1080
            // plus the action width, and the scroll range runs from 0 to the action width.
            ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(contentParams);
            swipeLayout.addView(contentView);

            // Wrap-content width makes actionView's own measured width the distance that open
            // reveals.
            ViewGroup.LayoutParams actionParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            actionView.setLayoutParams(actionParams);
            swipeLayout.addView(actionView);
        }

    }


    /**
     * action中的按钮事件监听
     */
    public interface OnActionItemClickListener {
        /**
         * resid is the clicked action child's id; actionLayout is the row container, not the
         * action view.
         */
        void onActionItemClick(int resid, ViewGroup actionLayout);
    }

    /**
     * 状态变化monitor
     */
    public interface OnSwipeStateListener {
        /**
         * Receives true after open starts its scroll and false after close starts its scroll.
         */
        void onStateChanged(boolean opened);
    }

}
