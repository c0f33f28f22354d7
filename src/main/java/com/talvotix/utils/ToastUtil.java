package com.talvotix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.oblatia.framework.core.ApplicationHolder;

/**
 * Shows toasts through one reused Toast, so a new message replaces the one on screen.
 * Calls from a worker thread are posted to the main thread.
 */
public class ToastUtil {
    public static final int SHORT = Toast.LENGTH_SHORT;
    public static final int LONG = Toast.LENGTH_LONG;

    private static ToastUtil instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Context context;
    private Toast toast;

    private ToastUtil(Context context) {
        this.context = context;
    }

    public static synchronized ToastUtil getInstance(Context context) {
        Context app = context == null ? ApplicationHolder.getContext()
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        if (instance == null) {
            instance = new ToastUtil(app);
        } else if (app != null) {
            instance.context = app;
        }
        return instance;
    }

    public static ToastUtil getInstance() {
        return getInstance(ApplicationHolder.getContext());
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void showShort(String text) {
        show(text, SHORT);
    }

    public void showLong(String text) {
        show(text, LONG);
    }

    /** Shows a string resource. */
    public void show(int resId, int duration) {
        if (context == null) {
            return;
        }
        show(context.getString(resId), duration);
    }

    public void show(final String text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        if (!isMainThread()) {
            MAIN.post(() -> show(text, duration));
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration == LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
