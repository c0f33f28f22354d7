package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.view.View;

/**
 * Told every scroll change of a scrolling view (the arguments of View.onScrollChanged).
 */
public interface ScrollViewListener {
    void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
