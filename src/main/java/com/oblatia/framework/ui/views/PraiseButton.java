/*
 * Shows a like button made of a hollow icon and a filled icon stacked in one container, plus a
 * count label, and marks the active icon by alpha. A click asks the listener first. When the
 * listener returns true, togglePraise flips the state; for a new like it plays a
 * crossfade-and-bounce and a frame-by-frame popup centred over the icons, and raises the count 200
 * ms later. When the listener returns false, only a bounce plays. The animating flag is set by the
 * animations and cleared by their end, by the popup closing or by cancelAnimations; while it is
 * set, clicks do nothing.
 */
package com.oblatia.framework.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils2;

/**
 * 点赞按钮
 */
public class PraiseButton extends LinearLayout {
    private static final String LOG_TAG = "PraiseButton";
    /**
     * Delay between popup frames; the first frame waits four intervals (160 ms), so a 12-frame run
     * closes the popup about 640 ms after it opens.
     */
    private static final int FRAME_INTERVAL_MS = 40;
    private ViewGroup fingerContainer;
    private ImageView noPraiseIcon;
    private ImageView praiseIcon;
    private TextView praiseCountView;
    private AnimatorSet noPraiseAnimatorSet;
    private AnimatorSet praiseAnimatorSet;
    private Context context;
    private int praiseCount;
    private boolean praised = false;
    private ImageView popupImageView;
    private PopupWindow popupWindow;
    /**
     * Popup size in pixels (55 dp), used only to centre the popup; e.g. 165 px at a density of 3.
     */
    private int popupSize;
    private Handler handler;
    /**
     * Index of the next frame to show; dismissPopup resets it to 0 so each popup starts from the
     * first frame.
     */
    private int frameIndex = 0;
    private Runnable frameRunnable;
    private int[] frameResIds = new int[]{ //
            R.drawable.apk_ani_good1, //
            R.drawable.apk_ani_good2, //
            R.drawable.apk_ani_good3, //
            R.drawable.apk_ani_good4, //
            R.drawable.apk_ani_good5, //
            R.drawable.apk_ani_good6, //
            R.drawable.apk_ani_good7, //
            R.drawable.apk_ani_good8, //
            R.drawable.apk_ani_good9, //
            R.drawable.apk_ani_good10, //
            R.drawable.apk_ani_good11, //
            R.drawable.apk_ani_good12 //
    };
    /**
     * Set while a like or bounce animation or the popup runs; the click listener and togglePraise
     * return early while it is true.
     */
    private boolean animating = false;
    /**
     * Buffer reused by getLocationOnScreen, so showPopup allocates no array on each like.
     */
    private int[] screenLocation = new int[2];
    private OnPraiseListener listener;

    public PraiseButton(Context context) {
        super(context);
        init(context);
    }

    public PraiseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageView getPraiseImageView() {
        return praiseIcon;
    }

