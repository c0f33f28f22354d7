/*
 * Conditions expose an active flag, a priority and a name.
 */
package com.oblatia.ecobase.statistics.condition;

public interface ActionCondition {
    boolean isActive();

    int getPriority();

    String getName();
}
