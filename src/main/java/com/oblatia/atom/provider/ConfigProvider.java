package com.oblatia.atom.provider;

import com.oblatia.atom.DefaultSupplier;
import com.oblatia.atom.TaskConfig;

/**
 * 配置代理
 */
public interface ConfigProvider {

    /**
     * 按任务配置给出结果，没有配置时可用 defaultSupplier 的默认值
     */
    Object provide(TaskConfig taskConfig, DefaultSupplier defaultSupplier, Class clazz);
}
