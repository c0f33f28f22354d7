/*
 * Shows a one-line banner over other windows through WindowManager, with an optional action text
 * or icon, and removes it after a delay or on tap. It is a process-wide singleton. showInternal
 * replaces any banner on screen, inflates a fresh view, wires the callback to it and adds it to
 * the window. A FloatAnimator, if one is set, receives the view and the dismiss runnable instead
 * of the view posting the delay itself. The locked flag blocks showing while a page whose class
 * name is on the ignore list is current. hiddenByBackground hides or restores the banner as the
 * app leaves or returns to the foreground, driven by EventBus events and screen actions.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.model.EmptyMarker;
import com.oblatia.framework.model.EventData;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.text.EllipsizeHelper;
import com.oblatia.framework.watcher.BehaviorActivityWatcher;
import com.oblatia.sdk.core.DeviceUtils2;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class FloatViewUtil {
    /**
     * Set by the constructor from ApplicationHolder, or by init if that gave null; showInternal
     * throws when it is still null.
     */
    private Context appContext;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile FloatViewUtil instance;
    private WindowManager windowManager;
    private View floatView;
    private TextView contentView;
    private TextView actionView;
    private ImageView iconView;
    /**
     * A new runnable is made for each show; removeFromWindow can only cancel it with
     * removeCallbacks if it is this same object that was posted.
     */
    private Runnable dismissRunnable;
    /**
     * Display time in milliseconds, 4000 by default; a callback adds ACTION_EXTRA_DURATION, giving
     * 6000.
     */
    private int duration = 4 * 1000;
    private static final int ACTION_EXTRA_DURATION = 2 * 1000;
    /**
     * Fully qualified class names shared by the whole process; pages with these names lock the
     * banner.
     */
    private static List<String> ignoredClassNames = new ArrayList<String>();
    /**
     * While true, showInternal returns without showing anything.
     */
    private boolean locked;
    /**
     * Distance from the top in dp, converted to pixels whenever it is written into layoutParams.
     */
    private int offsetY = 44;
    /**
     * For these three fields, -1 means not set, and createView then keeps the layout's own value.
     */
    private int backgroundColor = -1;
    private int contentColor = -1;
    private int iconRes = -1;
    /**
     * Built once on the first show and reused; the move methods change its y in place.
     */
    private WindowManager.LayoutParams layoutParams;
    private FloatAnimator animator;
    private Object tag;
    /**
     * True after the banner was hidden because the app went to the background; while true, new
     * banners start hidden too.
     */
    private boolean hiddenByBackground;
    /**
     * The last screen intent action passed to setLastAction; a SCREEN_OFF value makes new banners
     * start hidden.
     */
    private String lastAction = "";

    private FloatViewUtil() {
        // Registering here lets the onEventMainThread methods receive EmptyMarker and EventData
        // posts.
        EventBus.getDefault().register(this);
        appContext = ApplicationHolder.getContext();
    }

    public static FloatViewUtil getInstance() {
        if (instance == null) {
            synchronized (FloatViewUtil.class) {
                if (instance == null) {
                    instance = new FloatViewUtil();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void init(Context context) {
        // Only fills the context when the constructor found none.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public void addIgnoredClass(Class<?> cls) {
        String className = cls.getName();
        // Duplicate names are skipped so each class appears once.
        if (!ignoredClassNames.contains(className)) {
            ignoredClassNames.add(className);
        }
    }

    public void addIgnoredClassName(String className) {
        if (!ignoredClassNames.contains(className)) {
            ignoredClassNames.add(className);
        }
    }

    /**
     * Every key in the asset properties file is taken as a class name and values are ignored. An
     * IOException is printed, and names added before it stay in the list.
     */
    public void loadIgnoredClasses(Context context, String assetPropertyFile) {
        try {
            InputStream fin = context.getApplicationContext().getAssets()
                    .open(assetPropertyFile);
            Properties ignoredClassNamesProps = new Properties();
            ignoredClassNamesProps.load(fin);
            Enumeration<Object> classNames = ignoredClassNamesProps.keys();
            while (classNames.hasMoreElements()) {
                String className = (String) classNames.nextElement();
                if (!ignoredClassNames.contains(className)) {
                    ignoredClassNames.add(className);
                }
            }
            fin.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setContentColor(int color) {
        contentColor = color;
        applyContentColor();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        applyBackgroundColor();
    }

    public void setIconRes(int iconRes) {
        // Re-setting the same resource skips reapplying the icon.
        if (this.iconRes == iconRes) {
            return;
        }
        this.iconRes = iconRes;
        applyIcon();
    }

    /**
     * Only read when layoutParams are created, which happens on the first show, so a later call
     * does not move the banner.
     */
    public void setOffsetY(int offset) {
        offsetY = offset;
    }

    public void resumeFor(Object page) {
        unlockFor(page);
    }

    public void updateLockFor(Object page) {
        lockIfIgnored(page);
    }

    /**
     * Locking also removes a banner already on screen, while unlocking does not bring one back.
     */
    public void lockIfIgnored(Object page) {
        String clsName = page.getClass().getName();
        if (ignoredClassNames.contains(clsName)) {
            lock();
        } else {
            unlock();
        }
    }

    /**
     * The page argument is not used; any call unlocks.
     */
    public void unlockFor(Object page) {
        unlock();
    }

    public void showMessage(Context context, String message) {
        showInternal(context, message, null);
    }

    public void showWithCallback(Context context, Callback2 callback) {
        showInternal(context, null, callback);
    }

    public void showWithTag(Context context, String message, Object tag, Callback2 callback) {
        // The tag stays until the next showWithTag; showMessage and showWithCallback leave it
        // unchanged.
        this.tag = tag;
        showInternal(context, message, callback);
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Sets the offset to 0 dp and, if a banner is visible, moves it at once.
     */
    public void moveToTop(Context context) {
        offsetY = 0;
        if (layoutParams != null) {
            layoutParams.y = DeviceUtils2.dipToPx(context, offsetY);
        }
        if (isShowing()) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    public void moveToLower(Context context) {
        // Same as moveToTop, but with a 50 dp offset.
        offsetY = 50;
        if (layoutParams != null) {
            layoutParams.y = DeviceUtils2.dipToPx(context, offsetY);
        }
        if (isShowing()) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * Supplies the banner text and action label and receives taps; isKeepOpen returning true
     * leaves the banner open after a content tap.
     */
    public static interface Callback2 {
        String getContent();

        String getActionText();

        void onContentClick();

        void onActionClick();

        boolean isKeepOpen();
    }

    /**
     * Holds the banner view, dismiss runnable, delay and window objects while a banner is on
     * screen, for subclasses to animate with. When an animator is set, addToWindow does not post
     * the dismissal, so timed removal happens only if scheduleDismiss is called.
     */
    public abstract static class FloatAnimator {
        protected View view;
        private Runnable dismissRunnable;
        private int delay;
        protected WindowManager windowManager;
        protected WindowManager.LayoutParams layoutParams;

        public void attach(View view, Runnable dismissRunnable, int delay,
                           final WindowManager windowManager, final WindowManager.LayoutParams layoutParams) {
            this.view = view;
            this.dismissRunnable = dismissRunnable;
            this.delay = delay;
            this.windowManager = windowManager;
            this.layoutParams = layoutParams;
        }

        public void scheduleDismiss() {
            if (view != null && dismissRunnable != null) {
                view.postDelayed(dismissRunnable, delay);
            }
        }

        public void detach() {
            // Drops every reference so a removed view is not kept alive.
            view = null;
            dismissRunnable = null;
            this.windowManager = null;
            this.layoutParams = null;
        }
    }

    public void showInternal(Context context, String message, final Callback2 callback) {
        // Must run before anything else, since createView and the window service both need
        // appContext.
        if (appContext == null) {
            throw new NullPointerException("创建浮层前请先调用FloatUtil.init()初始化");
        }

        if (locked) {
            return;
        }

        // Replacing the current banner detaches and clears the animator. An animator set after the
        // last show is not yet attached to floatView, so it is kept for the new banner. One
        // attached to the old view is discarded.
        if (floatView != null && windowManager != null) {
            FloatAnimator pending = (animator != null && animator.view != floatView) ? animator : null;
            removeFromWindow(false);
            animator = pending;
        }

        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }
        // Made before createView so addToWindow can post or hand over this new runnable.
        createDismissRunnable();
        createView();

        // createView may already have shown the icon through applyIcon. Resetting here means the
        // icon appears only for a callback without action text.
        iconView.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
        floatView.setOnClickListener(null);

        // Example: with the default 4000 ms, a callback banner stays 6000 ms.
        int displayDuration = duration;
        if (callback != null) {
            displayDuration = duration + ACTION_EXTRA_DURATION;
            // The callback's content replaces the message argument.
            message = callback.getContent();
            String actionText = callback.getActionText();

            if (TextUtils.isEmpty(actionText)) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(callback.getActionText());
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onActionClick();
                        }
                        // An action tap always closes the banner, whatever isKeepOpen returns.
                        removeFromWindow(true);
                    }
                });
            }
        }

        // A null message becomes empty text.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }

        // Limits the text to one line, ellipsized once the view has been laid out.
        EllipsizeHelper.getInstance().ellipsizeAfterLayout(contentView, message, 1);

        logDebug("浮层创建");
        // The banner is still added below. hideToBackground checks again 20 ms later and hides it
        // only if the app is then in the background.
        if (hiddenByBackground || !BehaviorActivityWatcher.isUIVisble() || lastAction.equals(Intent.ACTION_SCREEN_OFF)) {
            logDebug("浮层创建，并设置为不可见状态");
            hideToBackground();
        }

        if (layoutParams == null) {
            // 40 dp tall, at offsetY from the top.
            layoutParams = createLayoutParams(40);
        }

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onContentClick();
                }
                // Without a callback, any tap closes the banner.
                if (callback == null || !callback.isKeepOpen()) {
                    removeFromWindow(true);
                }

            }
        });

        addToWindow(true, displayDuration);
    }

    /**
     * Each call inflates a new, parentless view at 90 percent opacity and reapplies any stored
     * colors and icon.
     */
    private void createView() {
        floatView = ViewFactory.from(appContext).getLayoutInflater()
                .inflate(R.layout.layout_msg_float, null);
        floatView.setAlpha(0.9f);
        contentView = (TextView) floatView.findViewById(R.id.float_content_tv);
        iconView = (ImageView) floatView.findViewById(R.id.float_right_iv);
        actionView = (TextView) floatView.findViewById(R.id.float_right_tv);

        if (contentColor != -1) {
            applyContentColor();
        }
        if (backgroundColor != -1) {
            applyBackgroundColor();
        }
        applyIcon();
    }

    private void applyContentColor() {
        if (contentView != null) {
            // If the color cannot be applied, the skin's white is used instead.
            try {
                contentView.setTextColor(contentColor);
            } catch (Exception e) {
                e.printStackTrace();
                contentView.setTextColor(SkinManager.getInstance().getColor(R.color.white_a));
            }
        }
    }

    private void applyBackgroundColor() {
        if (floatView != null) {
            // If the color cannot be applied, the skin's red is used instead.
            try {
                floatView.setBackgroundColor(backgroundColor);
            } catch (Exception e) {
                e.printStackTrace();
                floatView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red_a));
            }
        }
    }

    private void applyIcon() {
        if (iconView != null) {
            if (iconRes != -1) {
                // If the resource cannot be set, a default right-arrow icon is shown instead.
                try {
                    iconView.setImageResource(iconRes);
                    iconView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    iconView.setImageResource(R.drawable.all_rightarrow_white);
                    iconView.setVisibility(View.VISIBLE);
                }
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void lock() {
        locked = true;
        removeFromWindow(false);
    }

    public void unlock() {
        locked = false;
    }

    public boolean isShowing() {
        // Returns false both after removal and while the banner is hidden for the background.
        if (floatView != null && floatView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void restoreAfterUnlock() {
        logDebug("浮层重新唤醒");
        // Waits 50 ms and shows the banner again only if the app is then in the foreground. The
        // Handler uses the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAppInBackground(appContext)) {
                    hiddenByBackground = false;
                    if (floatView != null) {
                        floatView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 50);
    }

    public void hideToBackground() {
        logDebug("浮层切换到后台了");
        // Waits 20 ms and hides the banner only if the app is then in the background, setting
        // hiddenByBackground so later banners start hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAppInBackground(appContext)) {
                    hiddenByBackground = true;
                    if (floatView != null) {
                        floatView.setVisibility(View.GONE);
                    }
                }
            }
        }, 20);
    }

    public FloatViewUtil setAnimator(final FloatAnimator animator) {
        // The animator takes effect on the next show; returns this so calls can be chained.
        if (this.animator != animator) {
            this.animator = animator;
        }
        return this;
    }

    private void addToWindow(boolean scheduleRemove, int duration) {
        try {
            // With an animator, it gets the view and dismiss runnable along with the delay.
            // Without one, the view posts the dismissal itself.
            if (scheduleRemove && animator != null) {
                windowManager.addView(floatView, layoutParams);
                animator.attach(floatView, dismissRunnable, duration, windowManager, layoutParams);
            } else {
                windowManager.addView(floatView, layoutParams);
                floatView.postDelayed(dismissRunnable, duration);
            }
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
            floatView = null;
        }
    }

    private void removeFromWindow(boolean hasAnim) {
        logDebug("浮层关闭");
        try {
            if (windowManager != null && floatView != null) {
                // The pending timed dismissal is cancelled before the view goes, so it cannot fire
                // for a banner that has already been removed. Any exception is printed.
                floatView.removeCallbacks(dismissRunnable);
                windowManager.removeViewImmediate(floatView);
                floatView = null;
                if (animator != null) {
                    animator.detach();
                    animator = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismiss() {
        removeFromWindow(false);
    }

    public void onEventMainThread(EmptyMarker event) {
        // An EmptyMarker event leads to the background check in hideToBackground.
        hideToBackground();
    }

    public void setLastAction(String action) {
        lastAction = action;
        // ACTION_USER_PRESENT, sent when the device is unlocked, brings back a banner hidden
        // earlier.
        if (lastAction.equals(Intent.ACTION_USER_PRESENT)) {
            restoreAfterUnlock();
        }
    }

    /**
     * 在主线程监听状态事件，浮层因后台被隐藏时重新唤醒
     */
    public void onEventMainThread(EventData eventData) {
        // Disabled events are ignored; an enabled one restores the banner only if it was hidden
        // for the background.
        if (!eventData.enabled) {
            return;
        }
        if (hiddenByBackground) {
            restoreAfterUnlock();
        }
    }

    private void createDismissRunnable() {
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                removeFromWindow(true);
            }
        };
    }

    private WindowManager.LayoutParams createLayoutParams(int desiredHeight) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        // The window type is chosen by API level: application overlay from O, phone on N, toast
        // from KitKat to M, and phone below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // A not-focusable window does not take key input and lets touches outside it reach the
        // windows behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = DeviceUtils2.dipToPx(appContext, offsetY);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DeviceUtils2.dipToPx(appContext, desiredHeight);
        return params;
    }

    private void logDebug(String message) {
        // Logged at error level under the tag "floatview".
        Log.e("floatview", message);
    }

    /**
     * 判断app是否位于后台
     */
    private boolean isAppInBackground(Context context) {
        return BehaviorActivityWatcher.isAppBg();
    }

}
