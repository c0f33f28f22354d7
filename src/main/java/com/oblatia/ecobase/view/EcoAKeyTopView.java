/*
 * Drives a back-to-top control that switches between a round button and a bar that widens to show
 * a label. Tapping the circle shrinks it, then animateWidth widens the bar in its place; tapping
 * the bar notifies the listener and collapses the bar after a short delay, and each collapse ends
 * with a bounce of the circle. A Timer counts seconds on its own thread and posts to
 * countdownHandler, so the automatic collapse runs on the handler's thread. The expanded and
 * animating flags, the shared countdown timer and a stored hint flag tie these steps together;
 * bindView must run before any click or animation.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DeviceUtils2;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 回顶部
 */

public class EcoAKeyTopView implements View.OnClickListener {
    public LinearLayout llCircularLayout; //一键回顶部-圆形
    public RelativeLayout rlDeformationLayout; //一键回顶部-竖形长条
    private Handler countdownHandler;
    private Timer countdownTimer;
    /**
     * Seconds left before the automatic collapse; each timer tick lowers it by one and the firing
     * tick resets it to 3, so a fresh countdown lasts about three seconds.
     */
    private int countdown = 3;
    /**
     * Message code that marks a countdown expiry; handleMessage ignores messages with any other
     * code.
     */
    private int countdownWhat = 1000;
    private OnAKeyTopClickListener listener;
    public TextView akeyTopText;
    /**
     * True while a width animation runs; animateWidth returns at once while it is set, so taps
     * that arrive mid-animation are dropped.
     */
    private boolean animating;
    private ImageView hintImage;
    private RelativeLayout collapsedLayout;
    public RelativeLayout rlBaseLayout;
    private RelativeLayout parentLayout;
    /**
     * Set by showKeyTop for a passive call; the last frame of the bounce reads it to hide the base
     * layout and show the parent layout again, then clears it.
     */
    private boolean pendingRestore;
    private boolean clickEnabled;
    private Context context;
    private int collapsedWidth;  //长方形宽度
    private int expandedWidth;  //长方形宽度
    private View rootView;
    /**
     * True once the bar has fully widened; it flips only on the last frame of a width animation,
     * so it still holds the old state while the animation runs.
     */
    private boolean expanded; //左滑
    private boolean showFlag;

