/*
 * Debug overlay for exposure. While isOpen is set, it marks an exposed view by setting a frame
 * drawable as its foreground and later clears it. This only happens on API 23 and above and only
 * while the view still carries the entity's key. It also collects the text of a view tree for
 * logging.
 */
package com.quavolix.wukong.analytics.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavolix.wukong.R;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.framework.core.ApplicationHolder;

public class QuavolixBiViewUtil {

    private static final String TAG = "QuavolixBiViewUtil";

    public static boolean isOpen = false;
    private static Drawable foregroundDrawable = null;
    private static Handler delayDrawHandler = null;

    // 开启绘制 view
    public static void openExposureViewDraw() {
        isOpen = true;
        delayDrawHandler = new Handler();
    }

    public static void closeExposureViewDraw() {
        isOpen = false;
    }

    /**
     * 给曝光的 view 绘制红框
     *
     * @param exposureTime
     */
    public static void drawViewAroundRedRect(QuavolixBiEntity entity, long exposureTime) {
        if (entity == null) {
            return;
        }
        if (!isOpen || entity.view.get() == null) {
            return;
        }
        // newDrawable gives each view its own Drawable instance, so bounds and callbacks are not
        // shared between views.
        final Drawable drawable = ApplicationHolder.getContext().getResources()
                .getDrawable(R.drawable.shape_exposure_view_bg).getConstantState().newDrawable();
        drawForeground(entity, drawable);
    }

    /**
     * 重置view 的 drawable
     *
     * @param entity
     */
    public static void resetViewForeground(QuavolixBiEntity entity) {
        if (entity == null) {
            return;
        }
        if (!isOpen || entity.view.get() == null) {
            return;
        }
        drawForeground(entity, null);
    }

    /**
     * Recursively collects text. Each TextView adds two spaces and its text, and a ViewGroup adds
     * two spaces and then its children. Example: a group holding TextViews "A" and "B" yields "
     * A  B".
     */
    public static String logViewTextView(View view) {
        if (view == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("  ");
        if (view instanceof TextView) {
            String text = ((TextView) view).getText() + "";
            buffer.append(text);

        } else if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int index = 0; index < count; index++) {
                String logViewTextView = logViewTextView(((ViewGroup) view).getChildAt(index));
                buffer.append(logViewTextView);
            }
        }

        return buffer.toString();
    }

    private static void drawForeground(QuavolixBiEntity entity, Drawable drawable) {
        // The foreground is skipped when the view now serves another key or is detached.
        // View.setForeground exists only from Android M.
        if (ViewScreenUtil.viewNotReused(entity)) {
            View view = entity.view.get();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.setForeground(drawable);
            }
        }
    }
}
