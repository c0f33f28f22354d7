package com.oblatia.framework.ui.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Whether the soft keyboard is up in an activity, and a listener told when that changes. The
 * keyboard counts as up when the visible part of the window is more than 15% shorter than the
 * root view.
 */
public final class KeyboardVisibility {
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    public interface Listener {
        void onVisibilityChanged(boolean visible);
    }

    private KeyboardVisibility() {
    }

    public static boolean isKeyboardVisible(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View root = activity.getWindow().getDecorView().getRootView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int height = root.getHeight();
        return height > 0 && (height - r.bottom) > height * KEYBOARD_MIN_RATIO;
    }

    /** Starts telling the listener each change (the listener lives as long as the window). */
    public static void setEventListener(final Activity activity, final Listener listener) {
        if (activity == null || listener == null || activity.getWindow() == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView().getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean last;

            @Override
            public void onGlobalLayout() {
                boolean visible = isKeyboardVisible(activity);
                if (last == null || last != visible) {
                    last = visible;
                    listener.onVisibilityChanged(visible);
                }
            }
        });
    }
}
