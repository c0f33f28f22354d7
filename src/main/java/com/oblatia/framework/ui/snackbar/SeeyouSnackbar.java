package com.oblatia.framework.ui.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar with a short message (and an optional action) that slides in at the bottom of a screen and
 * leaves after its duration. Only one is shown at a time: SnackbarManager2 queues them.
 */
public final class SeeyouSnackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final int ANIMATION_DURATION = 250;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Told when the bar has been shown and when it has gone (with the reason).
     */
    public static abstract class Callback {
        public static final int DISMISS_EVENT_SWIPE = 0;
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_TIMEOUT = 2;
        public static final int DISMISS_EVENT_MANUAL = 3;
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        public void onDismissed(SeeyouSnackbar snackbar, int event) {
        }

        public void onShown(SeeyouSnackbar snackbar) {
        }
    }

    /**
     * The bar itself: a message text and an action button (hidden until an action is set).
     */
    public static class SnackbarLayout extends LinearLayout {
        private TextView messageView;
        private Button actionView;

        public SnackbarLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(Color.parseColor("#323232"));
            int padding = dp(context, 12);
            setPadding(dp(context, 12), 0, 0, 0);
            messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setMaxLines(2);
            messageView.setEllipsize(TextUtils.TruncateAt.END);
            messageView.setPadding(0, padding, padding, padding);
            addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            actionView = new Button(context);
            actionView.setBackgroundColor(Color.TRANSPARENT);
            actionView.setVisibility(GONE);
            addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public TextView getMessageView() {
            return messageView;
        }

        public Button getActionView() {
            return actionView;
        }

        private static int dp(Context context, int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    private final ViewGroup targetParent;
    private final SnackbarLayout view;
    private int duration;
    private Callback callback;

    private final SnackbarManager2.Callback2 managerCallback = new SnackbarManager2.Callback2() {
        @Override
        public void onShow() {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showView();
                }
            });
        }

        @Override
        public void onDismiss(final int event) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    hideView(event);
                }
            });
        }
    };

    private SeeyouSnackbar(ViewGroup parent) {
        targetParent = parent;
        view = new SnackbarLayout(parent.getContext());
    }

    /**
     * Builds a bar for the screen that holds view. duration is LENGTH_SHORT, LENGTH_LONG,
     * LENGTH_INDEFINITE or a time in ms.
     */
    public static SeeyouSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        SeeyouSnackbar snackbar = new SeeyouSnackbar(parent);
        snackbar.setText(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    /**
     * The nearest CoordinatorLayout, else the content frame (android.R.id.content), else the outermost
     * FrameLayout above view (or view itself when it is a FrameLayout).
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof CoordinatorLayout) {
                return (ViewGroup) current;
            }
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    public SeeyouSnackbar setText(CharSequence text) {
        view.getMessageView().setText(text);
        return this;
    }

    public SeeyouSnackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = view.getActionView();
        if (TextUtils.isEmpty(text) || listener == null) {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
        } else {
            action.setVisibility(View.VISIBLE);
            action.setText(text);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    SnackbarManager2.getInstance().dismiss(managerCallback, Callback.DISMISS_EVENT_ACTION);
                }
            });
        }
        return this;
    }

    public SeeyouSnackbar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public SeeyouSnackbar setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public SnackbarLayout getView() {
        return view;
    }

    public void show() {
        SnackbarManager2.getInstance().show(duration, managerCallback);
    }

    public void dismiss() {
        SnackbarManager2.getInstance().dismiss(managerCallback, Callback.DISMISS_EVENT_MANUAL);
    }

    public boolean isShown() {
        return SnackbarManager2.getInstance().isShown(managerCallback);
    }

    private void showView() {
        if (view.getParent() == null) {
            ViewGroup.LayoutParams lp;
            if (targetParent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clp.gravity = Gravity.BOTTOM;
                lp = clp;
            } else {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
            targetParent.addView(view, lp);
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setTranslationY(view, view.getHeight());
                ViewCompat.animate(view).translationY(0).setDuration(ANIMATION_DURATION)
                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(View v) {
                                onViewShown();
                            }
                        }).start();
            }
        });
    }

    private void onViewShown() {
        // the timer of the current bar starts once it is on screen
        SnackbarManager2.getInstance().reschedule(managerCallback);
        if (callback != null) {
            callback.onShown(this);
        }
    }

    private void hideView(final int event) {
        if (view.getParent() == null || view.getVisibility() != View.VISIBLE) {
            onViewHidden(event);
            return;
        }
        ViewCompat.animate(view).translationY(view.getHeight()).setDuration(ANIMATION_DURATION)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View v) {
                        onViewHidden(event);
                    }
                }).start();
    }

    private void onViewHidden(int event) {
        SnackbarManager2.getInstance().remove(managerCallback);
        if (callback != null) {
            callback.onDismissed(this, event);
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
