package com.oblatia.atom;

/**
 * 默认实现的提供者：代理不存在时由它给出结果
 */
public interface DefaultSupplier {

    Object get();
}
