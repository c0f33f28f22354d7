/*
 * A single no-argument hook for registering component action conditions.
 */
package com.oblatia.ecobase.statistics.condition;

/**
 * 组件行为条件注册
 */
public interface ComponentConditionRegistrar {
    void registerComponentActionCondition();
}