    public ImageView getNoPraiseImageView() {
        return noPraiseIcon;
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        popupSize = DeviceUtils2.dipToPx(context, 55.0f);
        // Handler bound to the looper of the thread that builds the view; it drives the popup
        // frame loop.
        handler = new Handler();
        frameRunnable = new Runnable() {
            @Override
            public void run() {
                // Shows frames 0 to 11, one per tick, and reschedules itself each time; the tick
                // after the last frame closes the popup, which also clears animating.
                if (frameIndex <= frameResIds.length - 1) {
                    popupImageView.setImageResource(frameResIds[frameIndex]);
                    frameIndex++;
                    handler.postDelayed(frameRunnable, FRAME_INTERVAL_MS);
                } else {
                    dismissPopup();
                }
            }


        };
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflating with this view as root attaches the layout's views as children of this
        // LinearLayout, so the ids below are found under it.
        View rootView = inflater.inflate(R.layout.layout_praise_button, this);
        fingerContainer = (ViewGroup) rootView.findViewById(R.id.rl_finger);
        noPraiseIcon = (ImageView) rootView.findViewById(R.id.iv_no_praise);
        // Both icons start fully opaque; setPraiseState later hides one of them by alpha.
        noPraiseIcon.setAlpha(1.0f);
        praiseIcon = (ImageView) rootView.findViewById(R.id.iv_praise);
        SkinManager.getInstance().setImageResource(praiseIcon, R.drawable.tata_btn_like_hover);
        praiseIcon.setAlpha(1.0f);
        praiseCountView = (TextView) rootView.findViewById(R.id.tv_praise_count);
        // The hint shows whenever setPraiseCount clears the text for a count of zero or less.
        praiseCountView.setHint("赞");
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during an animation, or while the popup is up, are ignored.
                if (animating) {
                    return;
                }
                if (praised) {
                    // A liked button is not unliked by a click; the click only shows a toast.
                    ToastUtils.showResourceToastOnUi(context, R.string.toast_you_had_praised);
                } else {
                    if (listener != null) {
                        // Because praised is false in this branch, the listener is always asked
                        // with true; with no listener set, the click does nothing.
                        if (listener.onPraiseToggle(!praised)) {
                            togglePraise();
                        } else {
                            // Rejected like: praised is false, so only the hollow icon bounces,
                            // and the state and count stay as they were.
                            playToggleAnimation(praised);
                        }
                    }
                }
            }
        });
    }

    /**
     * Ends the popup run: clears animating, rewinds the frame index, closes the window if it is
     * showing, and drops any pending frame tick so a stale tick cannot reach the next popup.
     */
    private void dismissPopup() {
        animating = false;
        frameIndex = 0;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        handler.removeCallbacks(frameRunnable);
    }

    private void showPopup(View anchorView) {
        // Closing any earlier popup first keeps one window and one frame loop alive at a time; it
        // also clears animating, which playPraiseAnimation sets again afterwards.
        dismissPopup();
        popupImageView = new ImageView(context);
        popupWindow = new PopupWindow(popupImageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        // The popup window does not take touches, so touches reach the window behind it while
        // frames play.
        popupWindow.setTouchable(false);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        fingerContainer.getLocationOnScreen(screenLocation);
        int x1 = screenLocation[0];
        int y1 = screenLocation[1];
        // Centres the popup on the icon container: the x is (2·x1 + width)/2 minus half the popup
        // size; e.g. x1 = 100, width = 60 and popupSize = 165 give 130 − 82 = 48.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, //
                (x1 + x1 + fingerContainer.getWidth()) / 2 - popupSize / 2, //
                (y1 + y1 + fingerContainer.getHeight()) / 2 - popupSize / 2);
        handler.postDelayed(frameRunnable, FRAME_INTERVAL_MS * 4);
    }

    /**
     * Bounces one icon from 0.5 up to 1.3 and back to 1 over 240 ms, after an 80 ms delay;
     * canceling true bounces the filled icon and false the hollow one, and the other icon is
     * hidden at once through alpha.
     */
    private void playToggleAnimation(boolean canceling) {
        cancelAnimations();
        animating = true;
        ImageView showingIcon = canceling ? praiseIcon : noPraiseIcon;
        ImageView hiddenIcon = canceling ? noPraiseIcon : praiseIcon;
        // This set lives only in a local variable, so cancelAnimations does not reach it;
        // animating is cleared by its end callback.
        AnimatorSet set = new AnimatorSet();
        final ObjectAnimator scaleXOa = ObjectAnimator.ofFloat(showingIcon, "scaleX", 0.5f, 1.3f, 1f);
        scaleXOa.setDuration(240);
        final ObjectAnimator scaleYOa = ObjectAnimator.ofFloat(showingIcon, "scaleY", 0.5f, 1.3f, 1f);
        scaleYOa.setDuration(240);
        set.setStartDelay(80);
        set.playTogether(scaleXOa, scaleYOa);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the flag is cleared either
                // way.
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        showingIcon.setAlpha(1f);
        hiddenIcon.setAlpha(0f);
        set.start();
    }

    /**
     * Like animation: the hollow icon shrinks from 0.9 to 0.3 in 80 ms while fading out over 160
     * ms; 80 ms after the start, the filled icon fades in over 200 ms and bounces 0.5, 1.3, 1 over
     * 240 ms, while the frame popup opens over the icons.
     */
    private void playPraiseAnimation() {
        cancelAnimations();
        animating = true;

        //noPraiseIcon动画
        noPraiseAnimatorSet = new AnimatorSet();
        final ObjectAnimator scaleXOa = ObjectAnimator.ofFloat(noPraiseIcon, "scaleX", 0.9f, 0.3f);
        scaleXOa.setDuration(80);
        scaleXOa.setInterpolator(new AccelerateDecelerateInterpolator());
        final ObjectAnimator scaleYOa = ObjectAnimator.ofFloat(noPraiseIcon, "scaleY", 0.9f, 0.3f);
        scaleYOa.setDuration(80);
        scaleYOa.setInterpolator(new AccelerateDecelerateInterpolator());
        final ObjectAnimator alphaNoPraise = ObjectAnimator.ofFloat(noPraiseIcon, "alpha", 1.0f, 0.0f);
        alphaNoPraise.setDuration(160);
        alphaNoPraise.setInterpolator(new DecelerateInterpolator());
        noPraiseAnimatorSet.playTogether(scaleXOa, scaleYOa, alphaNoPraise);

        //praiseIcon动画
        praiseAnimatorSet = new AnimatorSet();
        final ObjectAnimator scaleXOaPraise = ObjectAnimator.ofFloat(praiseIcon, "scaleX", 0.5f, 1.3f, 1f);
        scaleXOaPraise.setDuration(240);
        final ObjectAnimator scaleYOaPraise = ObjectAnimator.ofFloat(praiseIcon, "scaleY", 0.5f, 1.3f, 1f);
        scaleYOaPraise.setDuration(240);
        final ObjectAnimator alphaPraiseIcon = ObjectAnimator.ofFloat(praiseIcon, "alpha", 0.0f, 1.0f);
        alphaPraiseIcon.setDuration(200);
        alphaPraiseIcon.setInterpolator(new DecelerateInterpolator());
        praiseAnimatorSet.setStartDelay(80);
        praiseAnimatorSet.playTogether(scaleXOaPraise, scaleYOaPraise, alphaPraiseIcon);

        // Both sets start together, so the 80 ms delay on the filled set lets it begin just as the
        // hollow icon finishes shrinking.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(noPraiseAnimatorSet, praiseAnimatorSet);
        set.start();
        showPopup(praiseIcon);
        // showPopup goes through dismissPopup, which clears animating, so the flag is set again
        // here; it stays set until the popup's last frame, about 640 ms later.
        animating = true;
    }

    /**
     * 设置点赞状态
     */
    public void setPraiseState(boolean praise) {
        // Sets the state directly, with no animation and no change to the count; after cancelling
        // the like sets, it restores scale 1 on both icons so an interrupted bounce does not leave
        // an icon resized.
        this.praised = praise;
        cancelAnimations();
        noPraiseIcon.setScaleX(1.0f);
        noPraiseIcon.setScaleY(1.0f);
        praiseIcon.setScaleX(1.0f);
        praiseIcon.setScaleY(1.0f);
        if (praise) {
            SkinManager.getInstance().setTextColor(praiseCountView, R.color.red_b);
            praiseIcon.setAlpha(1.0f);
            noPraiseIcon.setAlpha(0.0f);
        } else {
            SkinManager.getInstance().setTextColor(praiseCountView, R.color.black_c);
            praiseIcon.setAlpha(0.0f);
            noPraiseIcon.setAlpha(1.0f);
        }
    }

    /**
     * Stores the count and formats it: 0 or less clears the text so the hint shows; 10000 and up
     * is shown in whole 万, rounded down (25000 becomes 2万, 19999 becomes 1万); anything else is
     * shown as digits.
     */
    public void setPraiseCount(int count) {
        this.praiseCount = count;
        if (count <= 0) {
            praiseCountView.setText("");
        } else if (count >= 10000) {
            praiseCountView.setText((count / 10000) + "万");
        } else {
            praiseCountView.setText(String.valueOf(count));
        }
    }

    /**
     * Clears animating and cancels the two like-animation sets if they are running; the popup and
     * its frame loop keep going until their own end.
     */
    public void cancelAnimations() {
        this.animating = false;
        if (noPraiseAnimatorSet != null && noPraiseAnimatorSet.isRunning()) {
            noPraiseAnimatorSet.cancel();
        }
        if (praiseAnimatorSet != null && praiseAnimatorSet.isRunning()) {
            praiseAnimatorSet.cancel();
        }
    }

    /**
     * Flips praised and updates the count. Unliking lowers the count at once and greys the label.
     * Liking posts the like animation, then raises the count and turns the label red 200 ms later.
     * In both cases praised is flipped right away.
     */
    private void togglePraise() {
        if (animating) {
            return;
        }
        if (praised) {
            SkinManager.getInstance().setTextColor(praiseCountView, R.color.black_c);
            praiseCount--;
            setPraiseCount(praiseCount);
        } else {
            // Posting defers the animation to a later pass of the message queue, after the current
            // click handling returns.
            praiseCountView.post(new Runnable() {
                @Override
                public void run() {
                    playPraiseAnimation();
                }
            });
            praiseCountView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    praiseCount++;
                    setPraiseCount(praiseCount);
                    SkinManager.getInstance().setTextColor(praiseCountView, R.color.red_b);
                }
            }, 200);
        }
        this.praised = !praised;
    }

    public void setOnPraiseButtonListener(OnPraiseListener listener) {
        this.listener = listener;
    }

    public TextView getTvPraiseCount() {
        return praiseCountView;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Callback asked before a like takes effect; the argument is the value praised would take if
     * the toggle goes ahead.
     */
    public interface OnPraiseListener {
        /**
         * 返回 true 时切换点赞状态并更新计数，否则只播放图标动画
         */
        boolean onPraiseToggle(boolean canceling);
    }
}
