package com.oblatia.app.common.drawable;

import android.content.Context;
import android.view.View;

/**
 * Sets view backgrounds from the current skin (com.oblatia.framework.skin.SkinManager).
 */
public class ViewDrawableHelper {
    private static final ViewDrawableHelper INSTANCE = new ViewDrawableHelper();

    public static ViewDrawableHelper getInstance() {
        return INSTANCE;
    }

    public void setDrawable(Context context, View view, int resId) {
        com.oblatia.framework.skin.SkinManager.getInstance().setDrawable(view, resId);
    }
}
