package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.view.View;

/**
 * A list inside a pull-to-refresh wrapper: setEmptyView goes to the wrapper (which places the
 * empty view), setEmptyViewInternal to the list itself.
 */
public interface EmptyViewAccessor {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
