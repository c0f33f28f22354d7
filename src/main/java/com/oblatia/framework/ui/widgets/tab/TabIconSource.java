package com.oblatia.framework.ui.widgets.tab;

import android.graphics.drawable.StateListDrawable;

/**
 * 图标来源: gives a tab its icon as a state list (normal/selected states in one drawable).
 */
public interface TabIconSource {

    StateListDrawable getDrawable();
}
