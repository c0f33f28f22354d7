package com.oblatia.framework.ui.views.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The custom toast shown as a system Toast of the application context.
 */
public class AppModeToast extends BaseToast {
    private final Context context;
    private Toast toast;

    public AppModeToast(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void show() {
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        if (view != null) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            toast.setView(view);
        }
        toast.setDuration(durationMillis() > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
