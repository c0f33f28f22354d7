package com.oblatia.ecobase.view.redenvelope;

/**
 * 确认事件监听器
 */
public interface ConfirmListener {
    /**
     * 确认事件回调
     */
    void onConfirm(boolean result);
}
