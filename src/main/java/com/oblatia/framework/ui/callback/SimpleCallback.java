package com.oblatia.framework.ui.callback;

/**
 * 没有参数的简单回调
 */
public interface SimpleCallback {

    /**
     * 执行
     */
    void run();
}
