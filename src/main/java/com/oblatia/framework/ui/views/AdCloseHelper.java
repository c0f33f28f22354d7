/*
 * Shows a transparent popup over a parent view with a content strip placed just below an anchor
 * view, animates that strip's width open, and reports which of two text options was tapped. show()
 * builds the PopupWindow once, positions the layouts with alignToAnchor, then calls
 * animateContent, which expands or shrinks depending on isClosing. While the popup is showing, the
 * touch interceptor calls animateContent on every touch event. After an expand completes, the next
 * touch therefore shrinks the strip, and reaching width 0 dismisses the popup. The dismiss
 * listener resets both animation flags.
 */
package com.oblatia.framework.ui.views;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DeviceUtils2;

/**
 * 推广关闭
 */
public class AdCloseHelper implements View.OnClickListener {
    private Context context;
    private String TAG = "AdCloseHelper";
    private PopupWindow popupWindow;
    private View closeView;
    private RelativeLayout baseLayout;
    private LinearLayout contentLayout;
    private TextView occurFrequentlyView;
    private TextView noLikeView;

    private int popupHeight;
    private Listener listener;

    private boolean isAnimating;
    private boolean isClosing;
    private long animDuration = 300;
    private static AdCloseHelper sInstance;

    /**
     * The first call creates the instance, and so does any call with a different context; other
     * calls return the existing one.
     */
    public static AdCloseHelper getInstance(Context context) {
        // Contexts are compared by identity, so any different context replaces the shared instance
        // along with its popup and listener.
        if (sInstance == null || sInstance.context != context) {
            sInstance = new AdCloseHelper(context);
        }
        return sInstance;
    }

    public AdCloseHelper(Context context) {
        this.context = context;
        // The popup uses the full screen height so that it can overlay the parent and catch
        // touches anywhere.
        popupHeight = DeviceUtils2.getScreenHeight(context);
        // The layout is inflated once per instance, and every show() reuses this view.
        closeView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.layout_ad_close_view, null, false);
        bindViews(closeView);
    }

    public void show(View parent, View anchor, boolean hideOccurView, Listener listener) {
        this.listener = listener;
        // The popup is configured only on the first show; later calls change only the listener,
        // option visibility, position and animation.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(closeView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
            popupWindow.setContentView(closeView);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_transparent));// 点击外面的控件也可以使得PopUpWindow dimiss
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The interceptor drives the shrink animation from the user's touches.
            popupWindow.setTouchInterceptor(touchInterceptor);
            popupWindow.setOnDismissListener(dismissListener);
        }
        // INVISIBLE keeps the option's space, so the other option does not move.
        occurFrequentlyView.setVisibility(hideOccurView ? View.INVISIBLE : View.VISIBLE);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        // This runs after showAtLocation and reads the parent's measured height and screen
        // positions, so both views must already be laid out.
        alignToAnchor(parent, anchor);
        animateContent();
    }

    private void bindViews(View root) {
        baseLayout = (RelativeLayout) root.findViewById(R.id.rl_close_base_layout);
        contentLayout = (LinearLayout) root.findViewById(R.id.ll_content);
        occurFrequentlyView = (TextView) root.findViewById(R.id.tvOccurFrequently);
        noLikeView = (TextView) root.findViewById(R.id.tvNoLike);
        occurFrequentlyView.setOnClickListener(this);
        noLikeView.setOnClickListener(this);
    }

    private void alignToAnchor(View parent, View anchor) {
        int parentHeight = parent.getMeasuredHeight();
        int[] parentPos = new int[2];
        parent.getLocationOnScreen(parentPos);
        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);

        // 重设根布局高度以遮住父布局
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseLayout.getLayoutParams();
        // The base layout gets the parent's top and height, so it covers exactly the parent's area
        // on screen.
        layoutParams.topMargin = parentPos[1];
        layoutParams.height = parentHeight;
        baseLayout.requestLayout();

        // 重设内容布局
        RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The offset is relative to the base layout: parent at y=200 and anchor at y=500 give 310,
        // which puts the strip 10 px below the anchor's top.
        contentLp.topMargin = anchorPos[1] - parentPos[1] + 10;
        contentLayout.requestLayout();
    }

    /**
     * 做宽度展开/收起动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateContent() {
        try {
            // Calls made during a running animation are ignored, including the repeated calls from
            // one touch's down, move and up events.
            if (!isAnimating) {
                isAnimating = true;
                // The target is 146 dp converted to pixels for the device.
                final int targetWidth = DeviceUtils2.dipToPx(context.getApplicationContext(), 146.0F);
                final RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                final ValueAnimator updatingAnimator;
                if (isClosing) {
                    updatingAnimator = ValueAnimator.ofInt(targetWidth, 0);// 缩小
                } else {
                    updatingAnimator = ValueAnimator.ofInt(0, targetWidth);// 展开
                }
                updatingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        try {
                            int currentVal = (Integer) animation.getAnimatedValue();
                            contentParams.width = currentVal;
                            contentLayout.requestLayout();
                            if (isClosing) {
                                // ValueAnimator's last frame yields the end value, so this check
                                // fires when the animation finishes; dismissing then triggers
                                // dismissListener.
                                if (currentVal == 0) {
                                    isAnimating = false;
                                    updatingAnimator.removeUpdateListener(this);
                                    isClosing = !isClosing;
                                    popupWindow.dismiss();
                                }
                            } else {
                                // After the expand finishes, isClosing becomes true, so the next
                                // animateContent call runs the shrink.
                                if (currentVal == targetWidth) {
                                    isAnimating = false;
                                    updatingAnimator.removeUpdateListener(this);
                                    isClosing = !isClosing;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                updatingAnimator.setDuration(animDuration);
                updatingAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnTouchListener touchInterceptor = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (popupWindow != null && popupWindow.isShowing()) {
                animateContent();
            }
            // Returning false leaves the event to the popup's normal handling, so the option
            // clicks still work.
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvOccurFrequently) {
            // When the popup is expanded, the tap has already started the shrink through the
            // interceptor; waiting animDuration (300 ms) lets that finish before the callback. The
            // Handler posts to the thread that handles the click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onOccurFrequently();
                    }
                }
            }, animDuration);

        } else if (id == R.id.tvNoLike) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNoLike();
                    }
                }
            }, animDuration);
        }
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Both flags are reset, so a popup that is dismissed mid-animation or by an outside
            // touch expands again on its next show.
            isAnimating = false;
            isClosing = false;
        }
    };

    public interface Listener {
        void onOccurFrequently();

        void onNoLike();
    }
}
