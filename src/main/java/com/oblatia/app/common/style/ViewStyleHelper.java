package com.oblatia.app.common.style;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Applies backgrounds and text colors from the current skin (com.oblatia.framework.skin.SkinManager).
 */
public class ViewStyleHelper {
    private static final ViewStyleHelper INSTANCE = new ViewStyleHelper();

    public static ViewStyleHelper getInstance() {
        return INSTANCE;
    }

    public void applyBackground(Context context, View view, int resId) {
        com.oblatia.framework.skin.SkinManager.getInstance().setBackground(view, resId);
    }

    public void applyTextColor(Context context, TextView view, int colorResId) {
        com.oblatia.framework.skin.SkinManager.getInstance().setTextColor(view, colorResId);
    }
}
