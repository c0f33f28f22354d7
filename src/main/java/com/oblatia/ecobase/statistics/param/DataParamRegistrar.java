/*
 * A single no-argument hook for registering a data parameter source.
 */
package com.oblatia.ecobase.statistics.param;

/**
 * 数据参数源注册
 */
public interface DataParamRegistrar {
    void registerDataParamSource();
}
