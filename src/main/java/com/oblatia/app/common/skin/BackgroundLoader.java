package com.oblatia.app.common.skin;

import android.content.Context;
import android.view.View;

/**
 * Sets view backgrounds from the current skin (com.oblatia.framework.skin.SkinManager).
 */
public class BackgroundLoader {
    private static final BackgroundLoader INSTANCE = new BackgroundLoader();

    public static BackgroundLoader getInstance() {
        return INSTANCE;
    }

    public void setBackground(Context context, View view, int resId) {
        com.oblatia.framework.skin.SkinManager.getInstance().setBackground(view, resId);
    }
}