    public EcoAKeyTopView(Context context, RelativeLayout collapsedLayout, RelativeLayout parentLayout) {
        // Built without a looper argument, so messages sent from the Timer thread are handled on
        // the thread that created this view, where views may be touched.
        countdownHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == countdownWhat) {
                    onCountdownEnd();
                }
                super.handleMessage(msg);
            }
        };
        this.parentLayout = parentLayout;
        this.context = context;
        this.collapsedLayout = collapsedLayout;
        // The collapsed layout stays hidden until the bar has finished widening.
        collapsedLayout.setVisibility(View.GONE);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 根据布局文件来初始化widget
     */
    public void bindView(View view) {
        rootView = view;
        // Pixel sizes for the two ends of the width animation, converted from dp for the current
        // display.
        expandedWidth = DeviceUtils2.dipToPx(context, 135);
        collapsedWidth = DeviceUtils2.dipToPx(context, 50);

        rlBaseLayout = (RelativeLayout) view.findViewById(R.id.rl_base_akeytop);
        // The base layout starts hidden; showBase and hideBase switch it.
        rlBaseLayout.setVisibility(View.GONE);

        llCircularLayout = (LinearLayout) view.findViewById(R.id.llCircularAKeyTop);
        // The elevation shadow is applied to both buttons except in the Quasalia build.
        if (!AppPackageChecker.isQuasaliaApp()) {
            ViewUtils.setRoundedElevation(llCircularLayout, 15);
        }

        rlDeformationLayout = (RelativeLayout) view.findViewById(R.id.rlDeformationAKeyTop);
        if (!AppPackageChecker.isQuasaliaApp()) {
            ViewUtils.setRoundedElevation(rlDeformationLayout, 15);
        }

        akeyTopText = (TextView) view.findViewById(R.id.tvAkeyTop);
        hintImage = (ImageView) view.findViewById(R.id.ivHint);

        // The listeners need the views found above, so this call has to come last.
        initClickListeners();
    }

    /**
     * 绑定点击事件
     */
    private void initClickListeners() {
        llCircularLayout.setOnClickListener(this);
        rlDeformationLayout.setOnClickListener(this);
        // Taps on the collapsed layout go to toggle rather than to onClick.
        collapsedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }


    //左右滑动按钮
    public void toggle() {
        // Once the hint is stored as seen, a tap collapses the bar at once (and only if it is
        // expanded); before that, a tap hides the hint image and starts the three-second automatic
        // collapse.
        if (isHintShown()) {
            onCountdownEnd();
        } else {
            hintImage.setVisibility(View.GONE);
            startCountdown();
        }
    }


    /**
     * 圆形按钮缩小动画，结束后展开长条
     */
    private void animateToTop() {
        // Stops any pending automatic collapse and resets the counter, so a new expansion starts
        // from a full count.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdown = 3;
        akeyTopText.setText("回到顶部");
        rlDeformationLayout.setVisibility(View.VISIBLE);  //竖形显示
        // Shrinks the circle from full size to 0.75 over 160 ms; the last frame hides it and
        // starts widening the bar.
        final ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1, 0.75f});
        animator.setDuration(160);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float cVal = (Float) animation.getAnimatedValue();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    llCircularLayout.setScaleX(cVal);
                    llCircularLayout.setScaleY(cVal);
                }
                // The last frame yields the end value 0.75, which is the signal to move on;
                // removing the listener keeps the widening from starting twice.
                if (cVal == 0.75f) {
                    animator.removeUpdateListener(this);
                    llCircularLayout.setVisibility(View.INVISIBLE);
                    animateWidth();
                }
            }
        });
        animator.start();
    }

    /**
     * 做darwer展开收缩的动画
     */
    private void animateWidth() {
        if (animating) return;
        animating = true;
        akeyTopText.setVisibility(View.GONE);
        // Each frame writes the width straight into the bar's layout params and applies it with
        // requestLayout.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlDeformationLayout.getLayoutParams();
        ValueAnimator animator;
        // The direction follows the current state: when expanded the bar shrinks from 135 dp to 50
        // dp, otherwise it grows from 50 dp to 135 dp.
        if (expanded) {
            hintImage.setVisibility(View.GONE);
            animator = ValueAnimator.ofInt(expandedWidth, collapsedWidth);
        } else {
            animator = ValueAnimator.ofInt(collapsedWidth, expandedWidth);
        }
        final ValueAnimator finalAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int newVal = (Integer) animation.getAnimatedValue();
                    params.width = newVal;
                    rlDeformationLayout.requestLayout();
                    if (expanded) {
                        // At the end of a collapse the hint is stored as seen, the circle comes
                        // back in place of the bar, the bar width is set to 0 and the bounce
                        // plays.
                        if (newVal == collapsedWidth) {
                            markHintShown();
                            collapsedLayout.setVisibility(View.GONE);  //收缩布局
                            rlDeformationLayout.setVisibility(View.INVISIBLE);
                            llCircularLayout.setVisibility(View.VISIBLE);  //显示圆形
                            akeyTopText.setVisibility(View.VISIBLE);
                            params.width = 0;
                            rlDeformationLayout.requestLayout();
                            animateBounce();
                            animating = false;
                            finalAnimator.removeUpdateListener(this);
                            expanded = !expanded;
                        }
                    } else {
                        // At the end of an expansion the label returns; on the first expansion the
                        // hint image shows and no countdown starts, and on later ones the
                        // countdown starts, so the bar collapses by itself about three seconds
                        // later.
                        if (newVal == expandedWidth) {
                            collapsedLayout.setVisibility(View.VISIBLE);
                            akeyTopText.setVisibility(View.VISIBLE);
                            if (!isHintShown()) hintImage.setVisibility(View.VISIBLE);
                            else startCountdown();
                            animating = false;
                            finalAnimator.removeUpdateListener(this);
                            expanded = !expanded;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        animator.setDuration(240);
        animator.start();
    }

    /**
     * The first tick comes after 1000 ms and then one every 1000 ms: starting from 3, the ticks
     * take countdown to 2 and then to 1, and the third tick sends the message, stops the timer and
     * sets countdown back to 3.
     */
    private void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countdown ==  1) {
                    // The task runs on the timer's own thread, so it hands the expiry to
                    // countdownHandler instead of touching views here.
                    Message message = new Message();
                    message.what = countdownWhat;
                    countdownHandler.sendMessage(message);
                    countdownTimer.cancel();

                    countdown = 3;
                } else {
                    --countdown;
                }
            }
        }, 1000, 1000);
    }

    /**
     * 动画图像弹跳
     */
    private void animateBounce() {
        // Grows the circle from 0.75 to 1.1 in 120 ms, then settles it to 1 in 80 ms;
        // play(...).before(...) runs the two one after the other.
        AnimatorSet bounceSet = new AnimatorSet();
        final ValueAnimator settleAnimator = ValueAnimator.ofFloat(new float[]{1.1f, 1});
        settleAnimator.setDuration(80);
        final ValueAnimator growAnimator = ValueAnimator.ofFloat(new float[]{0.75f, 1.1f});
        growAnimator.setDuration(120);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (Float) animation.getAnimatedValue();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    llCircularLayout.setScaleX(val);
                    llCircularLayout.setScaleY(val);
                }
                // On the last frame of the settle, any countdown is stopped and a pending passive
                // restore is carried out.
                if (val == 1) {
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                    if (pendingRestore) {
                        pendingRestore = false;
                        hideBase();
                        if (parentLayout != null) {
                            parentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    settleAnimator.removeUpdateListener(this);
                }
            }
        });
        growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (Float) animation.getAnimatedValue();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    llCircularLayout.setScaleX(val);
                    llCircularLayout.setScaleY(val);
                }
                if (val == 1.1f) {
                    growAnimator.removeUpdateListener(this);
                }
            }
        });
        bounceSet.play(growAnimator).before(settleAnimator);
        bounceSet.start();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        //点击圆形
        if (id == R.id.llCircularAKeyTop) {
            // On API level 17 exactly, a tap on the circle skips the animation and calls the
            // listener directly; on every other level it widens the bar.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (listener != null) {
                    listener.onTopClicked();
                }
            } else {
                animateToTop();
            }
        }
        // 点击长条
        else if (id == R.id.rlDeformationAKeyTop) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Sets the bar to full opacity before the listener runs; setAlpha exists only from
                // API 11, hence the check.
                rlDeformationLayout.setAlpha(1);
            }
            if (listener != null) {
                listener.onTopClicked();
            }
            hintImage.setVisibility(View.GONE);
            hideAfterDelay(); //展开回缩
        }
    }

    /**
     * 延迟收起长条
     */
    public void hideAfterDelay() {
        // Stops the automatic collapse; the runnable collapses the bar 300 ms later only if it is
        // still expanded, and hides the bar first so the shrink is not seen.
        if (countdownTimer != null) countdownTimer.cancel();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (expanded) {
                    rlDeformationLayout.setVisibility(View.INVISIBLE);
                    animateWidth();
                }
            }
        }, 300);
    }

    public interface OnAKeyTopClickListener {
        void onTopClicked();
    }

    /**
     * When the bar is expanded, this hides the parent layout, stores passive for the bounce to act
     * on, stops the countdown and collapses the bar; otherwise it only hides the base layout.
     */
    public void showKeyTop(boolean passive) {
        if (expanded) {
            hideContainer();
            pendingRestore = passive;
            if (countdownTimer != null) countdownTimer.cancel();
            animateWidth();
        } else {
            hideBase();
        }
    }


    public void setListener(OnAKeyTopClickListener listener) {
        this.listener = listener;
    }


    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Reached from the countdown message and from toggle; does nothing unless the bar is expanded.
     */
    private void onCountdownEnd() {
        if (expanded) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            animateWidth();
        }
    }

    public void setShowFlag(boolean show) {
        this.showFlag = show;
    }


    public void showBase() {
        // rlBaseLayout is assigned in bindView, so calls made before bindView do nothing.
        if (null == rlBaseLayout) {
            return;
        }
        if (rlBaseLayout.getVisibility() != View.VISIBLE) {
            rlBaseLayout.setVisibility(View.VISIBLE);  //显示基础布局
        }
    }

    public void hideBase() {
        if (null == rlBaseLayout) {
            return;
        }
        if (rlBaseLayout.getVisibility() != View.GONE) {
            rlBaseLayout.setVisibility(View.GONE);  //隐藏基础布局
        }
    }

    public void hideContainer() {
        if (null != parentLayout) {
            parentLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The flag under the key "a_key_top" defaults to false, so the hint image shows on every
     * expansion until the first full collapse stores true.
     */
    private boolean isHintShown() {
        return SharedPreferencesUtil.getBoolean2(context, "a_key_top", false);
    }

    private void markHintShown() {
        SharedPreferencesUtil.putBoolean3(context, "a_key_top", true);
    }
}
