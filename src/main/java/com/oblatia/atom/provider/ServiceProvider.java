package com.oblatia.atom.provider;

import com.oblatia.atom.DefaultSupplier;
import com.oblatia.atom.TaskConfig;

/**
 * 服务（任务）代理
 */
public interface ServiceProvider {

    /**
     * 按任务配置执行/给出服务，没有处理时用 defaultSupplier 的默认实现
     */
    Object provide(TaskConfig taskConfig, DefaultSupplier defaultSupplier, Class clazz);
}
