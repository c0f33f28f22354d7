package com.oblatia.atom.provider;

import com.oblatia.atom.DefaultSupplier;

/**
 * 模块解析代理
 */
public interface ResolverProvider {

    /**
     * 按模块名给出实现，没有时用 defaultSupplier 的默认实现
     */
    Object resolve(String moduleName, DefaultSupplier defaultSupplier, Class clazz);
}
