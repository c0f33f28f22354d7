/*
 * Callbacks for a boolean refresh state and for a View shown or hidden.
 */
package com.oblatia.ecomain.callback;

import android.view.View;

/**
 * view 动作监听
 */

public interface ViewActionListener {

    void onRefreshState(boolean isRefresh);

    void onViewShow(View v);

    void onViewHide(View v);
}
