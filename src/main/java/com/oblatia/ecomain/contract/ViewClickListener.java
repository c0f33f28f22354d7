package com.oblatia.ecomain.contract;

import android.view.View;

/**
 * View被Click 监听接口
 */
public interface ViewClickListener {
    /**
     * OnClickListener onClick时回调
     */
    void onViewClick(View view);
}
