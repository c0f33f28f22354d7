package com.oblatia.framework.ui.views.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The custom toast shown as a window of the caller's window manager (not touchable), removed
 * after its duration; works where system toasts are blocked.
 */
public class WindowModeToast extends BaseToast {
    private final WindowManager windowManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public WindowModeToast(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void show() {
        if (view == null || windowManager == null) {
            return;
        }
        cancel();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = gravity;
        params.x = xOffset;
        params.y = yOffset;
        params.windowAnimations = android.R.style.Animation_Toast;
        try {
            windowManager.addView(view, params);
            showing = true;
            handler.postDelayed(hideRunnable, durationMillis());
        } catch (Exception e) {
            showing = false;
            throw e;
        }
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(hideRunnable);
        if (showing && view != null) {
            try {
                windowManager.removeViewImmediate(view);
            } catch (Exception ignored) {
            }
        }
        showing = false;
    }
}
