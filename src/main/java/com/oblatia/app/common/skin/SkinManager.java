package com.oblatia.app.common.skin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The common layer's entry to the framework's skin (com.oblatia.framework.skin.SkinManager).
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void setDrawable(Context context, View view, int resId) {
        com.oblatia.framework.skin.SkinManager.getInstance().setDrawable(view, resId);
    }

    public void setTextColor(Context context, TextView view, int colorResId) {
        com.oblatia.framework.skin.SkinManager.getInstance().setTextColor(view, colorResId);
    }
}
