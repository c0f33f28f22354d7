/*
 * Two no-argument hooks, registering entrance conditions and exit conditions respectively.
 */
package com.oblatia.ecobase.statistics.condition;

/**
 * 入口与退出行为条件注册
 */
public interface EntranceExitConditionRegistrar {
    void registerEntranceActionCondition();

    void registerExitActionCondition();
}
