package com.oblatia.sdk.core;

/**
 * 可取消的操作
 */
public interface Cancelable {

    /**
     * @return 是否已取消
     */
    boolean cancel();
}
