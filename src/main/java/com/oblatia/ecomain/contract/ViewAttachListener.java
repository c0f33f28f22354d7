package com.oblatia.ecomain.contract;

import android.view.View;

/**
 * {@link View.OnAttachStateChangeListener}
 */

public interface ViewAttachListener {

    /**
     * view从windows中决定时调用。时间在view从 window分离的时间事件之前调用
     */
    void beforeViewDetached(View view);
}
