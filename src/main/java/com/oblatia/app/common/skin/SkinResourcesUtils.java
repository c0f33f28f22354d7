package com.oblatia.app.common.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Puts skinned resources on views: each value comes from the skin APK when one is applied
 * (com.oblatia.framework.skin.SkinManager), else from the app's own resources.
 */
public class SkinResourcesUtils {
    private static final SkinResourcesUtils INSTANCE = new SkinResourcesUtils();

    public static SkinResourcesUtils getInstance() {
        return INSTANCE;
    }

    private static com.oblatia.framework.skin.SkinManager skin() {
        return com.oblatia.framework.skin.SkinManager.getInstance();
    }

    public void setBackground(Context context, View view, int drawableResId) {
        if (view != null) {
            skin().setBackground(view, drawableResId);
        }
    }

    public void setBackgroundColor(Context context, View view, int colorResId) {
        if (view != null) {
            skin().setBackgroundColor(view, colorResId);
        }
    }

    public void setTextColor(Context context, TextView view, int colorResId) {
        if (view != null) {
            skin().setTextColor(view, colorResId);
        }
    }

    public void setImageDrawable(Context context, ImageView view, int drawableResId) {
        if (view != null) {
            skin().setImageDrawable(view, drawableResId);
        }
    }

    public int getColor(Context context, int colorResId) {
        return skin().getColor(colorResId);
    }

    public ColorStateList getColorStateList(Context context, int colorResId) {
        return skin().getColorStateList(colorResId);
    }

    public Drawable getDrawable(Context context, int drawableResId) {
        return skin().getDrawable(drawableResId);
    }
}
