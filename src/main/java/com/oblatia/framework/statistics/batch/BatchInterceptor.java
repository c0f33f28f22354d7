/*
 * Abstract hook for work done before data is synced: subclasses must supply beforeInterceptor,
 * while afterInterceptor does nothing unless overridden.
 */
package com.oblatia.framework.statistics.batch;

/**
 * 上传接口定义，同步数据前调用。可用为补齐一些通用参数
 *
 */
public abstract class BatchInterceptor {
    public abstract void beforeInterceptor();

    public void afterInterceptor() {

    }
}
